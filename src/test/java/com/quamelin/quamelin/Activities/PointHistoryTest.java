/*
 * Checks the points history screen reached from MyPoints. With no bookings it shows the empty
 * view. After one gift is booked through the backend, a fresh launch lists one row with the gift's
 * name, 30 points and the created status.
 */
package com.quamelin.quamelin.Activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PointHistoryTest extends AppTest {

    @Test
    public void listsEachBookingWithItsStatus() {
        chooseTown(1);
        User user = signUpUser();
        MyPoints points = MyPointsTest.open();
        points.findViewById(R.id.pointHistory).performClick();
        Intent intent = nextStarted(points);
        assertEquals(PointHistory_.class.getName(), intent.getComponent().getClassName());

        PointHistory_ empty = launch(PointHistory_.class, intent);
        waitFor("the empty history", () -> empty.findViewById(R.id.emptyAvi).getVisibility() == View.VISIBLE);

        // The booking request starts from auth(user) and adds the giftId.
        Map<String, String> booking = auth(user);
        booking.put("giftId", "gift-mug");
        assertTrue(backend.call("userBookGift", booking).get("success").getAsBoolean());
        // Launched again from the same intent so the list is fetched after the booking exists.
        PointHistory_ history = launch(PointHistory_.class, intent);
        RecyclerView list = history.findViewById(R.id.dataRec);
        waitFor("the booking", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, history.findViewById(R.id.emptyAvi).getVisibility());
        // Runs the main looper for 50 ms before the row's texts are read.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertEquals("Mug", text(history, R.id.name));
        assertEquals("30  " + history.getString(R.string.point), text(history, R.id.points));
        assertEquals(history.getString(R.string.gCreated), text(history, R.id.status));
    }
}
