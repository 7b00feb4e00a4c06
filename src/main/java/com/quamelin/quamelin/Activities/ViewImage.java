/*
 * Full-screen image viewer that shows a local image URI directly or downloads a remote image with
 * Glide behind a progress overlay; its back icon behaves like the system back button.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_view_image)
public class ViewImage extends Activity {
    @ViewById
    ImageView imViewImage ;
    @ViewById
    RelativeLayout rlProgress;
    @ViewById
    TextView backIcon;
    @Click
    void backIcon (){
        onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @AfterViews
    void afterView(){
        changeFonts();

        // The launching intent must carry extras: isLocale true means url is a local URI set
        // straight on the view, and otherwise url is fetched over the network.
        if(getIntent().getExtras().getBoolean("isLocale")){
            imViewImage.setImageURI(Uri.parse(getIntent().getExtras().getString("url")));
        }else{
            rlProgress.setVisibility(View.VISIBLE);
            // Only the ready callback is overridden, so the overlay is hidden when a drawable
            // arrives and stays visible otherwise.
            Glide.with(this).load(getIntent().getExtras().getString("url")).apply(new RequestOptions()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    rlProgress.setVisibility(View.GONE);
                    imViewImage.setImageDrawable(resource);
                }
            });

        }


    }

    void changeFonts(){
        backIcon.setTypeface(Utils.setFontawesome(this));

    }
}
