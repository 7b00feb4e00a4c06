/*
 * Opens the restaurant meal screen with an intent carrying no extras and checks its two lists and
 * one tap. Both lists must show the same five fixed size names, and the first add-on must show "50
 * EGP ". Tapping the third add-on row must start `SelectionActivity_`; that intent is then
 * launched, and the back icon must finish the selection screen.
 */
package com.quamelin.quamelin.RestuarantModule.Activities;

import android.content.Intent;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static com.quamelin.quamelin.Activities.MarketOrdering.laidOut;
import static com.quamelin.quamelin.Activities.MarketOrdering.row;
import static com.quamelin.quamelin.RestuarantModule.Activities.Restaurant.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MealScreenTest extends AppTest {

    @Test
    public void showsItsFixedSizesAndAddOnsAndARowOpensTheSelection() {
        RestuarantMealActivity_ meal = launch(RestuarantMealActivity_.class,
                new Intent(RuntimeEnvironment.getApplication(), RestuarantMealActivity_.class));
        List<String> fixed = Arrays.asList("Very Big", "Big", "Medium", "Small", "Very Small");
        // `recTypes` and `recApp` must hold the same five names in the same order, though the
        // intent gave the screen no data.
        assertEquals(fixed, texts(meal.recTypes, R.id.name));
        assertEquals(fixed, texts(meal.recApp, R.id.name));
        // The price text keeps a trailing space after EGP, so the exact string includes it.
        assertEquals("50 EGP ", text(row(meal.recApp, 0), R.id.price));

        // Row index 2 is "Medium"; the intent it starts is taken with `nextStarted` and launched
        // as is, so the selection screen gets exactly what the meal screen sent.
        row(meal.recApp, 2).performClick();
        Intent selection = nextStarted(meal);
        assertEquals(SelectionActivity_.class.getName(), selection.getComponent().getClassName());
        SelectionActivity_ screen = launch(SelectionActivity_.class, selection);
        screen.findViewById(R.id.backIcon).performClick();
        assertTrue(screen.isFinishing());
    }
}
