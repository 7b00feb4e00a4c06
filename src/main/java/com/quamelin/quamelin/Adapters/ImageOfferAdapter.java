/*
 * Feeds a looping view pager with one image page per entry in itemList. When an image is tapped it
 * opens OfferDetails_. The titles, duration, provider logo, type and names are fixed per adapter
 * by the constructor and sent as intent extras. The extras also carry the tapped index and the
 * whole image list serialised to JSON with Gson.
 */
package com.quamelin.quamelin.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.google.gson.Gson;
import com.quamelin.quamelin.Activities.OfferDetails_;
import com.quamelin.quamelin.R;

import java.util.List;

public class ImageOfferAdapter extends LoopingPagerAdapter<String> {
    Activity activity;
    String titleAr;
    String titleEn;
    String dur;
    String serviceProviderLogo;
    String serviceProviderType;
    String serviceProviderArabicName;
    String serviceProviderEnglishName;

    /**
     * itemList and isInfinite go to LoopingPagerAdapter, which keeps the list and context used by
     * inflateView and bindView.
     */
    public ImageOfferAdapter(Activity activity, List<String> itemList, boolean isInfinite, String serviceProviderType, String serviceProviderLogo, String titleAr, String titleEn, String dur, String serviceProviderArabicName, String serviceProviderEnglishName) {
        super(activity, itemList, isInfinite);
        this.activity = activity;
        this.serviceProviderLogo = serviceProviderLogo;
        this.serviceProviderType = serviceProviderType;
        this.titleAr = titleAr;
        this.titleEn = titleEn;
        this.dur = dur;
        this.serviceProviderArabicName = serviceProviderArabicName;
        this.serviceProviderEnglishName = serviceProviderEnglishName;

    }

    @Override
    protected View inflateView(int viewType, ViewGroup container, int listPosition) {
        return LayoutInflater.from(context).inflate(R.layout.offer_image_item, container, false);
    }

    @Override
    protected void bindView(View convertView, final int listPosition, int viewType) {
        ImageView image = (ImageView) convertView.findViewById(R.id.image);
        Fresco.initialize(context);

        Glide.with(context).load(itemList.get(listPosition)).thumbnail(0.2f).into(image);

        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Gson gson = new Gson();
                // The whole list is sent as one JSON array string, for example ["a","b"], so the
                // details screen can rebuild every image.
                String listString = gson.toJson(itemList);

                // The tapped index goes as a string, so position 2 is sent as "2" under
                // "selection".
                activity.startActivity(new Intent(activity, OfferDetails_.class).putExtra("titleAr", titleAr).putExtra("titleEn", titleEn).putExtra("serviceProviderLogo", serviceProviderLogo).putExtra("serviceProviderType", serviceProviderType)
                        .putExtra("dur", dur).putExtra("selection", "" + listPosition).putExtra("serviceProviderArabicName", serviceProviderArabicName).putExtra("serviceProviderEnglishName", serviceProviderEnglishName)
                        .putExtra("images", listString));
            }
        });
    }
}
