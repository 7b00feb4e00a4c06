/*
 * A signed-up user with a town chosen opens About Us from home and taps the Facebook link. The
 * test expects a view intent for the web page, then taps back and expects the screen to finish.
 */
package com.quamelin.quamelin.Activities;

import android.content.Intent;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.R;

import org.junit.Test;

import static com.quamelin.quamelin.Activities.HomeTest.homeIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AboutUsTest extends AppTest {

    @Test
    public void aboutPageLinksToTheFacebookPage() {
        signUpUser();
        chooseTown(1);
        Mainscreen_ home = launch(Mainscreen_.class, homeIntent());
        home.findViewById(R.id.about_us).performClick();
        // waitForStart supplies the intent the home screen actually started, so AboutUs launches
        // the way the app would open it.
        AboutUs about = launch(AboutUs.class, waitForStart(home, AboutUs.class));
        about.findViewById(R.id.facebook).performClick();
        Intent facebook = nextStarted(about);
        // no Facebook app on this device: the web page
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        assertEquals("https://www.facebook.com/examplepage", facebook.getDataString());
        about.findViewById(R.id.backIcon).performClick();
        assertTrue(about.isFinishing());
    }
}
