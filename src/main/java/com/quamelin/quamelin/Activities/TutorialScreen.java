/*
 * Shows a three-image swipe-through tutorial whose page order depends on the stored language
 * setting, and records that the tutorial has been opened. onCreate applies the locale and the font
 * interceptor before inflating the layout, then init builds the image list, wires the pager and
 * indicator, and attaches the listeners. For language 0 the images run in reverse and the pager
 * starts on the last index, so the user moves toward index 0; for any other language it starts at
 * index 0 and moves toward index 2. On the final page, next and cancel give way to the start
 * button, and both cancel and start close the screen.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.quamelin.quamelin.Adapters.TutorialAdapter;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;
import com.rd.PageIndicatorView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.ArrayList;

public class TutorialScreen extends AppCompatActivity{
    TextView next, canel,start;
    public Activity activity;
    private ViewPager mPager;
    QuamelinParameters prefs;
    private static int currentPage;
    PageIndicatorView indicator;
    int language;
    /**
     * Drawable ids handed to the adapter; their order is the page order, and init fills the list
     * once per onCreate.
     */
    private ArrayList<Integer> XMENArray = new ArrayList<Integer>();

    /**
     * Stored in the reverse order to enTutorial, so with the language-0 start at index 2 the first
     * page shown is tut_1 and the last is tut_3.
     */
    private static final Integer[] arTutorial = {R.drawable.tut_3, R.drawable.tut_2, R.drawable.tut_1};
    private static final Integer[] enTutorial = {R.drawable.tut_en_1, R.drawable.tut_en_2, R.drawable.tut_en_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new QuamelinParameters(this);
        // The same stored index also selects the entry from languages_tag, so it must stay within
        // that array's bounds.
        language=prefs.getInt("language",0);
        // The locale is changed before setContentView so the layout inflates with that locale's
        // resources.
        Utils.changeLocale(this,getResources().getStringArray(R.array.languages_tag)[prefs.getInt("language",0)]);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        setContentView(R.layout.app_tutorial);
        activity = this;
        init();
    }

    private void init() {
        QuamelinParameters parameters = new QuamelinParameters(activity);
        // The flag is written as soon as the screen opens, so it is set even if the user cancels
        // right away.
        parameters.setInt(1, "tutorial");

        if (language==0) {
            for (int i = 0; i < arTutorial.length; i++)
                XMENArray.add(arTutorial[i]);
        }else {
            for (int i = 0; i < enTutorial.length; i++)
                XMENArray.add(enTutorial[i]);
        }
        next = (TextView) findViewById(R.id.next);
        canel = (TextView) findViewById(R.id.canel);
        start = (TextView) findViewById(R.id.start);
        // The typeface is chosen from the stored language; all three buttons get the same one.
        next.setTypeface(Utils.changeFont(activity,parameters.getInt("language",0)));
        canel.setTypeface(Utils.changeFont(activity,parameters.getInt("language",0)));
        start.setTypeface(Utils.changeFont(activity,parameters.getInt("language",0)));
        mPager = findViewById(R.id.pager);
        mPager.setAdapter(new TutorialAdapter(activity, XMENArray));

        indicator = findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
        // Language 0 starts on page 2 and finishes on page 0, for example 2 → 1 → 0; other
        // languages go 0 → 1 → 2. The listener is added after this call, so the first page's
        // button visibility comes from the layout.
        if (language==0)
            mPager.setCurrentItem(2);
        else{
            mPager.setCurrentItem(0);
        }
        canel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();

            }
        });

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
            // The final page is index 0 for language 0 and index 2 otherwise. The literal 2 ties
            // this to the three-entry arrays. The indicator is hidden in every branch once any
            // page is selected.
            if (language==0){
                if (i==0){
                    next.setVisibility(View.GONE);
                    canel.setVisibility(View.GONE);
                    indicator.setVisibility(View.GONE);
                    start.setVisibility(View.VISIBLE);
                }else {
                    next.setVisibility(View.VISIBLE);
                    canel.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.GONE);
                    start.setVisibility(View.GONE);
                }
              }else {
                if (i==2){
                    next.setVisibility(View.GONE);
                    canel.setVisibility(View.GONE);
                    indicator.setVisibility(View.GONE);
                    start.setVisibility(View.VISIBLE);
                }else {
                    next.setVisibility(View.VISIBLE);
                    canel.setVisibility(View.VISIBLE);
                    indicator.setVisibility(View.GONE);
                    start.setVisibility(View.GONE);
                }
              }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Next moves one page toward that language's final page; it is hidden there, so it
                // never steps past the ends.
                if (language == 0) {
                    mPager.setCurrentItem(mPager.getCurrentItem() - 1);
                } else {
                    mPager.setCurrentItem(mPager.getCurrentItem() + 1);
                }
            }
        });
    }

}
