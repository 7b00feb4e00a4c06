/*
 * Tests for the saved-places list. The helpers create places directly with the backend's
 * createLocation call, read one back with getOneLocationData, launch the list and the address
 * form, and wait until each has an adapter before returning. An edit is driven by tapping a row's
 * edit icon, saving the form and handing its result back to the list. The test signs up a user and
 * chooses a town before opening the list, checks the empty state, and then checks the row labels
 * and the default marker.
 */
package com.quamelin.quamelin.Activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import static android.app.Activity.RESULT_CANCELED;
import static com.quamelin.quamelin.Activities.Screens.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MyPlacesTest extends AppTest {

    /** Saves a place for the user at the stand-in, as createLocation does; its id. */
    static String savePlace(User user, String town, String area, String type, boolean isDefault) {
        // The governorate follows from the town: "town-nasr" maps to "gov-cairo" and any other
        // town to "gov-giza". The type string is sent both as the name and as the type, and
        // defaultState is the boolean turned into "true" or "false". locationId is sent as
        // "empty", and the new id is read from the reply's locationId.
        return backend.call("createLocation", auth(user, "locationId", "empty", "locationName", type, "townId", town, "areaId", area,
                "governorateId", town.equals("town-nasr") ? "gov-cairo" : "gov-giza", "lat", "30.04", "long", "31.2",
                "firstAddress", "5 Old Street", "nearestComment", "the bakery", "houseNumber", "5", "floorNumber", "2",
                "apartmentNumber", "7", "type", type, "defaultState", "" + isDefault)).get("locationId").getAsString();
    }

    /**
     * Returns the backend's copy of one place by id, so tests can compare stored fields with what
     * a form saved.
     */
    static JsonObject stored(User user, String locationId) {
        return backend.call("getOneLocationData", auth(user, "locationId", locationId)).getAsJsonObject("oneLocationArray");
    }

    /** My places as the drawer opens it, with its list loaded. */
    static Myplaces_ openMyPlaces() {
        Myplaces_ places = launch(Myplaces_.class, new Intent(RuntimeEnvironment.getApplication(), Myplaces_.class));
        // Waiting until the list has an adapter keeps callers from reading rows before the load
        // has set one.
        waitFor("the places", () -> ((RecyclerView) places.findViewById(R.id.recViewMyPlaces)).getAdapter() != null);
        return places;
    }

    static AddLocation_ openForm(Intent intent) {
        AddLocation_ form = launch(AddLocation_.class, intent);
        // Waits for the town spinner's adapter, which shows the governorates have arrived, so
        // callers can pick from it.
        waitFor("the governorates", () -> ((android.widget.Spinner) form.findViewById(R.id.town)).getAdapter() != null);
        return form;
    }

    /** Taps the row's edit icon; the form the app opens for a result. */
    static Intent tapEdit(Myplaces_ places, String typeText) {
        // The row is matched on its exact typeTxt label, spaces included (for example " Home ").
        // startedForResult returns the AddLocation_ intent the tap started, which saveAndReturn
        // needs in order to deliver the result.
        row(places.findViewById(R.id.recViewMyPlaces), R.id.typeTxt, typeText).findViewById(R.id.imEditLocation).performClick();
        return startedForResult(places, AddLocation_.class);
    }

    /** Saves the form and hands its result back to My places, as finishing the form does. */
    static void saveAndReturn(AddLocation_ form, Myplaces_ places, Intent started) {
        form.findViewById(R.id.saveBtn).performClick();
        // Waiting for isFinishing makes sure the save has run before the list is told. The result
        // then goes back against the same intent, with RESULT_CANCELED and no data.
        waitFor("the form to close", form::isFinishing);
        shadowOf(places).receiveResult(started, RESULT_CANCELED, null);
    }

    @Test
    public void listsEachPlaceWithItsTypeAndOnlyTheDefaultMarked() {
        User user = signUpUser();
        chooseTown(1);
        // With no place saved yet, the empty view is visible.
        assertEquals(View.VISIBLE, openMyPlaces().findViewById(R.id.empty).getVisibility());
        savePlace(user, "town-nasr", "area-nasr-7", "home", true);
        savePlace(user, "town-dokki", "area-dokki-mesaha", "Gym", false);
        Myplaces_ places = openMyPlaces();
        RecyclerView list = places.findViewById(R.id.recViewMyPlaces);
        assertEquals(View.GONE, places.findViewById(R.id.empty).getVisibility());
        // The saved type "home" is shown as " Home ", and "Gym", which is not a known type, is
        // shown as "Other ". The rows keep the order in which the places were saved.
        assertEquals(asList(" Home ", "Other "), texts(list, R.id.typeTxt));
        View home = row(list, R.id.typeTxt, " Home "), gym = row(list, R.id.typeTxt, "Other ");
        // Only the place saved with isDefault true shows its defaultt marker.
        assertEquals(asList(View.VISIBLE, View.GONE), asList(home.findViewById(R.id.defaultt).getVisibility(),
                gym.findViewById(R.id.defaultt).getVisibility()));
        assertEquals(" (Default) ", texts(list, R.id.defaultt).get(0));
        // On this screen the non-default row's selectAdd control stays hidden.
        assertEquals(View.GONE, gym.findViewById(R.id.selectAdd).getVisibility());
    }
}
