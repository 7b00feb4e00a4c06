package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.quamelin.quamelin.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** What the town and place tests do on the screens: the map picker, list rows, spinners. */
final class Screens {

    private Screens() {
    }

    /** The activity the given one started for a result, checked against the expected screen and code 2. */
    static Intent startedForResult(Activity from, Class<?> screen) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        assertEquals(2, started.requestCode);
        return started.intent;
    }

    /** Opens the picker the app started, taps the point (or drags the camera there), confirms; its result. */
    static Intent pickOnMap(Intent started, double lat, double lng, boolean drag) {
        ShowMap_ picker = Robolectric.buildActivity(ShowMap_.class, started).setup().get();
        SupportMapFragment fragment = (SupportMapFragment) picker.getSupportFragmentManager().findFragmentById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        fragment.getMapAsync(m -> map[0] = m);
        CameraPosition camera = map[0].getCameraPosition();
        double world = 256 * Resources.getSystem().getDisplayMetrics().density * Math.pow(2, camera.zoom);
        float dx = (float) ((lng - camera.target.longitude) / 360 * world);
        float dy = (float) ((y(lat) - y(camera.target.latitude)) * world);
        View view = fragment.getView();
        float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f;
        if (drag) {
            touch(view, MotionEvent.ACTION_DOWN, cx, cy);
            touch(view, MotionEvent.ACTION_MOVE, cx - dx, cy - dy);
            touch(view, MotionEvent.ACTION_UP, cx - dx, cy - dy);
        } else {
            touch(view, MotionEvent.ACTION_DOWN, cx + dx, cy + dy);
            touch(view, MotionEvent.ACTION_UP, cx + dx, cy + dy);
        }
        picker.findViewById(R.id.confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    /** Opens the picker the app started and backs out of it; what it hands back. */
    static Intent backOutOfMap(Intent started) {
        ShowMap_ picker = Robolectric.buildActivity(ShowMap_.class, started).setup().get();
        picker.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        return shadowOf(picker).getResultIntent();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Web Mercator: latitude to a fraction of the world's height. */
    private static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    /** The list's rows as laid out on the screen. */
    static List<View> rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            rows.add(list.getChildAt(i));
        return rows;
    }

    /** The text of the given view in every row, top to bottom. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list))
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        return texts;
    }

    /** The row whose view with the given id shows the text. */
    static View row(RecyclerView list, int id, String text) {
        for (View row : rows(list))
            if (((TextView) row.findViewById(id)).getText().toString().equals(text))
                return row;
        fail("no row shows " + text + " in " + texts(list, id));
        return null;
    }

    /** The text the spinner shows for its chosen entry. */
    static String shown(Activity screen, int spinner) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ((Spinner) screen.findViewById(spinner)).getSelectedView().findViewById(R.id.gov)).getText().toString();
    }

    /** Chooses the spinner's entry that shows the text, as a user picks it from the drop-down. */
    static void choose(Activity screen, int id, String text) {
        Spinner spinner = screen.findViewById(id);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < spinner.getCount(); i++)
            if (((TextView) spinner.getAdapter().getDropDownView(i, null, spinner).findViewById(R.id.gov)).getText().toString().equals(text)) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        fail("the spinner has no " + text);
    }
}
