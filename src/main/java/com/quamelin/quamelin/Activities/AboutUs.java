/*
 * Shows an about screen that reads its language and version once, at creation, and afterwards only
 * reacts to two taps. onCreate installs a font interceptor, applies the stored language, inflates
 * the layout, then fills the version line and wires the back and Facebook taps. attachBaseContext
 * wraps the base context with ViewPump so that views inflated later pass through that interceptor.
 */
package com.quamelin.quamelin.Activities;

import android.content.Context;
import android.content.pm.PackageManager;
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

/**
 * About the app, from the drawer: its name, this build's version and the app's Facebook page.
 */
public class AboutUs extends AppCompatActivity {

    TextView backIcon, version, facebook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide ViewPump configuration each time this screen is created; text
        // views get the default font unless they set the fontPath attribute.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        QuamelinParameters p = new QuamelinParameters(this);
        // The stored index (default 0) picks the tag from languages_tag, and this runs before
        // setContentView, so the layout is inflated after the locale change; an index past the
        // array's end throws.
        Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[p.getInt("language", 0)]);
        setContentView(R.layout.activity_about_us);

        backIcon = (TextView) findViewById(R.id.backIcon);
        version = (TextView) findViewById(R.id.version);
        facebook = (TextView) findViewById(R.id.facebook);

        backIcon.setTypeface(Utils.setFontawesome(this));
        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this screen, returning to whatever started it.
                finish();
            }
        });
        // The manifest's versionName; the line stays empty when the manifest has none.
        try {
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            if (versionName != null) {
                version.setText(getResources().getString(R.string.version) + " " + versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Only logged; the version line then keeps its layout text.
            e.printStackTrace();
        }
        // The Facebook app's page when it is installed, the web page otherwise.
        facebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(Utils.getOpenFacebookIntent(AboutUs.this));
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
}
