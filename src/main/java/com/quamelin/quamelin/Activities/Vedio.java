/*
 * Plays a bundled intro video chosen by the stored language, then closes itself after 3.5 seconds
 * whether or not playback has ended. The locale and the font interceptor are set up from the same
 * language index as the other screens.
 */
package com.quamelin.quamelin.Activities;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.VideoView;

import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

public class Vedio extends AppCompatActivity {
    QuamelinParameters prefs;
    VideoView videoview;
    int language = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vedio);
        prefs = new QuamelinParameters(this);
        // The same stored value is then used as an index into languages_tag, so it must be a valid
        // position in that array.
        language = prefs.getInt("language", 0);
        Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[prefs.getInt("language", 0)]);
        // Both branches set up the same default font, so the language currently makes no
        // difference to the font.
        if (language == 0) {
            ViewPump.init(ViewPump.builder()
                    .addInterceptor(new CalligraphyInterceptor(
                            new CalligraphyConfig.Builder()
                                    .setDefaultFontPath("fonts/alfares.ttf")
                                    .setFontAttrId(R.attr.fontPath)
                                    .build()))
                    .build());
        } else {
            ViewPump.init(ViewPump.builder()
                    .addInterceptor(new CalligraphyInterceptor(
                            new CalligraphyConfig.Builder()
                                    .setDefaultFontPath("fonts/alfares.ttf")
                                    .setFontAttrId(R.attr.fontPath)
                                    .build()))
                    .build());
        }
        videoview = (VideoView) findViewById(R.id.videoview);
        // The numbers are the raw resource ids of the intro videos
        if (language == 0) {
            // An android.resource URI of the form package/number addresses a packaged resource by
            // its numeric id; language 0 and all other languages each get their own video.
            Uri location = Uri.parse("android.resource://" + getPackageName() + "/2131689479");
            videoview.setVideoURI(location);
            videoview.start();
        } else {
            Uri location = Uri.parse("android.resource://" + getPackageName() + "/2131689480");
            videoview.setVideoURI(location);
            videoview.start();
        }
        // A Handler created here posts to the main thread's looper, and finish runs 3500 ms later
        // whatever state the video is in.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 3500);
    }
}
