/*
 * Drives restaurant ordering end to end through the screens, with the backend answering the app's
 * calls. choose opens an item from the menu, lets the caller make picks on it, and hands the item
 * screen's result back to the menu the way Android would. The first test goes from the cart review
 * through the place list and checkout with a promo code to a stored order, then reads that order
 * back from the backend. The second checks the review's minimum-charge refusal, quantity changes,
 * deleting the last line and the menu's state once the review returns.
 */
package com.quamelin.quamelin.RestuarantModule.Activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.quamelin.quamelin.Activities.AddLoctationToRequest_;
import com.quamelin.quamelin.Activities.NewOrderScreen_;
import com.quamelin.quamelin.Activities.Vedio;
import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.CustomViews.MinmumChargeView;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.function.Consumer;

import static com.quamelin.quamelin.Activities.MarketOrdering.row;
import static com.quamelin.quamelin.RestuarantModule.Activities.Restaurant.*;
import static com.quamelin.quamelin.RestuarantModule.Activities.RestaurantItemTest.tapAddOn;
import static com.quamelin.quamelin.RestuarantModule.Activities.RestaurantMenuTest.openMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RestaurantCheckoutTest extends AppTest {

    /** Opens the item at the menu's row, lets the test choose on it, and adds it to the cart. */
    static void choose(ResturantMainActivity_ menu, int row, Consumer<RestuarantItemActivity_> choices) {
        // Item rows are opened through their body view, while tapping a group row itself opens or
        // closes the group, as the tests do with row(...).performClick().
        row(menu.itm_rec, row).findViewById(R.id.body).performClick();
        // The started intent is kept because returnResult must answer this exact intent for the
        // menu to take the item screen's result.
        Intent started = nextStarted(menu);
        RestuarantItemActivity_ item = launch(RestuarantItemActivity_.class, started);
        // The item screen leaves its name empty until the item has loaded, so choices made before
        // that would act on empty lists.
        waitFor("the item", () -> !text(item, R.id.name).isEmpty());
        choices.accept(item);
        item.findViewById(R.id.sendReq).performClick();
        // Until this hand-back the menu has no news of the item: the item screen's result code and
        // data reach the menu under the intent that started it.
        returnResult(menu, started, item);
    }

    @Test
    public void reviewAndCheckOutEndWithTheOrderStored() {
        User user = signUpUser();
        chooseTown(1);
        // The backend's createLocation checks that the town lies in the governorate and the area
        // in the town, and makes a user's first place the default, so these ids must agree with
        // the seed.
        backend.call("createLocation", auth(user, "governorateId", "gov-cairo",
                "townId", "town-nasr", "areaId", "area-nasr-7", "lat", "30.0510", "long", "31.3400", "locationName", "Home"));

        ResturantMainActivity_ menu = openMenu("prov-juice-1");
        row(menu.itm_rec, 2).performClick(); // the cocktails open
        choose(menu, 3, item -> { // fruit cocktail: medium 32, banana 5, strawberry 7
            row(item.recTypes, 1).performClick();
            // Banana is already chosen as the first fruit of the required group, so tapping
            // position 1 adds strawberry beside it: 32 + 5 + 7 = 44.
            tapAddOn(item, 0, 1);
        });
        menu.findViewById(R.id.cart).performClick();
        RestuarantOrder_screen_review_ review = launch(RestuarantOrder_screen_review_.class, nextStarted(menu));
        // The cart holds one line at count 1, so its price is the 44 traced above, shown with one
        // decimal.
        assertEquals(Arrays.asList("44.0 EGP"), texts(review.itemRec, R.id.price));
        ((EditText) review.findViewById(R.id.note)).setText("ring twice");
        review.findViewById(R.id.txtStartRequest).performClick();

        AddLoctationToRequest_ places = launch(AddLoctationToRequest_.class, nextStarted(review));
        RecyclerView placeList = places.findViewById(R.id.recViewMyPlaces);
        // The wait ends once the list holds the single place created at the start of the test.
        waitFor("the places", () -> placeList.getAdapter() != null && placeList.getAdapter().getItemCount() == 1);
        row(placeList, 0).findViewById(R.id.selectAdd).performClick();
        // waitForStart is used here, unlike nextStarted elsewhere, because checkout need not have
        // been started by the time the click returns.
        ResturantFinalOrderScreen_ checkout = launch(ResturantFinalOrderScreen_.class, waitForStart(places, ResturantFinalOrderScreen_.class));
        assertEquals(Arrays.asList("44.0"), texts(checkout.itemRec, R.id.total));
        assertEquals("5 EGP", text(checkout, R.id.ship));
        // The fee of 5 is added to the 44 of the items: 44 + 5 = 49.0.
        assertEquals("49.0", text(checkout, R.id.totalPrice));
        ((EditText) checkout.findViewById(R.id.promo)).setText("FLAT20");
        // The discount appears only after some delay, hence the wait; the total then drops by it:
        // 49 - 20 = 29.0.
        waitFor("the promo code", () -> text(checkout, R.id.discount).equals("20"));
        assertEquals("29.0", text(checkout, R.id.totalPrice));

        checkout.findViewById(R.id.txtStartRequest).performClick();
        Intent video = waitForStart(checkout, Vedio.class);
        // The video screen is answered with RESULT_OK and no data, after which the next screen
        // checkout starts must be the new-order screen.
        shadowOf(checkout).receiveResult(video, Activity.RESULT_OK, null);
        Intent following = nextStarted(checkout);
        assertEquals(NewOrderScreen_.class.getName(), following.getComponent().getClassName());

        // The requstId extra is the new order's id, and the backend's order details hold the
        // discount it computed, the review's note as message and the cart lines as the app sent
        // them.
        JsonObject order = backend.call("getUserOneOrderData", auth(user, "orderDeliveryId", following.getStringExtra("requstId"))).getAsJsonObject("orderDetails");
        assertEquals(20, order.get("discount").getAsInt());
        assertEquals("ring twice", order.get("message").getAsString());
        JsonObject line = order.getAsJsonArray("itemsPushArray").get(0).getAsJsonObject();
        assertEquals("Medium", line.get("sizeType").getAsString());
        // Index 1 of the fruit group's choices is strawberry, after banana at 0.
        assertEquals("sa-strawberry", line.getAsJsonArray("mainAddonsDataArray").get(0).getAsJsonObject()
                .getAsJsonArray("subAddonsDataArray").get(1).getAsJsonObject().get("subAddonObjectId").getAsString());
    }

    @Test
    public void reviewRefusesBelowTheMinimumAndHandsChangesBackToTheMenu() {
        signUpUser();
        chooseTown(1);
        ResturantMainActivity_ menu = openMenu("prov-restaurant-1");
        row(menu.itm_rec, 0).performClick(); // the offers open
        choose(menu, 1, item -> { }); // rice pudding, 18 after its discount
        menu.findViewById(R.id.cart).performClick();
        Intent reviewed = nextStarted(menu);
        RestuarantOrder_screen_review_ review = launch(RestuarantOrder_screen_review_.class, reviewed);
        // The 18 of one rice pudding is below the provider's minimum of 40, so the review shows
        // the minimum-charge dialog instead of going on.
        review.findViewById(R.id.txtStartRequest).performClick();
        MinmumChargeView refusal = (MinmumChargeView) ShadowDialog.getLatestDialog();
        assertEquals("The minimum order is 40.0 EGP", text(refusal.getWindow().getDecorView(), R.id.message));
        refusal.findViewById(R.id.done).performClick();
        // Closing the refusal starts no screen.
        assertNull(nextStarted(review));

        View line = row(review.itemRec, 0);
        line.findViewById(R.id.plus).performClick();
        line.findViewById(R.id.plus).performClick();
        // Two taps on plus make three units: 3 × 18 = 54, which reaches the 40 minimum, so the
        // next start is the place list.
        assertEquals("54.0 EGP", text(line, R.id.price));
        review.findViewById(R.id.txtStartRequest).performClick();
        assertEquals(AddLoctationToRequest_.class.getName(), nextStarted(review).getComponent().getClassName());

        line.findViewById(R.id.delte).performClick();
        // Deleting a line asks first, and only the dialog's delete button removes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertEquals(0, review.itemRec.getAdapter().getItemCount());
        review.findViewById(R.id.backIcon).performClick();
        assertTrue(review.isFinishing());
        // The review's result, set as it finishes, is handed to the menu under the intent that
        // started the review; with the cart emptied there, the menu hides its cart button.
        returnResult(menu, reviewed, review);
        assertEquals(View.GONE, menu.findViewById(R.id.cart).getVisibility());
    }
}
