/*
 * Tests NewOrderScreen_, the order-tracking screen. placeOrder builds an order the way checkout
 * does: a new location, a shipping-fee check for areaDomainId, then orderMechanism.
 * backend.advanceOrder moves an order one status step, and the open screen is expected to follow
 * over its socket or through a push. Static sockets state is shared across tests: open records
 * each screen's socket, and freshSocketClient closes them all and clears the client's cache before
 * the next screen connects.
 */
package com.quamelin.quamelin.Activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.FCM.MyFirebaseMessagingService;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class TrackOrderTest extends AppTest {

    /** Places an order as checkout sends it, to a new place of the user's in Nasr City's 7th District; returns its id. */
    static JsonObject placeOrder(User user, String providerId, String type, String items, String attachments, String promo) {
        // Each call creates a new location for the user and takes its locationId.
        String place = backend.call("createLocation", auth(user, "governorateId", "gov-cairo", "townId", "town-nasr",
                "areaId", "area-nasr-7", "lat", "30.0510", "long", "31.3400", "houseNumber", "12", "floorNumber", "3",
                "apartmentNumber", "7", "firstAddress", "Abbas El Akkad St", "nearestComment", "Near the mosque")).get("locationId").getAsString();
        // The has-flags come from null checks; for example, attachments null gives hasAttachment
        // "false", with attachmentSrcArray mapped to null.
        Map<String, String> params = auth(user, "locationId", place, "providerId", providerId, "type", type, "items", items,
                "hasAttachment", String.valueOf(attachments != null), "attachmentSrcArray", attachments,
                "hasPromoCode", String.valueOf(promo != null), "promoCode", promo, "message", "Ring twice");
        // validateShippingFees must run first, with the same params, because its areaDomainId is
        // added before orderMechanism is called.
        params.put("areaDomainId", backend.call("validateShippingFees", params).getAsJsonObject("data").get("areaDomainId").getAsString());
        return backend.call("orderMechanism", params);
    }

    /** Two boxes of Panadol at the 7th District pharmacy (fee 5), in the cart's form. */
    static String pharmacyOrder(User user, String attachments, String promo) {
        // Two items at price 30 make an item total of 60; only the order's request_id is returned.
        return placeOrder(user, "prov-pharmacy-1", "pharmacy", MyOrdersTest.items(
                "[{id: 'p-panadol', count: 2, titleEn: 'Panadol 500 mg', titleAr: 'بانادول ٥٠٠ مجم', price: 30}]"), attachments, promo)
                .get("request_id").getAsString();
    }

    /**
     * Moves the order forward by the given number of steps, doing nothing for 0 or fewer, and
     * returns the id so calls can be chained.
     */
    static String advance(String orderId, int steps) {
        for (int i = 0; i < steps; i++)
            backend.advanceOrder(orderId);
        return orderId;
    }

    static JsonObject log(User user, String orderId) {
        return backend.call("getOrderLogHistory", auth(user, "orderId", orderId));
    }

    static String status(User user, String orderId) {
        return log(user, orderId).getAsJsonObject("current").get("status").getAsString();
    }

    /** The tracking screen as checkout opens it after ordering (history false) or the order list opens it (true). */
    static NewOrderScreen_ open(String orderId, boolean history) throws Exception {
        // Clears earlier sockets before launching, so this screen's socket connects with the
        // current user's token.
        freshSocketClient();
        NewOrderScreen_ screen = launch(NewOrderScreen_.class, new Intent().putExtra("requstId", orderId).putExtra("history", history));
        // Ready means the socket is connected and the order number is filled, which shows the log
        // has loaded.
        waitFor("the order's log", () -> screen.mSocket != null && screen.mSocket.connected() && !text(screen, R.id.orderNum1).isEmpty());
        // Recorded so that the next freshSocketClient call closes it.
        sockets.add(screen.mSocket);
        return screen;
    }

    static final List<io.socket.client.Socket> sockets = new ArrayList<>();

    /**
     * Closes the live connections of earlier tests' screens, which a device would have closed with
     * them (the socket.io client serves at most five connections to one host at once), and forgets
     * the one the client keeps for reuse, which carries an earlier user's token.
     */
    static void freshSocketClient() throws Exception {
        for (io.socket.client.Socket socket : sockets)
            socket.disconnect();
        sockets.clear();
        // IO.managers is a private static cache, so it is reached by reflection and emptied.
        java.lang.reflect.Field managers = io.socket.client.IO.class.getDeclaredField("managers");
        managers.setAccessible(true);
        ((Map<?, ?>) managers.get(null)).clear();
    }

    static boolean shown(android.app.Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Lets the hour of the delivery countdown run out. */
    static void anHourPasses() {
        // 61 minutes runs just past a 60-minute countdown.
        ShadowLooper.idleMainLooper(61, TimeUnit.MINUTES);
    }

    @Test
    public void followsTheOrderLiveFromOneSocketThroughAcceptedOnDeliveryAndSent() throws Exception {
        User user = signUpUser();
        chooseTown(1);
        // Builds the image URL from the backend's base URL; the second attachment adds "?page=2"
        // so the two URLs differ.
        String photo = backend.baseUrl().replace("/v3/", "/images/prescription.png");
        String id = pharmacyOrder(user, "[\"" + photo + "\", \"" + photo + "?page=2\"]", "FLAT20");
        NewOrderScreen_ screen = open(id, false);

        JsonObject log = log(user, id);
        assertEquals(log.getAsJsonObject("current").get("orderNumber").getAsString(), text(screen, R.id.orderNum1));
        // 2 items × 30 gives the expected 60.0.
        assertEquals("60.0", text(screen, R.id.Approximately));
        assertEquals("45.0", text(screen, R.id.TotalPrice)); // no invoice yet: 60 items + 5 fee - 20 promo
        assertEquals("Ring twice", text(screen, R.id.Note));
        assertEquals("12 - 7th District", text(screen, R.id.build));
        assertEquals("Nasr City", text(screen, R.id.city));
        assertEquals("Near the mosque", text(screen, R.id.landMark));
        RecyclerView items = screen.findViewById(R.id.itemsRec);
        assertEquals(1, items.getAdapter().getItemCount());
        // Two attachments fill rel2, leave rel3 hidden and hide the no-attachment text.
        assertTrue(shown(screen, R.id.rel2) && !shown(screen, R.id.rel3) && !shown(screen, R.id.noattText));
        assertEquals(photo + "?page=2", glideModel(screen.findViewById(R.id.attach2)));
        screen.findViewById(R.id.attach2).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the full-screen viewer
        ShadowDialog.getLatestDialog().dismiss();
        // Kept to check at the end that the screen never replaced its socket across the status
        // changes.
        Object socket = screen.mSocket;

        // One step makes the order accepted; two more put it on delivery, with the preparing row
        // shown too.
        backend.advanceOrder(id);
        waitFor("accepted", () -> shown(screen, R.id.acceptLog));
        advance(id, 2);
        waitFor("on delivery", () -> shown(screen, R.id.deliverLog) && shown(screen, R.id.preparLog));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // After 2 seconds of fake time the countdown from 60:00 reads 59:5x.
        assertTrue(text(screen, R.id.time).matches("59:5\\d"));
        backend.advanceOrder(id);
        waitFor("sent", () -> shown(screen, R.id.ifdeliverLog));
        // A sent order shows neither the rating layout nor the cancel row.
        assertTrue(!shown(screen, R.id.rateLay) && !shown(screen, R.id.cancelLog));
        assertEquals("45.0", text(screen, R.id.TotalPrice)); // the invoice total now
        assertSame(socket, screen.mSocket);
    }

    @Test
    public void restaurantOrderShowsMealRowsAndTheArabicAddress() throws Exception {
        User user = signUpUser();
        chooseTown(0);
        String meal = "[{id: 'r-koshary', count: 2, nameEn: 'Koshary', nameAr: 'كشري', sizeType: 'Medium', totalPrice: 40, note: '',"
                + " mainAddonsDataArray: [{mainAddonObjectId: 'ag-koshary-sauce', subAddonsDataArray: [{subAddonObjectId: 'sa-hot', subAddonNameAr: 'شطة', subAddonNameEn: 'Hot'}]},"
                + " {mainAddonObjectId: 'ag-koshary-extra', subAddonsDataArray: [{subAddonObjectId: 'sa-onion', subAddonNameAr: 'بصل زيادة', subAddonNameEn: 'Extra fried onions'}]}]}]";
        // The meal goes through the app's own Utils parse and serialize, so the items string has
        // the cart's format.
        String id = placeOrder(user, "prov-restaurant-1", "restaurant",
                Utils.convertResListToString(Utils.getListOFResturantItemDataFromString2(meal)), null, null).get("request_id").getAsString();
        NewOrderScreen_ screen = open(id, true);
        // With chooseTown(0) the address shows the Arabic district and governorate names.
        assertEquals("12 - الحي السابع", text(screen, R.id.build));
        assertEquals("القاهرة", text(screen, R.id.governat));
        assertEquals("90.0", text(screen, R.id.TotalPrice)); // 2 × (35 + 5) + 10 fee
        assertTrue(shown(screen, R.id.noattText));
        screen.findViewById(R.id.footer).performClick(); // opens the details panel
        RecyclerView items = screen.findViewById(R.id.itemsRec);
        // Idles the looper so the RecyclerView lays out its rows before a view holder is read.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        View row = items.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("كشري", ((TextView) row.findViewById(R.id.title)).getText().toString());
        // Each sub-addon's Arabic name is followed by a newline, which includes the last one.
        assertEquals("شطة\nبصل زيادة\n", ((TextView) row.findViewById(R.id.texthint)).getText().toString());
        // The row price is 2 × 40 totalPrice, which is 80.0.
        assertEquals("80.0", ((TextView) row.findViewById(R.id.price)).getText().toString());
    }

    @Test
    public void aStatusPushReloadsTheOpenScreen() throws Exception {
        User user = signUpUser();
        chooseTown(1);
        String id = pharmacyOrder(user, null, null);
        NewOrderScreen_ screen = open(id, false);
        screen.mSocket.disconnect(); // only the push tells of the change now
        advance(id, 1);
        ((TextView) screen.findViewById(R.id.orderNum1)).setText("");
        Map<String, String> push = new HashMap<>();
        push.put("messageType", "acceptOrder");
        push.put("message", "{orderId: '" + id + "', orderNumber: '1', name: 'Seif Pharmacy'}");
        // Creates the messaging service and calls onMessageReceived directly with an acceptOrder
        // payload naming this order.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(push));
        waitFor("the reload", () -> shown(screen, R.id.acceptLog) && !text(screen, R.id.orderNum1).isEmpty());
    }
}
