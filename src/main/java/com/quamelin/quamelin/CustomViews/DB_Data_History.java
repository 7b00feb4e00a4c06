/*
 * Dialog that shows a provider card: logo, name, rating and a call button. The call button opens
 * the dialer with the saved phone number. onCreate finds the views and setData fills them, so
 * setData must be called after the dialog is shown. The call button uses the phone number saved by
 * the most recent setData.
 */
package com.quamelin.quamelin.CustomViews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

public class DB_Data_History extends Dialog {

    public Activity c;
    public Dialog d;
    public LinearLayout gal, cam;
    ImageView logo;
    TextView name;
    LinearLayout call;
    TextView ratVal;
    String phonee;
    String placeholder = "0";

    public DB_Data_History(Activity a) {
        super(a);
        this.c = a;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.db_data_history);

        logo = (ImageView) findViewById(R.id.logo);
        name = (TextView) findViewById(R.id.name);
        call = (LinearLayout) findViewById(R.id.call);
        ratVal = (TextView) findViewById(R.id.ratVal);

        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the dialer, so no call permission is needed and the
                // user places the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                callIntent.setData(Uri.parse("tel:" + phonee));
                c.startActivity(callIntent);

            }
        });
    }

    /**
     * Language 0, which is also the default, shows titleA and any other value shows titleE. The
     * image and the rating are set the same way in both branches.
     */
    public void setData(String titleA, String titleE, String Image, String rate, String phone) {
        phonee = phone;

        QuamelinParameters quamelinParameters = new QuamelinParameters(c);
        if (quamelinParameters.getInt("language", 0) == 0) {
            name.setText(titleA);
            Glide.with(c).load(Image).thumbnail(0.2f)
                    .into(logo);
            ratVal.setText(rate);
        } else {
            name.setText(titleE);
            ratVal.setText(rate);
            Glide.with(c).load(Image).thumbnail(0.2f)
                    .into(logo);
        }
    }
}
