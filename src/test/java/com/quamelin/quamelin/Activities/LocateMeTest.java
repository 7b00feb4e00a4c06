/*
 * Tests the locate-me path of the town choice screen. Each tap opens the map for a result and
 * disables the button. Backing out of the map picks nothing, and a point outside every area shows
 * a panel that can be closed or used to leave an email. A device location inside Nasr City fills
 * in the governorate and town, and OK stores their ids and opens the home screen.
 */
package com.quamelin.quamelin.Activities;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static com.quamelin.quamelin.Activities.ChooseTownTest.*;
import static com.quamelin.quamelin.Activities.Screens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LocateMeTest extends AppTest {

    /**
     * Taps locate-me, checks that the button stops being clickable while the map is open, and
     * returns the intent the screen started for a result, so the test can feed a result back to
     * it.
     */
    private static Intent tapLocateMe(LocateUser_ locate) {
        locate.findViewById(R.id.getLocation).performClick();
        assertFalse(locate.findViewById(R.id.getLocation).isClickable());
        return startedForResult(locate, ShowMap_.class);
    }

    @Test
    public void pointInsideAnAreaFillsGovernorateAndTownAndOkStoresThem() {
        // Language 1 gives the English town names the test expects.
        prefs().setInt(1, "language");
        LocateUser_ locate = openTownChoice(false);
        View noti = locate.findViewById(R.id.noti);

        Intent map = tapLocateMe(locate); // backing out picks no point
        // A cancelled map result leaves the screen unchanged, and a second tap still opens the
        // map.
        shadowOf(locate).receiveResult(map, RESULT_CANCELED, backOutOfMap(map));
        map = tapLocateMe(locate);
        // This point lies outside every area, so the outside-area panel appears.
        shadowOf(locate).receiveResult(map, RESULT_OK, pickOnMap(map, 31.2, 29.9, true));
        waitFor("the outside-area panel", () -> noti.getVisibility() == View.VISIBLE);
        // Changing the location hides the panel again.
        locate.findViewById(R.id.changLoc).performClick();
        assertEquals(View.GONE, noti.getVisibility());

        // A last known GPS location in Nasr City, together with the granted permission, lets the
        // map open at the device's position.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.0510);
        here.setLongitude(31.3400);
        shadowOf(locate.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        shadowOf(locate.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        map = tapLocateMe(locate);
        ShowMap_ picker = Robolectric.buildActivity(ShowMap_.class, map).setup().get();
        picker.findViewById(R.id.confirm).performClick(); // the map opened where the device is
        shadowOf(locate).receiveResult(map, RESULT_OK, shadowOf(picker).getResultIntent());
        waitFor("the located town", () -> text(locate, R.id.townNmae).equals("Nasr City"));
        assertEquals("Cairo", text(locate, R.id.countryName));
        assertEquals(View.GONE, noti.getVisibility());
        locate.findViewById(R.id.ok).performClick();
        // OK stores the governorate and town ids of the located point before starting the home
        // screen.
        assertEquals(asList("gov-cairo", "town-nasr"), asList(prefs().getString("govId", null), prefs().getString("townId", null)));
        assertEquals(Mainscreen_.class.getName(), nextStarted(locate).getComponent().getClassName());
    }

    @Test
    public void pointOutsideEveryAreaLetsTheUserLeaveAValidEmail() {
        LocateUser_ locate = openTownChoice(false);
        Intent map = tapLocateMe(locate);
        Intent picked = pickOnMap(map, 31.2, 29.9, true); // the map dragged there
        shadowOf(locate).receiveResult(map, RESULT_OK, picked);
        View noti = locate.findViewById(R.id.noti), mailPanel = locate.findViewById(R.id.mailll);
        waitFor("the outside-area panel", () -> noti.getVisibility() == View.VISIBLE);

        locate.findViewById(R.id.notifyMe).performClick();
        assertEquals(View.VISIBLE, mailPanel.getVisibility());
        TextView mail = locate.findViewById(R.id.mail);
        mail.setText("far away");
        locate.findViewById(R.id.sendMail).performClick();
        // Text that is not an email address is rejected with an error on the field, and nothing is
        // sent.
        assertEquals("Please Enter Valid MAil", mail.getError().toString());

        // The nanoTime suffix makes the address unique, so the backend lookup finds only this
        // request.
        String email = "far" + System.nanoTime() + "@example.com";
        mail.setText(email);
        locate.findViewById(R.id.sendMail).performClick();
        waitFor("the panels to close", () -> mailPanel.getVisibility() == View.GONE && noti.getVisibility() == View.GONE);
        List<JsonObject> sent = backend.farAwayRequests(email);
        assertEquals(1, sent.size());
        // The request carries the coordinates of the point picked on the map, compared within
        // 1e-4.
        assertEquals(31.2, sent.get(0).get("lat").getAsDouble(), 1e-4);
        assertEquals(29.9, sent.get(0).get("long").getAsDouble(), 1e-4);
    }
}
