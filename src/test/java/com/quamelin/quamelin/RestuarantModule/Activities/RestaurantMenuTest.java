/*
 * Checks the restaurant menu screen: the provider's header and minimum, groups that open on a tap
 * to show their items, search filtering, the link to the provider's profile, and how an item added
 * through choose is shown, kept through filtering and removed. openMenu, shared with the checkout
 * tests, opens the menu the way other screens do, with a provider id and the town-nasr town. It
 * then waits until the menu list has rows.
 */
package com.quamelin.quamelin.RestuarantModule.Activities;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.quamelin.quamelin.Activities.SpProfileActivity_;
import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.CustomViews.DeleteMealPopUp;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static com.quamelin.quamelin.Activities.MarketOrdering.laidOut;
import static com.quamelin.quamelin.Activities.MarketOrdering.row;
import static com.quamelin.quamelin.RestuarantModule.Activities.Restaurant.*;
import static com.quamelin.quamelin.RestuarantModule.Activities.RestaurantCheckoutTest.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RestaurantMenuTest extends AppTest {

    /** The menu as a provider row, an ad or a notification opens it. */
    static ResturantMainActivity_ openMenu(String providerId) {
        ResturantMainActivity_ menu = launch(ResturantMainActivity_.class, new Intent(RuntimeEnvironment.getApplication(),
                ResturantMainActivity_.class).putExtra("providerId", providerId).putExtra("townId", "town-nasr"));
        // The list or its adapter can still be null while the menu loads, so the wait checks them
        // before counting rows.
        waitFor("the menu", () -> menu.itm_rec != null && menu.itm_rec.getAdapter() != null
                && menu.itm_rec.getAdapter().getItemCount() > 0);
        return menu;
    }

    @Test
    public void showsTheMenuInGroupsFiltersItAndOpensTheProfile() {
        signUpUser();
        chooseTown(1);
        ResturantMainActivity_ menu = openMenu("prov-restaurant-1");
        assertEquals("Koshary House", text(menu, R.id.spName));
        assertEquals("40 EGP", text(menu, R.id.min));
        // Groups start closed, so only the three group titles are listed.
        assertEquals(Arrays.asList("Offers", "Koshary", "Sandwiches"), shown(menu));
        row(menu.itm_rec, 0).performClick(); // the offers open
        assertEquals(Arrays.asList("Offers", "Rice pudding", "Liver sandwich", "Koshary", "Sandwiches"), shown(menu));
        // price1 holds the price before the offer and price2 the price after it: 20.0 and 18.0 for
        // rice pudding.
        assertEquals("20.0 EGP", text(row(menu.itm_rec, 1), R.id.price1));
        assertEquals("18.0 EGP", text(row(menu.itm_rec, 1), R.id.price2));

        EditText search = menu.findViewById(R.id.search);
        // After a search only the groups with a matching item are listed, and they are listed
        // closed.
        search.setText("Pudding");
        assertEquals(Arrays.asList("Offers", "Koshary"), shown(menu));
        search.setText("f"); // one letter keeps the filter
        assertEquals(Arrays.asList("Offers", "Koshary"), shown(menu));
        search.setText("fal");
        assertEquals(Arrays.asList("Sandwiches"), shown(menu));
        // Clearing the search brings back all three groups.
        search.setText("");
        assertEquals(Arrays.asList("Offers", "Koshary", "Sandwiches"), shown(menu));

        menu.findViewById(R.id.head).performClick();
        Intent profile = nextStarted(menu);
        assertEquals(SpProfileActivity_.class.getName(), profile.getComponent().getClassName());
        // The profile screen gets the same provider id the menu was opened with.
        assertEquals("prov-restaurant-1", profile.getStringExtra("providerId"));
    }

    @Test
    public void aChosenItemShowsItsCountThroughFilteringAndBackAsksFirst() {
        signUpUser();
        chooseTown(1);
        ResturantMainActivity_ menu = openMenu("prov-restaurant-1");
        // Offers is opened so that row 1 is rice pudding when choose taps it.
        row(menu.itm_rec, 0).performClick();
        choose(menu, 1, item -> { // rice pudding: one size, 10% off
            assertEquals("Rice pudding", text(item, R.id.name));
            assertEquals("18 EGP", text(item, R.id.finalPrice));
            assertEquals("20 EGP", text(item, R.id.Price));
            // With a single size the size list is hidden, and the price line shows the full 20
            // beside the 18 after 10% off.
            assertEquals(View.VISIBLE, item.findViewById(R.id.priceLin).getVisibility());
            assertEquals(View.GONE, item.recTypes.getVisibility());
            item.findViewById(R.id.min).performClick(); // never below one
            assertEquals("18 EGP", text(item, R.id.totalPriceee));
        });
        // Once choose hands the item back, the cart count, the cart button and the row's count all
        // show one item.
        assertEquals("1", menu.count.getText().toString());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.cart).getVisibility());
        assertEquals("1 X ", text(row(menu.itm_rec, 1), R.id.number));

        ((EditText) menu.findViewById(R.id.search)).setText("rice");
        // The filtered list shows its groups closed, so Offers is opened again before the row is
        // read.
        row(menu.itm_rec, 0).performClick();
        assertEquals(Arrays.asList("Offers", "Rice pudding", "Koshary"), shown(menu));
        // The row keeps its 1 X count after the search has rebuilt the list.
        assertEquals("1 X ", text(row(menu.itm_rec, 1), R.id.number));
        assertEquals(View.VISIBLE, row(menu.itm_rec, 1).findViewById(R.id.delete).getVisibility());

        menu.onBackPressed(); // asks before dropping the cart
        DeleteMealPopUp ask = (DeleteMealPopUp) ShadowDialog.getLatestDialog();
        // The thanks button closes the question and keeps the menu open with its cart.
        ask.findViewById(R.id.thanks).performClick();
        assertFalse(menu.isFinishing());

        row(menu.itm_rec, 1).findViewById(R.id.delete).performClick();
        // Confirming the delete empties the cart, which hides both the cart button and the row's
        // count.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertEquals(View.GONE, menu.findViewById(R.id.cart).getVisibility());
        assertEquals(View.GONE, row(menu.itm_rec, 1).findViewById(R.id.number).getVisibility());
        // With an empty cart, back no longer asks: it starts the restaurants list and finishes the
        // menu.
        menu.onBackPressed();
        assertEquals(RestuarantSellerActivities_.class.getName(), nextStarted(menu).getComponent().getClassName());
        assertTrue(menu.isFinishing());
    }
}
