/*
 * Checks that a pharmacy order advanced three steps can only be finished once the backend has
 * moved it one step further. The test picks the second star, types a review and sends it. The
 * first send is refused while the dialog closes and the screen stays open. After one more backend
 * advance, the same send opens the home screen, shows the done toast and stores the finished
 * status, the two-star rating and the comment.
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
import org.robolectric.shadows.ShadowToast;

import static com.quamelin.quamelin.Activities.TrackOrderTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class FinishOrderTest extends AppTest {

    @Test
    public void finishesASentOrderWithTheChosenStarsOnly() {
        User user = signUpUser();
        chooseTown(1);
        String id = advance(pharmacyOrder(user, null, null), 3);
        FinishOrder_ screen = launch(FinishOrder_.class, new Intent().putExtra("requestId", id));
        // The rating stored at the end is 2, so this star view stands for two stars.
        screen.findViewById(R.id.s2).performClick();
        ((EditText) screen.findViewById(R.id.messageee)).setText("Late but fine");
        screen.findViewById(R.id.sendOrder).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog closing marks the backend's reply, here a refusal, so the screen must
        // still be open afterwards.
        waitFor("the refusal", () -> !loading.isShowing());
        assertFalse(screen.isFinishing());

        // One more step moves the order into the state in which the same send is accepted, without
        // re-entering the stars or text.
        backend.advanceOrder(id);
        screen.findViewById(R.id.sendOrder).performClick();
        waitForStart(screen, Mainscreen_.class);
        assertTrue(screen.isFinishing());
        assertEquals(screen.getString(R.string.done), ShadowToast.getTextOfLatestToast());
        assertEquals("finished", status(user, id));
        assertEquals(2, log(user, id).get("userRateValue").getAsInt());
        assertEquals("Late but fine", log(user, id).get("reviewComment").getAsString());
    }
}
