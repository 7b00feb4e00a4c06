/*
 * Dialog that pages through three tutorial images in a ViewPager with a circle indicator. It uses
 * the Arabic image set when language is 0 and the English set otherwise. Building the dialog
 * writes the tutorial flag into the stored parameters. The Arabic images are stored last-to-first
 * and the pager opens on index 2. As a result, both languages start on their first picture. Cancel
 * only dismisses the dialog.
 */
package com.quamelin.quamelin.CustomViews;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quamelin.quamelin.Adapters.TutorialAdapter;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

import java.util.ArrayList;

import me.relex.circleindicator.CircleIndicator;

public class AppTutorial extends Dialog {

    /**
     * Stored last-to-first, so index 2 holds the first Arabic picture.
     */
    private static final Integer[] arTutorial = {R.drawable.tut_3, R.drawable.tut_2, R.drawable.tut_1};
    private static final Integer[] enTutorial = {R.drawable.tut_en_1, R.drawable.tut_en_2, R.drawable.tut_en_3};
    public Activity c;
    public Dialog d;
    int language;
    /**
     * Filled in init with the three image ids of the chosen language.
     */
    private ArrayList<Integer> XMENArray = new ArrayList<>();
    private static ViewPager mPager;
    private static int currentPage;
    TextView next;
    TextView canel;

    public AppTutorial(Activity a, int language) {
        super(a);
        this.c = a;
        d = this;
        this.language = language;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.app_tutorial);
        init();
    }

    private void init() {

        QuamelinParameters quamelinParameters = new QuamelinParameters(c);
        // Writes 1 under "tutorial" as soon as the dialog is built, before the user pages through
        // anything.
        quamelinParameters.setInt(1, "tutorial");

        if (language == 0) {
            for (int i = 0; i < arTutorial.length; i++)
                XMENArray.add(arTutorial[i]);
        } else {
            for (int i = 0; i < enTutorial.length; i++)
                XMENArray.add(enTutorial[i]);
        }

        next = (TextView) findViewById(R.id.next);
        canel = (TextView) findViewById(R.id.canel);
        // The font follows the stored language setting, which can differ from the language passed
        // to the constructor that picks the images.
        next.setTypeface(Utils.changeFont(c, quamelinParameters.getInt("language", 0)));
        canel.setTypeface(Utils.changeFont(c, quamelinParameters.getInt("language", 0)));

        mPager = (ViewPager) findViewById(R.id.pager);
        mPager.setAdapter(new TutorialAdapter(c, XMENArray));

        CircleIndicator indicator = (CircleIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mPager);

        // Index 2 is the first Arabic picture because that array is reversed; index 0 is the first
        // English one.
        if (language == 0) {
            mPager.setCurrentItem(2);
        } else {
            mPager.setCurrentItem(0);
        }

        canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });

        // The Arabic pages run in reverse order, so "next" moves backwards there
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (language == 0) {
                    // Stops at index 0, the last Arabic picture; pressing next there does nothing
                    // and does not close the dialog.
                    if (mPager.getCurrentItem() > 0) {
                        int i = mPager.getCurrentItem() - 1;
                        mPager.setCurrentItem(i);
                    }
                } else {
                    // Index 2 is the last of the three pages, so next stops there without closing
                    // the dialog.
                    if (mPager.getCurrentItem() < 2) {
                        int i = mPager.getCurrentItem() + 1;
                        mPager.setCurrentItem(i);
                    }
                }

            }
        });


    }
}
