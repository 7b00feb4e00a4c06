/*
 * Checks the restaurant item screen on its own: the chosen size and add-ons make the shown total,
 * the count multiplies it, required and single-choice add-on groups keep their rules, and the
 * chosen item goes back as JSON in the result. Its static helpers are shared with the checkout
 * tests. openItem launches the screen for an item id and waits for it to load, tapAddOn taps a
 * choice inside an add-on group's inner list, and marked reads which choices show as chosen.
 */
package com.quamelin.quamelin.RestuarantModule.Activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.quamelin.quamelin.Activities.MarketOrdering.laidOut;
import static com.quamelin.quamelin.Activities.MarketOrdering.row;
import static com.quamelin.quamelin.RestuarantModule.Activities.Restaurant.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RestaurantItemTest extends AppTest {

    static RestuarantItemActivity_ openItem(String itemId) {
        RestuarantItemActivity_ item = launch(RestuarantItemActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), RestuarantItemActivity_.class).putExtra("objectId", itemId));
        // The name stays empty until the item has loaded, so a filled name marks the screen as
        // ready.
        waitFor("the item", () -> !text(item, R.id.name).isEmpty());
        return item;
    }

    /** Taps the add-on at the given place of the given group. */
    static void tapAddOn(RestuarantItemActivity_ item, int group, int position) {
        // Each add-on group row holds its own list under the same recApp id, so the group's row is
        // found first and the choice is taken from that inner list.
        row((RecyclerView) row(item.recApp, group).findViewById(R.id.recApp), position).performClick();
    }

    static String total(RestuarantItemActivity_ item) {
        return text(item, R.id.totalPriceee);
    }

    /** The names in a group whose mark shows them chosen. */
    static List<String> marked(RestuarantItemActivity_ item, int group) throws Exception {
        // The inner list is laid out first so that each of its rows has a view to read.
        RecyclerView list = laidOut(row(item.recApp, group).findViewById(R.id.recApp));
        List<String> names = new ArrayList<>();
        // A row counts as chosen when glideModel reports the fill_elipse drawable on its select
        // view; any other mark leaves it out.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            if (Integer.valueOf(R.drawable.fill_elipse).equals(glideModel(row(list, i).findViewById(R.id.select))))
                names.add(text(row(list, i), R.id.name));
        return names;
    }

    @Test
    public void sizeAndAddOnsMakeTheTotalAndTheItemGoesBackAsChosen() throws Exception {
        signUpUser();
        chooseTown(1);
        RestuarantItemActivity_ item = openItem("r-koshary");
        assertEquals(Arrays.asList("Large", "Medium", "Small"), texts(item.recTypes, R.id.name));
        assertEquals(Arrays.asList("45 EGP", "35 EGP", "25 EGP"), texts(item.recTypes, R.id.price));
        assertEquals(Arrays.asList("Sauce", "Extras"), texts(item.recApp, R.id.appetizers));
        assertEquals("45 EGP", total(item)); // Large, and the first sauce of the required group
        row(item.recTypes, 1).performClick();
        assertEquals("35 EGP", total(item));
        tapAddOn(item, 1, 0); // onions 5
        tapAddOn(item, 1, 2); // eggplant 10
        // Medium 35 + onions 5 + eggplant 10 = 50.
        assertEquals("50 EGP", total(item));
        item.findViewById(R.id.add).performClick();
        assertEquals("2 X", text(item, R.id.con));
        // The count multiplies the unit total: 2 × 50 = 100.
        assertEquals("100 EGP", total(item));
        tapAddOn(item, 1, 2); // eggplant off
        // Without eggplant the unit is 35 + 5 = 40, and 2 × 40 = 80.
        assertEquals("80 EGP", total(item));
        tapAddOn(item, 0, 1); // garlic in place of hot
        // Sauce is a required one-choice group: tapping garlic replaces hot, and tapping garlic
        // again does not empty the group.
        tapAddOn(item, 0, 1); // and it stays
        assertEquals(Arrays.asList("Garlic vinegar"), marked(item, 0));
        ((EditText) item.findViewById(R.id.addNote)).setText("no onions on top");
        item.findViewById(R.id.sendReq).performClick();

        // The result code and the JSON under the result extra are what the menu reads when the
        // item comes back.
        assertEquals(50, shadowOf(item).getResultCode());
        JSONObject chosen = new JSONObject(shadowOf(item).getResultIntent().getStringExtra("result"));
        assertEquals("Medium", chosen.getString("sizeType"));
        // totalPrice holds the unit price, 35 + 5 = 40, while the count of 2 is sent beside it;
        // the backend's lineTotal likewise multiplies the count by a unit built from size and
        // add-ons.
        assertEquals(40, chosen.getInt("totalPrice"));
        assertEquals(2, chosen.getInt("count"));
        assertEquals("no onions on top", chosen.getString("note"));
        // The sauce group comes first in mainAddonsDataArray, and garlic is its only choice.
        assertEquals("sa-garlic", chosen.getJSONArray("mainAddonsDataArray").getJSONObject(0)
                .getJSONArray("subAddonsDataArray").getJSONObject(0).getString("subAddonObjectId"));
    }

    @Test
    public void requiredAndSingleGroupRulesHoldAndABoundAgainGroupCountsOnce() throws Exception {
        signUpUser();
        chooseTown(1);
        RestuarantItemActivity_ item = openItem("j-fruit-cocktail");
        assertEquals("45 EGP", total(item)); // large 40 and banana 5, the first fruit of the required group
        tapAddOn(item, 0, 0); // the only fruit stays
        assertEquals("45 EGP", total(item));
        tapAddOn(item, 0, 1); // strawberry 7 as well
        // Fruit allows several choices, so strawberry adds to banana: 45 + 7 = 52.
        assertEquals("52 EGP", total(item));
        tapAddOn(item, 0, 0); // banana off, strawberry left
        // Large 40 + strawberry 7 = 47.
        assertEquals("47 EGP", total(item));
        tapAddOn(item, 0, 1); // the last one stays
        assertEquals("47 EGP", total(item));

        item.recApp.getAdapter().notifyDataSetChanged(); // the groups are bound again
        laidOut(item.recApp);
        // Rebinding all the groups must not count the chosen strawberry a second time: the total
        // stays 47 and strawberry is still the only mark.
        assertEquals("47 EGP", total(item));
        assertEquals(Arrays.asList("Strawberry"), marked(item, 0));

        assertEquals(Arrays.asList(), marked(item, 1)); // sugar is optional
        // Sugar is optional and one-choice: a second choice replaces the first, and tapping the
        // chosen one again clears the group.
        tapAddOn(item, 1, 0);
        tapAddOn(item, 1, 1); // one sugar only
        assertEquals(Arrays.asList("Half sugar"), marked(item, 1));
        tapAddOn(item, 1, 1); // and it can be taken back
        assertEquals(Arrays.asList(), marked(item, 1));
    }
}
