/*
 * Drives the complaint screen against the test backend that AppTest provides. Each test signs up a
 * user, opens SendComplain_ with a complainType extra, fills the fields through type and clicks
 * send. It then reads back the complaints the backend stored for that user. ANDROID_ID is set
 * before each screen that sends, so the stored uniqueId can be checked against a known value.
 */
package com.quamelin.quamelin.Activities;

import android.content.Intent;
import android.provider.Settings;

import com.google.gson.JsonObject;
import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.quamelin.quamelin.Activities.SettingsTest.toastIs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SendComplainTest extends AppTest {

    /** As the drawer's rlAddComplain builds it. */
    private static SendComplain_ open() {
        // Only complainType "general" is put here, with no orderName extra; the order-specific
        // test builds its own intent instead.
        return launch(SendComplain_.class, new Intent(RuntimeEnvironment.getApplication(), SendComplain_.class)
                .putExtra("complainType", "general"));
    }

    @Test
    public void generalComplaintIsKeptAndReturnsHomeButAnEmptyOneIsNotSent() {
        chooseTown(1);
        User user = signUpUser();
        // Set before the screen is opened; the stored complaint's uniqueId is expected to equal
        // this value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        SendComplain_ screen = open();
        type(screen, R.id.complainTitle, "Late rider");
        // Whitespace-only content counts as empty: the send below must be refused and nothing
        // stored.
        type(screen, R.id.complainContent, "  ");
        screen.findViewById(R.id.sendComplainBtn).performClick();
        // Checked at once rather than with toastIs, so the refusal is expected before any backend
        // round trip.
        assertEquals(screen.getString(R.string.ensureSignup), ShadowToast.getTextOfLatestToast());
        assertTrue(backend.complaints(user.getUserId()).isEmpty());

        // The surrounding spaces are expected to be trimmed before storing, as the content
        // assertion below shows.
        type(screen, R.id.complainContent, " The order came an hour late ");
        screen.findViewById(R.id.sendComplainBtn).performClick();
        // toastIs polls, because the success toast only appears after the backend answers.
        toastIs(screen.getString(R.string.sentComplain));
        Intent home = nextStarted(screen);
        assertEquals(Mainscreen_.class.getName(), home.getComponent().getClassName());
        List<JsonObject> kept = backend.complaints(user.getUserId());
        assertEquals(1, kept.size());
        assertEquals("general", kept.get(0).get("complaintType").getAsString());
        assertEquals("Late rider", kept.get(0).get("subject").getAsString());
        assertEquals("The order came an hour late", kept.get(0).get("content").getAsString());
        assertEquals("device-7", kept.get(0).get("uniqueId").getAsString());
        // After a successful send the title field is expected to be emptied.
        assertEquals("", SettingsTest.text(screen, R.id.complainTitle));
    }

    @Test
    public void complaintFromAnOldOrderNamesTheOrder() {
        chooseTown(1);
        User user = signUpUser();
        JsonObject order = MyOrdersTest.placeOrder(user);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        // The extra carries the order's number as an int, yet the stored complaint must carry the
        // order's request_id, not that number.
        SendComplain_ screen = launch(SendComplain_.class, new Intent(RuntimeEnvironment.getApplication(), SendComplain_.class)
                .putExtra("complainType", "specific").putExtra("orderName", order.get("orderNumber").getAsInt()));
        type(screen, R.id.complainTitle, "Missing item");
        type(screen, R.id.complainContent, "One bottle was missing");
        screen.findViewById(R.id.sendComplainBtn).performClick();
        toastIs(screen.getString(R.string.sentComplain));
        // get(0) relies on the fresh user having exactly one stored complaint.
        JsonObject kept = backend.complaints(user.getUserId()).get(0);
        assertEquals("specific", kept.get("complaintType").getAsString());
        assertEquals(order.get("request_id").getAsString(), kept.get("orderId").getAsString());
    }

    @Test
    public void callUsOpensTheDialer() {
        // No town is chosen here; only a signed-in user is needed to open the screen.
        signUpUser();
        SendComplain_ screen = open();
        screen.findViewById(R.id.callUs).performClick();
        Intent dial = nextStarted(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // ACTION_DIAL only opens the dialer with the number filled in; it places no call.
        assertEquals("tel:01000000000", dial.getDataString());
    }
}
