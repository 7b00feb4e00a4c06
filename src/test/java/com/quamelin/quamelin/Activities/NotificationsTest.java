/*
 * Tests for the notifications list. openList signs up a user, places an order and advances it so
 * that an acceptance message exists, then opens the list and waits for five rows: that message
 * followed by four announcements. row scrolls to a position and returns its bound view.
 * readAtServer fetches the user's messages and reports one message's read flag. openList sets the
 * user field that readAtServer reads, so each test calls openList first.
 */
package com.quamelin.quamelin.Activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.GeneralUtils.UtilsNotification;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class NotificationsTest extends AppTest {

    /**
     * Set by openList and used by readAtServer to sign its request.
     */
    private User user;

    /** A user whose order was accepted, on the list the bell opens: that message first, then the four announcements. */
    private AllNotification_ openList() {
        user = signUpUser();
        chooseTown(1);
        // Advancing the placed order produces the acceptance message that heads the list.
        backend.advanceOrder(MyOrdersTest.placeOrder(user).get("request_id").getAsString());
        AllNotification_ list = launch(AllNotification_.class, new Intent(RuntimeEnvironment.getApplication(), AllNotification_.class));
        RecyclerView rows = list.findViewById(R.id.recViewNotification);
        // Five rows are the acceptance message plus the four announcements.
        waitFor("the messages", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5);
        // Lets the rows lay out and bind before callers read them.
        frames();
        return list;
    }

    private static View row(AllNotification_ list, int position) {
        RecyclerView rows = list.findViewById(R.id.recViewNotification);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so
        // scrolling and running frames first keeps the next line from throwing.
        rows.scrollToPosition(position);
        frames();
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    private boolean readAtServer(String messageId) {
        Map<String, String> params = auth(user);
        // Timestamp "0" is what these tests send to fetch the user's messages.
        params.put("timestamp", "0");
        for (JsonElement m : backend.call("getUserNotifications", params).getAsJsonArray("messages"))
            if (m.getAsJsonObject().get("messageId").getAsString().equals(messageId))
                return m.getAsJsonObject().get("hasRead").getAsBoolean();
        // Reaching this line means no message carries the given id, which fails the test.
        throw new AssertionError("no message " + messageId);
    }

    @Test
    public void listsTheMessagesAndATappedOneIsMarkedRead() {
        AllNotification_ list = openList();
        RecyclerView rows = list.findViewById(R.id.recViewNotification);
        assertEquals(View.GONE, list.findViewById(R.id.txtNotificationNotExist).getVisibility());
        // The title is "Order " plus the order number. Stripping the prefix gives the number that
        // the content line must repeat.
        String number = MyOrdersTest.text(rows, 0, R.id.txtNotificationTitle).replace("Order ", "");
        assertEquals("Your order " + number + " was accepted", MyOrdersTest.text(rows, 0, R.id.txtNotificationContent));
        assertTrue(MyOrdersTest.text(rows, 0, R.id.elapsedTime).endsWith(" seconds"));
        // An unread message shows the elipse marker.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.elipse).getVisibility());

        row(list, 0).findViewById(R.id.linNotificationContent).performClick();
        // Tapping the acceptance message opens no screen.
        assertNull(nextStarted(list));
        Map<String, String> params = auth(user);
        params.put("timestamp", "0");
        String id = backend.call("getUserNotifications", params).getAsJsonArray("messages").get(0).getAsJsonObject().get("messageId").getAsString();
        // The locally stored unread count falls from 5 to 4 once the tap has been recorded.
        waitFor("the message stored as read", () -> UtilsNotification.getUnReadNotification(list) == 4);
        assertTrue(readAtServer(id));
        frames();
        // Once the message is read, dash shows in place of elipse.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.dash).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.elipse).getVisibility());
    }

    @Test
    public void eachRedirectOpensItsScreenOnce() {
        AllNotification_ list = openList();
        row(list, 1).findViewById(R.id.linNotificationContent).performClick();
        // Row 1 opens an image link with ACTION_VIEW. The expected URL is the backend's base with
        // its "/v3/" part replaced by the image path.
        Intent browser = nextStarted(list);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(backend.baseUrl().replace("/v3/", "/images/promo-save10.png"), browser.getDataString());
        // Each tap starts exactly one activity, so nothing else is queued.
        assertNull(nextStarted(list));

        row(list, 2).findViewById(R.id.linNotificationContent).performClick();
        // Row 2 opens the seller list with the type and town extras taken from the announcement.
        Intent domain = nextStarted(list);
        assertEquals(SellerActivities_.class.getName(), domain.getComponent().getClassName());
        assertEquals("pharmacy", domain.getStringExtra("type"));
        assertEquals("town-nasr", domain.getStringExtra("town"));

        row(list, 3).findViewById(R.id.linNotificationContent).performClick();
        assertEquals(MyPoints.class.getName(), nextStarted(list).getComponent().getClassName());

        assertEquals("Weekly offers", ((TextView) row(list, 4).findViewById(R.id.txtNotificationTitle)).getText().toString());
        row(list, 4).findViewById(R.id.linNotificationContent).performClick();
        Intent seller = nextStarted(list);
        // Row 4 opens one provider's item screen, carrying the provider id and the town.
        assertEquals(MainItemScreenActivity_.class.getName(), seller.getComponent().getClassName());
        assertEquals("prov-market-1", seller.getStringExtra("providerId"));
        assertEquals("town-nasr", seller.getStringExtra("townId"));
        assertNull(nextStarted(list));
        // Opening each announcement marks it read on the backend. The wait allows those calls to
        // complete after the taps.
        waitFor("the four announcements read", () -> readAtServer("ann-save10") && readAtServer("ann-pharmacies")
                && readAtServer("ann-points") && readAtServer("ann-weekly-offers"));
    }
}
