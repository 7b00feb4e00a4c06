/*
 * Tests the phone verification screen for a user who is signed up and placed in town 1. It covers
 * asking for the SMS, entering the four-digit code, the resend countdown with the skip that
 * follows it, and the edit link. requestCode is the common start: it checks that the user's phone
 * is shown, asks for the SMS and waits for the first digit box. enterCode is shared with the
 * password recovery tests. Outcomes are confirmed through the backend's getUserMainScreen call,
 * read by mainScreen.
 */
package com.quamelin.quamelin.Activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PhoneVerificationTest extends AppTest {

    private User user;

    @Before
    public void signedInUnverifiedUser() {
        user = signUpUser();
        chooseTown(1);
    }

    private JsonObject mainScreen() {
        // Sends the user's id and token. The tests read the verified and byPass flags from the
        // reply.
        return backend.call("getUserMainScreen", Map.of("userId", user.getUserId(), "token", user.getToken()));
    }

    /** Opens the screen and asks for the SMS, as the user does first. */
    private VerificationActivity_ requestCode() {
        VerificationActivity_ screen = launch(VerificationActivity_.class, new Intent());
        assertEquals(user.getPhone(), ((TextView) screen.findViewById(R.id.phone)).getText().toString());
        screen.findViewById(R.id.sendSms).performClick();
        waitFor("the code entry", () -> screen.findViewById(R.id.m1).getVisibility() == View.VISIBLE);
        return screen;
    }

    /**
     * Types the first four characters of code into m1 to m4, one each, then presses verify. A code
     * shorter than four characters makes substring throw StringIndexOutOfBoundsException.
     */
    static void enterCode(android.app.Activity screen, String code) {
        int[] digits = {R.id.m1, R.id.m2, R.id.m3, R.id.m4};
        for (int k = 0; k < 4; k++)
            type(screen, digits[k], code.substring(k, k + 1));
        screen.findViewById(R.id.verify).performClick();
    }

    @Test
    public void aWrongCodeIsRefusedAndTheSentCodeVerifiesThePhone() {
        VerificationActivity_ screen = requestCode();
        String code = backend.verificationCode(user.getUserId());
        // The same wrong-code choice: "1111" when the sent code is "0000", else "0000". The screen
        // must stay open after the refusal.
        enterCode(screen, code.equals("0000") ? "1111" : "0000");
        waitFor("the refusal", () -> "Verification Code Not Correct".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        enterCode(screen, code);
        waitFor("the screen to close", screen::isFinishing);
        assertTrue(mainScreen().get("verified").getAsBoolean());
    }

    @Test
    public void afterTheCountdownResendThenSkipMarksTheUserBypassed() {
        VerificationActivity_ screen = requestCode();
        View resend = screen.findViewById(R.id.linret);
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS); // the 60-second countdown
        assertEquals(View.VISIBLE, resend.getVisibility());
        String first = backend.verificationCode(user.getUserId());
        resend.performClick();
        // The resend counts as done once the backend's stored code differs from the first one.
        waitFor("a new code", () -> !first.equals(backend.verificationCode(user.getUserId())));
        TextView time = screen.findViewById(R.id.time);
        // Advances the clock one second per poll until the restarted timer's text begins with 59.
        waitFor("the new countdown", () -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return time.getText().toString().startsWith("59");
        });
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS); // the rest of the countdown
        // After the second countdown the resend link reads Skip For Now. Tapping it sets byPass
        // while verified stays false.
        assertEquals("Skip For Now", ((TextView) screen.findViewById(R.id.resend)).getText().toString());
        assertTrue(resend.isClickable());
        resend.performClick();
        waitFor("the bypass", () -> mainScreen().get("byPass").getAsBoolean());
        assertFalse(mainScreen().get("verified").getAsBoolean());
    }

    @Test
    public void editOpensSettings() {
        VerificationActivity_ screen = launch(VerificationActivity_.class, new Intent());
        screen.findViewById(R.id.edit).performClick();
        // Edit should start Settings_ and close the verification screen.
        assertEquals(Settings_.class.getName(), nextStarted(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
