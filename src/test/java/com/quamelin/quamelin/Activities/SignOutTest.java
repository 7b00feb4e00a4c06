/*
 * Checks sign-out from the main screen: tapping the name must open LoginActivity_ and clear the
 * stored "user" to "". It also requires the backend to refuse the old token afterwards, so signing
 * out ends the server session as well as the local one.
 */
package com.quamelin.quamelin.Activities;

import android.content.Intent;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class SignOutTest extends AppTest {

    @Test
    public void tappingTheNameSignsOutAndOpensLogin() {
        User user = signUpUser();
        chooseTown(1);
        Mainscreen_ main = launch(Mainscreen_.class, new Intent());
        main.findViewById(R.id.txtName).performClick();
        // Blocks until LoginActivity_ is started; the checks below only run after the sign-out
        // went through.
        waitForStart(main, LoginActivity_.class);
        assertEquals("", new QuamelinParameters(main).getString("user"));
        assertFalse(backend.call("getUserProfile", Map.of("userId", user.getUserId(), "token", user.getToken()))
                .get("success").getAsBoolean());
    }
}
