// Stand-in for com.google.firebase.iid.FirebaseInstanceId (firebase-iid): not served at a version that fits; the real one gets its token from the Play services app, which this host lacks.
package com.google.firebase.iid;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The app install's id: a random UUID made on first use and kept in the app's shared
 * preferences, so it stays the same until the app's data is cleared.
 */
public class FirebaseInstanceId {

    private static final String PREFS = "com.google.firebase.iid";
    private static final String KEY_TOKEN = "token";

    private final SharedPreferences prefs;

    private FirebaseInstanceId(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Bound to the running process's Application (from ActivityThread, as callers pass no
     * Context); throws IllegalStateException when there is none yet.
     */
    public static FirebaseInstanceId getInstance() {
        return new FirebaseInstanceId(currentApplication());
    }

    public String getToken() {
        synchronized (FirebaseInstanceId.class) {
            String token = prefs.getString(KEY_TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString();
                prefs.edit().putString(KEY_TOKEN, token).commit();
            }
            return token;
        }
    }

    private static Application currentApplication() {
        Application application;
        try {
            application = (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot reach the running Application", e);
        }
        if (application == null) {
            throw new IllegalStateException("no Application is running in this process");
        }
        return application;
    }
}
