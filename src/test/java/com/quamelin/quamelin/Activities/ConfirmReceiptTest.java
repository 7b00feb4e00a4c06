/*
 * Confirms receipt on the new order screen. rate answers yes, taps a star and confirms. The test
 * takes a pharmacy order three steps along and lets an hour pass so the question shows. A rating
 * before the backend marks the order sent is refused with notYet. After the backend advances the
 * order, the screen reloads and the same confirmation stores four stars and the comment, and the
 * order ends as finished.
 */
package com.quamelin.quamelin.Activities;

import android.widget.EditText;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.quamelin.quamelin.Activities.TrackOrderTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ConfirmReceiptTest extends AppTest {

    static void rate(NewOrderScreen_ screen, int star) {
        screen.findViewById(R.id.yOrder).performClick();
        screen.findViewById(star).performClick();
        screen.findViewById(R.id.ratOkay).performClick();
    }

    @Test
    public void receiptIsRefusedUntilSentThenConfirmedWithStarsAndComment() throws Exception {
        User user = signUpUser();
        chooseTown(1);
        String id = advance(pharmacyOrder(user, null, null), 3);
        NewOrderScreen_ screen = open(id, false);
        // The countdown must be running before time moves, so the hour passes from a started
        // countdown.
        waitFor("the countdown", () -> !text(screen, R.id.time).isEmpty());
        anHourPasses();
        waitFor("the question whether it came", () -> shown(screen, R.id.ifdeliverLog));
        ((EditText) screen.findViewById(R.id.comment)).setText("Fast and friendly");
        rate(screen, R.id.str4);
        waitFor("the refusal", () -> screen.getString(R.string.notYet).equals(ShadowToast.getTextOfLatestToast()));

        backend.advanceOrder(id); // the delivery boy marks it sent
        waitFor("the reload", () -> !shown(screen, R.id.rateLay));
        screen.findViewById(R.id.yOrder).performClick(); // the four stars tapped before the reload stay chosen
        screen.findViewById(R.id.ratOkay).performClick();
        waitFor("the rating shown", () -> shown(screen, R.id.ratedon));
        assertFalse(shown(screen, R.id.ifdeliverLog) || shown(screen, R.id.rateLay));
        assertEquals("Fast and friendly", text(screen, R.id.revComment));
        // Four of five stars show filled: st4 uses the star drawable and st5 uses star_1.
        assertEquals(R.drawable.star, glideModel(screen.findViewById(R.id.st4)));
        assertEquals(R.drawable.star_1, glideModel(screen.findViewById(R.id.st5)));
        assertEquals("finished", status(user, id));
        // The stored rate matches the str4 star tapped earlier.
        assertEquals(4, log(user, id).get("userRateValue").getAsInt());
    }
}
