/*
 * Keeps the running Application in a static field and tags each request before passing it to the
 * shared Volley queue.
 */
package com.quamelin.quamelin;

import android.app.Application;

import com.android.volley.Request;
import com.quamelin.quamelin.netHelper.VolleySinglton;

/**
 * The application: keeps itself for the screens that queue requests through it.
 */
public class QuamelinApp extends Application {

    private static QuamelinApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line has run.
        instance = this;
    }

    public static QuamelinApp getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        VolleySinglton.getInstance(this).addToRequestQueue(req);
    }
}
