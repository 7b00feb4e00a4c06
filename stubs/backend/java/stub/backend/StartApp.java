// Host stand-in: starts the app as a device would, under Robolectric, against the backend stand-in.
// Run with: mvn -q test -Dtest=StartApp
package stub.backend;

import android.app.Activity;
import android.content.Intent;

import com.quamelin.quamelin.Activities.SplashScreen_;
import com.quamelin.quamelin.GeneralUtils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(0, 0);
        System.out.println("Backend stand-in listening: " + backend.baseUrl() + " (socket.io " + backend.socketUrl() + ")");
        Utils.IsDev = true;
        Utils.DevUrl = backend.baseUrl();
        Utils.SocketUrl = backend.socketUrl();
        // On a device, Android sets nativeLibraryDir to the installed app's own native library
        // folder. Here it points at the JVM's temp folder instead.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir = System.getProperty("java.io.tmpdir");

        Activity splash = Robolectric.buildActivity(SplashScreen_.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        System.out.println("Started: " + splash.getClass().getSimpleName());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity reached = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        System.out.println("Reached: " + reached.getClass().getSimpleName());
        backend.stop();
    }
}
