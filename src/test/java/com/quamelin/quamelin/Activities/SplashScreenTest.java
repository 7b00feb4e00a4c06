/*
 * Checks where SplashScreen_ routes and which ad it shows. routedTo advances the fake main-looper
 * clock by five seconds so the delayed start runs, then reads the started activity. A device
 * without a stored user goes to ChooseLanguage_, and one with a user goes to LocateUser_. The ad
 * tests compare the model Glide loaded with the town's current splash ad from the backend.
 */
package com.quamelin.quamelin.Activities;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class SplashScreenTest extends AppTest {

    private SplashScreen_ start() {
        return launch(SplashScreen_.class, new Intent(Intent.ACTION_MAIN));
    }

    private static String routedTo(SplashScreen_ splash) {
        // Without this idle nothing has been started yet, and nextStarted would return null here.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return nextStarted(splash).getComponent().getClassName();
    }

    @Test
    public void withoutUserOpensLanguageChoiceAfterFiveSeconds() {
        assertEquals(ChooseLanguage_.class.getName(), routedTo(start()));
    }

    @Test
    public void withStoredUserOpensTownChoice() {
        signUpUser();
        assertEquals(LocateUser_.class.getName(), routedTo(start()));
        // a link to the app that names no provider starts it as usual
        SplashScreen_ linked = launch(SplashScreen_.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://links.example/")));
        assertEquals(LocateUser_.class.getName(), routedTo(linked));
    }

    @Test
    public void showsTheTownsSplashAdInTheUsersLanguage() throws Exception {
        JsonObject ad = backend.call("getCurrentSplashAd", Collections.singletonMap("town", "town-nasr"))
                .getAsJsonObject("data").getAsJsonObject("adsArray");
        // Language 0 expects the ad's "logo" field and language 1 its "logoEn" field.
        for (int language = 0; language < 2; language++) {
            chooseTown(language);
            SplashScreen_ splash = start();
            // Glide keeps its request in the view's tag, so a non-null tag means a load has begun.
            waitFor("the ad", () -> splash.findViewById(R.id.adPhoto).getTag() != null);
            assertEquals(ad.get(language == 0 ? "logo" : "logoEn").getAsString(), glideModel(splash.findViewById(R.id.adPhoto)));
        }
    }

    @Test
    public void townWithoutAdShowsNone() throws Exception {
        chooseTown(1);
        // Replaces the town chosen above with town-maadi, which this test expects to have no ad.
        new com.quamelin.quamelin.QuamelinParameters(org.robolectric.RuntimeEnvironment.getApplication()).setString("townId", "town-maadi");
        SplashScreen_ splash = start();
        // An absent ad can't be awaited, so the test allows a fixed half second before checking.
        Thread.sleep(500);
        assertNull(glideModel(splash.findViewById(R.id.adPhoto)));
    }
}
