/*
 * Shows a promo-code dialog: an image, the code, a discount line and an expiry line built in
 * Arabic. A caller must call setType before the dialog is first shown, because onCreate reads the
 * four stored values once, while it builds the views. Two separate views copy the shown code to
 * the clipboard, and the close icon dismisses the dialog. The expiry date is split by
 * Utils.getDate2. Its month part is then turned into an Arabic month name through a chain of
 * equality checks.
 */
package com.quamelin.quamelin.CustomViews;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.R;

/**
 * Dialog that holds its owning Activity in c, for fonts, image loading and system services, and a
 * self-reference in d, which the click listeners use to dismiss.
 */
public class PermotionCatalog extends Dialog {
    public Activity c;
    ImageView permPhoto;
    TextView code;
    TextView copyT;
    TextView period;
    TextView textView1;
    TextView textView2;
    ImageView copy, close;
    public Dialog d;
    String featuredImageAr;
    String promoCodeKey;
    String maximumDiscountRatio;
    Long expiredDateTime;

    public PermotionCatalog(Activity c) {
        super(c);
        this.c = c;
        this.d = this;
    }

    /**
     * Only stores the values and touches no view, so calling it after onCreate has run does not
     * change what is already displayed.
     */
    public void setType(String featuredImageAr, String promoCodeKey, String maximumDiscountRatio, Long expiredDateTime) {
        this.featuredImageAr = featuredImageAr;
        this.promoCodeKey = promoCodeKey;
        this.maximumDiscountRatio = maximumDiscountRatio;
        this.expiredDateTime = expiredDateTime;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before setContentView; the window feature has to be requested before content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.permotion_catalog);
        close = (ImageView) findViewById(R.id.close);
        permPhoto = (ImageView) findViewById(R.id.permPhoto);
        code = (TextView) findViewById(R.id.code);
        // Every text view here gets the same typeface from Utils.changeFont with index 0.
        // textView1 receives only the font, and its text comes from the layout.
        code.setTypeface(Utils.changeFont(c, 0));
        copyT = (TextView) findViewById(R.id.copyT);
        copyT.setTypeface(Utils.changeFont(c, 0));
        copy = (ImageView) findViewById(R.id.copy);
        textView1 = (TextView) findViewById(R.id.textView1);
        textView1.setTypeface(Utils.changeFont(c, 0));
        textView2 = (TextView) findViewById(R.id.textView2);
        textView2.setTypeface(Utils.changeFont(c, 0));
        period = (TextView) findViewById(R.id.period);
        period.setTypeface(Utils.changeFont(c, 0));
        // Glide first shows a thumbnail at 20% of the target size, then the full image from the
        // featuredImageAr URL or path.
        Glide.with(c).load(featuredImageAr).thumbnail(.2f).into(permPhoto);
        code.setText(promoCodeKey);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        // copyT and copy run the same handler. Each reads the displayed code rather than
        // promoCodeKey and trims it, so the copied text is whatever code currently shows, without
        // surrounding spaces.
        copyT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) c.getSystemService(c.CLIPBOARD_SERVICE);
                clipboard.setText(code.getText().toString().trim());

            }
        });
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClipboardManager clipboard = (ClipboardManager) c.getSystemService(c.CLIPBOARD_SERVICE);
                clipboard.setText(code.getText().toString().trim());

            }
        });

        // The Long is turned into text by concatenation before it is passed in. findt[0] is then
        // treated as the day-like leading number, and findt[1] as the month number written without
        // a leading zero, such as "3" and not "03".
        String[] findt = Utils.getDate2(expiredDateTime + "");
        // Expiry text starts with the first element of findt in Arabic digits, then the name of
        // the month in findt[1].
        String periodD = "*هذا الكود صالح حتى " + Utils.changNumToArabicc(findt[0]);

        // Each month number "1" to "12" maps to one Arabic month name. For example, "10" fails the
        // first nine checks and appends October's name. Any other value, including "03", matches
        // no branch, so the text ends after the number with no month.
        if (findt[1].equals("1")) {
            periodD += " يناير";

        } else {
            if (findt[1].equals("2")) {
                periodD += " فبراير";

            } else {
                if (findt[1].equals("3")) {
                    periodD += " مارس";

                } else {
                    if (findt[1].equals("4")) {
                        periodD += " ابريل";

                    } else {

                        if (findt[1].equals("5")) {
                            periodD += " مايو";

                        } else {
                            if (findt[1].equals("6")) {
                                periodD += " يونيو";

                            } else {
                                if (findt[1].equals("7")) {
                                    periodD += " يوليو";

                                } else {
                                    if (findt[1].equals("8")) {

                                        periodD += " اغسطس";

                                    } else {
                                        if (findt[1].equals("9")) {

                                            periodD += " سبتمبر";
                                        } else {
                                            if (findt[1].equals("10")) {

                                                periodD += " اكتوبر";

                                            } else {
                                                if (findt[1].equals("11")) {
                                                    periodD += " نوفمبر";

                                                } else {

                                                    if (findt[1].equals("12")) {
                                                        periodD += " ديسمبر";

                                                    }
                                                }
                                            }

                                        }
                                    }

                                }
                            }

                        }
                    }

                }
            }
        }


        // Builds the discount line from maximumDiscountRatio, converted by the same Arabic-number
        // helper, followed by a percent sign and a closing word. A ratio of "15" becomes that
        // helper's form of 15, then " % ...".
        String dd = " احصل على خصم  " + Utils.changNumToArabicc(maximumDiscountRatio);
        dd += " % الان";
        textView2.setText(dd);
        period.setText(periodD);
    }


}
