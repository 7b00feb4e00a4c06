/*
 * Tests cancelling an order through the cancel dialog on NewOrderScreen_. A waiting order accepts
 * a typed reason once it is long enough. The screen then returns to the main screen with the back
 * stack cleared, and the reason is stored in the order history. An order moved three stages on is
 * refused: the screen stays open and starts nothing.
 */
package com.quamelin.quamelin.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static com.quamelin.quamelin.Activities.TrackOrderTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CancelOrderTest extends AppTest {

    /**
     * Returns the dialog that the tap opened, relying on it being the latest dialog shown.
     */
    static Dialog cancelDialog(NewOrderScreen_ screen) {
        screen.findViewById(R.id.txtCanelOrder).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void cancelsAWaitingOrderWithItsOwnReasonOfMoreThanThreeCharacters() throws Exception {
        User user = signUpUser();
        chooseTown(1);
        String id = pharmacyOrder(user, null, null);
        NewOrderScreen_ screen = open(id, false);
        Dialog dialog = cancelDialog(screen);
        dialog.findViewById(R.id.editReason).performClick(); // picks reason 4
        ((EditText) dialog.findViewById(R.id.editReason)).setText(" abc ");
        dialog.findViewById(R.id.ensureRequestBtn).performClick();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.editReason)).setText("Ordered twice");
        dialog.findViewById(R.id.ensureRequestBtn).performClick();
        Intent main = waitForStart(screen, Mainscreen_.class);
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("cancelled", status(user, id));
        assertEquals("Ordered twice", log(user, id).getAsJsonArray("responsers").get(0).getAsJsonObject()
                .getAsJsonArray("orderHistory").get(1).getAsJsonObject().get("reason").getAsString());
    }

    @Test
    public void anOrderOnDeliveryCanNoLongerBeCancelled() throws Exception {
        User user = signUpUser();
        chooseTown(1);
        // Three stages on, the order is out for delivery, and the server refuses to cancel it at
        // that stage.
        String id = advance(pharmacyOrder(user, null, null), 3);
        NewOrderScreen_ screen = open(id, true);
        Dialog dialog = cancelDialog(screen);
        dialog.findViewById(R.id.rlReason2).performClick();
        dialog.findViewById(R.id.ensureRequestBtn).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The refusal shows only as the loading dialog closing, so the test waits for that before
        // checking that nothing else happened.
        waitFor("the refusal", () -> !loading.isShowing());
        assertFalse(screen.isFinishing());
        assertNull(nextStarted(screen));
    }
}
