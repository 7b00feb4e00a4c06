/*
 * Checks that making another place the default moves the default mark. The test saves a default
 * home place and a work place, edits work in the place form and checks the default box. marks
 * reads whether the home and work rows show the mark, in that order, in my places and in the
 * address picker.
 */
package com.quamelin.quamelin.Activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static com.quamelin.quamelin.Activities.MyPlacesTest.*;
import static com.quamelin.quamelin.Activities.Screens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

public class DefaultPlaceTest extends AppTest {

    /** Whether the home and the work row show the default mark. */
    private static List<Boolean> marks(RecyclerView list) {
        // Rows are found by their type labels exactly as the list shows them, spaces included.
        return asList(row(list, R.id.typeTxt, " Home ").findViewById(R.id.defaultt).getVisibility() == View.VISIBLE,
                row(list, R.id.typeTxt, "work ").findViewById(R.id.defaultt).getVisibility() == View.VISIBLE);
    }

    @Test
    public void checkingDefaultOnAnotherPlaceMovesTheMarkInMyPlacesAndTheAddressPicker() {
        User user = signUpUser();
        chooseTown(1);
        String home = savePlace(user, "town-nasr", "area-nasr-7", "home", true);
        String work = savePlace(user, "town-haram", "area-haram-main", "work", false);
        Myplaces_ places = openMyPlaces();
        RecyclerView list = places.findViewById(R.id.recViewMyPlaces);
        assertEquals(asList(true, false), marks(list));

        // The started intent is kept so the form's result goes back to the list for this request.
        Intent started = tapEdit(places, "work ");
        AddLocation_ form = openForm(started);
        // The form is tapped only after it has loaded the saved area and town, so the change
        // applies to the loaded place.
        waitFor("the saved town", () -> shown(form, R.id.areaa).equals("Haram"));
        assertEquals("Giza", shown(form, R.id.town));
        form.findViewById(R.id.checkDefultLoction).performClick();
        saveAndReturn(form, places, started);

        waitFor("the moved mark", () -> marks(list).equals(asList(false, true)));
        // The backend holds a single default: work is set and home is cleared.
        assertTrue(stored(user, work).get("defaultState").getAsBoolean());
        assertFalse(stored(user, home).get("defaultState").getAsBoolean());
        AddLoctationToRequest_ picker = launch(AddLoctationToRequest_.class, new Intent(RuntimeEnvironment.getApplication(),
                AddLoctationToRequest_.class).putExtra("typeOFScreen", "market").putExtra("providerId", "prov-market-1"));
        RecyclerView pickerList = picker.findViewById(R.id.recViewMyPlaces);
        waitFor("the picker's places", () -> pickerList.getAdapter() != null);
        // The picker shows the same move.
        assertEquals(asList(false, true), marks(pickerList));
    }
}
