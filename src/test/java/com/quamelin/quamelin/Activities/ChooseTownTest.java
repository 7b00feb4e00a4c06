/*
 * Tests the town choice screen. openTownChoice launches it, optionally as the splash opens it, and
 * waits for the governorate list. Tapping a governorate expands its towns beneath it, and choosing
 * a town closes the panel and fills both labels. The search filters by either title from two
 * letters. OK stores ids and names in both languages and opens the main screen with CLEAR_TOP;
 * from the splash with a stored town, it only finishes.
 */
package com.quamelin.quamelin.Activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.quamelin.quamelin.Activities.Screens.row;
import static com.quamelin.quamelin.Activities.Screens.texts;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class ChooseTownTest extends AppTest {

    static QuamelinParameters prefs() {
        // A new instance on each call reads whatever the screen has just written.
        return new QuamelinParameters(RuntimeEnvironment.getApplication());
    }

    static LocateUser_ openTownChoice(boolean isSplash) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LocateUser_.class);
        LocateUser_ locate = launch(LocateUser_.class, isSplash ? intent.putExtra("isSplash", true) : intent);
        // The adapter is set only once the governorates have loaded.
        waitFor("the governorates", () -> ((RecyclerView) locate.findViewById(R.id.recArea)).getAdapter() != null);
        return locate;
    }

    @Test
    public void pickTownFromTheListAndLandOnMainscreenWithItStored() {
        // Language 1 shows English titles, which the assertions use.
        prefs().setInt(1, "language");
        LocateUser_ locate = openTownChoice(false);
        RecyclerView list = locate.findViewById(R.id.recArea);
        locate.findViewById(R.id.townNmae).performClick();
        assertEquals(View.VISIBLE, locate.findViewById(R.id.selectArea).getVisibility());
        assertEquals(asList("Cairo", "Giza"), texts(list, R.id.name));
        row(list, R.id.name, "Giza").performClick();
        // Expanding Giza inserts its towns right after it, while Cairo stays collapsed.
        assertEquals(asList("Cairo", "Giza", "Dokki", "Haram"), texts(list, R.id.name));
        row(list, R.id.name, "Haram").performClick();
        // Choosing a town also sets the governorate label to that town's governorate.
        assertEquals(asList("Giza", "Haram"), asList(text(locate, R.id.countryName), text(locate, R.id.townNmae)));
        assertEquals(View.GONE, locate.findViewById(R.id.selectArea).getVisibility());

        locate.findViewById(R.id.ok).performClick();
        QuamelinParameters p = prefs();
        // Ids and both the Arabic and English names are stored whatever the display language is.
        assertEquals(asList("gov-giza", "الجيزة", "Giza", "town-haram", "الهرم", "Haram"), asList(p.getString("govId", null),
                p.getString("govAr", null), p.getString("govEn", null), p.getString("townId", null), p.getString("townAr", null),
                p.getString("townEn", null)));
        Intent next = nextStarted(locate);
        assertEquals(Mainscreen_.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(locate.isFinishing());
    }

    @Test
    public void searchFiltersTownsByArabicOrEnglishTitleFromTwoLetters() {
        prefs().setInt(1, "language");
        LocateUser_ locate = openTownChoice(false);
        RecyclerView list = locate.findViewById(R.id.recArea);
        SearchView search = locate.findViewById(R.id.type);
        locate.findViewById(R.id.countryName).performClick();

        search.setQuery("HAR", false); // English titles match in any case
        // With "HAR", only Haram is left under Giza.
        row(list, R.id.name, "Giza").performClick();
        assertEquals(asList("Giza", "Haram"), texts(list, R.id.name));
        search.setQuery("م", false); // one letter keeps the last filter
        assertEquals(asList("Giza", "Haram"), texts(list, R.id.name));
        search.setQuery("المعادي", false);
        row(list, R.id.name, "Cairo").performClick();
        // The Arabic title leaves only Maadi under Cairo.
        assertEquals(asList("Cairo", "Maadi"), texts(list, R.id.name));
        row(list, R.id.name, "Maadi").performClick();
        assertEquals("Maadi", text(locate, R.id.townNmae));
        search.setQuery("", false); // emptied: every governorate again
        assertEquals(asList("Cairo", "Giza"), texts(list, R.id.name));
    }

    @Test
    public void okWithoutChoiceToastsAndFromSplashWithStoredTownOnlyFinishes() {
        LocateUser_ locate = openTownChoice(false);
        locate.findViewById(R.id.ok).performClick();
        // The trailing space is part of the toast text.
        assertEquals("Please Select Location ", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(locate));
        assertFalse(locate.isFinishing());

        chooseTown(0); // the stored town shows in the stored language
        LocateUser_ fromSplash = openTownChoice(true);
        // With language 0 stored, the labels show the stored town's Arabic names.
        assertEquals(asList("القاهرة", "مدينة نصر"), asList(text(fromSplash, R.id.countryName), text(fromSplash, R.id.townNmae)));
        fromSplash.findViewById(R.id.ok).performClick();
        assertTrue(fromSplash.isFinishing());
        // From the splash, OK starts nothing.
        assertNull(nextStarted(fromSplash));
    }
}
