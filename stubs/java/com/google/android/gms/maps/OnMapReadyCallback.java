// Stand-in for com.google.android.gms.maps.OnMapReadyCallback (play-services-maps): not served at a version that fits; the real maps client binds to the Play services app, which this host lacks.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
