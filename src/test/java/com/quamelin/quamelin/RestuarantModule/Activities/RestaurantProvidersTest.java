/*
 * Follows the home screen's restaurant button to the restaurants list, its tag filter and one
 * provider's menu, checking the extras passed along each step.
 */
package com.quamelin.quamelin.RestuarantModule.Activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.R;

import org.junit.Test;

import static com.quamelin.quamelin.Activities.ProvidersTest.fromHome;
import static com.quamelin.quamelin.Activities.ProvidersTest.rows;
import static com.quamelin.quamelin.Activities.ProvidersTest.showsProviders;
import static org.junit.Assert.assertEquals;

public class RestaurantProvidersTest extends AppTest {

    @Test
    public void restaurantsListFilterByTagAndOpenTheMenu() {
        Intent intent = fromHome(R.id.restaurant);
        assertEquals("restaurant", intent.getStringExtra("type"));
        RestuarantSellerActivities_ screen = launch(RestuarantSellerActivities_.class, intent);
        showsProviders(screen, "Koshary House", "Pizza Point");
        RecyclerView tags = screen.findViewById(R.id.categoryRec);
        // Tapping the third tag narrows the list to Pizza Point alone.
        rows(tags).get(2).performClick();
        showsProviders(screen, "Pizza Point");
        rows(screen.findViewById(R.id.sprecycle)).get(0).findViewById(R.id.cardItem).performClick();
        Intent menu = nextStarted(screen);
        assertEquals(ResturantMainActivity_.class.getName(), menu.getComponent().getClassName());
        // The menu gets the chosen provider's id and the town the list was shown for.
        assertEquals("prov-restaurant-2", menu.getStringExtra("providerId"));
        assertEquals("town-nasr", menu.getStringExtra("townId"));
    }
}
