/*
 * Builds the steps that lead to checkout. place stores a location through the backend, and
 * cartItems builds the cart JSON from the provider's search reply with counts. addressScreen
 * builds the address screen intent with the extras checkout passes on. pickFirstPlace selects row
 * 0 and returns the intent that selection starts. The test adds a place through the add form's
 * result and checks every extra handed to the checkout screen.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import static com.quamelin.quamelin.Activities.MarketOrdering.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class DeliveryAddressTest extends AppTest {

    /** A place of the user's in the given area, stored as the place screens store it. */
    static String place(User user, String areaId, double lat, double lng) {
        Map<String, String> params = auth(user);
        params.put("governorateId", "gov-cairo");
        params.put("townId", "town-nasr");
        params.put("areaId", areaId);
        // The "" + concatenation turns the coordinates into decimal strings.
        params.put("lat", "" + lat);
        params.put("long", "" + lng);
        params.put("locationName", "Home");
        params.put("type", "home");
        params.put("firstAddress", "12 Abbas El Akkad");
        // Returns the new location's id, which checkout later receives as "addId".
        return backend.call("createLocation", params).get("locationId").getAsString();
    }

    /** The cart as the review screen passes it on: the given seed items of a provider with counts. */
    static String cartItems(String providerId, String category, Object... idAndCount) {
        Map<String, String> params = new HashMap<>();
        params.put("providerId", providerId);
        params.put("categoryItem", category);
        params.put("skip", "0");
        // Only the reply's itemsArray is searched; an id missing from it is left out of the cart
        // with no error.
        JsonArray shown = backend.call("searchItems", params).getAsJsonArray("itemsArray"), cart = new JsonArray();
        // Arguments alternate id and count: ("m-milk-1l", 2, "m-yogurt", 1) gives two items with
        // counts 2 and 1, in argument order. Each count must be a Number, or the cast fails.
        for (int i = 0; i < idAndCount.length; i += 2)
            for (int k = 0; k < shown.size(); k++)
                if (shown.get(k).getAsJsonObject().get("id").getAsString().equals(idAndCount[i])) {
                    JsonObject item = shown.get(k).getAsJsonObject();
                    // The count is added to the item object from the search reply, and that object
                    // goes into the cart.
                    item.addProperty("count", (Number) idAndCount[i + 1]);
                    cart.add(item);
                }
        return cart.toString();
    }

    static Intent addressScreen(String providerId, String type, String items, String attachments) {
        return new Intent(RuntimeEnvironment.getApplication(), AddLoctationToRequest_.class).putExtra("items", items)
                .putExtra("attachmentSrc", attachments).putExtra("typeOFScreen", type).putExtra("message", "ring twice")
                .putExtra("providerId", providerId).putExtra("nearest", "false");
    }

    /** Picks the first place on the address screen; returns the checkout intent it starts. */
    static Intent pickFirstPlace(Intent addressScreen) {
        AddLoctationToRequest_ screen = launch(AddLoctationToRequest_.class, addressScreen);
        RecyclerView places = screen.findViewById(R.id.recViewMyPlaces);
        // Waits for at least one row, so a place must have been stored first.
        waitFor("the places", () -> places.getAdapter() != null && places.getAdapter().getItemCount() > 0);
        row(places, 0).findViewById(R.id.selectAdd).performClick();
        Intent[] next = new Intent[1];
        waitFor("the checkout", () -> (next[0] = nextStarted(screen)) != null);
        shadowOf(screen).getNextStartedActivityForResult(); // taken off that list too
        return next[0];
    }

    @Test
    public void picksAPlaceForTheProvidersFeeOrAddsANewOne() {
        User user = signUpUser();
        chooseTown(1);
        place(user, "area-nasr-7", 30.0510, 31.3400);
        String items = cartItems("prov-market-1", "cat-dairy", "m-milk-1l", 2);
        Intent address = addressScreen("prov-market-1", "market", items, "[\"/sdcard/IMG_1.jpg\"]");
        AddLoctationToRequest_ screen = launch(AddLoctationToRequest_.class, address);
        RecyclerView places = screen.findViewById(R.id.recViewMyPlaces);
        waitFor("the places", () -> places.getAdapter() != null && places.getAdapter().getItemCount() == 1);

        screen.findViewById(R.id.addNewAddress).performClick();
        // Adding a place is started for result; here the place is created through the backend
        // instead of the form.
        ShadowActivity.IntentForResult add = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AddLocation_.class.getName(), add.intent.getComponent().getClassName());
        nextStarted(screen); // taken off the started list too
        String office = place(user, "area-nasr-10", 30.0400, 31.3600);
        // RESULT_OK makes the screen reload its places, so the count becomes 2.
        shadowOf(screen).receiveResult(add.intent, Activity.RESULT_OK, new Intent());
        waitFor("the new place", () -> places.getAdapter().getItemCount() == 2);

        row(places, 1).findViewById(R.id.selectAdd).performClick();
        Intent[] next = new Intent[1];
        waitFor("the checkout", () -> (next[0] = nextStarted(screen)) != null);
        assertEquals(FinalOrderScreen_.class.getName(), next[0].getComponent().getClassName());
        assertEquals(office, next[0].getStringExtra("addId"));
        // The fee and the domain id belong to the provider for the newly added area.
        assertEquals("15", next[0].getStringExtra("shippingFee"));
        assertEquals("dom-prov-market-1-area-nasr-10", next[0].getStringExtra("areaDomainId"));
        // The default is true, so reading false shows that the extra is present and false.
        assertFalse(next[0].getBooleanExtra("isFree", true));
        assertEquals(items, next[0].getStringExtra("items"));
        assertEquals("[\"/sdcard/IMG_1.jpg\"]", next[0].getStringExtra("attachmentSrc"));
        assertEquals("ring twice", next[0].getStringExtra("message"));
    }
}
