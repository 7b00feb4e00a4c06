/*
 * Tests adding and editing a delivery place in the AddLocation_ form, either reached from
 * Myplaces_ or launched directly. The tests fill in the town, area and address fields, feed back a
 * point as if picked in ShowMap_, and save. They then compare what the list shows with the record
 * the backend stored under that location id. One test checks that saving with empty fields marks
 * each one Required, and that a place not picked on the map is refused and never stored.
 */
package com.quamelin.quamelin.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static android.app.Activity.RESULT_OK;
import static com.quamelin.quamelin.Activities.MyPlacesTest.*;
import static com.quamelin.quamelin.Activities.Screens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AddOrEditPlaceTest extends AppTest {

    /**
     * The five address fields the form requires. The empty-save test expects a Required error on
     * each one, and the add test types into them in this order.
     */
    private static final int[] FIELDS = {R.id.address, R.id.nearestMark, R.id.buildingNum, R.id.floorNum, R.id.flatNum};

    /**
     * Reads each key's string value from a stored place, in key order, so a single assertEquals
     * can cover many fields; a missing key throws NullPointerException.
     */
    private static List<String> values(JsonObject place, String... keys) {
        String[] values = new String[keys.length];
        for (int i = 0; i < keys.length; i++)
            values[i] = place.get(keys[i]).getAsString();
        return asList(values);
    }

    @Test
    public void addAPlaceWithItsNameAndSeeItInMyPlaces() {
        User user = signUpUser();
        chooseTown(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Myplaces_ places = openMyPlaces();
        places.findViewById(R.id.linAddNewLocation).performClick();
        Intent started = startedForResult(places, AddLocation_.class);
        AddLocation_ form = openForm(started);
        assertEquals("Cairo", shown(form, R.id.town));
        choose(form, R.id.town, "Giza");
        // Choosing Giza refills the area choices, and Dokki becomes the one shown; the subarea is
        // then picked from Dokki's list.
        assertEquals("Dokki", shown(form, R.id.areaa));
        choose(form, R.id.subArea, "Tahrir Street");
        String[] typed = {"3 Tahrir Street", "the metro", "3", "4", "12"};
        for (int i = 0; i < FIELDS.length; i++)
            type(form, FIELDS[i], typed[i]);
        type(form, R.id.otherTxt, "Office");
        form.findViewById(R.id.work).performClick();
        form.findViewById(R.id.linSelectLocation).performClick();
        Intent map = startedForResult(form, ShowMap_.class);
        // The map result is fed back as if ShowMap_ returned the point 30.042, 31.204; those
        // coordinates are checked against the stored lat and long to within 1e-4.
        shadowOf(form).receiveResult(map, RESULT_OK, pickOnMap(map, 30.042, 31.204, false));
        saveAndReturn(form, places, started);

        RecyclerView list = places.findViewById(R.id.recViewMyPlaces);
        // The list fills only after the backend replies, so the test waits instead of asserting
        // straight away.
        waitFor("the new place", () -> list.getAdapter().getItemCount() == 1);
        assertEquals(asList("work "), texts(list, R.id.typeTxt));
        // The id comes from the user's location list, and the full stored record is then fetched
        // by that id.
        JsonObject saved = stored(user, backend.call("getAllUserLocations", auth(user)).getAsJsonArray("locationsArray")
                .get(0).getAsJsonObject().get("locationId").getAsString());
        // The stored record maps the form like this: the free text Office becomes locationName,
        // the work choice becomes type, and the town, area and subarea are stored as ids rather
        // than names.
        assertEquals(asList("Office", "work", "gov-giza", "town-dokki", "area-dokki-tahrir", "3 Tahrir Street", "the metro", "3", "4", "12"),
                values(saved, "locationName", "type", "locationGovernorateId", "locationTownId", "locationAreaId", "firstAddress",
                        "nearestComment", "houseNumber", "floorNumber", "apartmentNumber"));
        assertEquals(30.042, saved.get("lat").getAsDouble(), 1e-4);
        assertEquals(31.204, saved.get("long").getAsDouble(), 1e-4);
    }

    @Test
    public void saveMarksEveryEmptyFieldAndRefusesAPlaceNotPickedOnTheMap() {
        User user = signUpUser();
        chooseTown(1);
        AddLocation_ form = openForm(new Intent(RuntimeEnvironment.getApplication(), AddLocation_.class));
        shown(form, R.id.subArea);
        form.findViewById(R.id.saveBtn).performClick();
        for (int id : FIELDS)
            assertEquals("Required", ((EditText) form.findViewById(id)).getError().toString());
        assertEquals("Please pick your location on the map", ShadowToast.getTextOfLatestToast());

        // With every field filled, the only thing still blocking the save is the missing map pick,
        // so the same toast must appear again and nothing may be stored.
        for (int id : FIELDS)
            type(form, id, "1");
        // Resetting ensures the next assertion reads the toast from the second save, not the one
        // left over from the first.
        ShadowToast.reset();
        form.findViewById(R.id.saveBtn).performClick();
        assertEquals("Please pick your location on the map", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(0, backend.call("getAllUserLocations", auth(user)).getAsJsonArray("locationsArray").size());
    }

    @Test
    public void editAPlaceShowsItsSavedDataAndSavesTheChange() {
        User user = signUpUser();
        chooseTown(1);
        // Stored straight to the backend with the name Gym; the form later shows this place's
        // default-location box as checked.
        String id = savePlace(user, "town-dokki", "area-dokki-tahrir", "Gym", true);
        Myplaces_ places = openMyPlaces();
        Intent started = tapEdit(places, "Other ");
        assertTrue(started.getBooleanExtra("editLocation", false));
        assertEquals(id, started.getStringExtra("locationId"));

        AddLocation_ form = openForm(started);
        // The address arrives from the backend after launch, so once it appears the form is known
        // to be filled.
        waitFor("the saved place", () -> text(form, R.id.address).equals("5 Old Street"));
        assertEquals("Update location", text(form, R.id.saveBtn));
        assertEquals(R.drawable.box_checked, shadowOf(((ImageView) form.findViewById(R.id.checkDefultLoction)).getDrawable()).getCreatedFromResId());
        assertEquals(asList("Giza", "Dokki", "Tahrir Street"), asList(shown(form, R.id.town), shown(form, R.id.areaa), shown(form, R.id.subArea)));
        assertEquals(asList("the bakery", "5", "2", "7", "Gym"), asList(text(form, R.id.nearestMark), text(form, R.id.buildingNum),
                text(form, R.id.floorNum), text(form, R.id.flatNum), text(form, R.id.otherTxt)));

        type(form, R.id.address, "9 New Street");
        // Switching to home changes the stored type, while locationName stays Gym, as the last
        // assertion confirms.
        form.findViewById(R.id.home).performClick();
        saveAndReturn(form, places, started);
        waitFor("the edited place", () -> texts(places.findViewById(R.id.recViewMyPlaces), R.id.typeTxt).equals(asList(" Home ")));
        assertEquals(asList("9 New Street", "home", "Gym", "town-dokki", "area-dokki-tahrir"),
                values(stored(user, id), "firstAddress", "type", "locationName", "locationTownId", "locationAreaId"));
    }
}
