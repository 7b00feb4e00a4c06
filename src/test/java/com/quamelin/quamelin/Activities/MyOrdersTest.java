/*
 * Tests the orders list screen with its open and closed tabs. One order is taken all the way to
 * finished, and eleven more are left open. The open tab loads ten orders, then one more when
 * scrolled to the end. The closed tab shows the finished order's provider, state, total, address,
 * number and date, and a tap opens it in history mode. The expected closed row is read from the
 * backend's own history call, so the fees are not hard-coded.
 */
package com.quamelin.quamelin.Activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MyOrdersTest extends AppTest {

    /** Places two litres of milk at the Nasr City market for the user, with the items as the app sends them. */
    static JsonObject placeOrder(User user) {
        return TrackOrderTest.placeOrder(user, "prov-market-1", "market",
                items("[{id: 'm-milk-1l', count: 2, titleEn: 'Full cream milk 1 L', titleAr: 'حليب كامل الدسم ١ لتر', price: 28}]"), null, null);
    }

    /** Cart lines in the form the app puts them in the "items" extra and sends them. */
    static String items(String lines) {
        // Parses the lines and turns them back into a string with the app's own utilities, so the
        // items match what the app sends.
        return Utils.convertListToString(Utils.getListOFMedicineFromString2(lines));
    }

    /**
     * Places an order and advances it five times on the backend; the test later expects it under
     * finished orders.
     */
    static JsonObject finishedOrder(User user) {
        JsonObject order = placeOrder(user);
        for (int i = 0; i < 5; i++)
            backend.advanceOrder(order.get("request_id").getAsString());
        return order;
    }

    /**
     * Reads the text of one view in the given row; the row must already be laid out, which is why
     * frames is called before it.
     */
    static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void openAndClosedTabsListTheOrdersPageByPageAndOpenOne() {
        User user = signUpUser();
        chooseTown(1);
        JsonObject done = finishedOrder(user);
        // With eleven open orders, the first page holds ten and the second page adds the eleventh.
        for (int i = 0; i < 11; i++)
            placeOrder(user);
        Map<String, String> closed = auth(user);
        // Asks the history call for finished orders with a timestamp of 1, and takes the first one
        // as the row the closed tab should show.
        closed.put("timestamp", "1");
        closed.put("currentStatus", "finished");
        JsonObject shown = backend.call("getUserOrderHistory", closed).getAsJsonArray("orderHistoryArray").get(0).getAsJsonObject();

        AllOrders_ orders = launch(AllOrders_.class, new Intent(RuntimeEnvironment.getApplication(), AllOrders_.class));
        RecyclerView open = orders.findViewById(R.id.openData);
        waitFor("the first page of open orders", () -> open.getAdapter().getItemCount() == 10);
        assertEquals(View.GONE, orders.findViewById(R.id.emptyOpen).getVisibility());
        frames();
        // Scrolling to the last loaded row makes the list request the next page; frames runs
        // inside the wait so the scroll and the load can progress.
        open.smoothScrollToPosition(9);
        waitFor("the second page", () -> {
            frames();
            return open.getAdapter().getItemCount() == 11;
        });

        orders.findViewById(R.id.closedOrder).performClick();
        RecyclerView closedList = orders.findViewById(R.id.closedData);
        waitFor("the closed orders", () -> closedList.getAdapter().getItemCount() == 1);
        frames();
        assertEquals(shown.get("serviceProviderName").getAsString(), text(closedList, 0, R.id.txtSpTitle));
        assertEquals(orders.getString(R.string.finished), text(closedList, 0, R.id.txtOrderState));
        // The total is the final invoice fee, printed as a float, followed by the currency.
        assertEquals(shown.get("finalInvoiceFee").getAsFloat() + " EGP", text(closedList, 0, R.id.total));
        assertEquals("7th District, Nasr City", text(closedList, 0, R.id.addressHint));
        // The order number is shown after a leading space.
        assertEquals(" " + done.get("orderNumber").getAsInt(), text(closedList, 0, R.id.txtOrderNum));
        // The date label ends with the current year.
        assertTrue(text(closedList, 0, R.id.date).endsWith(" " + java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)));

        closedList.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = nextStarted(orders);
        assertEquals(NewOrderScreen_.class.getName(), next.getComponent().getClassName());
        // The order's request id is passed under the extra name "requstId", and the history flag
        // is set for the tapped closed order.
        assertEquals(done.get("request_id").getAsString(), next.getStringExtra("requstId"));
        assertTrue(next.getBooleanExtra("history", false));
    }
}
