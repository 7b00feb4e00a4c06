/*
 * Checks how the two request helpers report failure. `MakeRequest` is built on an activity and
 * `ServiceMakeRequest` on the application context. Against a refused port, with the last flag
 * false and true respectively, both end in their cancel callback. With no active network,
 * `ServiceMakeRequest` cancels at once. `MakeRequest` with the flag true instead shows a retry
 * dialog, whose button passes the fifth constructor argument to the message callback.
 */
package com.quamelin.quamelin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.netHelper.MakeRequest;
import com.quamelin.quamelin.netHelper.ServiceMakeRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The request helpers every screen rests on. */
public class CoreTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void failuresCallCancelRetryUnlessAnActivityAsksForTheRetryDialog() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // Port 1 on loopback refuses the connection, so both requests fail fast; `AppTest`'s
        // `@Before` resets `DevUrl` for the next test.
        Utils.DevUrl = "http://127.0.0.1:1/v3/"; // nothing listens there
        boolean[] cancelled = new boolean[2];
        new MakeRequest("getAllShippingLocations", "1", new HashMap<>(), activity, "f", false)
                .request(res -> { }, msg -> { }, () -> cancelled[0] = true);
        new ServiceMakeRequest("getAllShippingLocations", "1", new HashMap<>(), app, "f", true)
                .request(res -> { }, msg -> { }, () -> cancelled[1] = true);
        waitFor("both failures", () -> cancelled[0] && cancelled[1]);

        // Clearing the active network makes the device look offline for the rest of this test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String[] retried = new String[1];
        boolean[] offline = new boolean[1];
        new ServiceMakeRequest("x", "1", new HashMap<>(), app, "f", true).request(res -> { }, msg -> { }, () -> offline[0] = true);
        // Asserted with no wait, so the offline cancel runs synchronously inside `request`.
        assertTrue(offline[0]);
        new MakeRequest("x", "1", new HashMap<>(), activity, "getAllShippingLocations", true)
                .request(res -> { }, msg -> retried[0] = msg, () -> { });
        Dialog retry = ShadowDialog.getLatestDialog();
        retry.findViewById(R.id.cancel).performClick(); // labelled Retry
        // The retry hands back the fifth constructor argument, not the method name "x" given
        // first.
        assertEquals("getAllShippingLocations", retried[0]);
    }
}
