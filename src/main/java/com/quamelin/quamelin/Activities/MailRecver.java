/*
 * Screen for recovering an account by email. onCreate reads the stored language index, applies its
 * locale and installs a Calligraphy font interceptor, while attachBaseContext wraps the context so
 * inflated views pass through ViewPump. Once views are bound, recover validates the address, posts
 * it through MakeRequest and, on a successful JSON reply, opens PhoneRecver_ with that email; rec
 * opens the same screen directly and closes this one.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.netHelper.MakeRequest;
import com.quamelin.quamelin.netHelper.ONRetryHandler;
import com.quamelin.quamelin.netHelper.OnCancelRetry;
import com.quamelin.quamelin.netHelper.VolleyCallback;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_mail_recver)
public class MailRecver extends AppCompatActivity {


    @ViewById
    Button recover;
    @ViewById
    EditText email;
    @ViewById
    TextView result;
    /**
     * Sent by rec as both the phone and message extras; nothing in this class changes it from the
     * empty string.
     */
    String phoneText = "";
    String phone = "";
    @ViewById
    Button rec;
    @ViewById
    TextView backIcon;
    QuamelinParameters parameters;
    /**
     * Cached in onCreate and read later by recover to pick the error text; 0 selects the first
     * message.
     */
    int language = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parameters = new QuamelinParameters(this);
        language = parameters.getInt("language", 0);
        // The stored index selects a locale tag from R.array.languages_tag, so it must stay within
        // that array, e.g. 1 needs at least two entries.
        Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[parameters.getInt("language", 0)]);
        if (language == 0) {
            ViewPump.init(ViewPump.builder()
                    .addInterceptor(new CalligraphyInterceptor(
                            new CalligraphyConfig.Builder()
                                    .setDefaultFontPath("fonts/alfares.ttf")
                                    .setFontAttrId(R.attr.fontPath)
                                    .build()))
                    .build());
        } else {
            ViewPump.init(ViewPump.builder()
                    .addInterceptor(new CalligraphyInterceptor(
                            new CalligraphyConfig.Builder()
                                    .setDefaultFontPath("fonts/alfares.ttf")
                                    .setFontAttrId(R.attr.fontPath)
                                    .build()))
                    .build());
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping here lets the ViewPump interceptor act on views inflated for this activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void AfterViews() {
        backIcon.setTypeface(Utils.setFontawesome(MailRecver.this));
    }

    @Click
    void recover(final View view) {
        MailRecver activityApi = this;
        if (!TextUtils.isEmpty(email.getText().toString().trim()) && Patterns.EMAIL_ADDRESS.matcher(email.getText().toString().trim()).matches()) {
            HashMap<String,String> params=new HashMap<>();
            params.put("email",email.getText().toString().trim());
            MakeRequest request = new MakeRequest("sendForgetPasswordCodeToMail","1",params,MailRecver.this,"recover",true);
            request.request(new VolleyCallback() {
                @Override
                public void onSuccess(Map<String, String> response) {
                    try {
                        // The reply body sits in the "res" entry; a true "success" moves on,
                        // otherwise the "reason" string is shown on the email field.
                        JSONObject object = new JSONObject(response.get("res"));
                        if (object.getBoolean("success")) {
                            startActivity(new Intent((Activity) activityApi, PhoneRecver_.class).putExtra("email", email.getText().toString().trim()));
                        } else {
                            email.setError(object.getString("reason"));
                        }
                    } catch (JSONException e) {
                        // A malformed reply is only logged; the screen shows no error and stays
                        // where it is.
                        e.printStackTrace();
                    }

                }
            }, new ONRetryHandler() {
                @Override
                public void onRetryHandler(String methodName) {
                    // Retrying calls recover again, which re-reads the field, so an edited address
                    // is what gets resent.
                    recover(view);
                }
            }, new OnCancelRetry() {
                @Override
                public void OnCacelRetry() {

                }
            });

        } else {
            if(language==0)
            email.setError("من فضلك ادخل البريد الالكترونى");
            else
                email.setError("please Enter mail");
        }
    }

    @Click
    void rec(View view) {
        // Unlike recover this sends no request, and finish removes this screen from the back
        // stack.
        startActivity(new Intent(getApplicationContext(), PhoneRecver_.class).putExtra("phone", phoneText).putExtra("message", phoneText).putExtra("email", email.getText().toString().trim()));
        finish();

    }

    @Click
    void backIcon(View view) {
        finish();
    }
}
