/*
 * Lets the user rate a finished request with one to five stars and an optional message, then sends
 * both to the server. onCreate loads the stored language index, applies the matching locale,
 * installs a ViewPump font interceptor and loads the current user. attachBaseContext wraps the
 * context so that the interceptor applies to inflated views. AfterViews reads the requestId extra,
 * star taps update rat and the star images, and sendOrder calls finishOrder, which posts the
 * rating. When the response reports success, it returns to Mainscreen_ and closes this screen.
 */
package com.quamelin.quamelin.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

@EActivity(R.layout.activity_finish_order)
public class FinishOrder extends AppCompatActivity {
    @ViewById
    TextView backIcon,sendOrder;
    @ViewById
    ImageView s1,s2,s3,s4,s5;
    @ViewById
    EditText messageee;
    QuamelinParameters p;
    User user;
    /**
     * requstId stays an empty string unless the launching intent carries a requestId extra, and it
     * is sent as-is either way.
     */
    String message="",requstId="";
    /**
     * The rating that is sent when no star is tapped.
     */
    int rat =5;
    /**
     * Index into the languages_tag array, read from the stored "language" setting with 0 as the
     * default.
     */
    int language=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        p = new QuamelinParameters(FinishOrder.this);
        language =p.getInt("language",0);
        // The locale tag is picked by position, so a stored index of 0 selects the first entry of
        // languages_tag. An index beyond the array's length throws.
        Utils.changeLocale(FinishOrder.this,getResources().getStringArray(R.array.languages_tag)[p.getInt("language",0)]);
        if(language==0) {
            // ViewPump.init is static, so this interceptor applies to every context later wrapped
            // by ViewPumpContextWrapper. It gives views alfares.ttf by default unless a view sets
            // the fontPath attribute.
            ViewPump.init(ViewPump.builder()
                    .addInterceptor(new CalligraphyInterceptor(
                            new CalligraphyConfig.Builder()
                                    .setDefaultFontPath("fonts/" + "alfares.ttf")
                                    .setFontAttrId(R.attr.fontPath)
                                    .build()))
                    .build());
        }else{
            ViewPump.init(ViewPump.builder()
                    .addInterceptor(new CalligraphyInterceptor(
                            new CalligraphyConfig.Builder()
                                    .setDefaultFontPath("fonts/" + "alfares.ttf")
                                    .setFontAttrId(R.attr.fontPath)
                                    .build()))
                    .build());
        }
        // Supplies the token and userId that finishOrder sends.
        user =Utils.getuser(FinishOrder.this);
    }

    @AfterViews
    void AfterViews(){
        // Only a present requestId extra changes requstId. Otherwise the empty default is kept.
        if(getIntent().getExtras().containsKey("requestId")) {
            requstId = getIntent().getExtras().getString("requestId");
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context is what lets the ViewPump interceptor installed in onCreate
        // reach the views inflated later.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    void changeFonts(){
        backIcon.setTypeface(Utils.setFontawesome(FinishOrder.this));

    }
    /**
     * Each star handler fills every star up to and including the tapped one and empties the rest.
     * For example, tapping s3 fills s1 to s3, empties s4 and s5, and sets rat to 3.
     */
    @Click
    void s1(View V){
        s1.setImageResource(R.drawable.star);
        s2.setImageResource(R.drawable.star_1);
        s3.setImageResource(R.drawable.star_1);
        s4.setImageResource(R.drawable.star_1);
        s5.setImageResource(R.drawable.star_1);
        rat=1;
    }

    @Click
    void s2(View V){
        s1.setImageResource(R.drawable.star);
        s2.setImageResource(R.drawable.star);
        s3.setImageResource(R.drawable.star_1);
        s4.setImageResource(R.drawable.star_1);
        s5.setImageResource(R.drawable.star_1);
        rat=2;
    }

    @Click
    void s3(View V){
        s1.setImageResource(R.drawable.star);
        s2.setImageResource(R.drawable.star);
        s3.setImageResource(R.drawable.star);
        s4.setImageResource(R.drawable.star_1);
        s5.setImageResource(R.drawable.star_1);
        rat=3;
    }

    @Click
    void s4(View V){
        s1.setImageResource(R.drawable.star);
        s2.setImageResource(R.drawable.star);
        s3.setImageResource(R.drawable.star);
        s4.setImageResource(R.drawable.star);
        s5.setImageResource(R.drawable.star_1);
        rat=4;
    }

    @Click
    void s5(View V){
        s1.setImageResource(R.drawable.star);
        s2.setImageResource(R.drawable.star);
        s3.setImageResource(R.drawable.star);
        s4.setImageResource(R.drawable.star);
        s5.setImageResource(R.drawable.star);
        rat=5;
    }
    @Click
    void sendOrder(View V){
        finishOrder();
    }

    /**
     * Collects the request fields at send time. The message is read from messageee when the button
     * is pressed, and the rating is turned into text, so a rating of 4 is sent as "4".
     */
    void finishOrder(){
        HashMap<String, String> map = new HashMap<>();
        map.put("token", user.getToken());
        map.put("userId", user.getUserId());
        map.put("requestId", requstId);
        map.put("rating", rat+"");
        map.put("message", messageee.getText().toString());
        MakeRequest request = new MakeRequest("userFinishRequest", "1", map, FinishOrder.this, "finishOrder", true);
        request.request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> resultResponse) {
                JSONObject ob = null;
                try {
                    // The server's reply body is read from the "res" entry of the callback map.
                    ob = new JSONObject(resultResponse.get("res"));
                    // getBoolean throws JSONException when "success" is absent or not a boolean.
                    // That case is logged and shown to the user.
                    boolean success = ob.getBoolean("success");
                    // A reply whose success is false shows nothing and leaves the screen open.
                    if(success){
                        Toast.makeText(FinishOrder.this, R.string.done,Toast.LENGTH_SHORT).show();
                        // CLEAR_TOP drops any activities above an existing Mainscreen_ in the
                        // task, and finish() then removes this screen as well.
                        startActivity(new Intent(FinishOrder.this,Mainscreen_.class)
                                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        |Intent.FLAG_ACTIVITY_NEW_TASK));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(FinishOrder.this, R.string.tryAgain, Toast.LENGTH_SHORT).show();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String error) {

            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

            }
        });

    }
}
