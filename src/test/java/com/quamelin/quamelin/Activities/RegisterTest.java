/*
 * Tests the sign-up screen reached from the login screen's registration link. fill types every
 * field, fresh gives a nine-digit number so each run's email and phone are new, and error reads a
 * field's error text or null. One test registers a user, then checks that the main screen opens,
 * the stored user is not social, and the backend knows the email and password. The other test
 * checks field errors and the refusal of a taken email or phone.
 */
package com.quamelin.quamelin.Activities;

import android.widget.EditText;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends AppTest {

    @Before
    public void noFacebookHost() {
        holdFacebookCalls();
    }

    /** The sign-up screen as the login screen's registration link opens it. */
    private static signup_ openSignUp() {
        LoginActivity_ login = SignInTest.openLogin();
        login.findViewById(R.id.btnRegistration).performClick();
        return launch(signup_.class, nextStarted(login));
    }

    private static void fill(signup_ s, String email, String phone) {
        type(s, R.id.edFirstName, "Mona");
        type(s, R.id.edSecondName, "Adel");
        type(s, R.id.edEmail, email);
        type(s, R.id.edPassword, "secret1");
        type(s, R.id.edPhone, phone);
    }

    private static String fresh() {
        // The remainder of nanoTime by 10^9 is zero-padded to nine digits, so 123 becomes
        // "000000123". "01" + fresh() then forms an eleven-digit phone.
        return String.format("%09d", System.nanoTime() % 1000000000L);
    }

    private static String error(signup_ s, int field) {
        CharSequence e = ((EditText) s.findViewById(field)).getError();
        return e == null ? null : e.toString();
    }

    @Test
    public void registersANewUserAndOpensMainScreen() {
        String n = fresh(), email = "new" + n + "@example.com";
        signup_ s = openSignUp();
        fill(s, email, "01" + n);
        s.findViewById(R.id.signUp).performClick();
        waitForStart(s, Mainscreen_.class);
        User stored = Utils.getuser(s);
        assertEquals("false", stored.getSocial());
        assertEquals(email, backend.call("getUserProfile", Map.of("userId", stored.getUserId(), "token", stored.getToken()))
                .get("email").getAsString());
        assertTrue(backend.call("signIn", Map.of("email", email, "password", "secret1")).get("success").getAsBoolean());
    }

    @Test
    public void invalidFieldsAreMarkedAndTakenEmailOrPhoneIsRefused() throws Exception {
        new QuamelinParameters(RuntimeEnvironment.getApplication()).setInt(1, "language");
        User taken = signUpUser();
        signup_ s = openSignUp();
        type(s, R.id.edEmail, "nobody");
        type(s, R.id.edPassword, "12345");
        type(s, R.id.edPhone, "+201012345678"); // a pasted long number keeps its first 11 characters
        assertEquals("+2010123456", text(s, R.id.edPhone));
        // This short phone, the bad email and the five-character password, with the names left
        // empty, should give each field an error and start no screen.
        type(s, R.id.edPhone, "0101");
        s.findViewById(R.id.signUp).performClick();
        for (int field : new int[]{R.id.edEmail, R.id.edPassword, R.id.edFirstName, R.id.edSecondName, R.id.edPhone})
            assertNotNull(error(s, field));
        assertEquals("Invalid Email Address", error(s, R.id.edEmail)); // English, the language chosen
        // The pause gives any wrongly started screen time to appear before asserting that none
        // did.
        Thread.sleep(300);
        assertNull(nextStarted(s));

        fill(s, taken.getEmail(), "01" + fresh());
        s.findViewById(R.id.signUp).performClick();
        // A taken email is refused by clearing the email field and showing the duplicate-email
        // toast. The phone case below works the same way.
        waitFor("the email refusal", () -> ((EditText) s.findViewById(R.id.edEmail)).getText().length() == 0);
        assertEquals(s.getString(R.string.dublicationEmail), ShadowToast.getTextOfLatestToast());

        fill(s, "other" + fresh() + "@example.com", taken.getPhone());
        s.findViewById(R.id.signUp).performClick();
        waitFor("the phone refusal", () -> ((EditText) s.findViewById(R.id.edPhone)).getText().length() == 0);
        assertEquals(s.getString(R.string.dublicationMobile), ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(s));
    }
}
