/*
 * Checks that a late delivery can be complained of only once. An order three steps along shows a
 * countdown and no question. Once time passes, the question whether it came shows and the
 * countdown clears. NOrder then sendComplain stores a complaint for the order, and a second try is
 * refused with complainNotSend.
 */
package com.quamelin.quamelin.Activities;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.quamelin.quamelin.Activities.TrackOrderTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class DelayComplaintTest extends AppTest {

    @Test
    public void aLateDeliveryCanBeComplainedOfOnce() throws Exception {
        User user = signUpUser();
        chooseTown(1);
        String id = advance(pharmacyOrder(user, null, null), 3);
        NewOrderScreen_ screen = open(id, false);
        waitFor("the countdown", () -> !text(screen, R.id.time).isEmpty());
        assertFalse(shown(screen, R.id.ifdeliverLog));
        // an hour on; the screen's second load on start may land late and restart the countdown
        waitFor("the question whether it came", () -> {
            // The hour is moved on each poll, so a countdown restarted by a late load runs out on
            // a later pass.
            anHourPasses();
            return shown(screen, R.id.ifdeliverLog) && text(screen, R.id.time).isEmpty();
        });
        screen.findViewById(R.id.NOrder).performClick();
        screen.findViewById(R.id.sendComplain).performClick();
        // The send button hiding marks the reply.
        waitFor("the complaint's reply", () -> !shown(screen, R.id.sendComplain));
        assertEquals(screen.getString(R.string.complainSend), ShadowToast.getTextOfLatestToast());
        // The stored complaint carries this order's id.
        assertEquals(id, backend.complaints(user.getUserId()).get(0).get("orderId").getAsString());

        screen.findViewById(R.id.NOrder).performClick();
        screen.findViewById(R.id.sendComplain).performClick();
        waitFor("the refusal", () -> screen.getString(R.string.complainNotSend).equals(ShadowToast.getTextOfLatestToast()));
    }
}
