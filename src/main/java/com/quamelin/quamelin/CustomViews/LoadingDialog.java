/*
 * Blocking progress dialog that plays an animated loader on a transparent window. Back presses and
 * outside touches are disabled, so it stays up until code calls dismiss().
 */
package com.quamelin.quamelin.CustomViews;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.R;

public class LoadingDialog extends Dialog {

    public Dialog d;
    public Activity c;
    ImageView loading;

    public LoadingDialog(Activity activity) {
        super(activity);
        this.c = activity;
        d = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_act);
        d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // With both flags false, neither the back key nor a tap outside the window can close the
        // dialog.
        d.setCanceledOnTouchOutside(false);
        d.setCancelable(false);
        init();
    }

    private void init(){
        loading = findViewById(R.id.loading);
        // asGif makes Glide decode the drawable as an animated GIF. If the resource is not a GIF,
        // the load fails and the view stays empty.
        Glide.with(c)
                .asGif()
                .load(R.drawable.loaderr)
                .into(loading);

    }

}
