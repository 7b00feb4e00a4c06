/*
 * Screen for writing and sending a user complaint. Layout-bound fields and click handlers are
 * filled in by the subclass; afterViews reads the complaint type and, for "specific", an order
 * number from the intent extras. The send button trims both text fields, rejects empty input with
 * a toast, and otherwise posts the complaint with the stored user's token and id and the device's
 * Android id. On a success response it clears the form and returns to the main screen with
 * CLEAR_TOP; a retry rebuilds and resends the request from the current field text.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.EditText;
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

@EActivity(R.layout.activity_send_complain)
public class SendComplain extends Activity {

    String TAG="SendComplain";

    @ViewById
    TextView backIcon;

    @ViewById
    EditText complainTitle,complainContent;

    @Click
    void backIcon()
    {
        onBackPressed();
    }
    @Click
    void sendComplainBtn()
    {
        // Snapshots trimmed text into complainSubject and comContent before the check below reads
        // them.
        getStrings();

        // Trimming first means whitespace-only input counts as empty: a title of "   " becomes ""
        // and shows the toast instead of sending.
        if (complainSubject.equals("")||comContent.equals(""))
        {
            Toast.makeText(this, R.string.ensureSignup, Toast.LENGTH_SHORT).show();
        }else
        {
            sendComplain();
        }


    }

    /**
     * Filled only by getStrings; sendComplain reads the fields again rather than using these.
     */
    String complainSubject;
    String comContent;

    ProgressDialog progressDialog;
    QuamelinParameters p;
    User user;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs the global ViewPump with a Calligraphy default font; it works with the
        // ViewPumpContextWrapper set in attachBaseContext, which routes inflation through
        // ViewPump.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        p = new QuamelinParameters(this);
        user= Utils.getuser(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context makes this activity's layout inflation pass through ViewPump's
        // interceptors.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    String complainType;
    int orderNum;
    @AfterViews
    void afterViews()
    {
        changeFonts();

        Bundle bn=getIntent().getExtras();
        // The intent must carry extras with "complainType"; any value other than "specific" leaves
        // orderNum at 0.
        complainType=bn.getString("complainType");
        if (complainType.equals("specific"))
        {
            // Bundle.getInt returns 0 when the key is absent, and that value is later sent as
            // orderId.
            orderNum=bn.getInt("orderName");
        }
    }

    void changeFonts()
    {
        backIcon .setTypeface(Utils.setFontawesome(this));
    }
    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    void sendComplain()
    {
        String url=Utils.getQuamelinParentURL()+"sendUserComplain";
        HashMap<String,String> params=new HashMap<>();
        // The device's Android id is sent as "uniqueId" alongside the user's token and id from the
        // stored User.
        params.put("uniqueId",Settings.Secure.getString(getContentResolver(),Settings.Secure.ANDROID_ID));
        params.put("token",user.getToken());
        params.put("userId",user.getUserId());
        params.put("complaintType",complainType);

        if (complainType.equals("specific"))
        {
            // The order id is sent only for "specific" complaints, as the decimal string of
            // orderNum, e.g. 42 becomes "42".
            params.put("orderId",orderNum+"");
        }


        params.put("subject",complainTitle.getText().toString().trim());
        params.put("content",complainContent.getText().toString().trim());


        // Three callbacks follow: success parsing, retry that resends, and a cancel handler that
        // does nothing.
        new MakeRequest("sendUserComplain","1",params,this,"sendComplain",true).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> resp) {

                try {
                    // The body is expected under "res". Malformed JSON is printed, and the user
                    // is told the complaint was not sent.
                    JSONObject jsonObject=new JSONObject(resp.get("res"));
                    // A response without a "success" key also throws JSONException and ends in the
                    // catch below.
                    if (jsonObject.getBoolean("success"))
                    {
                        Toast.makeText(SendComplain.this, R.string.sentComplain, Toast.LENGTH_SHORT).show();
                        complainTitle.setText("");
                        complainContent.setText("");

                        // CLEAR_TOP removes activities above an existing main screen in the task,
                        // returning the user to it.
                        startActivity(new Intent(SendComplain.this,Mainscreen_.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    }else
                    {
                        Toast.makeText(SendComplain.this, R.string.notSentComplain, Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(SendComplain.this, R.string.notSentComplain, Toast.LENGTH_SHORT).show();
                }

            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String res) {
                // Resending rebuilds the whole request, so edits made to the fields since the
                // first attempt are included.
                sendComplain();
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

            }
        });
    }


    void getStrings()
    {
        complainSubject=complainTitle.getText().toString().trim();
        comContent=complainContent.getText().toString().trim();

    }

    @Click
    void callUs()
    {
        // ACTION_DIAL only opens the dialer with the number filled in; the user must place the
        // call.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:01000000000"));
        startActivity(intent);
    }
}
