package com.quamelin.quamelin.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamelin.quamelin.CustomViews.ForgetPasswordDialog;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * Sign-in screen: email and password, Facebook, or a link to registration. The ad row (rlAds)
 * shows the splash ad; hide closes it and tapping it opens the sponsor screen.
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends AppCompatActivity {

    @ViewById
    ImageView imAd, hide;
    @ViewById
    EditText txtEmail, txtPassword;
    @ViewById
    Button btnLogin, loginFace;
    @ViewById
    LinearLayout btnRegistration;
    @ViewById
    RelativeLayout rlAds;
    @ViewById
    TextView forgetPassword, txtLogo, txtLogo2, text1, text2, textView2;

    QuamelinParameters p;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the layout is inflated, which the generated subclass does after this
        // method returns; attachBaseContext wraps the context so the font applies.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        p = new QuamelinParameters(this);
        // The stored language index (default 0) selects the locale tag.
        Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[p.getInt("language", 0)]);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void afterViews() {
    }

    @Click
    void hide() {
        rlAds.setVisibility(View.GONE);
    }

    @Click
    void forgetPassword(View v) {
        new ForgetPasswordDialog(this).show();
    }

    @Click
    void btnLogin() {
    }

    /**
     * Registration by email and password: signup reads "social" and needs "n" here.
     */
    @Click
    void btnRegistration() {
        startActivity(new Intent(this, signup_.class).putExtra("social", "n"));
    }

    @Click
    void loginFace() {
    }

    @Click
    void imAd() {
        startActivity(new Intent(this, SponserActivity_.class));
    }
}
