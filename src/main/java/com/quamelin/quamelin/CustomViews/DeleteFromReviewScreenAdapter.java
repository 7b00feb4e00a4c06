/*
 * Confirmation dialog that shows an item's picture and caption. Confirming calls the EmptyCard
 * listener with "ff" and then closes the dialog, while cancel only closes it. The constructor
 * stores the activity and listener. onCreate applies the saved language and font setup and binds
 * the buttons, and setData fills the picture and caption. setData writes into views that onCreate
 * looks up, so callers must show() the dialog before calling setData.
 */
package com.quamelin.quamelin.CustomViews;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Interfaces.EmptyCard;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

public class DeleteFromReviewScreenAdapter extends Dialog {
    public Activity c;
    public Dialog d = this;
    TextView delete, cancel,text;
    ImageView imageView;
    String Id = "";
    int languageIndex = 0;
    EmptyCard emptyCard;
    QuamelinParameters parameters;

    public DeleteFromReviewScreenAdapter(Activity activity,EmptyCard emptyCard) {
        super(activity);
        c = activity;
        languageIndex = 0;
        this.emptyCard = emptyCard;
        parameters = new QuamelinParameters(c);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The stored "language" index, defaulting to 0, selects an entry of languages_tag. The
        // index must lie inside that array or the lookup throws. The locale is changed before
        // setContentView so the layout inflates with that language's resources.
        languageIndex = parameters.getInt("language", 0);
        String languageCode = this.c.getResources().getStringArray(R.array.languages_tag)[parameters.getInt("language",0)];
        Utils.changeLocale(c, languageCode);
        // Installs a process-wide ViewPump with a Calligraphy interceptor. Views inflated after
        // this, including this layout, get the default font unless their fontPath attribute names
        // another.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.delete_from_review_screen_adapter);

        delete = findViewById(R.id.delete);
        cancel = findViewById(R.id.cancel);
        text = findViewById(R.id.text);
        imageView = findViewById(R.id.imageView);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is told before dismiss, so it runs while the dialog is still
                // showing.
                emptyCard.onEvent("ff");
                d.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });
    }

    public void setData(String text,String image,String id){
        // thumbnail(0.2f) first shows a copy at 20% of full size while the full image loads. The
        // string is passed to Glide as-is, so it can be a URL or any other model Glide accepts.
        Glide
                .with(c)
                .load(image)
                .thumbnail(0.2f)
                .into(imageView);
        this.text.setText(text);
        Id = id;

    }
}
