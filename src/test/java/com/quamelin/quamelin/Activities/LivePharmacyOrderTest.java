/*
 * Follows a pharmacy order live on the order screen, which gets its updates over a socket. One
 * test opens the screen by delivery id, watches the order move to delivery, and sees a receipt
 * refused before the order is sent. It then confirms receipt and rates the order from the rating
 * screen. The other test opens a just-placed order with the data the ordering flow passes, sees
 * the acceptance arrive, and cancels with a reason. Backend advances drive each change, and
 * waitFor polls until the screen reflects them.
 */
package com.quamelin.quamelin.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.quamelin.quamelin.Activities.TrackOrderTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LivePharmacyOrderTest extends AppTest {

    /**
     * Launches the order screen on a fresh socket client and waits until its socket has connected.
     * The socket is then added to the shared sockets list, so a test only starts acting once live
     * updates can arrive.
     */
    static OrderScreen_ start(Intent intent) throws Exception {
        freshSocketClient();
        OrderScreen_ screen = launch(OrderScreen_.class, intent);
        waitFor("the socket", () -> screen.mSocket != null && screen.mSocket.connected());
        sockets.add(screen.mSocket);
        return screen;
    }

    /**
     * Taps receive, confirms in the dialog that opens, then waits for the progress dialog that the
     * confirmation opened to close. The latest dialog is read again after the confirm click
     * because the progress dialog is then the newest one.
     */
    static void answerReceived(OrderScreen_ screen) {
        screen.findViewById(R.id.receiveBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesReceiveBtn).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("the reply", () -> !progress.isShowing());
    }

    @Test
    public void followsAnOrderByItsIdThenConfirmsReceiptAndRates() throws Exception {
        User user = signUpUser();
        chooseTown(1);
        // One advance moves the order past waiting, so the screen shows the provider and the timer
        // rather than the progress view.
        String id = advance(pharmacyOrder(user, null, null), 1);
        OrderScreen_ screen = start(new Intent().putExtra("orderDeliveryId", id));
        RecyclerView rows = screen.findViewById(R.id.recViewOrderStatus);
        // The screen is in English here, so the remaining time reads in minutes.
        assertEquals("39 min", text(screen, R.id.txtOrderTimeCounter));
        assertTrue(shown(screen, R.id.imServiceProvider) && !shown(screen, R.id.rlProgress) && !shown(screen, R.id.imAd));
        assertFalse(shown(screen, R.id.linDelivieryBoy)); // no delivery boy has it yet
        assertEquals(1, rows.getAdapter().getItemCount());
        screen.findViewById(R.id.linOrderDetails).performClick();
        assertEquals(id, waitForStart(screen, DetailsOrder_.class).getStringExtra("requestId"));

        // Two more advances put the order on delivery, which shows the receive button and the
        // delivery boy.
        advance(id, 2);
        waitFor("on delivery", () -> shown(screen, R.id.receiveBtn) && shown(screen, R.id.linDelivieryBoy));
        JsonObject log = log(user, id);
        // The delivery boy's name must match the backend's current log for the order.
        assertEquals(log.getAsJsonObject("current").get("deliveryBoyName").getAsString(), text(screen, R.id.txtDelivieryboy));
        // Lets the main looper run briefly, so the status row is bound before its on-delivery view
        // is read.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View row = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, row.findViewById(R.id.rlOnDelivery).getVisibility());
        answerReceived(screen); // not sent yet: refused, nothing opens
        assertNull(nextStarted(screen));

        backend.advanceOrder(id);
        answerReceived(screen);
        // After the order reaches the next state, the confirmed receipt opens the rating screen
        // and shows the done toast.
        Intent rating = waitForStart(screen, RateOrder_.class);
        assertEquals(screen.getString(R.string.done), ShadowToast.getTextOfLatestToast());
        RateOrder_ rate = launch(RateOrder_.class, rating);
        // The third star gives a stored rating of 3.
        rate.findViewById(R.id.star3).performClick();
        ((EditText) rate.findViewById(R.id.editReview)).setText("Quick and kind");
        rate.findViewById(R.id.imSendReview).performClick();
        waitForStart(rate, Mainscreen_.class);
        assertEquals("finished", status(user, id));
        assertEquals(3, log(user, id).get("userRateValue").getAsInt());
        assertEquals("Quick and kind", log(user, id).get("reviewComment").getAsString());
    }

    @Test
    public void aJustPlacedOrderGoesLiveAtOnceAndCanBeCancelled() throws Exception {
        User user = signUpUser();
        chooseTown(0);
        String id = pharmacyOrder(user, null, null);
        JsonObject log = log(user, id);
        // These extras are what the screen receives right after an order is placed: the socket
        // channel, the request id, a waiting status, the start time and the customer's message.
        OrderScreen_ screen = start(new Intent().putExtra("socketChannelName", log.get("socketChannelName").getAsString())
                .putExtra("requestId", id).putExtra("orderStatus", "waiting")
                .putExtra("startTime", log.get("orderStartedTime").getAsLong()).putExtra("message", "Ring twice"));
        // In Arabic the full 40-minute estimate shows, since no time has passed.
        assertEquals("40 دقيقه", text(screen, R.id.txtOrderTimeCounter));
        backend.advanceOrder(id);
        waitFor("accepted", () -> shown(screen, R.id.imServiceProvider) && !shown(screen, R.id.rlProgress));
        screen.findViewById(R.id.linOrderDetails).performClick();
        // The message passed in the extras reaches the details screen unchanged.
        assertEquals("Ring twice", waitForStart(screen, DetailsOrder_.class).getStringExtra("message"));

        screen.findViewById(R.id.txtCanelOrder).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A reason must be chosen before the cancel request is confirmed; the order then ends as
        // cancelled on the backend.
        dialog.findViewById(R.id.rlReason2).performClick();
        dialog.findViewById(R.id.ensureRequestBtn).performClick();
        waitForStart(screen, Mainscreen_.class);
        assertTrue(screen.isFinishing());
        assertEquals("cancelled", status(user, id));
    }
}
