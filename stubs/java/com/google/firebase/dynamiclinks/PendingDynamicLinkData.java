// Stand-in for com.google.firebase.dynamiclinks.PendingDynamicLinkData (firebase-dynamic-links): not served at a version that fits this pre-AndroidX code.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

/**
 * The deep link an opening intent carried.
 */
public class PendingDynamicLinkData {

    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
