// Stand-in for com.google.firebase.dynamiclinks.FirebaseDynamicLinks (firebase-dynamic-links): not served at a version that fits; the real one resolves links through the Play services app, which this host lacks.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Reads the deep link from the intent that opened the app: the data URI's "link" query parameter
 * when it is a long dynamic link, otherwise the data URI itself. The task's result is null when
 * the intent carries no data.
 */
public class FirebaseDynamicLinks {

    private static FirebaseDynamicLinks instance;

    private FirebaseDynamicLinks() {
    }

    public static synchronized FirebaseDynamicLinks getInstance() {
        if (instance == null) {
            instance = new FirebaseDynamicLinks();
        }
        return instance;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        if (data == null) {
            return Tasks.forResult(null);
        }
        String link = data.isHierarchical() ? data.getQueryParameter("link") : null;
        return Tasks.forResult(new PendingDynamicLinkData(link != null ? Uri.parse(link) : data));
    }
}
