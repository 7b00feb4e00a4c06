/*
 * Tests the order-items screen. open launches it with a screen type, a fixed two-line item list
 * and an attachments JSON array. The test checks item names, counts, item images and the
 * prescription photo, and checks restaurant counts in both languages.
 */
package com.quamelin.quamelin.Activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class OrderItemsTest extends AppTest {

    /**
     * Two lines: a pharmacy item with a count of 2 and an image, and a restaurant item with a
     * count of 1 and no image.
     */
    private static final String LINES = MyOrdersTest.items("[{id: 'p-panadol', count: 2, titleEn: 'Panadol', titleAr: 'بانادول', imageCode: 'http://127.0.0.1/images/p.png'},"
            + " {id: 'r-koshary', count: 1, titleEn: 'Koshary', titleAr: 'كشري'}]");

    private static Ordre_Details_ open(String type, String attachments) {
        return launch(Ordre_Details_.class, new Intent(RuntimeEnvironment.getApplication(), Ordre_Details_.class)
                .putExtra("typeOFScreen", type).putExtra("items", LINES).putExtra("attachments", attachments));
    }

    @Test
    public void listsTheItemsInTheUsersLanguageWithThePrescriptionPhoto() throws Exception {
        chooseTown(0);
        String photo = backend.baseUrl().replace("/v3/", "/images/rx.png");
        // The pharmacy order carries one attachment, a photo URL built on the backend's base.
        Ordre_Details_ pharmacy = open("pharmacy", "[\"" + photo + "\"]");
        frames();
        RecyclerView list = pharmacy.findViewById(R.id.itemRec);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("بانادول", MyOrdersTest.text(list, 0, R.id.name));
        // Counts are shown as floats, so 2 becomes "2.0".
        assertEquals("2.0", MyOrdersTest.text(list, 0, R.id.count));
        assertEquals("http://127.0.0.1/images/p.png", glideModel(list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ph)));
        // For this pharmacy order rel1 is visible and shows the attached photo URL.
        assertEquals(View.VISIBLE, pharmacy.findViewById(R.id.rel1).getVisibility());
        assertEquals(photo, glideModel(pharmacy.findViewById(R.id.imageView1)));

        for (int language = 0; language < 2; language++) {
            // The argument picks the language: 0 gives Arabic text, 1 gives English.
            chooseTown(language);
            Ordre_Details_ restaurant = open("restaurant", "[]");
            frames();
            list = restaurant.findViewById(R.id.itemRec);
            assertEquals(language == 0 ? "كشري" : "Koshary", MyOrdersTest.text(list, 1, R.id.name));
            // Restaurant rows add a unit three spaces after the count, "قطعه" in Arabic and
            // "Piece" in English.
            assertEquals(language == 0 ? "1.0   قطعه" : "1.0   Piece", MyOrdersTest.text(list, 1, R.id.count));
        }
    }
}
