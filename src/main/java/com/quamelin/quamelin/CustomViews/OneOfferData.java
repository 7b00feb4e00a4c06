/*
 * Dialog that shows the one_offer_data layout on a transparent window and binds no data or
 * listeners, so it closes only through default cancel behaviour or dismiss().
 */
package com.quamelin.quamelin.CustomViews;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import com.quamelin.quamelin.R;

public class OneOfferData extends Dialog{
    Dialog dialog;
    public OneOfferData(Activity activity) {
        super(activity);
        dialog = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.one_offer_data);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        inti();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    void inti(){

    }
}
