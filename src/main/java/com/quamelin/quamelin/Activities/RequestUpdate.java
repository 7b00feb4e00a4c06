/*
 * Update prompt that sends the user to the store listing, with a cancel path whose effect depends
 * on whether the update is forced and on how long ago the prompt was first dismissed. onCreate
 * reads the language index, applies the matching locale, sets the Calligraphy default font through
 * ViewPump and loads firstTime, the time of the first dismissal or 0. afterViews reads the
 * forcedUpdate extra and relabels cancel as a skip label while an optional update is still inside
 * its window. cancel then closes only this screen or finishes the whole task.
 */
package com.quamelin.quamelin.Activities;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_request_update)
public class RequestUpdate extends AppCompatActivity {

    QuamelinParameters p;
    @ViewById
    TextView update;
    @ViewById
    TextView cancel;
    /**
     * 0 means the prompt was never dismissed; persisted under the firstTime key.
     */
    Long firstTime = Long.parseLong("0");
    int languageIndex = 0;
    /**
     * 86400000 ms is 24 hours, the grace window measured from firstTime.
     */
    long day10 = 86400000;
    boolean forced = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        p = new QuamelinParameters(RequestUpdate.this);
        languageIndex = p.getInt("language", 0);
        // The language preference indexes languages_tag, so it must lie within that array's
        // bounds.
        Utils.changeLocale(RequestUpdate.this, getResources().getStringArray(R.array.languages_tag)[p.getInt("language", 0)]);

        // Set up before the layout is inflated, so views get alfares.ttf as the default font
        // unless a fontPath attribute overrides it.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        firstTime = p.getLong("firstTime",0);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes inflation through ViewPump; without it the interceptor
        // never sees these views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {

    }

    @AfterViews
    void afterViews() {
        forced = getIntent().getBooleanExtra("forcedUpdate",false);

        if (!forced) {

            // With a recorded dismissal older than the window the layout's own cancel text stays;
            // otherwise, for example firstTime 0 or a dismissal an hour ago, it becomes the skip
            // label.
            if (System.currentTimeMillis() - firstTime > day10 && firstTime != 0) {


            } else {

                // Index 1 shows English Skip, every other index the other language's label.
                if (languageIndex == 1) {
                    cancel.setText("Skip");
                } else {
                    cancel.setText("تخطى");
                }
            }
        }
    }

    public void cancel(View view) {

        if (!forced) {
            // Example: firstTime 0 stores now and closes; a later cancel within 86400000 ms just
            // closes; after that it calls finishAffinity; a forced update always finishes the
            // task.
            if (firstTime == 0) {
                p.setLong("firstTime", System.currentTimeMillis());
                this.finish();
            } else if (System.currentTimeMillis() - firstTime <= day10) {
                this.finish();
            } else if (System.currentTimeMillis() - firstTime > day10) {
                finishAffinity();
            }
        }else{
            finishAffinity();
        }

    }

    public void update(View view) {

        String app_package = getPackageName();

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app_package)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + app_package)));
        }

    }
}
