/*
 * Tests the provider list opened by the home screen's market button, and holds list helpers used
 * by other tests. fromHome signs up, picks town 1, sets the tutorial flag, launches home, clears
 * the intents home started, and returns the intent the button starts. rows lays a RecyclerView out
 * at a fixed size and collects the view of every adapter position, and texts reads one text view
 * from each. showsProviders waits for an exact list of names, then checks the empty view.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static com.quamelin.quamelin.Activities.HomeTest.homeIntent;
import static org.junit.Assert.assertEquals;

public class ProvidersTest extends AppTest {

    /** The screen the home screen's button opens, as the user taps it. */
    public static Intent fromHome(int button) {
        signUpUser();
        chooseTown(1);
        new QuamelinParameters(RuntimeEnvironment.getApplication()).setInt(1, "tutorial");
        Mainscreen_ home = launch(Mainscreen_.class, homeIntent());
        while (nextStarted(home) != null) ;
        home.findViewById(button).performClick();
        return nextStarted(home);
    }

    /** The rows a list shows: each row's text view of the given id, after a layout pass. */
    public static List<View> rows(RecyclerView list) {
        // The fixed 1000 by 4000 layout binds holders for the positions that fit. A position
        // outside that area would give a null holder, and reading its itemView would throw
        // NullPointerException.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++)
            rows.add(list.findViewHolderForAdapterPosition(i).itemView);
        return rows;
    }

    public static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (View row : rows(list))
            texts.add(((TextView) row.findViewById(id)).getText().toString());
        return texts;
    }

    /** Waits for the provider list to show the given names (in the stand-in's order). */
    public static void showsProviders(Activity screen, String... names) {
        RecyclerView list = screen.findViewById(R.id.sprecycle);
        waitFor(Arrays.toString(names), () -> texts(list, R.id.spName).equals(Arrays.asList(names)));
        // The empty view must be visible only when no names are expected, as in
        // showsProviders(screen) with no names.
        assertEquals(names.length == 0 ? View.VISIBLE : View.GONE, screen.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void marketsListFilterByTagAndNameAndOpenACard() {
        Intent intent = fromHome(R.id.market);
        assertEquals("market", intent.getStringExtra("type"));
        assertEquals("town-nasr", intent.getStringExtra("town"));
        SellerActivities_ screen = launch(SellerActivities_.class, intent);
        showsProviders(screen, "Nasr Market", "Fresh Mini");
        double km = backend.call("getOneProviderFullData", Map.of("providerId", "prov-market-1", "townId", "town-nasr"))
                .getAsJsonObject("data").get("pointToPointDistance").getAsDouble(); // as the profile shows it
        // The list shows the distance as a float followed by " km", so the backend's double is
        // cast to float before joining.
        assertEquals((float) km + " km", texts(screen.findViewById(R.id.sprecycle), R.id.dis).get(0));
        RecyclerView tags = screen.findViewById(R.id.categoryRec);
        assertEquals(Arrays.asList("All", "Hypermarkets", "Minimarkets"), texts(tags, R.id.text));

        // Row 2 is the Minimarkets tag, which leaves only Fresh Mini.
        rows(tags).get(2).performClick();
        showsProviders(screen, "Fresh Mini");
        // a name search stays within the chosen tag; one character sends nothing
        EditText search = screen.findViewById(R.id.search);
        search.setText("Nasr");
        showsProviders(screen);
        rows(tags).get(0).performClick();
        showsProviders(screen, "Nasr Market", "Fresh Mini");
        search.setText("F");
        search.setText("Fr");
        showsProviders(screen, "Fresh Mini");

        // The first shown provider is now Fresh Mini. Its card opens the item screen with
        // prov-market-2 and the town as extras.
        rows(screen.findViewById(R.id.sprecycle)).get(0).findViewById(R.id.cardItem).performClick();
        Intent items = nextStarted(screen);
        assertEquals(MainItemScreenActivity_.class.getName(), items.getComponent().getClassName());
        assertEquals("prov-market-2", items.getStringExtra("providerId"));
        assertEquals("town-nasr", items.getStringExtra("townId"));
    }
}
