/*
 * Tests one finished order's detail screen. The test finishes an order for a new user and reads
 * the backend's details of it with getUserOneOrderData. It then opens the history screen with the
 * order id, number, type and provider name, and compares each shown value with those details.
 * Finally it taps the complaint entry and checks the SendComplain_ intent, and taps the delivery
 * boy's name and checks the dialog and the dial intent its call button starts.
 */
package com.quamelin.quamelin.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.Map;

import static org.junit.Assert.assertEquals;

public class OldOrderDetailsTest extends AppTest {

    @Test
    public void showsTheOrderAndOpensComplaintAndDeliveryBoy() throws Exception {
        User user = signUpUser();
        chooseTown(1);
        JsonObject order = MyOrdersTest.finishedOrder(user);
        Map<String, String> params = auth(user);
        params.put("orderDeliveryId", order.get("request_id").getAsString());
        // Shown values are checked against this reply rather than fixed numbers, so the test
        // follows whatever the backend stored.
        JsonObject details = backend.call("getUserOneOrderData", params).getAsJsonObject("orderDetails");
        int number = order.get("orderNumber").getAsInt();

        HistoryOldOrder_ screen = launch(HistoryOldOrder_.class, new Intent(RuntimeEnvironment.getApplication(), HistoryOldOrder_.class)
                .putExtra("orderDeliveryId", order.get("request_id").getAsString()).putExtra("orderName", number)
                .putExtra("typeOFScreen", "market").putExtra("spName", "Nasr Market"));
        // contentPage becomes visible once the order has loaded, and the progress overlay is
        // expected to be gone by then.
        waitFor("the order", () -> screen.findViewById(R.id.contentPage).getVisibility() == View.VISIBLE);
        frames();
        View content = screen.getWindow().getDecorView();
        assertEquals(View.GONE, screen.findViewById(R.id.rlProgress).getVisibility());
        // The title joins the provider name and the number as "Name( number )".
        assertEquals("Nasr Market( " + number + " )", text(content, R.id.txtActivityTitle));
        // The arrays pair by index: row1 shows orderTotalPrice, row2 shippingFee, row4 discount
        // and row5 finalInvoiceFee. Each is shown as the float value, two spaces and "EGP ", so a
        // total of 45 reads "45.0  EGP ".
        int[] rows = {R.id.row1, R.id.row2, R.id.row4, R.id.row5};
        String[] fields = {"orderTotalPrice", "shippingFee", "discount", "finalInvoiceFee"};
        for (int i = 0; i < rows.length; i++)
            assertEquals(details.get(fields[i]).getAsFloat() + "  EGP ", text(content, rows[i]));
        assertEquals(details.get("finalInvoiceFee").getAsFloat() + " EGP", text(content, R.id.txtPrice)); // the header shows what is paid
        assertEquals("Ring twice", text(content, R.id.txtcomment));
        assertEquals(details.get("deliveryBoyName").getAsString(), text(content, R.id.txtDeliveryBoyName));
        RecyclerView items = screen.findViewById(R.id.requestList);
        assertEquals(1, items.getAdapter().getItemCount());
        assertEquals("Full cream milk 1 L", text(items.findViewHolderForAdapterPosition(0).itemView, R.id.namerrrr));
        Calendar today = Calendar.getInstance();
        // The date is year/month/day with no zero padding, and the month counts from 1 (March is
        // 3). The order was finished during the test, so the date is today's.
        assertEquals(today.get(Calendar.YEAR) + "/" + (today.get(Calendar.MONTH) + 1) + "/" + today.get(Calendar.DAY_OF_MONTH),
                text(content, R.id.txtDateOrder));
        assertEquals(details.get("deliveryBoyImage").getAsString(), glideModel(screen.findViewById(R.id.imDelveryBoy)));

        screen.findViewById(R.id.linComplain).performClick();
        Intent complain = nextStarted(screen);
        assertEquals(SendComplain_.class.getName(), complain.getComponent().getClassName());
        assertEquals("specific", complain.getStringExtra("complainType"));
        // orderName is carried as an int extra holding the order number.
        assertEquals(number, complain.getIntExtra("orderName", 0));

        screen.findViewById(R.id.txtDeliveryBoyName).performClick();
        Dialog boy = ShadowDialog.getLatestDialog();
        // The dialog repeats the name and the rating string from the details reply.
        assertEquals(details.get("deliveryBoyName").getAsString(), text(boy.getWindow().getDecorView(), R.id.name));
        assertEquals(details.get("deliveryBoyRating").getAsString(), text(boy.getWindow().getDecorView(), R.id.ratVal));
        boy.findViewById(R.id.call).performClick();
        Intent dial = nextStarted(screen);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is dialled through a "tel:" URI built from the delivery boy's phone in the
        // details reply.
        assertEquals("tel:" + details.get("deliveryBoyPhone").getAsString(), dial.getDataString());
    }
}
