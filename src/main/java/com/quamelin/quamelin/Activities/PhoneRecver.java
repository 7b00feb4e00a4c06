/*
 * Finishes an account password recovery. Four single-character boxes collect a verification code,
 * which is sent together with the email passed in the launching intent. On success the code panel
 * is hidden and a new-password panel is shown. Saving a long-enough, confirmed password sends it
 * with the same email and returns to the login screen. onCreate reads the language setting and
 * sets up fonts before the views are bound, so every handler below can rely on language and
 * parameters already being set. Each request retries itself with the same inputs through its retry
 * handler.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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

@EActivity(R.layout.activity_phone_recver)
public class PhoneRecver extends AppCompatActivity {
    /**
     * Each field name must match a view id in activity_phone_recver, because the generated
     * subclass looks each one up by that same name.
     */
    @ViewById
    TextView backIcon,willSend,
            phone, sendSms,
            edit2, send2, verificationCode;
    @ViewById
    LinearLayout edit;
    /**
     * The four code boxes; verify joins them in the order m1, m2, m3, m4, so that is the order of
     * the code's characters.
     */
    @ViewById
    EditText m1, m2,m3,m4;
    @ViewById
    TextView time;
    @ViewById
    TextView verify,resend;
    @ViewById
    LinearLayout linOk, linSms, linPro, linret;
    @ViewById
    ProgressBar pb;
    /**
     * Last code assembled by verify. verifyPhone and its retry read this field rather than the
     * boxes, so a retry resends the same code even if the boxes were edited in between.
     */
    String code;
    /**
     * Recovery email, replaced in AfterViews by the intent extra "email" and sent with both
     * requests.
     */
    String email="";
    /**
     * Language index from settings: 0 selects the Arabic toast texts, any other value the English
     * ones.
     */
    int language=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before the generated subclass calls setContentView, so AfterViews and the
        // request callbacks find parameters and language already set.
        parameters =new QuamelinParameters(this);

        language = parameters.getInt("language", 0);
        // The stored language is used directly as an index into languages_tag, so it must be a
        // valid index; for example 1 selects the second tag.
        String lang = getResources().getStringArray(R.array.languages_tag)[(parameters.getInt("language", 0))];
        Utils.changeLocale(this, lang);
        // Either value installs a Calligraphy interceptor with the alfares default font.
        // ViewPump.init runs here, before the subclass inflates the layout, so the font reaches
        // this screen's views.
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
        // Wrapping the base context routes view inflation through ViewPump, which is what lets the
        // interceptor installed in onCreate take effect.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Settings store; assigned in onCreate, not at declaration.
     */
    QuamelinParameters parameters;
    @ViewById
    LinearLayout fiLin,recover;
    @ViewById
    EditText pass,cpass;
    /**
     * Called from the generated onViewChanged once views are bound, which happens after onCreate
     * has run.
     */
    @AfterViews
    void AfterViews() {
        backIcon.setTypeface(Utils.setFontawesome(PhoneRecver.this));
        // getStringExtra returns null when the extra is absent, so email then becomes null instead
        // of keeping its empty default.
        email=getIntent().getStringExtra("email");


        // Focus starts in the first box. The watchers below move it m1 to m2 to m3 to m4 and then
        // back to m1, so four keystrokes in a row fill the boxes in order.
        m1.requestFocus();
        m1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Fires after any edit that leaves this box non-empty, including replacing its
                // text. Clearing the box keeps focus here so the user can retype.
                if(editable.toString().length()>0)
                {
                    m2.requestFocus();
                }
            }
        });
        m2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().length()>0)
                {
                    m3.requestFocus();
                }
            }
        });
        m3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().length()>0)
                {
                    m4.requestFocus();
                }
            }
        });
        m4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().length()>0)
                {
                    // Wraps to the first box instead of leaving the row, so a fifth keystroke goes
                    // to m1.
                    m1.requestFocus();
                }
            }
        });

    }

    @Click
    void backIcon(View v) {
        finish();
    }

    @Click
    void linret(View v) {
        finish();
    }

    /**
     * Reads the boxes only at click time, stores the joined result in code, and checks its length
     * before any network call.
     */
    @Click
    void verify() {

        // Empty boxes add nothing, so the joined code can be shorter than four characters.
        code=
        m1.getText().toString()
                +m2.getText().toString()
                +m3.getText().toString()
                +m4.getText().toString();

        // Accepts exactly four characters. For example, boxes holding "1", "2", "" and "4" give
        // "124" (length 3), which shows the error toast without a request. A box holding two
        // characters gives length 5 and is rejected too.
        if(code.length()!=4)
        {
            if (language == 0) {
                Toast.makeText(getApplicationContext(), " كود التحقق غير صحيح ", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Verification Code Not Correct ", Toast.LENGTH_SHORT).show();

            }
        }
        else
        {
            verifyPhone();

        }
    }
    /**
     * Sends the stored code and the email. The retry handler calls this method again with the same
     * code field; cancelling a retry does nothing and leaves the user on the code step.
     */
    void verifyPhone()
    {
        String url = Utils.getQuamelinParentURL() + "verifyUserPhone";

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("code", code);
        params.put("email", email);
        new MakeRequest(("checkForgetPasswordCode"),
                "1",
                params,
                PhoneRecver.this,
                "verifyPhone",
                true)
                .request(new VolleyCallback() {
                    @Override
                    public void onSuccess(Map<String, String> response) {

                        try {
                            // The server reply arrives as a JSON string under the "res" key of the
                            // callback map.
                            JSONObject result = new JSONObject(response.get("res"));
                            if (result.getBoolean("success")) {
                                // On success the password panel appears in place of the code
                                // panel, and the activity stays open for save.
                                recover.setVisibility(View.VISIBLE);
                                fiLin.setVisibility(View.GONE);

                            }else
                            {
                                // Each known reason maps to a localized toast, and three of them
                                // share the same wrong-code text. A reason not listed here shows
                                // nothing, and a reply without a "reason" key throws
                                // JSONException, which is only logged.
                                if(result.getString("reason").equals("email not registered!!!"))
                                {
                                    if (language==0)
                                    {
                                        Toast.makeText(getApplicationContext(), "البريد الالكترونى غير مسجل مسبقا", Toast.LENGTH_SHORT).show();
                                    }
                                    else
                                    {
                                        Toast.makeText(getApplicationContext(), "email not registered", Toast.LENGTH_SHORT).show();
                                    }

                                }
                                else if(result.getString("reason").equals("code mismatch!!!")) {
                                    if (language == 0) {
                                        Toast.makeText(getApplicationContext(), "كود التحقيق غير صحيح", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Verification Code Not Correct", Toast.LENGTH_SHORT).show();

                                    }
                                }
                                else if(result.getString("reason").equals("code not created!!!")) {
                                    if (language == 0) {
                                        Toast.makeText(getApplicationContext(), "كود التحقيق غير صحيح", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Verification Code Not Correct", Toast.LENGTH_SHORT).show();

                                    }
                                }else if(result.getString("reason").equals("code expired!!!")) {
                                    if (language == 0) {
                                        Toast.makeText(getApplicationContext(), "كود التحقيق غير صحيح", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Verification Code Not Correct", Toast.LENGTH_SHORT).show();

                                    }
                                }
                            }
                        } catch (JSONException e) {
                            // A parse failure leaves the screen unchanged and shows no message.
                            e.printStackTrace();
                        }

                    }
                },new ONRetryHandler()                {                    @Override                    public void onRetryHandler(String msg)                    {                        verifyPhone();                    }                },new OnCancelRetry()                {                    @Override                    public void OnCacelRetry()                    {                    }                });    }
    /**
     * Validates locally and calls savee only when both checks pass.
     */
    @Click
    void save(View v) {
        // Length is checked on pass alone; the confirm field only has to equal it. For example
        // "abcde" fails the six-character minimum, while "abcdef" with confirmation "abcdeg" marks
        // both fields as mismatched.
        String password=pass.getText().toString();
        String cPassword=cpass.getText().toString();
        if(!(pass.length()>=6))
        {
            pass.setError("Password Must Pe At Least 6 Characters");
        }
        else
            {

                // Exact, case-sensitive comparison of the two texts.
                if(password.equals(cPassword))
                {
                    savee(password);
                }
                else
                {
                    pass.setError("Password Mismatch");
                    cpass.setError("Password Mismatch");

                }
            }
    }
    /**
     * password is final so the retry handler can resend the same value along with the email.
     */
    void savee(final String password)
    {
        final Activity activity=this;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("password", password);
        params.put("email", email);
        new MakeRequest(("updateUserPassword"),
                "1",
                params,
                PhoneRecver.this,
                "verifyPhone",
                true)
                .request(new VolleyCallback() {
                    @Override
                    public void onSuccess(Map<String, String> response) {
                        try {
                            JSONObject result = new JSONObject(response.get("res"));
                            if (result.getBoolean("success")) {
                                // FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing
                                // login screen in the task, and finish closes this one, so back
                                // does not return to the recovery steps.
                                startActivity(new Intent(activity, LoginActivity_.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                finish();

                            }else
                            {
                                // Same reason-to-toast mapping as verifyPhone; unlisted reasons
                                // give no message and a missing key is only logged.
                                if(result.getString("reason").equals("email not registered!!!"))
                                {
                                    if (language==0)
                                    {
                                        Toast.makeText(getApplicationContext(), "البريد الالكترونى غير مسجل مسبقا", Toast.LENGTH_SHORT).show();
                                    }
                                    else
                                    {
                                        Toast.makeText(getApplicationContext(), "email not registered", Toast.LENGTH_SHORT).show();
                                    }

                                }
                                else if(result.getString("reason").equals("code mismatch!!!")) {
                                    if (language == 0) {
                                        Toast.makeText(getApplicationContext(), "كود التحقيق غير صحيح", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Verification Code Not Correct", Toast.LENGTH_SHORT).show();

                                    }
                                }
                                else if(result.getString("reason").equals("code not created!!!")) {
                                    if (language == 0) {
                                        Toast.makeText(getApplicationContext(), "كود التحقيق غير صحيح", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Verification Code Not Correct", Toast.LENGTH_SHORT).show();

                                    }
                                }else if(result.getString("reason").equals("code expired!!!")) {
                                    if (language == 0) {
                                        Toast.makeText(getApplicationContext(), "كود التحقيق غير صحيح", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(getApplicationContext(), "Verification Code Not Correct", Toast.LENGTH_SHORT).show();

                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },new ONRetryHandler()                {                    @Override                    public void onRetryHandler(String msg)                    {                        savee(password);                    }                },new OnCancelRetry()                {                    @Override                    public void OnCacelRetry()                    {                    }                });

    }
}
