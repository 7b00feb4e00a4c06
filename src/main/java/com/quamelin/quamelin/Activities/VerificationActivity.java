/*
 * Runs the phone verification screen: the user asks the server to text a code to the stored phone
 * number, types four digits, and the server checks them. A successful SMS request switches the
 * layout into code-entry mode through setDataSend and starts a 60-second countdown in startScrool
 * on countdownHandler. When the countdown expires, a retry row appears that allows one resend, and
 * after that countdown expires too, a skip. Skipping, the back icon and the system back button all
 * report the user as bypassed to the server before the screen closes. The saved language index
 * picks Arabic or English text and digit forms throughout.
 */
package com.quamelin.quamelin.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.netHelper.MakeRequest;
import com.quamelin.quamelin.netHelper.ONRetryHandler;
import com.quamelin.quamelin.netHelper.OnCancelRetry;
import com.quamelin.quamelin.netHelper.VolleyCallback;
import com.tuenti.smsradar.Sms;
import com.tuenti.smsradar.SmsListener;
import com.tuenti.smsradar.SmsRadar;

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

/**
 * Views are bound by field name to ids in activity_verification; the annotated subclass does the
 * binding and calls afterViews once the views exist.
 */
@EActivity(R.layout.activity_verification)
public class VerificationActivity extends AppCompatActivity{
    @ViewById
    TextView backIcon, willSend ,phone ,sendSms,edit2 ,send2 ,verificationCode ,
            time ,verify ,resend;
    @ViewById
    EditText m1 ,m2 ,m3 ,m4;
    @ViewById
    LinearLayout linOk ,linSms,linPro,linret, edit;
    @ViewById
    ProgressBar pb;

    /**
     * Index into the languages_tag array, read from preferences; 0 selects Arabic text and digits,
     * and any other value selects English.
     */
    int language=0 ;
    User user ;
    QuamelinParameters prefs;
    /**
     * Becomes true on the first tap of the retry row, which uses up the one allowed resend; a
     * later tap then skips verification.
     */
    Boolean bypassed = false;

    /**
     * Countdown value in seconds, decremented once per tick and reset to 60 when it reaches zero.
     */
    int secondsLeft = 60;
    /**
     * Digits joined in verify and read later by verifyPhone, including when a failed request is
     * retried.
     */
    String code;
    /**
     * Every countdown tick is posted on this one handler, so onDestroy can cancel all pending
     * ticks with a single call.
     */
    final Handler countdownHandler = new Handler();

