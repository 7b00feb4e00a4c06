/*
 * Sends one string request through a shared Volley queue and reports the outcome through
 * callbacks. The constructors build the full URL from the base URL plus the sub path. request
 * checks connectivity first, then queues a StringRequest whose method comes from parsing Type and
 * whose form parameters are the stored map. On success the callback gets a map with "status" set
 * to "ok" and "res" holding the body. When offline or on a Volley error, flag chooses between
 * showing the retry dialog and calling the cancel callback directly; flag also decides whether a
 * loading dialog is shown.
 */
package com.quamelin.quamelin.netHelper;

import android.app.Activity;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.quamelin.quamelin.CustomViews.LoadingDialog;
import com.quamelin.quamelin.GeneralUtils.Utils;

import java.util.HashMap;
import java.util.Map;

public class MakeRequest {
    String BaseUrl = Utils.getQuamelinParentURL();

    String Sub_Url;
    String Type;
    Map<String,String> map = new HashMap<>();
    /**
     * The same map is reused: each success overwrites the status and res keys before the map is
     * passed to the callback.
     */
    Map<String,String> Responce = new HashMap<>();
    Activity context;
    String cUrl ;
    String funName;
    /**
     * True shows the loading and retry dialogs; false reports failure only through the cancel
     * callback.
     */
    Boolean flag = false;
    public MakeRequest(String sub_Url, String type, Activity context, String funName,Boolean flag) {
        Sub_Url = sub_Url;
        Type = type;
        // This constructor has no map parameter, so map here is the field itself and the request
        // sends the empty HashMap.
        this.map = map;
        this.context = context;
        this.cUrl = BaseUrl.concat(sub_Url);
        this.funName = funName;
        this.flag = flag;
    }

    public MakeRequest(String sub_Url, String type, Map<String, String> map, Activity context, String funName,Boolean flag) {
        Sub_Url = sub_Url;
        Type = type;
        this.map = map;
        this.context = context;
        this.cUrl = BaseUrl.concat(sub_Url);
        this.flag = flag;
        this.funName = funName;
    }

    public  void request(final VolleyCallback callback, final ONRetryHandler onRetryHandler, final OnCancelRetry cancelRetry) {


        // No request is queued when offline; the retry dialog or the cancel callback is the only
        // outcome.
        if (!Utils.isOnline(context)) {
            if (flag) {
                NoInterntMessage noInterntMessage = new NoInterntMessage(context, onRetryHandler,cancelRetry, funName);
                noInterntMessage.show();
            } else cancelRetry.OnCacelRetry();
        }
        else {
            final LoadingDialog loadingDialog = new LoadingDialog(context);
            if (flag)
                loadingDialog.show();
            // Type is parsed as an integer and must hold a Volley method code, such as "0" for GET
            // or "1" for POST; non-numeric text throws NumberFormatException.
            StringRequest volleyReq = new StringRequest(Integer.valueOf(Type),
                    cUrl,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            Responce.put("status", "ok");
                            Log.e(funName, response);
                             Responce.put("res", response);
                            // Called even when flag is false and the dialog was never shown.
                            loadingDialog.dismiss();
                            callback.onSuccess(Responce);
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // When the activity is finishing or destroyed, the loading dialog is
                            // left alone and no retry dialog is shown; with flag false the cancel
                            // callback still runs.
                            boolean gone = context.isFinishing() || context.isDestroyed();
                            if (!gone)
                                loadingDialog.dismiss();
                            if (flag) {
                                if (gone)
                                    return;
                                NoInterntMessage noInterntMessage = new NoInterntMessage(context, onRetryHandler, cancelRetry, funName);
                                noInterntMessage.setCancelable(false);
                                noInterntMessage.setCanceledOnTouchOutside(false);
                                noInterntMessage.show();
                            } else cancelRetry.OnCacelRetry();
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<>();
                    return map;
                }
            };

            // Allows a single attempt of up to 30000 ms with zero retries, so a timeout goes
            // straight to the error listener.
            volleyReq.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 0, 1.0f));
            // Queues the request on the shared Volley instance obtained for this context.
            VolleySinglton.getInstance(context).addToRequestQueue(volleyReq);

        }
    }
}
