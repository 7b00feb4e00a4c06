// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (play-services-maps): not served at a version that fits; the real maps client binds to the Play services app, which this host lacks.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * Makes marker icons.
 */
public final class BitmapDescriptorFactory {

    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
