/*
 * Tests the cart review screen opened from the market item screen. cart signs up a user, installs
 * a fake gallery, grants camera and storage permissions, taps item rows and adds gallery photos.
 * review taps the cart and launches Order_screen_review_ from the intent that was started for a
 * result. The tests change counts and delete items and photos through confirm dialogs. They check
 * the result handed back and the intent that moves on to choosing an address. A total below the
 * minimum with no photos must show the minimum-charge dialog instead.
 */
package com.quamelin.quamelin.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.CustomViews.DeleteFromReviewScreenAdapter;
import com.quamelin.quamelin.CustomViews.DeleteImageFromReviewScreenAdapter;
import com.quamelin.quamelin.CustomViews.MinmumChargeView;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static com.quamelin.quamelin.Activities.MarketOrdering.itemScreen;
import static com.quamelin.quamelin.Activities.MarketOrdering.row;
import static com.quamelin.quamelin.Activities.MarketOrdering.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CartReviewTest extends AppTest {

    /** The market screen with the given rows tapped and the given number of gallery photos added. */
    static MainItemScreenActivity_ cart(int photos, int... rows) throws Exception {
        signUpUser();
        chooseTown(1);
        MarketOrdering.Gallery.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // In prov-market-1's list, row 0 is milk at 28 and row 2 is yogurt on sale at 6, as the
        // price checks below show.
        MainItemScreenActivity_ screen = ProviderItemsTest.open(itemScreen("prov-market-1"));
        for (int row : rows)
            row(screen.itm_rec, row).performClick();
        for (int i = 1; i <= photos; i++)
            OrderPhotosTest.addGalleryPhoto(screen, "review-" + i + ".jpg");
        return screen;
    }

    /**
     * started is a one-slot array so the caller also gets back the for-result intent, which it
     * needs later to feed a result to the item screen.
     */
    static Order_screen_review_ review(MainItemScreenActivity_ screen, ShadowActivity.IntentForResult[] started) {
        screen.findViewById(R.id.cart).performClick();
        started[0] = shadowOf(screen).getNextStartedActivityForResult();
        // The cart tap opens review with request code 15, and this assertion pins that code.
        assertEquals(15, started[0].requestCode);
        nextStarted(screen); // taken off the started list too
        return launch(Order_screen_review_.class, started[0].intent);
    }

    /**
     * Taps delete on whichever dialog is latest and returns it, so callers can check which kind of
     * confirmation it was.
     */
    static Dialog confirmDelete() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.delete).performClick();
        return dialog;
    }

    @Test
    public void changesCountsDeletesItemsAndPhotosAndGoesBackOrOn() throws Exception {
        MainItemScreenActivity_ screen = cart(3, 0, 2); // milk 28, yogurt on sale 6
        List<String> photos = screen.attachments;
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        Order_screen_review_ review = review(screen, started);
        RecyclerView items = review.findViewById(R.id.itemRec);
        assertEquals(Arrays.asList("28.0 EGP", "6.0 EGP"), texts(items, R.id.price));
        // Worked numbers: plus doubles milk from 28 to 56, while yogurt stays at 6 because minus
        // stops at a count of one.
        row(items, 0).findViewById(R.id.plus).performClick();
        row(items, 1).findViewById(R.id.min).performClick(); // never below one
        assertEquals(Arrays.asList("56.0 EGP", "6.0 EGP"), texts(items, R.id.price));
        assertEquals(Arrays.asList("2.0", "1.0"), texts(items, R.id.cont));
        row(items, 1).findViewById(R.id.delte).performClick();
        assertTrue(confirmDelete() instanceof DeleteFromReviewScreenAdapter);
        assertEquals(Arrays.asList("56.0 EGP"), texts(items, R.id.price));

        // Three photos were added. Deleting the first hides rel1, and deleting the second leaves
        // one: the third gallery path.
        assertEquals("attachments (3)", text(review, R.id.textViewwww));
        review.findViewById(R.id.del1).performClick();
        assertTrue(confirmDelete() instanceof DeleteImageFromReviewScreenAdapter);
        assertEquals(View.GONE, review.findViewById(R.id.rel1).getVisibility());
        review.findViewById(R.id.imageView2).performClick(); // the viewer opens on the tapped photo
        // The viewer's ViewPager is the first child of the dialog's content view. With photo one
        // gone, the tapped second photo is the first remaining one, index 0.
        ViewPager viewer = (ViewPager) ((android.view.ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(0, viewer.getCurrentItem());
        ShadowDialog.getLatestDialog().dismiss();
        review.findViewById(R.id.del2).performClick();
        confirmDelete();
        assertEquals("attachments (1)", text(review, R.id.textViewwww));

        review.findViewById(R.id.back).performClick();
        Intent back = shadowOf(review).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(review).getResultCode());
        // Only the third gallery path is left in the result's attachmentSrc list.
        assertEquals(Arrays.asList(photos.get(2)), Utils.getListOFStringFromString(review, back.getStringExtra("attachmentSrc")));
        // The review result is fed back to the item screen under the original request intent,
        // which updates its cart count.
        shadowOf(screen).receiveResult(started[0].intent, Activity.RESULT_OK, back);
        assertEquals("2", text(screen, R.id.count)); // one item and one photo

        ((EditText) review.findViewById(R.id.note)).setText("ring twice");
        review.findViewById(R.id.txtStartRequest).performClick();
        Intent address = nextStarted(review);
        assertEquals(AddLoctationToRequest_.class.getName(), address.getComponent().getClassName());
        assertEquals(Arrays.asList(photos.get(2)), Utils.getListOFStringFromString(review, address.getStringExtra("attachmentSrc")));
        // The count of 2 set with plus is carried on in the items extra to the address step.
        assertEquals(2f, Utils.getListOFMedicineFromString2(address.getStringExtra("items")).get(0).getCount(), 0);
        assertEquals("ring twice", address.getStringExtra("message"));
    }

    @Test
    public void belowTheMinimumWithoutPhotosShowsTheMinimumCharge() throws Exception {
        // Row 2 alone totals 6, under the 50 minimum; once the photo is deleted there is nothing
        // to lift the order, so start is refused.
        MainItemScreenActivity_ screen = cart(1, 2); // 6 of a minimum of 50
        Order_screen_review_ review = review(screen, new ShadowActivity.IntentForResult[1]);
        review.findViewById(R.id.del1).performClick(); // the photo is taken out again
        confirmDelete();
        nextStarted(review); // the gallery pick, off the started list
        review.findViewById(R.id.txtStartRequest).performClick();
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown instanceof MinmumChargeView);
        assertEquals("The minimum order is 50.0 EGP", ((TextView) shown.findViewById(R.id.message)).getText().toString());
        // No screen is started while the minimum-charge dialog is showing.
        assertEquals(null, nextStarted(review));
    }
}
