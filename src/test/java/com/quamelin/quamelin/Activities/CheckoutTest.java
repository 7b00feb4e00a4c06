/*
 * Drives the checkout screen end to end against the test backend. checkout stores a place for the
 * user, picks it on the address screen and launches the checkout intent that screen starts. promo
 * and mark read how a code changes the shown total and which drawable marks the result. send taps
 * start, checks the intro video for the stored language, cancels it and reads the stored order
 * back by the id given to the new order screen. Every test signs up and chooses a town first,
 * since checkout and its helpers post with that user's credentials.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.VideoView;

import com.google.gson.JsonObject;
import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import static com.quamelin.quamelin.Activities.DeliveryAddressTest.addressScreen;
import static com.quamelin.quamelin.Activities.DeliveryAddressTest.cartItems;
import static com.quamelin.quamelin.Activities.DeliveryAddressTest.pickFirstPlace;
import static com.quamelin.quamelin.Activities.DeliveryAddressTest.place;
import static com.quamelin.quamelin.Activities.MarketOrdering.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CheckoutTest extends AppTest {

    /** The checkout screen as the address screen opens it for the user's first place. */
    static FinalOrderScreen_ checkout(User user, String providerId, String type, String items, String attachments) {
        // The place must exist before the address screen opens, because pickFirstPlace waits for
        // at least one row.
        place(user, "area-nasr-7", 30.0510, 31.3400);
        return launch(FinalOrderScreen_.class, pickFirstPlace(addressScreen(providerId, type, items, attachments)));
    }

    static void promo(FinalOrderScreen_ screen, String code, String total) {
        ((EditText) screen.findViewById(R.id.promo)).setText(code);
        // The check answers asynchronously, so the wait is on the total text the screen shows, for
        // example "52.0" after FLAT20.
        waitFor("the promo check of " + code, () -> text(screen, R.id.totalPrice).equals(total));
    }

    static int mark(FinalOrderScreen_ screen) {
        // Returns the resource id the mark's drawable was created from, so tests compare it with
        // R.drawable.right or R.drawable.delet.
        return shadowOf(((ImageView) screen.findViewById(R.id.promocodVal)).getDrawable()).getCreatedFromResId();
    }

    /** Sends the order and follows the intro video to the new order screen; returns the stored order. */
    static JsonObject send(FinalOrderScreen_ screen, User user) {
        screen.findViewById(R.id.txtStartRequest).performClick();
        // A one-element array lets the polling lambda hand back the intent it found, since the
        // lambda can only capture effectively final locals.
        ShadowActivity.IntentForResult[] video = new ShadowActivity.IntentForResult[1];
        waitFor("the intro video", () -> (video[0] = shadowOf(screen).getNextStartedActivityForResult()) != null);
        assertEquals(Vedio.class.getName(), video[0].intent.getComponent().getClassName());
        Vedio intro = launch(Vedio.class, video[0].intent);
        Uri played = Uri.parse(shadowOf((VideoView) intro.findViewById(R.id.videoview)).getVideoURIString());
        // Language 0 expects intro_ar and any other value intro_en; the video URI's last segment
        // is a raw resource id, parsed back to its entry name.
        assertEquals(new QuamelinParameters(intro).getInt("language", 0) == 0 ? "intro_ar" : "intro_en",
                intro.getResources().getResourceEntryName(Integer.parseInt(played.getLastPathSegment())));
        // A RESULT_CANCELED reply with no data is what moves the screen on here; the next started
        // intent must then be the new order screen.
        shadowOf(screen).receiveResult(video[0].intent, Activity.RESULT_CANCELED, null);
        Intent order = nextStarted(screen);
        assertEquals(NewOrderScreen_.class.getName(), order.getComponent().getClassName());
        Map<String, String> params = auth(user);
        // The new order screen's "requstId" extra is the order id the backend lookup needs.
        params.put("orderDeliveryId", order.getStringExtra("requstId"));
        return backend.call("getUserOneOrderData", params).getAsJsonObject("orderDetails");
    }

    @Test
    public void promoCodesChangeTheTotalAndTheOrderIsStoredWithPhotoAndDiscount() throws Exception {
        User user = signUpUser();
        chooseTown(1);
        String items = cartItems("prov-market-1", "cat-dairy", "m-milk-1l", 2, "m-yogurt", 1); // 56 + 6 on sale
        File photo = picture("checkout-1.jpg");
        FinalOrderScreen_ screen = checkout(user, "prov-market-1", "market", items, "[\"" + photo.getPath() + "\"]");
        assertEquals("10 EGP", text(screen, R.id.ship));
        assertEquals("ring twice", text(screen, R.id.comment));
        // The items' 56 plus the 6 on sale, plus the 10 EGP shipping, give 72.0.
        assertEquals("72.0", text(screen, R.id.totalPrice));

        // FLAT20 takes a flat 20 off: 72 − 20 = 52.0.
        promo(screen, "FLAT20", "52.0");
        assertEquals(R.drawable.right, mark(screen));
        assertEquals("20", text(screen, R.id.discount));
        promo(screen, "FLAT20 ", "52.0"); // checked again: still one discount
        // The total already reads 52.0 before the second reply lands, so the test waits 1.5 s of
        // wall time; a doubled discount would show up on the reread.
        long replied = System.currentTimeMillis() + 1500;
        waitFor("the second check's reply", () -> System.currentTimeMillis() > replied);
        assertEquals("52.0", text(screen, R.id.totalPrice));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // txt2 and txt1 take the code from the clipboard; the expired OLD5 drops the earlier
        // discount, putting the total back to 72.0 with the cross.
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "OLD5"));
        screen.findViewById(R.id.txt2).performClick();
        waitFor("the expired code's cross", () -> text(screen, R.id.totalPrice).equals("72.0"));
        assertEquals(R.drawable.delet, mark(screen));
        clipboard.setPrimaryClip(ClipData.newPlainText("code", "SAVE10"));
        screen.findViewById(R.id.txt1).performClick();
        // Ten percent applies to the items only: 10% of 62 is 6.2, and 72 − 6.2 = 65.8.
        waitFor("ten percent off", () -> text(screen, R.id.discount).equals("6.2"));
        assertEquals("65.8", text(screen, R.id.totalPrice));

        JsonObject order = send(screen, user);
        assertEquals(6.2, order.get("discount").getAsDouble(), 0.001);
        assertEquals("ring twice", order.get("message").getAsString());
        assertEquals(2, order.getAsJsonArray("itemsPushArray").size());
        assertEquals(1, order.getAsJsonArray("attachmentSrcArray").size());
        // The photo is sent as an uploaded path, not the local file path.
        assertTrue(order.getAsJsonArray("attachmentSrcArray").get(0).getAsString().contains("/uploads/"));
    }

    @Test
    public void failedUploadsAndRefusalsCanBeRetriedUntilTheOrderGoesOut() throws Exception {
        User user = signUpUser();
        chooseTown(1);
        // The second file is created empty, so its upload fails while the first one's succeeds.
        File good = picture("retry-1.jpg"), empty = new File(good.getParent(), "retry-2.jpg");
        assertTrue(empty.createNewFile());
        String items = cartItems("prov-pharmacy-1", "cat-medicine", "p-panadol", 1);
        FinalOrderScreen_ screen = checkout(user, "prov-pharmacy-1", "pharmacy",
                items, Utils.convertListOfStringToString(java.util.Arrays.asList(good.getPath(), empty.getPath())));
        screen.findViewById(R.id.txtStartRequest).performClick();
        // The progress dialog closing marks the end of the attempt; no activity started for result
        // means no order went out.
        waitFor("the failed upload", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, shadowOf(screen).getNextStartedActivityForResult());

        try (FileOutputStream out = new FileOutputStream(empty)) { // the user tries again
            // Copying the good photo's bytes makes the second file uploadable on the retry.
            out.write(java.nio.file.Files.readAllBytes(good.toPath()));
        }
        // A closed provider makes the next attempt end in the providerClosed toast; the finally
        // block reopens it, so the later send is not refused.
        backend.setProviderState("prov-pharmacy-1", "closed");
        try {
            screen.findViewById(R.id.txtStartRequest).performClick();
            waitFor("the refusal", () -> screen.getString(R.string.providerClosed).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            backend.setProviderState("prov-pharmacy-1", "open");
        }
        JsonObject order = send(screen, user); // and once more when the pharmacy opens
        // Both attachments are stored after the retries, and with no code entered the discount is
        // 0.
        assertEquals(2, order.getAsJsonArray("attachmentSrcArray").size());
        assertEquals(0, order.get("discount").getAsDouble(), 0);
    }

    @Test
    public void refusalsShowTheirReason() {
        User user = signUpUser();
        chooseTown(1);
        place(user, "area-nasr-7", 30.0510, 31.3400);
        FinalOrderScreen_ small = launch(FinalOrderScreen_.class, pickFirstPlace(addressScreen("prov-market-1", "market",
                cartItems("prov-market-1", "cat-dairy", "m-yogurt", 1), "")));
        small.findViewById(R.id.txtStartRequest).performClick();
        // The toast here is the raw text "belowMinimumCharge", not a string resource.
        waitFor("the minimum charge refusal", () -> "belowMinimumCharge".equals(ShadowToast.getTextOfLatestToast()));

        Map<String, String> signIn = new HashMap<>();
        signIn.put("email", "blocked@example.com");
        signIn.put("password", "secret1");
        // Signs in a seeded blocked account and saves it as the current user, so the checkout
        // posts with that account's token.
        JsonObject session = backend.call("signIn", signIn);
        User blocked = new User();
        blocked.setUserId(session.get("userId").getAsString());
        blocked.setToken(session.get("token").getAsString());
        Utils.saveUser(RuntimeEnvironment.getApplication(), blocked);
        FinalOrderScreen_ refused = checkout(blocked, "prov-market-1", "market", cartItems("prov-market-1", "cat-dairy", "m-butter", 2), "");
        refused.findViewById(R.id.txtStartRequest).performClick();
        waitFor("the blocked user's refusal", () -> refused.getString(R.string.userBlocked).equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open after the refusal.
        assertFalse(refused.isFinishing());
    }
}
