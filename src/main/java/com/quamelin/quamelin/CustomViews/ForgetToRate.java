/*
 * Reminder pop-up that only shows its layout on a transparent window. It wires no buttons, so it
 * closes through the default cancel paths (back key or a touch outside) or through a caller's
 * dismiss().
 */
package com.quamelin.quamelin.CustomViews;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.quamelin.quamelin.R;

import java.util.ArrayList;

public class ForgetToRate extends Dialog {
    public Activity c;
    public Dialog d;
    private ArrayList<Integer> XMENArray = new ArrayList<>();


    public ForgetToRate(Activity activity) {
        super(activity);
        c = activity;
        d = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_forget_to_rate);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }
}
