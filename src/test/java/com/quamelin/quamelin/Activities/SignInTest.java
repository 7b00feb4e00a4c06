/*
 * Tests LoginActivity_ sign-in by email and through Facebook. Before each test, holdFacebookCalls
 * is invoked. The static helpers openLogin and signIn are reused by other test classes; signIn
 * returns the intent that started Mainscreen_. For Facebook, the test captures the intent meant
 * for the SDK's login activity and answers it with a result built by loggedInAs.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTest {

    @Before
    public void noFacebookHost() {
        holdFacebookCalls();
    }

    static LoginActivity_ openLogin() {
        // An empty intent: the screen is opened with no extras.
        return launch(LoginActivity_.class, new Intent());
    }

    static Intent signIn(LoginActivity_ login, String email, String password) {
        type(login, R.id.txtEmail, email);
        type(login, R.id.txtPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        // Blocks until Mainscreen_ is started and hands back that intent, so callers can inspect
        // its extras.
        return waitForStart(login, Mainscreen_.class);
    }

    @Test
    public void signsInByEmailStoresTheUserAndOpensMainScreenWithLogin() {
        User user = signUpUser();
        LoginActivity_ login = openLogin();
        // "secret1" is the password the signed-up test user is expected to have.
        Intent main = signIn(login, user.getEmail(), "secret1");
        assertTrue(main.hasExtra("login"));
        User stored = Utils.getuser(login);
        assertEquals(user.getUserId(), stored.getUserId());
        // Email sign-in stores social "false"; the Facebook path below stores "true".
        assertEquals("false", stored.getSocial());
        assertEquals(user.getPhone(), stored.getPhone());
        assertEquals("Test", stored.getFristName());
        assertNotNull(stored.getProfileLogo());
        // The token stored locally must be accepted by the backend, so it is the session the
        // backend issued.
        assertTrue(backend.call("getUserProfile", Map.of("userId", stored.getUserId(), "token", stored.getToken()))
                .get("success").getAsBoolean());
    }

    @Test
    public void malformedInputIsMarkedOnTheFieldsAndAWrongPasswordIsRefused() throws Exception {
        User user = signUpUser();
        LoginActivity_ login = openLogin();
        type(login, R.id.txtEmail, "not-an-email");
        type(login, R.id.txtPassword, "12345");
        login.findViewById(R.id.btnLogin).performClick();
        // One click marks both fields, so validation is expected to report every bad field, not
        // stop at the first.
        assertNotNull(((EditText) login.findViewById(R.id.txtEmail)).getError());
        assertNotNull(((EditText) login.findViewById(R.id.txtPassword)).getError());
        // The absence of a start can't be polled, so the test gives any stray request a fixed time
        // to answer first.
        Thread.sleep(300);
        assertNull(nextStarted(login)); // nothing was sent

        type(login, R.id.txtEmail, user.getEmail());
        type(login, R.id.txtPassword, "wrong-password");
        login.findViewById(R.id.btnLogin).performClick();
        // The refusal text is matched as a literal string, not through a string resource.
        waitFor("the refusal", () -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted(login));
    }

    @Test
    public void facebookLoginSignsInAKnownAccountAndSendsAnUnknownOneToSignUp() throws Exception {
        LoginActivity_ login = openLogin();
        login.findViewById(R.id.loginFace).performClick();
        ShadowActivity.IntentForResult facebook = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("com.facebook.FacebookActivity", facebook.intent.getComponent().getClassName());
        // Facebook user "1001" is expected to be known to the backend and lands on Mainscreen_
        // with a login extra.
        shadowOf(login).receiveResult(facebook.intent, Activity.RESULT_OK, loggedInAs(facebook.intent, "1001"));
        assertTrue(waitForStart(login, Mainscreen_.class).hasExtra("login"));
        assertEquals("true", Utils.getuser(login).getSocial());

        LoginActivity_ stranger = openLogin();
        stranger.findViewById(R.id.loginFace).performClick();
        facebook = shadowOf(stranger).getNextStartedActivityForResult();
        // Facebook user "90909" is expected to be unknown and is sent to signup_ with social "y".
        shadowOf(stranger).receiveResult(facebook.intent, Activity.RESULT_OK, loggedInAs(facebook.intent, "90909"));
        assertEquals("y", waitForStart(stranger, signup_.class).getStringExtra("social"));
    }

    /** What Facebook's login screen hands back for the login's own request: a token of that Facebook user. */
    private static Intent loggedInAs(Intent loginRequest, String facebookUserId) throws Exception {
        // Reuses the request the login put into its own intent, so the result answers that very
        // request.
        Object request = loginRequest.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-token-" + facebookUserId, "000000000000000", facebookUserId,
                Arrays.asList("public_profile", "email"), null, null, null, null, null);
        // createTokenResult is looked up by reflection and made accessible; invoke gets a null
        // receiver, so it is a static method.
        Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        // The result is put under the Result key, which shares its prefix with the Request key
        // read above.
        return new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token));
    }
}
