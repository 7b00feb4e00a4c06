/*
 * Shows the details of one offer. onCreate reads the saved language index, applies the matching
 * locale and a default-font interceptor, copies the offer's fields from the launching intent's
 * string extras and parses the "images" extra from JSON into a list of photo URLs. Once the views
 * are bound, afterViews fills a looping pager with those photos, keeps a page indicator in step
 * with it, picks the titleAr or titleEn texts by language, and shows the provider's type icon and
 * logo. The photo list must be parsed before afterViews runs, because the adapter and the
 * indicator count both read it.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.quamelin.quamelin.Adapters.ImageOfferAdapter2;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.rd.PageIndicatorView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_offer_details)
public class OfferDetails extends AppCompatActivity {
    /**
     * Settings store; its "language" int is read here and again in afterViews to pick fonts.
     */
    QuamelinParameters p;
    Activity activity;
    User user;
    @ViewById
    LoopingViewPager viewpager;
    @ViewById
    PageIndicatorView pageIndicatorView;
    /**
     * Photo URLs parsed from the "images" extra in onCreate and read in afterViews.
     */
    ArrayList<String> photos;
    /**
     * All are raw intent extras; selection is a numeric string that sets the first highlighted
     * indicator dot and is also passed to the image adapter.
     */
    String images, titleAr, titleEn, dur, selection;
    int x;
    @ViewById
    TextView backIcon, txtActivityTitle, des, durrr, txt1, txt2, spTitle;
    @ViewById
    ImageView spType, spLogo;

    String serviceProviderEnglishName, serviceProviderArabicName,
            serviceProviderLogo, serviceProviderType;

    /**
     * Index 0 selects titleAr and serviceProviderArabicName, and any other value selects the
     * English fields; the same value indexes the languages_tag array.
     */
    int language = 0;

    @Click
    void backIcon() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        p = new QuamelinParameters(this);
        language = p.getInt("language", 0);
        // The stored index picks a locale tag from languages_tag, so it must be a valid index into
        // that array or the lookup throws.
        Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[p.getInt("language", 0)]);
        if (language == 0) {
            // Installs a global interceptor that gives inflated views the default font; it only
            // takes effect through the context wrapped in attachBaseContext.
            ViewPump.init(ViewPump.builder()
                    .addInterceptor(new CalligraphyInterceptor(
                            new CalligraphyConfig.Builder().setDefaultFontPath("fonts/alfares.ttf")
                                    .setFontAttrId(R.attr.fontPath).build()))
                    .build());

        } else {

            ViewPump.init(ViewPump.builder()
                    .addInterceptor(new CalligraphyInterceptor(
                            new CalligraphyConfig.Builder().setDefaultFontPath("fonts/alfares.ttf")
                                    .setFontAttrId(R.attr.fontPath).build()))
                    .build());
        }
        activity = this;

        user = Utils.getuser(this);
        // A missing extra gives null here, and later code does not check for it.
        images = getIntent().getStringExtra("images");
        titleAr = getIntent().getStringExtra("titleAr");
        titleEn = getIntent().getStringExtra("titleEn");
        serviceProviderLogo = getIntent().getStringExtra("serviceProviderLogo");
        serviceProviderType = getIntent().getStringExtra("serviceProviderType");
        selection = getIntent().getStringExtra("selection");
        dur = getIntent().getStringExtra("dur");
        serviceProviderArabicName = getIntent().getStringExtra("serviceProviderArabicName");
        serviceProviderEnglishName = getIntent().getStringExtra("serviceProviderEnglishName");
        // images must hold a JSON array of strings; for example ["a.jpg","b.jpg"] becomes a
        // two-element list, and any other JSON shape makes this cast throw.
        JsonArray jarr = (JsonArray) new JsonParser().parse(images);
        Type listType = new TypeToken<List<String>>() {
        }.getType();
        photos = new Gson().fromJson(jarr, listType);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept layout inflation, which the font
        // interceptor needs.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void afterViews() {
        setSPType();

        // The logo URL is loaded asynchronously, with a thumbnail at 20% size shown first.
        Glide.with(this).load(serviceProviderLogo)
                .thumbnail(0.2f).into(spLogo);

        // The adapter receives the same selection string as the indicator, so the pager and the
        // dots start from the same position.
        ImageOfferAdapter2 imageAdapter2 = new ImageOfferAdapter2(this, photos, true, selection);


        viewpager.setAdapter(imageAdapter2);


        // One dot for each photo; selection is parsed as an int, so "2" highlights the third dot
        // and a non-numeric string throws NumberFormatException.
        pageIndicatorView.setCount(photos.size());
        pageIndicatorView.setSelection(Integer.valueOf(selection));


        backIcon.setTypeface(Utils.setFontawesome(this));
        txtActivityTitle.setText(titleAr);

        if (language == 0) {
            des.setText(titleAr);
            txtActivityTitle.setText(titleAr);
            spTitle.setText(serviceProviderArabicName);

        } else {
            des.setText(titleEn);
            txtActivityTitle.setText(titleEn);
            spTitle.setText(serviceProviderEnglishName);
        }
        durrr.setText(dur);

        durrr.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        txt1.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        txt2.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));

        // The looping pager reports logical page positions here, so the dots follow the user's
        // swipes; the progress callback is ignored, so the dots jump rather than animate.
        viewpager.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
            @Override
            public void onIndicatorProgress(int selectingPosition, float progress) {//No-op

            }

            @Override
            public void onIndicatorPageChange(int newIndicatorPosition) {
                pageIndicatorView.setSelection(newIndicatorPosition);
            }
        });


    }


    /**
     * Matches the type string exactly and case-sensitively; any other value leaves spType showing
     * whatever the layout set. serviceProviderType must not be null.
     */
    void setSPType() {
        if (serviceProviderType.equals("pharmacy")) {
            spType.setImageResource(R.drawable.pharmacy_icon);
        } else if (serviceProviderType.equals("market")) {
            spType.setImageResource(R.drawable.market_icon);
        } else if (serviceProviderType.equals("juice")) {
            spType.setImageResource(R.drawable.juicer_icon);
        } else if (serviceProviderType.equals("fakahany")) {
            spType.setImageResource(R.drawable.fakhany_icon);
        } else if (serviceProviderType.equals("restaurant")) {
            spType.setImageResource(R.drawable.rest_icon);
        }
    }
}
