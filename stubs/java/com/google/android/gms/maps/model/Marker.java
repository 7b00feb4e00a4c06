// Stand-in for com.google.android.gms.maps.model.Marker (play-services-maps): not served at a version that fits; the real maps client binds to the Play services app, which this host lacks.
package com.google.android.gms.maps.model;

/**
 * A marker placed on a map, where its options put it until it is moved.
 */
public final class Marker {

    private LatLng position;

    public Marker(MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("no position is set in the MarkerOptions");
        }
        position = options.getPosition();
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }
}
