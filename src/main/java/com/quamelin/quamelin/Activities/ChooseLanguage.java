/*
 * Language picker shown before login. afterViews preselects index 1 when the default locale's
 * display language reads "English" and 0 otherwise, applies that locale, and jumps straight to the
 * login screen when a choice was already saved. The arabic and english handlers move the selection
 * marker between select1 and select2 and set x to 0 or 1. go saves x under "language", marks
 * langSelected and opens the login screen as a new task, finishing this one.
 */
package com.quamelin.quamelin.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_choose_language)
public class ChooseLanguage extends AppCompatActivity {
    @ViewById
    ImageView select1, select2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate so the default font applies when the layout inflates after it.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    /**
     * Chosen index into languages_tag: the arabic handler sets 0 and the english handler 1; until
     * one is tapped it holds the guess made in afterViews.
     */
    int x = 0;

    @AfterViews
    void afterViews() {
        // getDisplayLanguage() names the language in the default locale itself, so it equals
        // "English" only on an English device; a French device, for example, yields "français" and
        // gets index 0.
        if (Locale.getDefault().getDisplayLanguage().equals("English")) {
            Utils.changeLocale(ChooseLanguage.this, getResources().getStringArray(R.array.languages_tag)[1]);
            x = 1;
        } else {
            Utils.changeLocale(ChooseLanguage.this, getResources().getStringArray(R.array.languages_tag)[0]);
            x = 0;
        }
        QuamelinParameters p = new QuamelinParameters(ChooseLanguage.this);
        // A saved choice skips this screen; CLEAR_TOP with NEW_TASK plus finish() keeps it off the
        // back stack.
        if (p.getBoolean("langSelected")) {
            Intent I = new Intent(ChooseLanguage.this, LoginActivity_.class);
            I.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            I.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(I);
            finish();
        }
    }

    @Click
    void go() {
        QuamelinParameters p = new QuamelinParameters(ChooseLanguage.this);
        // setInt takes the value first and the key second.
        p.setInt(x, "language");
        p.setBoolean("langSelected", true);
        Intent I = new Intent(ChooseLanguage.this, LoginActivity_.class);
        I.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        I.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(I);
        finish();
    }

    @Click
    void arabic() {
        Glide.with(ChooseLanguage.this).load(R.drawable.selectedbr).into(select1);
        Glide.with(ChooseLanguage.this).load(R.drawable.unselectedbr).into(select2);
        x = 0;
    }

    @Click
    void english() {
        Glide.with(ChooseLanguage.this).load(R.drawable.selectedbr).into(select2);
        Glide.with(ChooseLanguage.this).load(R.drawable.unselectedbr).into(select1);
        x = 1;

    }


}
