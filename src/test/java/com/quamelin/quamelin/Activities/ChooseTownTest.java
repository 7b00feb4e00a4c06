package com.quamelin.quamelin.Activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.TextView;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static com.quamelin.quamelin.Activities.Screens.row;
import static com.quamelin.quamelin.Activities.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ChooseTownTest extends AppTest {

    private final QuamelinParameters prefs = new QuamelinParameters(RuntimeEnvironment.getApplication());

    static LocateUser_ openTownChoice(Intent intent) {
        LocateUser_ locate = launch(LocateUser_.class, intent);
        waitFor("the governorates", () -> ((RecyclerView) locate.findViewById(R.id.recArea)).getAdapter() != null);
        return locate;
    }

    private static String text(LocateUser_ locate, int id) {
        return ((TextView) locate.findViewById(id)).getText().toString();
    }

    @Test
    public void pickTownFromTheListAndLandOnMainscreenWithItStored() {
        signUpUser();
        prefs.setInt(1, "language");
        LocateUser_ locate = openTownChoice(new Intent(RuntimeEnvironment.getApplication(), LocateUser_.class));
        RecyclerView list = locate.findViewById(R.id.recArea);
        locate.findViewById(R.id.townNmae).performClick();
        assertEquals(View.VISIBLE, locate.findViewById(R.id.selectArea).getVisibility());
        assertEquals(Arrays.asList("Cairo", "Giza"), texts(list, R.id.name));

        row(list, R.id.name, "Giza").performClick();
        assertEquals(Arrays.asList("Cairo", "Giza", "Dokki", "Haram"), texts(list, R.id.name));
        row(list, R.id.name, "Haram").performClick();
        assertEquals("Giza", text(locate, R.id.countryName));
        assertEquals("Haram", text(locate, R.id.townNmae));
        assertEquals(View.GONE, locate.findViewById(R.id.selectArea).getVisibility());

        locate.findViewById(R.id.ok).performClick();
        assertEquals(Arrays.asList("gov-giza", "الجيزة", "Giza", "town-haram", "الهرم", "Haram"),
                Arrays.asList(prefs.getString("govId", null), prefs.getString("govAr", null), prefs.getString("govEn", null),
                        prefs.getString("townId", null), prefs.getString("townAr", null), prefs.getString("townEn", null)));
        Intent next = nextStarted(locate);
        assertEquals(Mainscreen_.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(locate.isFinishing());
    }

    @Test
    public void searchFiltersTownsByArabicOrEnglishTitleFromTwoLetters() {
        prefs.setInt(1, "language");
        LocateUser_ locate = openTownChoice(new Intent(RuntimeEnvironment.getApplication(), LocateUser_.class));
        RecyclerView list = locate.findViewById(R.id.recArea);
        SearchView search = locate.findViewById(R.id.type);
        locate.findViewById(R.id.countryName).performClick();

        search.setQuery("HAR", false); // English titles match whatever the case
        assertEquals(Collections.singletonList("Giza"), texts(list, R.id.name));
        row(list, R.id.name, "Giza").performClick();
        assertEquals(Arrays.asList("Giza", "Haram"), texts(list, R.id.name));

        search.setQuery("م", false); // one letter keeps the last filter
        assertEquals(Arrays.asList("Giza", "Haram"), texts(list, R.id.name));

        search.setQuery("المعادي", false);
        assertEquals(Collections.singletonList("Cairo"), texts(list, R.id.name));
        row(list, R.id.name, "Cairo").performClick();
        row(list, R.id.name, "Maadi").performClick();
        assertEquals("Maadi", text(locate, R.id.townNmae));

        search.setQuery("", false); // emptied: every governorate again
        assertEquals(Arrays.asList("Cairo", "Giza"), texts(list, R.id.name));
    }

    @Test
    public void okWithoutChoiceToastsAndFromSplashWithStoredTownOnlyFinishes() {
        LocateUser_ locate = openTownChoice(new Intent(RuntimeEnvironment.getApplication(), LocateUser_.class));
        locate.findViewById(R.id.ok).performClick();
        assertEquals("Please Select Location ", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(locate));
        assertFalse(locate.isFinishing());

        chooseTown(0); // the stored town shows in the stored language
        LocateUser_ fromSplash = openTownChoice(
                new Intent(RuntimeEnvironment.getApplication(), LocateUser_.class).putExtra("isSplash", true));
        assertEquals("القاهرة", text(fromSplash, R.id.countryName));
        assertEquals("مدينة نصر", text(fromSplash, R.id.townNmae));
        fromSplash.findViewById(R.id.ok).performClick();
        assertTrue(fromSplash.isFinishing());
        assertNull(nextStarted(fromSplash));
        assertEquals("town-nasr", prefs.getString("townId", null));
    }
}
