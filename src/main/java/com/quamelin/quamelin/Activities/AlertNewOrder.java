/*
 * Shows an order cancellation notice. It plays a sound and shows the order number, the provider
 * logo and a message naming the provider in Arabic or English, depending on the saved language.
 * onCreate reads the language and intent extras and sets the default font. afterviews fills the
 * views once they are bound. Both the confirm handler and the back button return to Mainscreen_.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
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

@EActivity(R.layout.activity_alert_new_order)
public class AlertNewOrder extends Activity {

    @ViewById
    TextView num, btn,
            sp_add;
    @ViewById
    ImageView sp_logo;
    @ViewById
    TextView sp_name;


    /**
     * splogo, spType, spArName, spEnName and orderNumber are copied from intent extras in onCreate
     * and are null when the caller did not put them.
     */
    String spType, splogo, userId, token, spArName, spEnName,
            orderNumber,
            requestOwnerName;
    QuamelinParameters quamelinParameters;
    String TAG = getClass().getSimpleName();
    int language = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        quamelinParameters = new QuamelinParameters(this);
        // Language 0 selects the Arabic-text message in afterviews; any other value selects the
        // English one.
        language = quamelinParameters.getInt("language", 0);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        splogo = getIntent().getStringExtra("splogo");
        spType = getIntent().getStringExtra("spType");
        spArName = getIntent().getStringExtra("spArName");
        spEnName = getIntent().getStringExtra("spEnName");
        orderNumber = getIntent().getStringExtra("orderNumber");
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void afterviews() {
        // The player releases itself when playback completes, so the local reference needs no
        // cleanup here.
        MediaPlayer mp = MediaPlayer.create(this, R.raw.cancel);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();
        // Font index 0 is passed for both views whatever the saved language.
        sp_add.setTypeface(Utils.changeFont(this, 0));
        btn.setTypeface(Utils.changeFont(this, 0));
        num.setText(" Order Number " + orderNumber);
        // The 0.2 thumbnail makes Glide show a 20 percent size image first while the full logo at
        // the splogo URL loads.
        Glide.with(this).load(splogo).thumbnail(0.2f).into(sp_logo);
        sp_name.setText(requestOwnerName);

        if (language == 0)
            sp_add.setText("تم إالغاء الاوردر من قبل " + spArName);
        else
            sp_add.setText(" Ordered Canceled By " + spEnName);


    }


    /**
     * Public, with a single View parameter, matching the signature that android:onClick in a
     * layout requires.
     */
    public void confirm(View ignored) {
        // CLEAR_TOP removes activities above an existing Mainscreen_ in the task instead of
        // stacking another copy on top of them.
        startActivity(new Intent(getApplicationContext(), Mainscreen_.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
    }


    /**
     * super is not called, so back never just closes this screen; it always leads to Mainscreen_
     * with the same flags as confirm.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(getApplicationContext(), Mainscreen_.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
