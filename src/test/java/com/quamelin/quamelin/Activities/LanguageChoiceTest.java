/*
 * Checks the language choice screen. Choosing Arabic stores language 0 and the selected flag, and
 * the login screen then shows its Arabic label. Later launches skip the choice and go straight to
 * login while the flag is set. Clearing the flag brings the choice back, and English then gives
 * the English label.
 */
package com.quamelin.quamelin.Activities;

import android.content.Intent;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class LanguageChoiceTest extends AppTest {

    @Test
    public void chosenLanguageIsStoredAndLoginOpensNowAndOnTheNextLaunch() {
        ChooseLanguage_ choose = launch(ChooseLanguage_.class, new Intent());
        choose.findViewById(R.id.arabic).performClick(); // the English host's default is English
        choose.findViewById(R.id.go).performClick();
        QuamelinParameters prefs = new QuamelinParameters(choose);
        // The default of 1 means a result of 0 can only come from the stored choice.
        assertEquals(0, prefs.getInt("language", 1));
        assertTrue(prefs.getBoolean("langSelected"));
        Intent login = nextStarted(choose);
        assertEquals(LoginActivity_.class.getName(), login.getComponent().getClassName());
        holdFacebookCalls();
        assertEquals("تسجيل الدخول", text(launch(LoginActivity_.class, login), R.id.btnLogin)); // the layout's label, in Arabic

        // With langSelected stored, the choice screen starts login and finishes itself at once,
        // without waiting for a click.
        ChooseLanguage_ again = launch(ChooseLanguage_.class, new Intent());
        assertEquals(LoginActivity_.class.getName(), nextStarted(again).getComponent().getClassName());
        assertTrue(again.isFinishing());

        // Clearing the flag makes the next launch show the choice again.
        prefs.setBoolean("langSelected", false);
        ChooseLanguage_ english = launch(ChooseLanguage_.class, new Intent());
        english.findViewById(R.id.english).performClick();
        english.findViewById(R.id.go).performClick();
        assertEquals("Login", text(launch(LoginActivity_.class, nextStarted(english)), R.id.btnLogin));
    }
}
