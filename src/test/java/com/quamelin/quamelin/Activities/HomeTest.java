/*
 * Exercises the home screen against the test backend. The tests cover what a new user sees on
 * entry (town, points, name, the verification and tutorial screens, and a one-time promo), how
 * location permission is asked again or given up, and the cart shown for an order in progress.
 * They also cover town ads and their redirects, and the update prompt chosen from a version list.
 * Most assertions read the intents the screen started, in order, through nextStarted. The helpers
 * shown and permissionRequest search dialogs and started intents, and several tests drain started
 * intents first so that a later null check only sees new starts.
 */
package com.quamelin.quamelin.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.CustomViews.AdsView;
import com.quamelin.quamelin.CustomViews.PermotionCatalog;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTest {

    /** The home screen as LocateUser starts it after the town is chosen. */
    static Intent homeIntent() {
        // The clear-top and new-task flags match the ones the home screen is started with in the
        // app, so the screen sees the same intent.
        return new Intent(RuntimeEnvironment.getApplication(), Mainscreen_.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /**
     * Walks every dialog shown so far and returns the first one of the given type that is still
     * showing, or null. Dismissed dialogs are skipped, which is how the tests detect that a promo
     * or ad did not appear.
     */
    static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (type.isInstance(dialog) && dialog.isShowing())
                return type.cast(dialog);
        return null;
    }

    @Test
    public void newUserSeesTownPointsNameTutorialVerificationAndPromoOnce() {
        User user = signUpUser();
        chooseTown(1);
        // location allowed, as a device grants the whole group
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        // setup drives the activity through create, start and resume, so the work the screen does
        // on entry has already started.
        ActivityController<Mainscreen_> controller = Robolectric.buildActivity(Mainscreen_.class, homeIntent()).setup();
        Mainscreen_ home = controller.get();
        assertEquals("Cairo", text(home, R.id.town));
        assertEquals("Nasr City", text(home, R.id.country));
        // The expected points come from the backend's own profile, so the test does not depend on
        // how many points a new user gets.
        int points = backend.call("getUserProfile", auth(user)).get("kiwiPoints").getAsInt();
        waitFor("points", () -> text(home, R.id.kiwiPoint).equals("Your points: " + points));
        waitFor("name", () -> text(home, R.id.txtName).equals("Test\nLog out"));
        // The home screen starts verification first and the tutorial second; nextStarted consumes
        // them in that order.
        assertEquals(VerificationActivity_.class.getName(), nextStarted(home).getComponent().getClassName());
        assertEquals(TutorialScreen.class.getName(), nextStarted(home).getComponent().getClassName());
        PermotionCatalog promo = shown(PermotionCatalog.class);
        assertEquals("SAVE10", ((TextView) promo.findViewById(R.id.code)).getText().toString());
        assertTrue(((TextView) promo.findViewById(R.id.period)).getText().toString().endsWith("يناير"));
        PermotionCatalog march = new PermotionCatalog(home);
        // GregorianCalendar months are zero-based, so month 2 is March and the label must end with
        // the 15th of March in Arabic.
        march.setType("", "X", "5", new java.util.GregorianCalendar(2030, 2, 15).getTimeInMillis());
        march.show();
        assertTrue(((TextView) march.findViewById(R.id.period)).getText().toString().endsWith("15 مارس"));
        march.dismiss();
        assertEquals(View.GONE, home.findViewById(R.id.cart).getVisibility());

        // a bypassed user is not sent to verification again; the promo is shown once per user
        promo.dismiss();
        // Marks the user as bypassed on the backend; the draining loop that follows discards every
        // start so far, so only starts after the resume are checked.
        backend.call("setUserByPassed", auth(user));
        while (nextStarted(home) != null) ;
        // Pausing and resuming makes the screen ask the backend again; byPass turns true once the
        // reply has arrived.
        controller.pause().resume();
        waitFor("reply", () -> home.byPass);
        // With the user bypassed, no verification screen starts, and the promo already seen is not
        // shown again.
        assertNull(nextStarted(home));
        assertNull(shown(PermotionCatalog.class));
    }

    /** The next permission request the screen made, or null. */
    static Intent permissionRequest(Activity screen) {
        // Each non-permission intent met on the way is consumed and lost, so the next call only
        // looks at later starts.
        for (Intent started = nextStarted(screen); started != null; started = nextStarted(screen))
            if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(started.getAction()))
                return started;
        return null;
    }

    @Test
    public void deniedLocationIsAskedAgainUntilTheUserSaysNeverAgain() {
        signUpUser();
        chooseTown(1);
        // Storing 1 under "tutorial" keeps the tutorial from being started, so it does not get in
        // the way of the permission requests.
        new QuamelinParameters(RuntimeEnvironment.getApplication()).setInt(1, "tutorial");
        // With GPS enabled the screen goes on to request location permission rather than stopping
        // at a disabled provider.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Mainscreen_ home = launch(Mainscreen_.class, homeIntent());
        String fine = Manifest.permission.ACCESS_FINE_LOCATION;
        // The result intent has the form the framework returns for a permission request: the names
        // asked for and one result per name, here denied.
        Intent denied = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{fine})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED});
        Intent asked = permissionRequest(home);
        // A rationale flag of true means the user denied without choosing never ask again, so the
        // screen is expected to ask once more.
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(fine, true);
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, denied);
        asked = permissionRequest(home);
        assertNotNull(asked);
        // after "never ask again" the system denies at once, and the screen stops asking
        shadowOf(home.getPackageManager()).setShouldShowRequestPermissionRationale(fine, false);
        shadowOf(home).receiveResult(asked, Activity.RESULT_OK, denied);
        assertNull(permissionRequest(home));
    }

    @Test
    public void orderInProgressShowsTheCartThatOpensOrders() {
        User user = signUpUser();
        chooseTown(1);
        new QuamelinParameters(RuntimeEnvironment.getApplication()).setInt(1, "tutorial");
        // Places a pharmacy order with one prescription image, so the user has an order in
        // progress for the cart to show.
        TrackOrderTest.pharmacyOrder(user, "[\"prescription.jpg\"]", null);
        // Marks every notification as read, so the bell must show its no-unread state.
        for (com.google.gson.JsonElement message : backend.call("getUserNotifications", auth(user)).getAsJsonArray("messages")) {
            Map<String, String> read = auth(user);
            read.put("notificationId", message.getAsJsonObject().get("messageId").getAsString());
            backend.call("readPushNotification", read);
        }
        Mainscreen_ home = launch(Mainscreen_.class, homeIntent());
        waitFor("cart", () -> home.findViewById(R.id.cart).getVisibility() == View.VISIBLE);
        // nothing unread: the ringing bell
        waitFor("bell", () -> shadowOf(((android.widget.ImageView) home.findViewById(R.id.txtBell)).getDrawable()).getCreatedFromResId() == R.drawable.notification_ring);
        // Discards the verification start, so the next started intent is the one the cart click
        // caused.
        nextStarted(home); // verification
        home.findViewById(R.id.cart).performClick();
        assertEquals(AllOrders_.class.getName(), nextStarted(home).getComponent().getClassName());
    }

    @Test
    public void townAdOpensItsSellerInTheUsersLanguage() throws Exception {
        signUpUser();
        // The town id is then set to the Dokki town directly, so the ad shown is that town's home
        // ad.
        chooseTown(0);
        QuamelinParameters parameters = new QuamelinParameters(RuntimeEnvironment.getApplication());
        parameters.setString("townId", "town-dokki");
        parameters.setInt(1, "tutorial");
        Mainscreen_ home = launch(Mainscreen_.class, homeIntent());
        waitFor("the ad", () -> shown(AdsView.class) != null);
        AdsView ad = shown(AdsView.class);
        // The ad image is loaded through Glide; its model ends with the Arabic Dokki image name.
        assertTrue(glideModel(ad.findViewById(R.id.AdImage)).toString().endsWith("ad-home-dokki-ar.png"));
        nextStarted(home); // verification
        ad.findViewById(R.id.goooooooo).performClick();
        Intent seller = nextStarted(home);
        assertEquals(MainItemScreenActivity_.class.getName(), seller.getComponent().getClassName());
        assertEquals("prov-market-3", seller.getStringExtra("providerId"));
        assertEquals("town-dokki", seller.getStringExtra("townId"));
        assertFalse(ad.isShowing());

        // the other redirects an ad can carry
        String[][] redirects = {{"kiwiStore", MyPoints.class.getName()}, {"certainMajorDomain", SellerActivities_.class.getName()},
                {"url", "http://127.0.0.1/offer"}};
        for (String[] redirect : redirects) {
            AdsView other = new AdsView(home);
            other.show();
            // init is called after show, as on the home screen, so the ad's views exist when they
            // are filled in.
            other.init("", redirect[0], "", "pharmacy", "http://127.0.0.1/offer", "town-dokki");
            other.findViewById(R.id.goooooooo).performClick();
            Intent started = nextStarted(home);
            assertEquals(redirect[1], redirect[0].equals("url") ? started.getDataString() : started.getComponent().getClassName());
        }
    }

    @Test
    public void updatePromptFollowsTheVersionList() {
        signUpUser();
        chooseTown(1);
        Mainscreen_ home = launch(Mainscreen_.class, homeIntent());
        while (nextStarted(home) != null) ;
        // A list holding only 213 starts nothing.
        home.handleUpdate("[{\"versionCode\":213,\"forceUpdate\":false}]");
        assertNull(nextStarted(home));
        // Any entry that is forced makes the prompt forced, even when the first entry in the list
        // is not.
        home.handleUpdate("[{\"versionCode\":215,\"forceUpdate\":false},{\"versionCode\":214,\"forceUpdate\":true}]");
        assertTrue(nextStarted(home).getBooleanExtra("forcedUpdate", false));
        // When no entry is forced, the prompt is started with forcedUpdate false.
        home.handleUpdate("[{\"versionCode\":214,\"forceUpdate\":false},{\"versionCode\":213,\"forceUpdate\":false}]");
        Intent optional = nextStarted(home);
        assertEquals(RequestUpdate_.class.getName(), optional.getComponent().getClassName());
        assertFalse(optional.getBooleanExtra("forcedUpdate", true));

        // an optional prompt can be skipped for 24 hours from the first skip, then it closes the app
        RequestUpdate_ prompt = launch(RequestUpdate_.class, optional);
        assertEquals("Skip", ((TextView) prompt.findViewById(R.id.cancel)).getText().toString());
        prompt.findViewById(R.id.cancel).performClick();
        assertTrue(prompt.isFinishing());
        QuamelinParameters parameters = new QuamelinParameters(RuntimeEnvironment.getApplication());
        // The first skip stores the time of skipping under "firstTime".
        assertTrue(parameters.getLong("firstTime", 0) > 0);
        // Moves the first skip back to one second more than 24 hours (86400000 ms) ago, so the
        // skip period is over.
        parameters.setLong("firstTime", System.currentTimeMillis() - 86400000L - 1000);
        RequestUpdate_ late = launch(RequestUpdate_.class, optional);
        // Past the period the same prompt offers Close instead of Skip.
        assertEquals("Close", ((TextView) late.findViewById(R.id.cancel)).getText().toString());
        prompt = launch(RequestUpdate_.class, optional);
        prompt.findViewById(R.id.update).performClick();
        // The update button opens the app's own store page through the market scheme.
        assertEquals("market://details?id=com.quamelin.quamelin", nextStarted(prompt).getDataString());
    }
}
