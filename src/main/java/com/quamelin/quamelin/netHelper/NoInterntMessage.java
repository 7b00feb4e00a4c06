/*
 * Modal dialog that offers to retry or to abandon a failed network call. It cannot be closed by
 * the back key or by touching outside, so the user has to tap one of two text views. Each view
 * calls its callback and then dismisses the dialog, and the retry callback receives funName.
 */
package com.quamelin.quamelin.netHelper;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

public class NoInterntMessage extends Dialog {

    public Activity c;
    public Dialog d;
    TextView done, cancel;
    ONRetryHandler onRetryHandler;
    OnCancelRetry onCancelRetry;
    String funName ;
    public NoInterntMessage(Activity activity, ONRetryHandler onRetryHandler, OnCancelRetry onCancelRetry, String funName) {
        super(activity);
        this.c = activity;
        // Keeps a reference to the dialog so the anonymous click listeners can dismiss it.
        d =this;
        this.onRetryHandler = onRetryHandler;
        this.funName = funName;
        this.onCancelRetry = onCancelRetry;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Re-initialises ViewPump globally on each creation, installing a Calligraphy interceptor
        // with the alfares font as the default for inflated views.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/alfares.ttf")
                        .setFontAttrId(R.attr.fontPath).build())).build());
        // The done and cancel views are looked up only after this layout is set, and they must
        // exist in it.
        setContentView(R.layout.no_internet_message);
        done = (TextView) findViewById(R.id.done);
        cancel = (TextView) findViewById(R.id.cancel);

        done.setTypeface(Utils.changeFont(c,0));
        cancel.setTypeface(Utils.changeFont(c,0));
        // The view with id cancel calls the retry callback, while the view with id done calls the
        // cancel callback.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRetryHandler.onRetryHandler(funName);
                d.dismiss();
            }
        });

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancelRetry.OnCacelRetry();
                d.dismiss();
            }
        });



    }
}
