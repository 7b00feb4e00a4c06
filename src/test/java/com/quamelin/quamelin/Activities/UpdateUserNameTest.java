/*
 * Signs up a user and opens the name screen. It checks that an empty submit puts an error on both
 * fields, keeps the screen open and leaves the stored first name as signed up. Filled fields must
 * then save first and last name to the profile, leave the phone alone, and return "first last"
 * under "result" with `RESULT_OK`.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.widget.EditText;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.quamelin.quamelin.Activities.SettingsTest.profile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class UpdateUserNameTest extends AppTest {

    @Test
    public void bothNamesAreRequiredThenSavedAndReturnedAsTheResult() {
        User user = signUpUser();
        UpdateUserName_ screen = launch(UpdateUserName_.class,
                UpdateUserName_.intent(RuntimeEnvironment.getApplication()).get());
        screen.findViewById(R.id.update).performClick();
        assertNotNull(((EditText) screen.findViewById(R.id.first)).getError());
        assertNotNull(((EditText) screen.findViewById(R.id.last)).getError());
        assertFalse(screen.isFinishing());
        // "Test" is the first name `signUpUser` sent, so this proves nothing was saved on the
        // failed submit.
        assertEquals("Test", profile(user, "firstName"));

        type(screen, R.id.first, "Mona");
        type(screen, R.id.last, "Ali");
        screen.findViewById(R.id.update).performClick();
        // The save goes over the network, so the main looper is run until the screen finishes
        // rather than checked at once.
        waitFor("the screen to close", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Mona Ali", shadowOf(screen).getResultIntent().getStringExtra("result"));
        assertEquals("Mona", profile(user, "firstName"));
        assertEquals("Ali", profile(user, "lastName"));
        // The phone is checked to show that updating the name left the other profile fields as
        // they were at sign-up.
        assertEquals(user.getPhone(), profile(user, "phone"));
    }
}
