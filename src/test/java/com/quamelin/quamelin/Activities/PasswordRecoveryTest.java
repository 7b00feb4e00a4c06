/*
 * Drives password recovery through the screens against the test backend, from the login screen's
 * forgot-password dialog to the mail recovery screen and then the code screen. Each test starts
 * from a user that the @Before method signs up and places in town 1. openRecovery is the shared
 * way in. The mail test walks the whole path. An unregistered address is refused, and the
 * registered one moves on with its email in the intent. A wrong code then fails, the backend's
 * code opens the new-password form, and the new password then signs in.
 */
package com.quamelin.quamelin.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static com.quamelin.quamelin.Activities.PhoneVerificationTest.enterCode;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class PasswordRecoveryTest extends AppTest {

    private User user;

    @Before
    public void registeredUser() {
        holdFacebookCalls();
        user = signUpUser();
        chooseTown(1);
    }

    /** From the login screen's "forgot password" dialog, the given button's screen. */
    private static MailRecver_ openRecovery(int button) {
        LoginActivity_ login = SignInTest.openLogin();
        login.findViewById(R.id.forgetPassword).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        // The button is expected to close the dialog. The screen it leads to is then launched from
        // the intent the login screen started.
        assertFalse(dialog.isShowing());
        return launch(MailRecver_.class, waitForStart(login, MailRecver_.class));
    }

    @Test
    public void recoversByMailedCodeAndSignsInWithTheNewPassword() {
        MailRecver_ mail = openRecovery(R.id.mail);
        EditText email = mail.findViewById(R.id.email);
        email.setText("nobody@example.com");
        mail.findViewById(R.id.recover).performClick();
        waitFor("the refusal", () -> "email not registered!!!".equals(String.valueOf(email.getError())));

        email.setText(user.getEmail());
        mail.findViewById(R.id.recover).performClick();
        Intent toCode = waitForStart(mail, PhoneRecver_.class);
        assertEquals(user.getEmail(), toCode.getStringExtra("email"));
        PhoneRecver_ code = launch(PhoneRecver_.class, toCode);
        String sent = backend.recoveryCode(user.getEmail());
        // Picks a code sure to differ from the one the backend stored: "1111" if the sent code is
        // "0000", otherwise "0000".
        enterCode(code, sent.equals("0000") ? "1111" : "0000");
        waitFor("the mismatch", () -> "Verification Code Not Correct".equals(ShadowToast.getTextOfLatestToast()));
        // Only the code read back from the backend should reveal the form holding the new password
        // fields.
        enterCode(code, sent);
        waitFor("the new password form", () -> code.findViewById(R.id.recover).getVisibility() == View.VISIBLE);
        type(code, R.id.pass, "fresh99");
        type(code, R.id.cpass, "fresh99");
        code.findViewById(R.id.save).performClick();
        LoginActivity_ login = launch(LoginActivity_.class, waitForStart(code, LoginActivity_.class));

        SignInTest.signIn(login, user.getEmail(), "fresh99");
    }

    @Test
    public void phoneButtonAndTheCodeLinkGoToTheCodeOfTheTypedEmail() {
        // Opened with the phone button instead of mail. The rec link goes to the code screen
        // carrying the typed email.
        MailRecver_ mail = openRecovery(R.id.phone);
        type(mail, R.id.email, user.getEmail());
        mail.findViewById(R.id.rec).performClick();
        Intent toCode = waitForStart(mail, PhoneRecver_.class);
        assertEquals(user.getEmail(), toCode.getStringExtra("email"));
        PhoneRecver_ code = launch(PhoneRecver_.class, toCode);
        enterCode(code, "1234"); // no code was sent yet: "code not created!!!"
        waitFor("the refusal", () -> "Verification Code Not Correct".equals(ShadowToast.getTextOfLatestToast()));
    }
}
