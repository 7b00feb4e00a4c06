/*
 * Drives the first-run tutorial through its pager and its two ways out. `firstVisit` signs a user
 * up, stores a town and language, and resets the stored "tutorial" flag to 0. It then opens the
 * home screen, waits for home to start `TutorialScreen`, and checks the flag became 1. The first
 * test pages through to start in both languages, using `page` to read which drawable each pager
 * slot was built from. The second test skips the tutorial and checks that a later home visit
 * starts no tutorial.
 */
package com.quamelin.quamelin.Activities;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.quamelin.quamelin.Activities.HomeTest.homeIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class TutorialTest extends AppTest {

    /**
     * Has the adapter build the item at the position into a throwaway `FrameLayout`, then reads
     * through the shadow the resource id its image drawable was created from; the item must be an
     * `ImageView` or the cast fails.
     */
    private static int page(ViewPager pager, int position) {
        ImageView image = (ImageView) pager.getAdapter().instantiateItem(new FrameLayout(pager.getContext()), position);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /** Opens the tutorial as the first home visit does, and checks the flag it stores. */
    private TutorialScreen firstVisit(int language) {
        signUpUser();
        chooseTown(language);
        // The flag is reset before home is launched, so a stored 1 from an earlier sign-up cannot
        // suppress the tutorial on this visit.
        new QuamelinParameters(RuntimeEnvironment.getApplication()).setInt(0, "tutorial");
        Mainscreen_ home = launch(Mainscreen_.class, homeIntent());
        TutorialScreen screen = launch(TutorialScreen.class, waitForStart(home, TutorialScreen.class));
        assertEquals(1, new QuamelinParameters(RuntimeEnvironment.getApplication()).getInt("tutorial", 0));
        return screen;
    }

    @Test
    public void runsThroughThreePagesToStart() {
        for (int language = 0; language < 2; language++) {
            TutorialScreen screen = firstVisit(language);
            ViewPager pager = screen.findViewById(R.id.pager);
            // For language 0 the pager opens at index 2 and ends at 0; for language 1 it opens at
            // 0 and ends at 2, so `last` is always `2 - first`.
            int first = language == 0 ? 2 : 0, last = 2 - first;
            assertEquals(first, pager.getCurrentItem());
            // Arabic pages are stored reversed, so both languages show picture 1 first
            assertEquals(language == 0 ? R.drawable.tut_1 : R.drawable.tut_en_1, page(pager, first));
            assertEquals(language == 0 ? R.drawable.tut_3 : R.drawable.tut_en_3, page(pager, last));
            // After one tap on next the button is still shown; after the second the pager sits on
            // the last page, and both next and the skip button (id canel) are gone, leaving start.
            screen.findViewById(R.id.next).performClick();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.next).getVisibility());
            screen.findViewById(R.id.next).performClick();
            assertEquals(last, pager.getCurrentItem());
            assertEquals(View.GONE, screen.findViewById(R.id.next).getVisibility());
            assertEquals(View.GONE, screen.findViewById(R.id.canel).getVisibility());
            screen.findViewById(R.id.start).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void skipClosesAndTheNextHomeVisitShowsNoTutorial() {
        TutorialScreen screen = firstVisit(1);
        screen.findViewById(R.id.canel).performClick();
        assertTrue(screen.isFinishing());
        Mainscreen_ home = launch(Mainscreen_.class, homeIntent());
        // Drains every intent home started; implicit intents with no component pass, and any
        // explicit one must not name `TutorialScreen`.
        for (Intent started; (started = nextStarted(home)) != null; )
            assertTrue(started.getComponent() == null || !started.getComponent().getClassName().equals(TutorialScreen.class.getName()));
    }
}
