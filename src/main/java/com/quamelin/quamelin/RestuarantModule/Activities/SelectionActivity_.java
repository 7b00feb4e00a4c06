/*
 * Sets up ViewPump with a Calligraphy interceptor before selection_activity is inflated, so text
 * views default to alfares.ttf, then gives backIcon an icon typeface and a handler that finishes
 * the screen.
 */
package com.quamelin.quamelin.RestuarantModule.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * The meal selection screen that a meal row opens. It takes no extras and only offers a way back.
 */
public final class SelectionActivity_ extends AppCompatActivity {

    TextView backIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewPump.init replaces the process-wide configuration each time this screen is created,
        // and it has to run before setContentView for the interceptor to see the inflated views.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        setContentView(R.layout.selection_activity);

        backIcon = (TextView) findViewById(R.id.backIcon);
        // backIcon's glyph depends on the typeface from Utils.setFontawesome, not on the default
        // font path.
        backIcon.setTypeface(Utils.setFontawesome(this));
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Wrapping the base context routes inflation through ViewPump; without the wrap the font
     * interceptor never runs.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
