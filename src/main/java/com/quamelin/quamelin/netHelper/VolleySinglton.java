/*
 * Builds one RequestQueue on the first getInstance call and returns that same object afterward;
 * synchronized stops two threads from each building a queue.
 */
package com.quamelin.quamelin.netHelper;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue for the whole app, built from the application context.
 */
public class VolleySinglton {

    private static VolleySinglton instance;
    private final RequestQueue requestQueue;

    private VolleySinglton(Context context) {
        // Using the application context lets the queue outlive whichever activity or service asked
        // for it first.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleySinglton getInstance(Context context) {
        if (instance == null)
            instance = new VolleySinglton(context);
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        requestQueue.add(req);
    }
}
