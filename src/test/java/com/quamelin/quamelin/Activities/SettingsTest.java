/*
 * Exercises profile editing on Settings_. Each test clicks the edit and save icons, then checks up
 * to three places: the views, the user that Utils.getuser reads from local storage, and the
 * profile the backend returns through profile(). The helpers profile, toastIs and text are static
 * and shared with other test classes. The image test fakes a gallery answer through
 * ShadowContentResolver. The language test checks the stored preference and the restart intent.
 */
package com.quamelin.quamelin.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Base64;
import android.view.View;

import com.google.gson.JsonElement;
import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTest {

    /** As the drawer's rlSettings builds it (started for result 101). */
    private static Settings_ open() {
        return launch(Settings_.class, new Intent(RuntimeEnvironment.getApplication(), Settings_.class));
    }

    /**
     * Asks the backend for the profile with the user's credentials and returns one field. A
     * missing or JSON-null field becomes "", so callers can compare or call contains without null
     * checks. For example, before any upload profileLogo yields "", and contains("/uploads/")
     * stays false while waitFor keeps polling.
     */
    static String profile(User user, String field) {
        JsonElement value = backend.call("getUserProfile", auth(user)).get(field);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * Polls instead of asserting once, since many toasts only follow an asynchronous backend
     * reply; the description names the text that was awaited.
     */
    static void toastIs(String text) {
        waitFor("the toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void editedNameIsStoredAndShownAndAnEmptyPhoneIsRefused() {
        chooseTown(1);
        User user = signUpUser();
        Settings_ settings = open();
        // signUpUser's account is expected to carry first name "Test"; the phone and email come
        // from the returned User.
        assertEquals("Test", text(settings, R.id.txtShowFirstName));
        assertEquals(user.getPhone(), text(settings, R.id.txtShowphone));
        assertEquals(user.getEmail(), text(settings, R.id.txtShowEmail));

        settings.findViewById(R.id.imEditFirstName).performClick();
        assertEquals("Test", text(settings, R.id.editFirstName));
        // The spaces around the name are expected to be trimmed in all three places checked below.
        type(settings, R.id.editFirstName, " Mona ");
        settings.findViewById(R.id.imSaveFirstName).performClick();
        waitFor("the new name", () -> text(settings, R.id.txtShowFirstName).equals("Mona"));
        assertEquals("Mona", Utils.getuser(settings).getFristName());
        assertEquals("Mona", profile(user, "firstName"));
        // Saving the first name must leave the other profile fields on the backend unchanged.
        assertEquals("User", profile(user, "lastName"));
        assertEquals(user.getPhone(), profile(user, "phone"));

        settings.findViewById(R.id.imEditphone).performClick();
        type(settings, R.id.editphone, "+201012345678"); // a pasted long number keeps its first 11 characters
        assertEquals("+2010123456", text(settings, R.id.editphone));
        // A lone space counts as empty: the save is refused with enterPhone, the show row stays
        // visible, and the backend phone is untouched.
        type(settings, R.id.editphone, " ");
        settings.findViewById(R.id.imSavephone).performClick();
        assertEquals(settings.getString(R.string.enterPhone), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rlShowphone).getVisibility());
        assertEquals(user.getPhone(), profile(user, "phone"));

        // saveEdits closes the screen.
        settings.findViewById(R.id.saveEdits).performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void passwordChangesOnlyWithTheRightOldOneAndSignsInAfterwards() {
        chooseTown(1);
        User user = signUpUser();
        Settings_ settings = open();
        // Each row holds the old password, the new password and the string-resource name of the
        // expected toast. The order matters: the first two tries fail, so the password is still
        // "secret1" when the third succeeds.
        String[][] tries = {{"short", "newpass1", "enterPassword"}, {"wrong12", "newpass1", "failPassword"},
                {"secret1", "newpass1", "successPassword"}};
        for (String[] attempt : tries) {
            // The edit icon is clicked on every attempt, so each try starts from the edit row
            // being opened.
            settings.findViewById(R.id.imEditPassword).performClick();
            type(settings, R.id.editOldPassword, attempt[0]);
            type(settings, R.id.editNewPassword, attempt[1]);
            settings.findViewById(R.id.imSavePassword).performClick();
            // Resolves the resource name to its id at run time, so the table above can hold names
            // instead of R constants.
            int message = settings.getResources().getIdentifier(attempt[2], "string", settings.getPackageName());
            toastIs(settings.getString(message));
        }
        Map<String, String> signIn = new HashMap<>();
        signIn.put("email", user.getEmail());
        signIn.put("password", "newpass1");
        // A sign-in with the new password proves the change reached the backend, not only the
        // screen.
        assertTrue(backend.call("signIn", signIn).get("success").getAsBoolean());

        user.setSocial("true"); // a Facebook account has no password row
        // A fresh open() reads the newly saved user; the screen opened earlier is not reused.
        Utils.saveUser(settings, user);
        assertEquals(View.GONE, open().findViewById(R.id.rlPassword).getVisibility());
    }

    @Test
    public void pickedImageIsUploadedAndBecomesTheAvatar() throws Exception {
        chooseTown(1);
        User user = signUpUser();
        Settings_ settings = open();
        settings.findViewById(R.id.editImage).performClick();
        // The permission request is expected to use request code 2, and the grant below is
        // delivered by hand with that same code.
        assertEquals(2, shadowOf(settings).getLastRequestedPermission().requestCode);
        shadowOf(settings.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        settings.onRequestPermissionsResult(2, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Once permission is granted, the screen starts an ACTION_PICK activity for a result.
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The gallery answers with a MediaStore Uri of a small PNG file.
        byte[] png = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", 0);
        // The temp file holds the same bytes, and the fake cursor points at its path, so the
        // screen can resolve the Uri to a file path.
        File file = File.createTempFile("avatar", ".png");
        Files.write(file.toPath(), png);
        Uri uri = Uri.parse("content://com.example.gallery/images/7");
        ShadowContentResolver resolver = shadowOf(settings.getContentResolver());
        resolver.registerInputStream(uri, new ByteArrayInputStream(png));
        // The stub answers every column with the file path; moveToFirst always succeeds and close
        // does nothing.
        resolver.setCursor(uri, new BaseCursor() {
            @Override public boolean moveToFirst() { return true; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return file.getPath(); }
            @Override public void close() { }
        });
        // Delivers RESULT_OK with the Uri as data, as the gallery would.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        waitFor("the new avatar", () -> profile(user, "profileLogo").contains("/uploads/"));
        // Downloads the served image and compares its bytes with the uploaded ones.
        try (InputStream served = new URL(profile(user, "profileLogo")).openStream()) {
            assertArrayEquals(png, served.readAllBytes());
        }
        assertEquals(settings.getString(R.string.uploudImage), ShadowToast.getTextOfLatestToast());
        // The locally stored user keeps the local file path as its logo, not the uploaded URL.
        assertEquals(file.getPath(), Utils.getuser(settings).getProfileLogo());
    }

    @Test
    public void languageToggleStoresTheOtherLanguageAndRestartsAtTownChoice() {
        chooseTown(1);
        signUpUser();
        Settings_ settings = open();
        // After chooseTown(1) the screen shows english; one click must store language 0.
        assertEquals("english", text(settings, R.id.txtLanguage));
        settings.findViewById(R.id.rlChangeLanguage).performClick();
        // The default of 1 makes this fail if nothing was stored, since only a stored 0 passes.
        assertEquals(0, new QuamelinParameters(settings).getInt("language", 1));
        Intent next = nextStarted(settings);
        assertEquals(LocateUser_.class.getName(), next.getComponent().getClassName());
        // The flag is tested with a mask because other flags may also be set on the intent.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
