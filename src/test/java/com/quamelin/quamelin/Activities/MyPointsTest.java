/*
 * Tests for the points screen. open launches MyPoints and waits until the balance text is filled.
 * shown walks a view tree depth first to find a visible TextView with an exact text. request taps
 * the request button next to a gift's title and can confirm the dialog that follows. The first
 * test checks the welcome dialog, the Arabic labels and the right-to-left grid of affordable
 * gifts. The second books gifts and checks the new balance, the refusals, and a second screen that
 * still holds the data it loaded before the booking. The main looper is idled so that layout has
 * run before views are searched or their positions compared.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.CustomViews.ConfirmPointRequest;
import com.quamelin.quamelin.CustomViews.KiwiPointWelcome;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RtlGridLayoutManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.quamelin.quamelin.Activities.SettingsTest.toastIs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyPointsTest extends AppTest {

    /** As the home footer builds it. */
    static MyPoints open() {
        MyPoints screen = launch(MyPoints.class, new Intent(RuntimeEnvironment.getApplication(), MyPoints.class));
        // numPoint stays empty until the balance arrives, so a non-zero length means the load has
        // finished.
        waitFor("the points", () -> ((TextView) screen.findViewById(R.id.numPoint)).length() > 0);
        return screen;
    }

    /** The shown view with the given text under root. */
    private static TextView shown(View root, String text) {
        // A view matches only if it is a TextView, is currently shown and has exactly this text.
        // Otherwise the children of a ViewGroup are searched in order and the first match is
        // returned, or null if there is none.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text))
            return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** Taps the gift's request button and, when asked, "yes" in the confirmation. */
    private static void request(Activity screen, String gift, boolean confirm) {
        // Without a layout pass the rows are not laid out, isShown can be false, and shown returns
        // null.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); // a layout pass
        ((View) shown(screen.getWindow().getDecorView(), gift).getParent()).findViewById(R.id.request).performClick();
        // With confirm false nothing more is tapped. This is the path for a gift the app refuses
        // before any dialog appears.
        if (confirm) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof ConfirmPointRequest && dialog.isShowing());
            dialog.findViewById(R.id.confirm).performClick();
        }
    }

    @Test
    public void showsPointsWelcomeAndBothTabsWithTheAffordableGridMirroredInArabic() {
        chooseTown(0);
        signUpUser();
        MyPoints screen = open();
        // The balance text is the number, a space, a newline and the point label; a new user
        // starts with 50.
        assertEquals("50 \n" + screen.getString(R.string.point), text(screen, R.id.numPoint));
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue(welcome instanceof KiwiPointWelcome && welcome.isShowing());
        // The welcome copy is compared character for character, including its Arabic digits.
        assertEquals("أهلا بك! حصلت على ٥٠ نقطة. اجمع المزيد مع كل طلب.", ((TextView) welcome.findViewById(R.id.copy)).getText().toString());
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertTrue(shown(screen.findViewById(R.id.recAll), "قسائم") != null);
        assertTrue(shown(screen.findViewById(R.id.recAll), "قسيمة ٥٠٠ جنيه") != null);

        screen.findViewById(R.id.youLin).performClick();
        RecyclerView grid = screen.findViewById(R.id.recyour);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.emptyAvi).getVisibility());
        // Only gifts priced within the user's 50 points are listed: the mug at 30 and the T-shirt
        // at 10.
        assertEquals(2, grid.getAdapter().getItemCount()); // mug 30 and T-shirt 10 of the user's 50
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        View mug = shown(grid, "كوب"), shirt = shown(grid, "تيشيرت");
        assertTrue(grid.getLayoutManager() instanceof RtlGridLayoutManager);
        // With RtlGridLayoutManager the first gift is placed to the right of the second, so its
        // cell has the larger left edge.
        assertTrue(((View) mug.getParent()).getLeft() > ((View) shirt.getParent()).getLeft()); // first gift on the right

        // Clearing the dialog record lets the reopened screen prove that no welcome dialog appears
        // a second time.
        ShadowDialog.reset();
        open();
        for (Dialog shownDialog : ShadowDialog.getShownDialogs())
            assertFalse(shownDialog instanceof KiwiPointWelcome); // welcomed once
    }

    @Test
    public void bookingAnAffordableGiftLowersTheBalanceAndRefusalsBookNothing() {
        chooseTown(1);
        User user = signUpUser();
        // Both screens load the balance of 50. stale keeps its gift lists from before the booking
        // below.
        MyPoints screen = open(), stale = open(); // the same user on a second screen

        // The voucher needs 100 points, more than the 50 held, so no confirmation is expected and
        // the sorry toast appears.
        request(screen, "50 EGP voucher", false); // 100 points
        assertEquals(screen.getString(R.string.sorry), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.youLin).performClick();
        request(screen, "T-shirt", true);
        // The T-shirt is affordable, but the booking comes back out of stock and the balance stays
        // 50.
        toastIs(screen.getString(R.string.giftOutOfStock));

        request(screen, "Mug", true);
        toastIs(screen.getString(R.string.giftDone));
        // Booking the 30-point mug leaves 50 - 30 = 20.
        waitFor("the new balance", () -> text(screen, R.id.numPoint).startsWith("20 "));
        // The all-gifts list keeps both entries. The affordable tab drops to one, because with 20
        // points only the 10-point T-shirt remains.
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.recAll)).getAdapter().getItemCount());
        screen.findViewById(R.id.youLin).performClick();
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.recyour)).getAdapter().getItemCount());

        // stale never reloaded, so it still lists the mug under the old balance of 50. The backend
        // now holds only 20 points, so the booking ends in the sorry toast.
        stale.findViewById(R.id.youLin).performClick();
        request(stale, "Mug", true); // still offered at 50 points; the stand-in refuses it
        toastIs(stale.getString(R.string.sorry));
    }
}
