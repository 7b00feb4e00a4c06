package com.quamelin.quamelin;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.quamelin.quamelin.GeneralUtils.Utils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.function.BooleanSupplier;

import stub.backend.Backend;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: one backend stand-in for the whole run, the app pointed at it as the
 * start command points it, and a way to wait for its replies on the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static Backend backend;

    @Before
    public void pointAppAtBackend() {
        if (backend == null)
            backend = Backend.start(0, 0);
        Utils.IsDev = true;
        Utils.DevUrl = backend.baseUrl();
        Utils.SocketUrl = backend.socketUrl();
        // A device sets this; Fresco.initialize reads it.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                new File(System.getProperty("java.io.tmpdir")).getAbsolutePath();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting for " + what);
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** The activity that the given one started last, as the system would start it. */
    protected static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }
}
