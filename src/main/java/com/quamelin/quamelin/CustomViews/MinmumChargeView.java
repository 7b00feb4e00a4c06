/*
 * Alert about a minimum charge. onCreate only sets the layout, and init builds the message and
 * wires the done button. init looks up its views in the content set by onCreate, so it must be
 * called after show().
 */
package com.quamelin.quamelin.CustomViews;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quamelin.quamelin.R;

public class MinmumChargeView extends Dialog {

    public Activity c;
    public Dialog d;
    TextView done,message;
    String minimum;
    public MinmumChargeView(Activity activity) {
        super(activity);
        c = activity;
        d = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.minmum_charge_view);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }


    public void init(String minimum){
        this.minimum = minimum;

        String firstText = c.getResources().getString(R.string.minChargeFirstText);
        String secondText = c.getResources().getString(R.string.minChargeSecondText);
        // For example, minimum "50" gives minChargeFirstText + "50" + minChargeSecondText. No
        // spaces are added, so any spacing must come from the two string resources.
        String text = firstText+ minimum + secondText;
        message = findViewById(R.id.message);
        message.setText(text);

        done = findViewById(R.id.done);
        // The done button only closes the dialog; nothing is reported back to the caller.
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               d.dismiss();
            }
        });
    }

}
