/*
 * Confirmation dialog with two buttons. Cancel dismisses it and also finishes the owning activity.
 * Done only dismisses it and leaves the activity open. Before inflating its layout, onCreate
 * applies the stored language as the locale and initialises ViewPump with a Calligraphy default
 * font. Both steps run ahead of setContentView. An EmptyCard listener is kept in a static field,
 * set through the static method that shares the class name.
 */
package com.quamelin.quamelin.CustomViews;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Interfaces.EmptyCard;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

public class BackToCreateOrderScreen extends Dialog {

    public Activity c;
    public Dialog d = this;
    int language = 0;
    TextView done;
    TextView cancel;
    QuamelinParameters parameters;
    private static EmptyCard mListener;

    public BackToCreateOrderScreen(Activity a) {
        super(a);
        this.c = a;
        language = 0;
        parameters = new QuamelinParameters(c);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Read again here because the constructor leaves language fixed at 0 until the dialog is
        // created.
        language = parameters.getInt("language", 0);
        // The stored index selects an entry of the languages_tag array, so it must be within that
        // array's bounds; the default 0 picks the first tag.
        Utils.changeLocale(c, c.getResources()
                .getStringArray(R.array.languages_tag)[parameters.getInt("language", 0)]);

        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.back_to_create_order_screen);

        done = (TextView) findViewById(R.id.done);
        cancel = (TextView) findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
                c.finish();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();

            }
        });

    }

    /**
     * Although it looks like a constructor, this is a static method that stores the listener for
     * the whole class.
     */
    public static void BackToCreateOrderScreen(EmptyCard eventListener) {
        mListener = eventListener;
    }

    public void setData(String titleAr, String titleEn, String detailAr) {


    }
}
