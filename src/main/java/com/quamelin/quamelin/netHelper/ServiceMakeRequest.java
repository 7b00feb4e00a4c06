/*
 * Sends one Volley StringRequest to the parent URL joined with a path and reports back through
 * three callbacks. request checks connectivity first. When the device is offline or Volley reports
 * an error, it either shows NoInterntMessage, which receives the retry and cancel handlers, or
 * calls cancelRetry directly. On success it logs the body under funName and passes onSuccess a map
 * holding status ok and the body under res.
 */
package com.quamelin.quamelin.netHelper;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.quamelin.quamelin.CustomViews.LoadingDialog;
import com.quamelin.quamelin.GeneralUtils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * MakeRequest for any Context, a Service included: the loading and retry dialogs show only when
 * flag is set and the context is an Activity; otherwise an error or no network calls cancelRetry.
 */
public class ServiceMakeRequest {
    String cUrl;
    String Type;
    Map<String, String> map;
    Context context;
    String funName;
    boolean flag;
    /**
     * One map per instance: each success puts the same two keys, so a second request from this
     * object overwrites the values in the map it already handed out.
     */
    Map<String, String> Responce = new HashMap<>();

    public ServiceMakeRequest(String sub_Url, String type, Map<String, String> map, Context context, String funName, boolean flag) {
        // Plain concatenation adds no separator, so sub_Url must carry any slash it needs.
        this.cUrl = Utils.getQuamelinParentURL().concat(sub_Url);
        this.Type = type;
        this.map = map;
        this.context = context;
        this.funName = funName;
        this.flag = flag;
    }

    public void request(final VolleyCallback callback, final ONRetryHandler onRetryHandler, final OnCancelRetry cancelRetry) {
        final boolean dialogs = flag && context instanceof Activity;
        if (!Utils.isOnline(context)) {
            if (dialogs)
                new NoInterntMessage((Activity) context, onRetryHandler, cancelRetry, funName).show();
            else cancelRetry.OnCacelRetry();
            return;
        }
        // loadingDialog is null when dialogs is false, and every later use is guarded by that same
        // flag.
        final LoadingDialog loadingDialog = dialogs ? new LoadingDialog((Activity) context) : null;
        if (dialogs)
            loadingDialog.show();
        // Type holds Volley's numeric method constant as text, for example "1" for
        // Request.Method.POST; text that is not a number throws NumberFormatException here.
        StringRequest volleyReq = new StringRequest(Integer.valueOf(Type), cUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e(funName, response);
                        Responce.put("status", "ok");
                        Responce.put("res", response);
                        if (dialogs)
                            loadingDialog.dismiss();
                        callback.onSuccess(Responce);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (dialogs) {
                            loadingDialog.dismiss();
                            NoInterntMessage noInterntMessage = new NoInterntMessage((Activity) context, onRetryHandler, cancelRetry, funName);
                            noInterntMessage.show();
                        } else cancelRetry.OnCacelRetry();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // These values are sent as form-encoded body fields for body-carrying methods such
                // as POST; Volley does not read them for GET.
                return map;
            }
        };
        // A 30-second timeout, zero retries and a backoff multiplier of 1 mean a single failure
        // goes straight to the error listener.
        volleyReq.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1.0f));
        // Volley delivers both listeners on the main thread, which is why they can show and
        // dismiss dialogs directly.
        VolleySinglton.getInstance(context).addToRequestQueue(volleyReq);
    }
}