    @Override
    protected void onDestroy() {
        // Drops queued countdown ticks; without this, a tick could run after the activity is gone
        // and update its views.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Reports the skip to the server before the default back handling closes the screen.
        this.setUserByPassed();
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preferences and the stored user must be loaded here, because afterViews runs only after
        // this method returns and reads both user and language.
        this.prefs = new QuamelinParameters(this);
        user = Utils.getuser(this);
        language=prefs.getInt("language", 0);
        // Applies the locale whose tag sits at the saved language index; for example, index 0
        // takes the first entry of languages_tag.
        Utils.changeLocale(this,getResources().getStringArray(R.array.languages_tag)[prefs.getInt("language", 0)]);
        // Installs the font interceptor before the layout is inflated, since the subclass calls
        // setContentView only after this method returns. Both branches configure the same default
        // font.
        if(language==0){// Arabic
            ViewPump.init(ViewPump.builder()
                    .addInterceptor(new CalligraphyInterceptor(
                            new CalligraphyConfig.Builder()
                                    .setDefaultFontPath("fonts/alfares.ttf")
                                    .setFontAttrId(R.attr.fontPath)
                                    .build()))
                    .build());
        }else{
            ViewPump.init(ViewPump.builder()
                    .addInterceptor(new CalligraphyInterceptor(
                            new CalligraphyConfig.Builder()
                                    .setDefaultFontPath("fonts/alfares.ttf")
                                    .setFontAttrId(R.attr.fontPath)
                                    .build()))
                    .build());
        }

        // Starts SMS observation with a listener that ignores outgoing messages and shows the body
        // of each incoming message as a toast; the received text is not copied into the code
        // boxes.
        SmsRadar.initializeSmsRadarService(VerificationActivity.this, new SmsListener() {
            @Override
            public void onSmsSent(Sms sms) {

            }

            @Override
            public void onSmsReceived(Sms sms) {
               Toast.makeText(getApplicationContext(), sms.getMsg() , Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation, so the Calligraphy
        // font settings take effect.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void afterViews (){
        if (language==0){ // Arabic
            phone.setText(Utils.changNumToArabicc(user.getPhone()));
        }else{
            phone.setText(user.getPhone());
        }
        backIcon.setTypeface(Utils.setFontawesome(this));
        // Starts input in the first box; each watcher below moves focus to the next box once its
        // own box holds any text, so typing four digits in a row fills m1 through m4.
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
                if (editable.toString().length() > 0) {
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
                if (editable.toString().length() > 0) {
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
                if (editable.toString().length() > 0) {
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
                // After the fourth box receives text, focus wraps back to the first box.
                if (editable.toString().length() > 0) {
                    m1.requestFocus();
                }
            }
        });
    }

    /**
     * Asks the server to text a code to the user, identified by userId and token. On success the
     * screen switches to code entry and the countdown starts; a response with success false closes
     * the activity, and malformed JSON is only logged. The retry callback repeats the whole
     * request, and cancelling does nothing.
     */
    void  requestSms (){
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("token", user.getToken());

        MakeRequest makeRequest = new MakeRequest("sendUserVerificationSMS", "1", params, this, "requestSms", true);
        makeRequest.request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> resMap) {
                try {
                    JSONObject res = new JSONObject(resMap.get("res"));
                    if (res.getBoolean("success")){
                        setDataSend();
                        startScrool();
                    }else{
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String tag) {
                requestSms();
            }
        }, new OnCancelRetry() {

            @Override
            public void OnCacelRetry() {

            }
        });

    }

    /**
     * Sends the phone, the joined code and userId for checking. A success closes the screen;
     * otherwise a localized wrong-code toast is shown and the boxes keep their digits for editing.
     * A retry resends the same code field.
     */
    void verifyPhone(){
        String URL = Utils.getQuamelinParentURL()+"verifyUserPhone";
        HashMap <String,String> params = new HashMap<String, String>();
        params.put("phone" , user.getPhone());
        params.put("code" , code);
        params.put("userId" , user.getUserId());

        MakeRequest makeRequest = new MakeRequest("verifyUserPhone", "1", params, this, "verifyPhone", true);
        makeRequest.request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> resMap) {
                try {
                    JSONObject res = new JSONObject(resMap.get("res"));
                    if (res.getBoolean("success")){
                        finish();
                    }else {
                        if(language==0){
                            Toast.makeText(getApplicationContext(),"كود التحقيق غير صحيح" , Toast.LENGTH_SHORT ).show();

                        }else{
                            Toast.makeText(getApplicationContext(),"Verification Code Not Correct" , Toast.LENGTH_SHORT ).show();
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String tag) {
               verifyPhone();
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

            }
        });
    }

    /**
     * Hides the pre-send prompt, the number, the send button and the edit row, then shows the code
     * boxes, timer, progress bar and action rows.
     */
    void setDataSend(){
        willSend.setVisibility(View.GONE);
        phone.setVisibility(View.GONE);
        sendSms.setVisibility(View.GONE);
        edit.setVisibility(View.GONE);

        edit2.setVisibility(View.VISIBLE);
        send2.setVisibility(View.VISIBLE);
        verificationCode.setVisibility(View.VISIBLE);
        m1.setVisibility(View.VISIBLE);
        m2.setVisibility(View.VISIBLE);
        m3.setVisibility(View.VISIBLE);
        m4.setVisibility(View.VISIBLE);
        time.setVisibility(View.VISIBLE);
        verify.setVisibility(View.VISIBLE);
        linOk.setVisibility(View.VISIBLE);
        linSms.setVisibility(View.VISIBLE);
        linPro.setVisibility(View.VISIBLE);
        pb.setVisibility(View.VISIBLE);

        if(language==0 ){// Arabic
            // The confirmation names the phone number, using Arabic digits when language is 0.
            send2.setText("تم ارسال كود التحقق للرقم "+Utils.changNumToArabicc(user.getPhone())+"  ");
        }else{
            send2.setText("SMS is sent to "+user.getPhone()+"  ");
        }

    }



    @Click
    void sendSms (){
        requestSms();
    }

    /**
     * Leaves verification to edit the phone number on the settings screen; finishing this activity
     * means back does not return here.
     */
    @Click
    void edit(){
        startActivity(new Intent(getApplicationContext() , Settings_.class));
        finish();
    }

    /**
     * Same behavior as edit: open settings and close this screen.
     */
    @Click
    void linOk(){
        startActivity(new Intent(getApplicationContext() , Settings_.class));
        finish();
    }

    @Click
    void verify(){
        // Joins whatever each box holds; for example, boxes holding 1, 2, nothing and 4 give
        // "124", length 3, which is rejected locally without a request.
        code = m1.getText().toString() +
                m2.getText().toString() +
                m3.getText().toString() +
                m4.getText().toString();

        if(code.length()!=4){
            if(language==0){
                Toast.makeText(getApplicationContext()," كود التحقق غير صحيح " , Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(getApplicationContext(),"Verification Code Not Correct " , Toast.LENGTH_SHORT).show();
            }
        }else{
            verifyPhone();
        }



    }



    @Click
    void linret(){
        // On the first tap, bypassed is false, so it is set, the row becomes unclickable, and a
        // new SMS is requested, which restarts the countdown. When that countdown ends, the row
        // becomes clickable again with secondsLeft already reset to 60, so a tap passes the check,
        // reports the skip and closes.
        if(bypassed){
            if (secondsLeft > 0){
                setUserByPassed();
                finish();
            }
        }else {
            bypassed = true;
            linret.setClickable(false);
            requestSms();
        }

    }

    @Click
    void backIcon(){
        // Same exit as system back: report the bypass, then close.
        setUserByPassed();
        finish();
    }

    /**
     * Schedules the first tick one second out; each tick reposts itself until secondsLeft reaches
     * zero, so a full run is 60 ticks over about 60 seconds.
     */
    void startScrool (){
        final Handler handler = countdownHandler;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                secondsLeft--;

                // Integer percentage of time remaining; for example, 45 seconds gives 45*100/60 =
                // 75.
                int progress =  (secondsLeft *100 /60) ;
                pb.setProgress(progress);

                if(language==0){
                    time.setText(Utils.changNumToArabicc(""+secondsLeft)+" ث ");
                }else{
                    time.setText(""+secondsLeft+" s ");
                }


                // At zero, the row's current visibility distinguishes a first expiry from a later
                // one: if the retry row is already showing, its label changes to a skip prompt and
                // it becomes clickable again. In either case the row is shown and the counter is
                // reset for a possible next run.
                if (secondsLeft == 0) {
                    handler.removeCallbacks(this);
                    if (linret.getVisibility() == View.VISIBLE) {
                        if(language==0){
                            resend.setText("تحقق ف وقت أخر");
                        }else{
                            resend.setText("Skip For Now");
                        }
                        linret.setClickable(true);
                    }
                    linret.setVisibility(View.VISIBLE);
                    secondsLeft = 60;
                } else {
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);// 1 second delay (takes millis)
    }

    /**
     * Tells the server this user skipped verification, sending token and userId. The response is
     * parsed but not otherwise used, and a retry repeats the call.
     */
    void setUserByPassed(){
        String URL = Utils.getQuamelinParentURL()+"setUserByPassed";
        final HashMap <String,String> params = new HashMap<String, String>();

        params.put("token" , user.getToken());
        params.put("userId" , user.getUserId());

        MakeRequest makeRequest = new MakeRequest("setUserByPassed", "1", params, this, "setUserByPassed", true);
        makeRequest.request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> resMap) {
                try {
                    new JSONObject(resMap.get("res"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String tag) {
                setUserByPassed();
            }
        }, new OnCancelRetry() {

            @Override
            public void OnCacelRetry() {

            }
        });

    }
}
