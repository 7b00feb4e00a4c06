/*
 * Offers retry and cancel after an order could not be placed. Either button first reports the
 * order identified by requstId as failed to the server through setOrderToFailed. Retry then closes
 * the dialog and finishes the host activity. Cancel jumps to the main screen. init must run first,
 * because it loads the user whose token and id the request sends.
 */
package com.quamelin.quamelin.CustomViews;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.quamelin.quamelin.Activities.Mainscreen_;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.netHelper.MakeRequest;
import com.quamelin.quamelin.netHelper.ONRetryHandler;
import com.quamelin.quamelin.netHelper.OnCancelRetry;
import com.quamelin.quamelin.netHelper.VolleyCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SetOrderFailed extends Dialog {


    public Activity c;
    public Dialog d;
    TextView retry, cancel;
    int xaaa;
    User user;
    String requstId;

    public SetOrderFailed(Activity a, int x, String requstId) {
        super(a);
        this.c = a;
        d = this;
        xaaa = x;
        this.requstId = requstId;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.set_order_failed);
        init();
    }

    /**
     * Loads the stored user before wiring the buttons, so a click always finds user set when
     * setOrderToFailed builds its parameters.
     */
    private void init() {
        QuamelinParameters quamelinParameters = new QuamelinParameters(c);
        user = Utils.getuser(c);
        retry = (TextView) findViewById(R.id.retry);
        cancel = (TextView) findViewById(R.id.cancel);
        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOrderToFailed();
                dismiss();
                c.finish();
            }
        });
        // Unlike retry, this handler does not dismiss the dialog or finish the activity itself. It
        // relies on CLEAR_TOP with NEW_TASK to bring the main screen to the front and clear
        // activities above it in its task.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setOrderToFailed();
                c.startActivity(new Intent(c, Mainscreen_.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        });
    }

    /**
     * Sends token, userId and orderId under the "setOrderToFailed" name through MakeRequest. The
     * call is fire-and-forget: the caller does not wait, and nothing on screen depends on the
     * result.
     */
    void setOrderToFailed() {
        String urr = Utils.getQuamelinParentURL() + "setOrderToFailed";
        HashMap<String, String> map = new HashMap<>();
        map.put("token", user.getToken());
        map.put("userId", user.getUserId());
        map.put("orderId", requstId);

        MakeRequest request = new MakeRequest("setOrderToFailed", "1", map, c, "setOrderToFailed", false);
        request.request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> obj) {
                try {
                    // The response is parsed but its content is not used. A malformed body only
                    // prints a stack trace, and the retry and cancel-retry callbacks do nothing.
                    JSONObject res = new JSONObject(obj.get("res"));


                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String retry) {

            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

            }
        });
    }
}
