/*
 * Runs on an IntentService worker thread: it fetches the current Firebase instance token and
 * uploads it to the server's updateDeviceIdByUserId endpoint. The upload happens only when a user
 * record is stored under "user", and it carries that user's id and stored token. onHandleIntent
 * must set the user field before calling sendTokenToServer, which reads it. Errors are printed and
 * dropped, and the retry and cancel callbacks take no action.
 */
package com.quamelin.quamelin.FCM;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.netHelper.ONRetryHandler;
import com.quamelin.quamelin.netHelper.OnCancelRetry;
import com.quamelin.quamelin.netHelper.ServiceMakeRequest;
import com.quamelin.quamelin.netHelper.VolleyCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FCMRegistrationService extends IntentService {

    String TAG=getClass().getSimpleName();
    QuamelinParameters p;
    User user;

    public FCMRegistrationService() {
        super("FCMRegistrationService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        try {
            p=new QuamelinParameters(getApplicationContext());
            String token = FirebaseInstanceId.getInstance().getToken();
            Log.d(TAG, " RegistrationService: token received");

            // An empty "user" value means no stored account, so there is nothing to attach the
            // token to and no request is made.
            if (!p.getString("user","").equals("")) {
                Log.d(TAG,"send token to server");
                user= Utils.getuser(getApplicationContext());
                sendTokenToServer(token);

            }

        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    void sendTokenToServer( String newDeviceId) {
        String url = Utils.getQuamelinParentURL() + "updateDeviceIdByUserId";
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("userId",user.getUserId());
        // Two different tokens travel here: "token" comes from the stored User, while the Firebase
        // token is sent as newDeviceId.
        hashMap.put("token",user.getToken());
        hashMap.put("newDeviceId",newDeviceId);
        hashMap.put("deviceType","android");
        new ServiceMakeRequest("updateDeviceIdByUserId",
                "1", hashMap, this,
                "sendTokenToServer", true).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> response) {

                try {
                    // The reply is only parsed to check that it is JSON; a malformed body is
                    // printed and ignored, and nothing from it is kept.
                    new JSONObject(response.get("res"));


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String msg) {

            }
        }, new OnCancelRetry() {

            @Override
            public void OnCacelRetry() {

            }
        });


    }


}
