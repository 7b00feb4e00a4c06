/*
 * Tests the provider item screen, opened with intents from MarketOrdering.itemScreen for a user
 * who is signed up and placed in town 1. open launches the screen and waits until its item list
 * holds items. The MarketOrdering helpers read the shown item names and the category rows. The
 * tests cover the header fields, the category strip and its pager, and loading a second page on
 * scroll. They also cover search, opening on offers, cart counting from taps, item cards for a
 * market and a pharmacy, and a closed provider.
 */
package com.quamelin.quamelin.Activities;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.CustomViews.OneItemData;
import com.quamelin.quamelin.CustomViews.PharmacyOneItemData;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.quamelin.quamelin.Activities.MarketOrdering.itemScreen;
import static com.quamelin.quamelin.Activities.MarketOrdering.row;
import static com.quamelin.quamelin.Activities.MarketOrdering.shownItems;
import static com.quamelin.quamelin.Activities.MarketOrdering.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ProviderItemsTest extends AppTest {

    static MainItemScreenActivity_ open(android.content.Intent intent) {
        MainItemScreenActivity_ screen = launch(MainItemScreenActivity_.class, intent);
        // The null check lets the wait poll before itm_rec is assigned. The wait ends only once
        // the adapter holds at least one item.
        waitFor("the provider's items", () -> screen.itm_rec != null && screen.itm_rec.getAdapter().getItemCount() > 0);
        return screen;
    }

    @Test
    public void browsesCategoriesPagesByScrollingAndSearches() {
        signUpUser();
        chooseTown(1);
        MainItemScreenActivity_ screen = open(itemScreen("prov-market-1"));
        assertEquals("Nasr Market", text(screen, R.id.spName));
        assertEquals("50 EGP", text(screen, R.id.min));
        assertEquals("10 EGP", text(screen, R.id.deletefee));
        RecyclerView strip = screen.findViewById(R.id.categoryRec);
        assertEquals(Arrays.asList("Dairy", "Offers", "Bakery", "Drinks"), texts(strip, R.id.text));
        assertEquals(4, ((ViewPager) screen.findViewById(R.id.vp_scroll)).getAdapter().getCount());
        // The first page holds 10 items. After scrolling to the end the adapter grows to 20, so
        // index 10 is the first item of the second page.
        assertEquals(10, shownItems(screen).size());
        assertEquals("Full cream milk 1 L", shownItems(screen).get(0));

        screen.itm_rec.smoothScrollBy(0, 2000); // to the end of the list
        waitFor("the second page of dairy", () -> {
            frames();
            return screen.itm_rec.getAdapter().getItemCount() == 20;
        });
        assertEquals("Mozzarella 250 g", shownItems(screen).get(10));

        row(strip, 2).performClick(); // Bakery starts again from its first item
        waitFor("the bakery", () -> shownItems(screen).equals(Arrays.asList("Baladi bread, 5 loaves", "Toast bread", "Croissant")));

        ((ViewPager) screen.findViewById(R.id.vp_scroll)).setCurrentItem(1); // swiping to the offers, where it searches
        waitFor("the offers", () -> shownItems(screen).size() == 4);
        EditText search = screen.findViewById(R.id.search);
        search.setText("yog");
        // Sends the search as the keyboard's search key would. Within the offers only the one
        // matching item remains.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the search", () -> shownItems(screen).equals(Arrays.asList("Plain yogurt")));
    }

    @Test
    public void offersJumpShowsTheOffersFromTheFirst() {
        signUpUser();
        chooseTown(1);
        // With IsOffre set, the screen should open on pager page 1, the offers, showing four
        // items.
        MainItemScreenActivity_ screen = open(itemScreen("prov-market-1").putExtra("IsOffre", true));
        waitFor("the offers page", () -> ((ViewPager) screen.findViewById(R.id.vp_scroll)).getCurrentItem() == 1
                && shownItems(screen).size() == 4);
        assertEquals(Arrays.asList("Plain yogurt", "Butter 200 g", "Cream cheese", "Croissant"), shownItems(screen));
    }

    @Test
    public void tappingItemsCountsThemInTheCartAndInfoOpensTheItemCard() {
        signUpUser();
        chooseTown(1);
        MainItemScreenActivity_ screen = open(itemScreen("prov-market-1"));
        assertEquals(View.GONE, screen.findViewById(R.id.cart).getVisibility());
        // Each row tap adds the row to the cart. Two taps show the cart with count 2 and mark the
        // row selected.
        row(screen.itm_rec, 0).performClick();
        row(screen.itm_rec, 1).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cart).getVisibility());
        assertEquals("2", text(screen, R.id.count));
        assertEquals(View.VISIBLE, row(screen.itm_rec, 1).findViewById(R.id.selected).getVisibility());
        row(screen.itm_rec, 0).performClick(); // tapped again: taken out
        assertEquals("1", text(screen, R.id.count));

        // The itemData view opens the item card dialog instead of toggling the row. Adding from
        // the card brings the count back to 2.
        row(screen.itm_rec, 2).findViewById(R.id.itemData).performClick();
        OneItemData card = (OneItemData) ShadowDialog.getLatestDialog();
        card.findViewById(R.id.addToCart).performClick();
        assertEquals("2", text(screen, R.id.count));

        // A pharmacy provider's item opens a PharmacyOneItemData card rather than the plain
        // OneItemData.
        MainItemScreenActivity_ pharmacy = open(itemScreen("prov-pharmacy-1"));
        row(pharmacy.itm_rec, 0).findViewById(R.id.itemData).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof PharmacyOneItemData);
    }

    @Test
    public void closedProviderRefusesItemsPhotosAndTheCart() {
        signUpUser();
        chooseTown(1);
        MainItemScreenActivity_ screen = open(itemScreen("prov-pharmacy-2"));
        // prov-pharmacy-2 shows as closed, so a row tap gives the closed toast and the cart stays
        // hidden. The camera button and the cart each answer with their own toast.
        assertEquals("Close", text(screen, R.id.close));
        row(screen.itm_rec, 0).performClick();
        assertEquals("Sorry Sp Is Closed Now, SP Is Be Available Soon ", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.cart).getVisibility());
        screen.findViewById(R.id.cam).performClick();
        assertEquals(screen.getString(R.string.spNotFound), ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.cart).performClick();
        assertEquals(screen.getString(R.string.enterItems), ShadowToast.getTextOfLatestToast());
    }
}
