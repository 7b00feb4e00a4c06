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
import org.robolectric.shadows.ShadowLooper;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quamelin.quamelin.Models.User;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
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

    static {
        // Only this machine is reached: any other host (sample pictures the code names, the Facebook
        // SDK) goes through a proxy address where nothing listens.
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", "9");
        }
        System.setProperty("http.nonProxyHosts", "127.0.0.1|localhost");
    }

    @Before
    public void pointAppAtBackend() throws Exception {
        if (System.getProperty("appLog") != null) // mvn test -DappLog: the app's log on stdout
            org.robolectric.shadows.ShadowLog.stream = System.out;
        if (backend == null)
            backend = Backend.start(0, 0);
        Utils.IsDev = true;
        Utils.DevUrl = backend.baseUrl();
        Utils.SocketUrl = backend.socketUrl();
        // A device sets this; Fresco.initialize reads it.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                new File(System.getProperty("java.io.tmpdir")).getAbsolutePath();
    }

    private static int users;

    /** A new user signed up at the stand-in and stored as the app stores a signed-in user. */
    protected static User signUpUser() {
        String n = String.format("%08d", ++users + (System.nanoTime() / 1000) % 9000000 * 10);
        Map<String, String> params = new HashMap<>();
        params.put("social", "false");
        params.put("email", "user" + n + "@example.com");
        params.put("phone", "010" + n);
        params.put("firstName", "Test");
        params.put("lastName", "User");
        params.put("password", "secret1");
        JsonObject reply = backend.call("signUp", params);
        User user = new User();
        user.setUserId(reply.get("userId").getAsString());
        user.setToken(reply.get("token").getAsString());
        user.setSocial("false");
        user.setFristName("Test");
        user.setLastName("User");
        user.setEmail(params.get("email"));
        user.setPhone(params.get("phone"));
        Utils.saveUser(RuntimeEnvironment.getApplication(), user);
        return user;
    }

    /** A request's parameters: the user's id and token, then the given name, value pairs. */
    public static Map<String, String> auth(User user, String... pairs) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("token", user.getToken());
        for (int i = 0; i < pairs.length; i += 2)
            params.put(pairs[i], pairs[i + 1]);
        return params;
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Runs the main looper's clock on, so frames (layout, smooth scrolls) happen. */
    public static void frames() {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /** Stores Nasr City (Cairo) as the chosen town, as LocateUser does, and the given language. */
    protected static void chooseTown(int language) {
        QuamelinParameters parameters = new QuamelinParameters(RuntimeEnvironment.getApplication());
        parameters.setInt(language, "language");
        parameters.setString("govId", "gov-cairo");
        parameters.setString("govAr", "القاهرة");
        parameters.setString("govEn", "Cairo");
        parameters.setString("townId", "town-nasr");
        parameters.setString("townAr", "مدينة نصر");
        parameters.setString("townEn", "Nasr City");
    }

    /** What Glide was last asked to load into the view (a URL, a file or a resource id), or null. */
    protected static Object glideModel(View view) throws Exception {
        Object request = view.getTag(); // Glide 4.9 keeps the view's request as its tag
        if (request == null)
            return null;
        if (request.getClass().getSimpleName().equals("ThumbnailRequestCoordinator"))
            request = field(request, "full");
        return field(request, "model");
    }

    private static Object field(Object of, String name) throws Exception {
        Field field = of.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(of);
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

    /** Waits until the given activity starts the given screen (skipping any other it starts) and returns the intent. */
    protected static Intent waitForStart(Activity from, Class<?> screen) {
        Intent[] found = new Intent[1];
        waitFor(screen.getSimpleName() + " to be started", () -> {
            for (Intent next; (next = nextStarted(from)) != null; )
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName()))
                    return (found[0] = next) != null;
            return false;
        });
        return found[0];
    }

    /**
     * Holds back the Facebook SDK's own background calls to Facebook's servers (app settings,
     * profile, app events), which this host can't reach; call before opening a screen that
     * initialises the SDK (login, sign-up).
     */
    protected static void holdFacebookCalls() {
        com.facebook.FacebookSdk.setExecutor(task -> { });
        com.facebook.appevents.AppEventsLogger.setFlushBehavior(com.facebook.appevents.AppEventsLogger.FlushBehavior.EXPLICIT_ONLY);
    }
}
