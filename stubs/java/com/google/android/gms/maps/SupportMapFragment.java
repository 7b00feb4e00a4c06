// Stand-in for com.google.android.gms.maps.SupportMapFragment (play-services-maps): not served at a version that fits; the real maps client binds to the Play services app, which this host lacks.
package com.google.android.gms.maps;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment holding a GoogleMap. Its view is a plain View: a tap on it is a map click at that
 * point, and a drag moves the camera, which goes idle when the finger lifts.
 */
public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new MapTouchView(inflater.getContext(), map);
        map.setView(view);
        return view;
    }

    /** The map is ready as soon as the fragment exists, so the callback runs at once. */
    public void getMapAsync(OnMapReadyCallback callback) {
        callback.onMapReady(map);
    }

    private static class MapTouchView extends View {
        private final GoogleMap map;
        private final GestureDetector gestures;
        private boolean dragging;

        MapTouchView(Context context, final GoogleMap map) {
            super(context);
            this.map = map;
            gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDown(MotionEvent e) {
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    map.click(e.getX() - getWidth() / 2f, e.getY() - getHeight() / 2f);
                    return true;
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    dragging = true;
                    map.pan(distanceX, distanceY);
                    return true;
                }
            });
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            gestures.onTouchEvent(event);
            int action = event.getActionMasked();
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragging) {
                dragging = false;
                map.cameraIdle();
            }
            return true;
        }
    }
}
