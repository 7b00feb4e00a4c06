/*
 * Checks the provider profile for prov-market-1 in town-nasr against the backend's
 * getOneProviderFullData data. That data is read first so the computed distance and the ratings
 * count can be compared. The test asserts the header and delivery fields, the hours for each day,
 * and the branch, delivery boy and rating counts. It also checks the map camera and what the first
 * branch row opens. The list helpers come from ProvidersTest.
 */
package com.quamelin.quamelin.Activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import static com.quamelin.quamelin.Activities.ProvidersTest.rows;
import static com.quamelin.quamelin.Activities.ProvidersTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ProviderProfileTest extends AppTest {

    @Test
    public void profileShowsTheProvidersDataBranchesAndMarkers() throws Exception {
        signUpUser();
        chooseTown(1);
        Map<String, String> params = new HashMap<>();
        params.put("providerId", "prov-market-1");
        params.put("townId", "town-nasr");
        JsonObject data = backend.call("getOneProviderFullData", params).getAsJsonObject("data");
        // as the item screen's header opens it
        SpProfileActivity_ profile = launch(SpProfileActivity_.class, new Intent(RuntimeEnvironment.getApplication(), SpProfileActivity_.class)
                .putExtra("providerId", "prov-market-1").putExtra("townId", "town-nasr"));
        waitFor("profile", () -> text(profile, R.id.spName).equals("Nasr Market"));
        assertEquals("Groceries and dairy", text(profile, R.id.type));
        assertEquals("Abbas El Akkad, Nasr City", text(profile, R.id.address));
        assertEquals("Open", text(profile, R.id.close));
        assertEquals("(40)", text(profile, R.id.ratNum));
        assertEquals("10.0 EGP", text(profile, R.id.dFee));
        assertEquals("35 Minutes ", text(profile, R.id.dTime));
        // The distance comes from the backend, so the expected text is built from its value rather
        // than fixed.
        assertEquals(data.get("pointToPointDistance").getAsDouble() + " KM ", text(profile, R.id.distance));
        assertEquals("50.0 EGP ", text(profile, R.id.minimum));
        assertEquals("From 09:00 to 23:00", text(profile, R.id.day1));
        // On day5 there are two opening ranges, one per line, joined by a newline.
        assertEquals("From 09:00 to 15:00\nFrom 17:00 to 23:00", text(profile, R.id.day5));
        assertEquals("From 13:00 to 23:00", text(profile, R.id.day6));
        assertTrue(text(profile, R.id.brunchNum).endsWith("(1)"));
        assertTrue(text(profile, R.id.deliveryBoyNum).endsWith("(2)"));
        assertTrue(text(profile, R.id.evalNum).endsWith("(" + data.getAsJsonArray("ratings").size() + ")"));
        RecyclerView boys = profile.findViewById(R.id.deliveryBoys);
        assertEquals(2, boys.getAdapter().getItemCount());

        // the map frames the branch and the provider
        LatLng centre = profile.mGoogleMap.getCameraPosition().target;
        // The camera centre is the midpoint of the two points, for example latitude (30.0382 +
        // 30.0525) / 2 = 30.04535, checked within 0.001.
        assertEquals((30.0382 + 30.0525) / 2, centre.latitude, 1e-3);
        assertEquals((31.2110 + 31.3390) / 2, centre.longitude, 1e-3);

        RecyclerView branches = profile.findViewById(R.id.branchesRec);
        assertEquals("Nasr Market Dokki", texts(branches, R.id.devName).get(0));
        // Tapping the first branch row starts the item screen for that branch's provider,
        // prov-market-3.
        rows(branches).get(0).performClick();
        Intent branch = nextStarted(profile);
        assertEquals(MainItemScreenActivity_.class.getName(), branch.getComponent().getClassName());
        assertEquals("prov-market-3", branch.getStringExtra("providerId"));
    }
}
