/*
 * Confirmation dialog for removing a picture that is read from a local file. Confirming calls the
 * UpdateItemActivity listener with ("g","g") and closes the dialog, while cancel only closes it.
 * setData fills the image and must run after show(), because imageView1 is looked up in onCreate.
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
import com.quamelin.quamelin.Interfaces.UpdateItemActivity;
import com.quamelin.quamelin.R;

import java.io.File;

public class DeleteImageFromReviewScreenAdapter extends Dialog {
    public Activity c;
    public Dialog d = this;
    TextView delete, cancel;
    ImageView imageView1;
    String Id = "";
    UpdateItemActivity updateItemActivity;

    public DeleteImageFromReviewScreenAdapter(Activity activity, UpdateItemActivity updateItemActivity) {
        super(activity);
        c = activity;
        this.updateItemActivity = updateItemActivity;


    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView; once content is set, the framework
        // rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.delete_image_from_review_screen_adapter);

        delete = findViewById(R.id.delete);
        cancel = findViewById(R.id.cancel);
        imageView1 = findViewById(R.id.imageView1);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fixed arguments carry nothing about which image was confirmed.
                updateItemActivity.onEvent("g","g");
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

    public void setData( String image,String id) {
        // The string is wrapped in a File and read as a filesystem path, not as a URL.
        Glide
                .with(c)
                .load(new File(image))
                .thumbnail(0.2f)
                .into(imageView1);
        Id = id;

    }
}
