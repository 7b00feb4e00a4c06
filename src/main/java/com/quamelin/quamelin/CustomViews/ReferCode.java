/*
 * Shows a referral-code dialog that can copy the code or share it through the system share sheet.
 * The constructor stores the code and the titles and messages in both languages. onCreate inflates
 * the views and wires copy and share. setData fills the titles and text, and it may only be called
 * after onCreate has assigned the views. The "language" setting (0 = Arabic) chooses which title
 * and message are used in both setData and share.
 */
package com.quamelin.quamelin.CustomViews;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

public class ReferCode extends Dialog {
    public Activity c;
    public Dialog d;
    TextView text;
    TextView title1;
    TextView title2;
    TextView refer;
    TextView copy;
    TextView share;
    QuamelinParameters quamelinParameters;
    String referCode, referEnglishTitle, referArabicTitle, referArabicMessage, referEnglishMessage;
    /**
     * Stored by the constructor and not read anywhere in this class.
     */
    int valueForOwner, valueForFriends;

    public ReferCode(Activity a, String referCode, int valueForOwner, int valueForFriends, String referEnglishTitle,
                     String referArabicTitle, String referEnglishMessage, String referArabicMessage) {
        super(a);
        this.c = a;
        this.d = this;
        quamelinParameters = new QuamelinParameters(c);
        this.referCode = referCode;
        this.valueForOwner = valueForOwner;
        this.valueForFriends = valueForFriends;
        this.referEnglishTitle = referEnglishTitle;
        this.referArabicTitle = referArabicTitle;
        this.referEnglishMessage = referEnglishMessage;
        this.referArabicMessage = referArabicMessage;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.refer_code);
        // Transparent window background, so the rounded layout shows without the default dialog
        // frame.
        d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        title1 = (TextView) findViewById(R.id.title1);
        title2 = (TextView) findViewById(R.id.title2);
        refer = (TextView) findViewById(R.id.refer);
        copy = (TextView) findViewById(R.id.copy);
        text = (TextView) findViewById(R.id.text);
        share = (TextView) findViewById(R.id.share);
        // Copies the raw referCode, not the displayed text, as a plain-text clip, shows a
        // confirmation toast and closes the dialog.
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("Copied Text", referCode);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(c, c.getResources().getString(R.string.copedRefer), Toast.LENGTH_SHORT).show();
                d.dismiss();
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared text is the localized message, a blank line, the code, a blank line,
                // and the app's store link. If building or starting the chooser throws, the
                // exception is swallowed and d.dismiss is skipped, so the dialog stays open.
                try {
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "KIWI");

                    if (quamelinParameters.getInt("language", 0) == 0) {
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, referArabicMessage + "\n\n"
                                + referCode + "\n\n https://play.google.com/store/apps/details?id=com.quamelin.quamelin");
                    } else {
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, referEnglishMessage + "\n\n"
                                + referCode + "\n\n https://play.google.com/store/apps/details?id=com.quamelin.quamelin");
                    }
                    c.startActivity(Intent.createChooser(sharingIntent, "Share with"));
                    d.dismiss();
                } catch (Exception e) {

                }


            }


        });
    }

    /**
     * Depends on onCreate having run, because title1, title2, text and refer are only assigned
     * there. Calling it earlier dereferences null views.
     */
    public void setData() {
        title2.setVisibility(View.GONE);
        if (quamelinParameters.getInt("language", 0) == 0) {
            title1.setText(referArabicTitle);
            text.setText(referArabicMessage);
        } else {
            title1.setText(referEnglishTitle);
            text.setText(referEnglishMessage);
        }
        refer.setText(referCode);
    }
}
