/*
 * Tests the main screen's drawer. home signs up, chooses the town in the given language, launches
 * the main screen and drains whatever it starts while opening. settle lets the drawer's slide
 * finish. The tests check which side the menu opens on per language, which screen each row opens,
 * and the refer code dialog's copy and share.
 */
package com.quamelin.quamelin.Activities;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.TextView;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.CustomViews.ReferCode;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.quamelin.quamelin.Activities.HomeTest.homeIntent;
import static com.quamelin.quamelin.Activities.HomeTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DrawerTest extends AppTest {

    private Mainscreen_ home(int language) {
        signUpUser();
        chooseTown(language);
        new QuamelinParameters(RuntimeEnvironment.getApplication()).setInt(1, "tutorial");
        Mainscreen_ home = launch(Mainscreen_.class, homeIntent());
        while (nextStarted(home) != null) ;
        return home;
    }

    /** Lets the drawer's slide run to its end (it moves on each frame the screen draws). */
    private static void settle(DrawerLayout drawer) {
        // Ten 100 ms steps give one second; computeScroll after each step moves the drawer on.
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    @Test
    public void menuOpensOnTheRightInArabicAndOnTheLeftInEnglish() {
        for (int language = 0; language < 2; language++) {
            Mainscreen_ home = home(language);
            DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
            // Language 0 gives an Arabic locale and the drawer on the right, and 1 gives English
            // and the left.
            assertEquals(language == 0 ? "ar" : "en", home.getResources().getConfiguration().locale.getLanguage());
            int edge = language == 0 ? Gravity.RIGHT : Gravity.LEFT;
            home.findViewById(R.id.txt_Nav).performClick();
            settle(drawer);
            assertTrue(drawer.isDrawerOpen(edge));
            home.findViewById(R.id.closeDrawer).performClick();
            settle(drawer);
            assertFalse(drawer.isDrawerOpen(edge));
        }
    }

    @Test
    public void eachRowAndHeaderOpensItsScreen() {
        Mainscreen_ home = home(1);
        int[] ids = {R.id.rlMyPlaces, R.id.rlOrders, R.id.rlFavorite, R.id.offers, R.id.about_us, R.id.instruction,
                R.id.cart, R.id.footer, R.id.locationPage, R.id.txtBell};
        Class<?>[] screens = {Myplaces_.class, AllOrders_.class, MyFavoriteSp_.class, Offers_.class, AboutUs.class,
                TutorialScreen.class, AllOrders_.class, MyPoints.class, LocateUser_.class, AllNotification_.class};
        for (int i = 0; i < ids.length; i++) {
            home.findViewById(ids[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(home).getComponent().getClassName());
        }
        home.findViewById(R.id.rlSettings).performClick();
        // Settings is started for result with request code 101.
        assertEquals(101, shadowOf(home).getNextStartedActivityForResult().requestCode);
        home.findViewById(R.id.rlAddComplain).performClick();
        assertEquals("general", nextStarted(home).getStringExtra("complainType"));
        home.findViewById(R.id.rlAShare).performClick();
        // Share starts a chooser whose wrapped EXTRA_INTENT carries the text.
        Intent share = nextStarted(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Order Anything Now"));

        // other shops wait for the stand-in's openOther (false in the seed)
        home.findViewById(R.id.discover).performClick();
        // A toast shows instead of a screen.
        assertEquals(home.getString(R.string.other), ShadowToast.getTextOfLatestToast());

        // favourites opens on its (empty) list, as the code has it
        home.findViewById(R.id.rlFavorite).performClick();
        MyFavoriteSp_ favourites = launch(MyFavoriteSp_.class, nextStarted(home));
        assertEquals(0, ((RecyclerView) favourites.findViewById(R.id.itemRec)).getAdapter().getItemCount());
    }

    @Test
    public void shareCodeShowsTheUsersReferCodeToCopyAndShare() {
        Mainscreen_ home = home(1);
        User user = com.quamelin.quamelin.GeneralUtils.Utils.getuser(home);
        // The user's refer code is read from the backend to compare with the dialog.
        String code = backend.call("getUserProfile", auth(user)).get("referCode").getAsString();
        home.findViewById(R.id.shre_promocode).performClick();
        waitFor("refer dialog", () -> shown(ReferCode.class) != null);
        ReferCode dialog = shown(ReferCode.class);
        assertEquals(code, ((TextView) dialog.findViewById(R.id.refer)).getText().toString());
        assertEquals("Invite your friends", ((TextView) dialog.findViewById(R.id.title1)).getText().toString());
        dialog.findViewById(R.id.share).performClick();
        Intent share = nextStarted(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(code));

        // The dialog is opened a second time to test copying.
        home.findViewById(R.id.shre_promocode).performClick();
        waitFor("refer dialog", () -> shown(ReferCode.class) != null);
        shown(ReferCode.class).findViewById(R.id.copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the refer code on the clipboard and toasts.
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Referral code copied", ShadowToast.getTextOfLatestToast());
    }
}
