/*
 * Opens both review activities directly with hand-built intents and checks that each item list
 * lays out one row per cart item. The extras are those the screens read: cart items built by
 * `DeliveryAddressTest.cartItems` from a provider, a category and id/quantity pairs, plus the
 * provider id, a screen type and a message. The pharmacy intent also carries an attachment list,
 * and the restaurant intent a "nearest" flag.
 */
package com.quamelin.quamelin.Activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static com.quamelin.quamelin.Activities.DeliveryAddressTest.cartItems;
import static com.quamelin.quamelin.Activities.MarketOrdering.laidOut;
import static com.quamelin.quamelin.Activities.MarketOrdering.picture;
import static org.junit.Assert.assertEquals;

/** The pharmacy and restaurant review screens, which nothing in the app starts, open and show their items. */
public class UnstartedReviewScreensTest extends AppTest {

    @Test
    public void bothOpenWithTheItemsTheyAreGiven() throws Exception {
        signUpUser();
        chooseTown(1);
        // `attachmentSrc` is a JSON array string holding one local picture path; with that
        // attachment the test expects `rel1` to be visible.
        Intent pharmacy = new Intent(RuntimeEnvironment.getApplication(), Pharmacy_Order_screen_review_.class)
                .putExtra("items", cartItems("prov-pharmacy-1", "cat-medicine", "p-panadol", 1, "p-brufen", 2))
                .putExtra("message", "").putExtra("typeOFScreen", "pharmacy").putExtra("providerId", "prov-pharmacy-1")
                .putExtra("attachmentSrc", "[\"" + picture("prescription.jpg").getPath() + "\"]");
        Pharmacy_Order_screen_review_ first = launch(Pharmacy_Order_screen_review_.class, pharmacy);
        // Two id/quantity pairs were given, so two rows are expected.
        assertEquals(2, laidOut((RecyclerView) first.findViewById(R.id.itemRec)).getChildCount());
        assertEquals(View.VISIBLE, first.findViewById(R.id.rel1).getVisibility());

        Intent restaurant = new Intent(RuntimeEnvironment.getApplication(), Resturant_Order_screen_review_.class)
                .putExtra("items", cartItems("prov-market-1", "cat-bakery", "m-toast", 1, "m-croissant", 1, "m-baladi-bread", 3))
                .putExtra("message", "").putExtra("typeOFScreen", "market").putExtra("providerId", "prov-market-1")
                .putExtra("nearest", "false");
        Resturant_Order_screen_review_ second = launch(Resturant_Order_screen_review_.class, restaurant);
        // Three pairs give three rows; the quantity of 3 on the last item still makes a single
        // row.
        assertEquals(3, laidOut((RecyclerView) second.findViewById(R.id.itemRec)).getChildCount());
    }
}
