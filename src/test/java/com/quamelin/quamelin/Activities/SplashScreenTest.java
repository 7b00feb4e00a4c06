package com.quamelin.quamelin.Activities;

import android.content.Intent;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Models.User;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import static org.junit.Assert.assertEquals;

public class SplashScreenTest extends AppTest {

    @Test
    public void withoutUserOpensLanguageChoiceAfterFiveSeconds() {
        SplashScreen_ splash = launch(SplashScreen_.class, null);
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        Intent next = nextStarted(splash);
        assertEquals(ChooseLanguage_.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void withStoredUserOpensTownChoice() {
        User user = new User();
        user.setUserId("u1");
        Utils.saveUser(org.robolectric.RuntimeEnvironment.getApplication(), user);
        SplashScreen_ splash = launch(SplashScreen_.class, null);
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(LocateUser_.class.getName(), nextStarted(splash).getComponent().getClassName());
    }
}
