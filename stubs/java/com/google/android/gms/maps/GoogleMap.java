// Stand-in for com.google.android.gms.maps.GoogleMap (play-services-maps): not served at a version that fits; the real maps client binds to the Play services app, which this host lacks.
package com.google.android.gms.maps;

import android.content.res.Resources;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * A map without tiles: it keeps its markers and camera, and turns taps and drags on its
 * view into map clicks and camera moves, using the Web Mercator projection (the world is 256 dp
 * wide at zoom 0 and doubles with each zoom level).
 */
public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private static final float MIN_ZOOM = 2f;
    private static final float MAX_ZOOM = 21f;

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final List<Marker> markers = new ArrayList<>();
    private View view;
    private CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(new LatLng(0, 0), MIN_ZOOM);
    private OnMapClickListener onMapClickListener;
    private OnCameraIdleListener onCameraIdleListener;

    GoogleMap() {
    }

    void setView(View view) {
        this.view = view;
    }

    /** Without tiles every map type looks the same. */
    public void setMapType(int type) {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply(cameraPosition, view == null ? 0 : view.getWidth(), view == null ? 0 : view.getHeight());
        cameraIdle();
    }

    /** Moves at once: there is nothing to animate on a map without tiles. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    /** A tap at the given offset in pixels from the centre of the map view. */
    void click(float dx, float dy) {
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(pointAt(dx, dy));
        }
    }

    /** Moves the camera by the given pixels, as a drag the other way does. */
    void pan(float dx, float dy) {
        cameraPosition = CameraPosition.fromLatLngZoom(pointAt(dx, dy), cameraPosition.zoom);
    }

    void cameraIdle() {
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }

    private LatLng pointAt(float dx, float dy) {
        double worldPixels = worldPixels(cameraPosition.zoom);
        double x = worldX(cameraPosition.target.longitude) + dx / worldPixels;
        double y = worldY(cameraPosition.target.latitude) + dy / worldPixels;
        return fromWorld(x - Math.floor(x), Math.max(0, Math.min(1, y)));
    }

    private static double worldPixels(float zoom) {
        return 256 * Resources.getSystem().getDisplayMetrics().density * Math.pow(2, zoom);
    }

    /** The zoom at which a span of the world (as a fraction of it) fills the given pixels. */
    static double zoomToFit(double pixels, double span) {
        return span <= 0 ? MAX_ZOOM : Math.log(pixels / worldPixels(0) / span) / Math.log(2);
    }

    static float clampZoom(float zoom) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    /** Longitude to a fraction of the world's width, 0 at 180 W. */
    static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude to a fraction of the world's height, 0 at the top. */
    static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(Math.max(-85.05112878, Math.min(85.05112878, latitude))));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static LatLng fromWorld(double x, double y) {
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new LatLng(latitude, x * 360 - 180);
    }
}
