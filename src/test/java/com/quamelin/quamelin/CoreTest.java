package com.quamelin.quamelin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.netHelper.MakeRequest;
import com.quamelin.quamelin.netHelper.ServiceMakeRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules every screen rests on: stored settings, the stored user, and the request helpers. */
public class CoreTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void parametersKeepTheirDefaultsAndTakeTheValueFirst() {
        QuamelinParameters parameters = new QuamelinParameters(app);
        assertEquals("", parameters.getString("user"));
        assertNull(parameters.getString("townId", null));
        assertEquals("[]", parameters.getString("items", "[]"));
        assertFalse(parameters.isSetLanguage());
        assertFalse(parameters.getBoolean("test"));
        assertEquals(7L, parameters.getLong("timestampSheet", 7L));
        parameters.setInt(1, "language");
        assertEquals(1, parameters.getInt("language", 0));
        assertTrue(parameters.isSetLanguage());
    }

    @Test
    public void requestsHandTheReplyOnUnderRes() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AtomicReference<Map<String, String>> fromActivity = new AtomicReference<>(), fromService = new AtomicReference<>();
        new MakeRequest("getAllShippingLocations", "1", new HashMap<>(), activity, "f", false)
                .request(res -> fromActivity.set(res), msg -> { }, () -> { });
        new ServiceMakeRequest("getAllShippingLocations", "1", new HashMap<>(), app, "f", true)
                .request(res -> fromService.set(res), msg -> { }, () -> { });
        waitFor("both replies", () -> fromActivity.get() != null && fromService.get() != null);
        for (Map<String, String> reply : new Map[]{fromActivity.get(), fromService.get()}) {
            assertEquals("ok", reply.get("status"));
            assertTrue(new JSONObject(reply.get("res")).getBoolean("success"));
        }
    }

    @Test
    public void failuresCallCancelRetryUnlessAnActivityAsksForTheRetryDialog() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Utils.DevUrl = "http://127.0.0.1:1/v3/"; // nothing listens there
        boolean[] cancelled = new boolean[2];
        new MakeRequest("getAllShippingLocations", "1", new HashMap<>(), activity, "f", false)
                .request(res -> { }, msg -> { }, () -> cancelled[0] = true);
        new ServiceMakeRequest("getAllShippingLocations", "1", new HashMap<>(), app, "f", true)
                .request(res -> { }, msg -> { }, () -> cancelled[1] = true);
        waitFor("both failures", () -> cancelled[0] && cancelled[1]);

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        String[] retried = new String[1];
        boolean[] offline = new boolean[1];
        new ServiceMakeRequest("x", "1", new HashMap<>(), app, "f", true).request(res -> { }, msg -> { }, () -> offline[0] = true);
        assertTrue(offline[0]);
        new MakeRequest("x", "1", new HashMap<>(), activity, "getAllShippingLocations", true)
                .request(res -> { }, msg -> retried[0] = msg, () -> { });
        Dialog retry = ShadowDialog.getLatestDialog();
        retry.findViewById(R.id.cancel).performClick(); // labelled Retry
        assertEquals("getAllShippingLocations", retried[0]);
    }
}
