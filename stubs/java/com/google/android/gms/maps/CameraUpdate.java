// Stand-in for com.google.android.gms.maps.CameraUpdate (play-services-maps): not served at a version that fits; the real maps client binds to the Play services app, which this host lacks.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

/**
 * A camera move, made by CameraUpdateFactory and applied by GoogleMap.
 */
public abstract class CameraUpdate {

    CameraUpdate() {
    }

    /** The camera after this move, from the current one on a map of the given size in pixels. */
    abstract CameraPosition apply(CameraPosition current, int mapWidth, int mapHeight);
}
