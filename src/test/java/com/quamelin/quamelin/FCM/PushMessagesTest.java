/*
 * Exercises push handling in three paths. `receive` turns name/value pairs into a `RemoteMessage`
 * and hands it to `MyFirebaseMessagingService.onMessageReceived`. The first test checks the
 * manifest routes messaging events to that service. It then sends five order status types and two
 * dash types, and checks each notification's text under its id, the points notification, where the
 * accept notification leads, and the order of "statusUpdate" broadcasts. The second runs the
 * registration service and waits for the backend to hold the device token for the user. The third
 * sends legacy c2dm broadcasts: a dash that posts a notification with a URL, and a provider cancel
 * that must start `AlertNewOrder_`, which plays a sound and shows the provider.
 */
package com.quamelin.quamelin.FCM;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.quamelin.quamelin.Activities.AlertNewOrder_;
import com.quamelin.quamelin.Activities.NewOrderScreen_;
import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushMessagesTest extends AppTest {

    /**
     * Reads the arguments two at a time as key then value; an odd count throws on the missing
     * value, and a repeated key keeps its later value.
     */
    static void receive(MyFirebaseMessagingService service, String... kv) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2)
            data.put(kv[i], kv[i + 1]);
        service.onMessageReceived(new RemoteMessage(data));
    }

    @Test
    public void eachPushTypePostsItsNotificationAndEachStatusIsBroadcast() {
        chooseTown(1);
        // Targets the app's own package, so the lookup returns only services this manifest
        // registers for the messaging action; `get(0)` needs at least one.
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MyFirebaseMessagingService.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().queryIntentServices(event, 0).get(0).serviceInfo.name);
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // Left without its closing brace so each send can close it directly or first append the
        // points fields, as the `startOrderDelivery` line does.
        String order = "{orderId: 'req-9', orderNumber: '9', name: 'Seif Pharmacy'";
        for (String type : new String[]{"acceptOrder", "prepareOrder", "orderShippingFinished"})
            receive(service, "messageType", type, "message", order + "}");
        receive(service, "messageType", "startOrderDelivery", "message", order + ", userOldKiwiPoints: 50, earnedKiwiPoints: 6, userNewKiwiPoints: 56}");
        receive(service, "messageType", "orderShippingStarted", "message", "{deliveryBoyNameAr: 'Ahmed Salem'}");
        receive(service, "messageType", "dash", "redirect", "none", "title", "Weekend offers", "message", "20% off");
        receive(service, "messageType", "dash", "redirect", "kiwiStore", "title", "New gifts", "message", "Swap your points");

        ShadowNotificationManager posted = shadowOf((NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE));
        String[] texts = {"Order No. 9 has been accepted by Seif Pharmacy", "Seif Pharmacy has started preparing your order ! ",
                "Seif Pharmacy has started shipping your order ! ", " Captain  Ahmed Salem has started delivery towards your destination ",
                "Order Delivered Successfully  , Please Rate & Confirm !", "20% off", "Swap your points"};
        // Matched to `texts` by index; the last two pair the dash with redirect "none" with id 0
        // and the `kiwiStore` dash with id 1112.
        int[] ids = {112, 113, 114, 115, 116, 0, 1112};
        for (int i = 0; i < ids.length; i++)
            assertEquals(texts[i], posted.getNotification(ids[i]).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Only the prefix is checked; it carries the earned points 6 and the order id req-9 from
        // the `startOrderDelivery` message.
        assertTrue(posted.getNotification(205).extras.getCharSequence(Notification.EXTRA_TEXT).toString()
                .startsWith(" 6KP's has been added to your wallet from your order no. req-9"));
        // The accept notification's pending intent opens `NewOrderScreen_` with the order id under
        // the key "requstId".
        Intent open = shadowOf(posted.getNotification(112).contentIntent).getSavedIntent();
        assertEquals(NewOrderScreen_.class.getName(), open.getComponent().getClassName());
        assertEquals("req-9", open.getStringExtra("requstId"));
        List<String> broadcast = new ArrayList<>();
        for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            if ("statusUpdate".equals(i.getAction()))
                broadcast.add(i.getStringExtra("status"));
        // Exactly the five status types are broadcast, in send order; neither dash message adds a
        // "statusUpdate".
        assertEquals(List.of("acceptOrder", "prepareOrder", "orderShippingFinished", "startOrderDelivery", "orderShippingStarted"), broadcast);
    }

    @Test
    public void theRegistrationServiceReportsTheDeviceId() {
        User user = signUpUser();
        // Calls `onHandleIntent` directly on a created service, so the registration runs on the
        // test thread instead of a worker.
        Robolectric.buildIntentService(FCMRegistrationService.class).create().get().onHandleIntent(new Intent());
        String id = FirebaseInstanceId.getInstance().getToken();
        // The token reaches the backend over the network, so the looper is run until `deviceId`
        // reports it for this user.
        waitFor("the device id at the stand-in", () -> id.equals(backend.deviceId(user.getUserId())));
    }

    @Test
    public void aGcmDashMessageIsPostedAndAProviderCancelOpensTheAlertWithItsSound() throws Exception {
        chooseTown(1);
        // The broadcast is only delivered once the main looper is idled, which the next line does.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("a", "dash")
                .putExtra("url", "http://127.0.0.1/offers").putExtra("title", "Weekend offers").putExtra("message", "20% off"));
        shadowOf(Looper.getMainLooper()).idle();
        Notification dash = shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("20% off", dash.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The dash notification's content intent carries the given url as its data.
        assertEquals("http://127.0.0.1/offers", shadowOf(dash.contentIntent).getSavedIntent().getDataString());
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("messageType", "providerCancelRequest")
                .putExtra("logo", "http://127.0.0.1/images/seif.png").putExtra("providerType", "pharmacy")
                .putExtra("arabicName", "صيدلية سيف").putExtra("englishName", "Seif Pharmacy").putExtra("orderNumber", "9");
        // Without an "a" entry, this broadcast is expected to start `AlertNewOrder_` with
        // `FLAG_ACTIVITY_NEW_TASK`, which Android requires when an activity is started from a
        // non-activity context.
        RuntimeEnvironment.getApplication().sendBroadcast(intent); // no "a" entry
        shadowOf(Looper.getMainLooper()).idle();
        Intent alert = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlertNewOrder_.class.getName(), alert.getComponent().getClassName());
        assertTrue((alert.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // A device decodes the sound; here the host says the cancel sound is a second long.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.quamelin.quamelin/" + R.raw.cancel),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer[] sound = new ShadowMediaPlayer[1];
        // Captures the shadow of whichever `MediaPlayer` the screen creates, so its state can be
        // read after launch; the media info must be registered first or the shadow player has
        // nothing to prepare for that source.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sound[0] = shadow);
        AlertNewOrder_ screen = launch(AlertNewOrder_.class, alert);
        assertEquals(ShadowMediaPlayer.State.STARTED, sound[0].getState());
        assertEquals(" Ordered Canceled By Seif Pharmacy", ((TextView) screen.findViewById(R.id.sp_add)).getText().toString());
        assertEquals(" Order Number 9", ((TextView) screen.findViewById(R.id.num)).getText().toString());
        // `glideModel` reads what Glide was asked to load into the logo view, which should be the
        // logo extra from the broadcast.
        assertEquals("http://127.0.0.1/images/seif.png", glideModel(screen.findViewById(R.id.sp_logo)));
    }
}
