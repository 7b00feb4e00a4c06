/*
 * Shows an advertisement dialog: an image, a go button that opens a destination chosen by a
 * redirect keyword, and a close icon. onCreate sets the layout, and init then finds the views and
 * wires the buttons. init must therefore be called after show, which runs onCreate. Whatever the
 * redirect, pressing go dismisses the dialog after its action.
 */
package com.quamelin.quamelin.CustomViews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.Activities.MainItemScreenActivity_;
import com.quamelin.quamelin.Activities.MyPoints;
import com.quamelin.quamelin.Activities.SellerActivities_;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Activities.ResturantMainActivity_;

public class AdsView extends Dialog {

    public Activity c;
    public Dialog d;
    ImageView AdImage;
    ImageView close;
    Button goooooooo;

    String image;
    String redirect;
    String serviceProviderObjectId;
    String providerType;
    String url;
    String townId;

    /**
     * d points at this dialog so the anonymous click listeners can dismiss it.
     */
    public AdsView(Activity a) {
        super(a);
        this.c = a;
        d = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ads_view);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Stores the ad's values and builds the UI from them. redirect selects the action,
     * providerType and townId become extras of the started screens, and url is used only by the
     * "url" redirect.
     */
    public void init(String Image, String redirect, String serviceProviderObjectId, String providerType, String url, String townId) {
        this.image = Image;
        this.redirect = redirect;
        this.serviceProviderObjectId = serviceProviderObjectId;
        this.providerType = providerType;
        this.url = url;
        this.townId = townId;

        AdImage = (ImageView) findViewById(R.id.AdImage);
        close = (ImageView) findViewById(R.id.close);
        goooooooo = (Button) findViewById(R.id.goooooooo);

        Glide.with(c).load(Image).into(AdImage);
        goooooooo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // equals is called on redirect, and on providerType for seller ads, so these must
                // be non-null for the branches that reach them.
                if (redirect.equals("certainSeller")) {

                    // A "restaurant" provider opens the restaurant screen, and any other provider
                    // type opens the general item screen; both receive the provider id and the
                    // town id.
                    if (providerType.equals("restaurant")) {
                        c.startActivity(new Intent(c, ResturantMainActivity_.class).putExtra("providerId", serviceProviderObjectId).putExtra("townId", townId));
                    } else {
                        c.startActivity(new Intent(c, MainItemScreenActivity_.class).putExtra("providerId", serviceProviderObjectId).putExtra("townId", townId));
                    }
                } else if (redirect.equals("certainSellerOffer")) {

                } else if (redirect.equals("kiwiStore")) {
                    c.startActivity(new Intent(c, MyPoints.class));
                } else if (redirect.equals("promotions")) {

                } else if (redirect.equals("certainMajorDomain")) {

                    // For "certainMajorDomain", the provider type is reused as the seller
                    // category, and the town id is passed under the "town" key.
                    c.startActivity(new Intent(c, SellerActivities_.class).putExtra("type", providerType).putExtra("town", townId));
                } else if (redirect.equals("url")) {
                    // startActivity throws when no app handles the URL; the try means the dialog
                    // is still dismissed in that case.
                    try {
                        c.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception x) {
                    }
                } else if (redirect.equals("null")) {

                }

                d.dismiss();
            }
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
    }

}
