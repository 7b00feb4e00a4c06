/*
 * Dialog that offers password recovery by mail or by phone. Both buttons start the MailRecver_
 * activity and then close the dialog. Both buttons are given the typeface that Utils.changeFont
 * returns for index 0.
 */
package com.quamelin.quamelin.CustomViews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quamelin.quamelin.Activities.MailRecver_;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.R;

public class ForgetPasswordDialog extends Dialog  {

    public Dialog d;
    public Activity c;

    public LinearLayout cam,gal;
    Button mail,phone;
    public ForgetPasswordDialog(Activity activity) {
        super(activity);
        this.c = activity;
        d = this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.forget_passowrd_dialog);

        mail = findViewById(R.id.mail);
        phone = findViewById(R.id.phone);

        mail.setTypeface(Utils.changeFont(c,0));
        phone.setTypeface(Utils.changeFont(c,0));

        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is started from the host activity c, not from the dialog. The
                // dismiss that follows leaves the new screen on top.
                c.startActivity(new Intent(c,MailRecver_.class));
                d.dismiss();
            }
        });


        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code screen needs the account's email, which MailRecver asks for.
                c.startActivity(new Intent(c, MailRecver_.class));
                d.dismiss();

            }
        });

    }





}
