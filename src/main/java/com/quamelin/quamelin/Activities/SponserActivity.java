package com.quamelin.quamelin.Activities;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.GeneralUtils.UtilsAds;
import com.quamelin.quamelin.Models.Ad;
import com.quamelin.quamelin.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * The sponsor's page, opened from the login screen's ad. The card opens the sponsor's link and
 * txt_Nav closes the page.
 */
@EActivity(R.layout.activity_sponser)
public class SponserActivity extends AppCompatActivity {

    @ViewById
    CardView cardView;
    @ViewById
    TextView txt_Nav;

    /**
     * Shows the ad the login screen stored, in the card's image.
     */
    @AfterViews
    void AfterViews() {
        Ad ad = UtilsAds.getAdSplashScreen(this)[0];
        if (ad != null) {
            Glide.with(this).load(ad.getLogo()).into((ImageView) findViewById(R.id.imAd));
        }
    }

    @Click
    void txt_Nav(View v) {
        finish();
    }

    /**
     * Opens the link of the first active splash ad, the one the login screen shows. Nothing
     * happens when there is no such ad or its url is empty.
     */
    @Click
    void cardView(View v) {
        Ad ad = UtilsAds.getAdSplashScreen(this)[0];
        if (ad == null || ad.getUrl() == null || ad.getUrl().equals("")) {
            return;
        }
        if (Utils.isOnline(this)) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getUrl())));
        } else {
            Toast.makeText(this, R.string.noInternetMessage, Toast.LENGTH_SHORT).show();
        }
    }
}
