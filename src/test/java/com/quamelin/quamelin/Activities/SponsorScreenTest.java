/*
 * Checks the ad row on the login screen and the sponsor screen it opens. Every test calls
 * holdFacebookCalls first. The login must show the town's "logoEn" ad, and clicking it starts
 * SponserActivity_. That screen is expected to show the same ad, open the ad's url through
 * ACTION_VIEW and close from its nav text. A town without an ad hides the row.
 */
package com.quamelin.quamelin.Activities;

import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SponsorScreenTest extends AppTest {

    @Before
    public void noFacebookHost() {
        holdFacebookCalls();
    }

    @Test
    public void loginShowsTheTownsAdWhichOpensTheSponsorScreenAndItsLink() throws Exception {
        chooseTown(1);
        JsonObject ad = backend.call("getCurrentSplashAd", Collections.singletonMap("town", "town-nasr"))
                .getAsJsonObject("data").getAsJsonObject("adsArray");
        LoginActivity_ login = SignInTest.openLogin();
        View adView = login.findViewById(R.id.imAd);
        // Waits for Glide's request tag before reading the model it loaded.
        waitFor("the ad", () -> adView.getTag() != null);
        assertEquals(ad.get("logoEn").getAsString(), glideModel(adView));

        adView.performClick();
        // The click only records the intent; the test launches SponserActivity_ with that intent
        // so the screen gets the same extras.
        SponserActivity_ sponsor = launch(SponserActivity_.class, nextStarted(login));
        assertEquals(ad.get("logoEn").getAsString(), glideModel(sponsor.findViewById(R.id.imAd)));
        sponsor.findViewById(R.id.cardView).performClick();
        Intent link = nextStarted(sponsor);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(ad.get("url").getAsString(), link.getDataString());
        // The nav text is expected to finish the sponsor screen.
        sponsor.findViewById(R.id.txt_Nav).performClick();
        assertTrue(sponsor.isFinishing());

        // The hide button collapses the whole ad row on the login screen.
        login.findViewById(R.id.hide).performClick();
        assertEquals(View.GONE, login.findViewById(R.id.rlAds).getVisibility());
    }

    @Test
    public void aTownWithoutAdHidesTheAdRow() {
        chooseTown(1);
        // Switches to town-maadi after chooseTown, so the login finds no ad for the town.
        new QuamelinParameters(RuntimeEnvironment.getApplication()).setString("townId", "town-maadi");
        LoginActivity_ login = SignInTest.openLogin();
        waitFor("the ad row to hide", () -> login.findViewById(R.id.rlAds).getVisibility() == View.GONE);
    }
}
