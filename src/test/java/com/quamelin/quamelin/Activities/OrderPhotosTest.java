/*
 * Tests attaching photos to a market order. choose taps the camera icon, picks camera or gallery
 * in the CustomDialogClass that opens, and returns the activity started for a result.
 * addGalleryPhoto sends a picked file back as the gallery result. The test sets up a camera app
 * and the gallery before opening the screen, then grants the permissions the first tap requests.
 * It adds one camera shot and four gallery pictures and checks that the cart count reaches five
 * and that every saved file decodes. A sixth tap shows a toast and opens no dialog.
 */
package com.quamelin.quamelin.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.CustomViews.CustomDialogClass;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.quamelin.quamelin.Activities.MarketOrdering.galleryPick;
import static com.quamelin.quamelin.Activities.MarketOrdering.itemScreen;
import static com.quamelin.quamelin.Activities.MarketOrdering.picture;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderPhotosTest extends AppTest {

    /** Taps the camera icon and then the dialog's choice; returns what the dialog started. */
    static ShadowActivity.IntentForResult choose(MainItemScreenActivity_ screen, int choice) {
        // The dialog opens only because the permissions were granted earlier; otherwise this tap
        // requests them, as the test's first tap shows.
        screen.findViewById(R.id.cam).performClick();
        CustomDialogClass dialog = (CustomDialogClass) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(choice).performClick();
        // Tapping a choice closes the dialog before the picker starts.
        assertFalse(dialog.isShowing());
        return shadowOf(screen).getNextStartedActivityForResult();
    }

    /** Adds a gallery photo the way the user does; the app must hold its permissions already. */
    static void addGalleryPhoto(MainItemScreenActivity_ screen, String name) throws Exception {
        ShadowActivity.IntentForResult pick = choose(screen, R.id.imGallery);
        // galleryPick wraps the file made by picture(name) in the result data the screen reads.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, galleryPick(picture(name)));
    }

    @Test
    public void cameraAndGalleryPhotosCountInTheCartUpToFive() throws Exception {
        signUpUser();
        chooseTown(1);
        MarketOrdering.Gallery.install();
        // Registering an activity for ACTION_IMAGE_CAPTURE gives the package manager a camera app
        // to resolve the capture intent to.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        MainItemScreenActivity_ screen = ProviderItemsTest.open(itemScreen("prov-market-1"));

        screen.findViewById(R.id.cam).performClick();
        // The first tap asks for camera and storage permissions together instead of opening the
        // dialog.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        // Passing the granted result back to the screen is what opens the choice dialog.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{
                PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        CustomDialogClass dialog = (CustomDialogClass) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cam).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // The camera uses request code 0 and the gallery uses 1.
        assertEquals(0, shot.requestCode);
        // The capture result carries a 40 by 30 bitmap in the "data" extra, the key
        // ACTION_IMAGE_CAPTURE uses for its thumbnail.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        shadowOf(screen).receiveResult(shot.intent, Activity.RESULT_OK, photo);
        assertEquals("1", text(screen, R.id.count));

        ShadowActivity.IntentForResult pick = choose(screen, R.id.imGallery);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(1, pick.requestCode);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, galleryPick(picture("IMG_2.jpg")));
        // Photos 3 to 5 are added the same way, raising the count from 2 to 5.
        for (int i = 3; i <= 5; i++)
            addGalleryPhoto(screen, "IMG_" + i + ".jpg");
        assertEquals("5", text(screen, R.id.count));
        for (String path : screen.attachments) // re-encoded copies the upload reads
            assertNotNull(BitmapFactory.decodeFile(path));
        // Attachments keep the order in which they were added, and a gallery copy keeps its picked
        // file name.
        assertTrue(new File(screen.attachments.get(4)).getName().equals("IMG_5.jpg"));

        screen.findViewById(R.id.cam).performClick(); // a sixth photo is refused
        // At five photos the tap shows this Arabic toast instead of opening a dialog.
        assertEquals("لقد تجاوزت عدد المرفقات المسموح بها", ShadowToast.getTextOfLatestToast());
        // The latest dialog is still the earlier, closed one, which confirms that no new dialog
        // was opened.
        assertEquals(dialog.getClass(), ShadowDialog.getLatestDialog().getClass());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
