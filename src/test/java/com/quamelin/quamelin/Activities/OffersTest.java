/*
 * Tests for the promotions screens. The first test opens home, drains the activities it starts,
 * taps the drawer's offers entry, and checks that the list has one row per active promotion from
 * getActivePromotions, in the same order. It also checks the first row's provider name, logo and
 * single nested offer. The second test builds the offer details intent by hand from the first
 * active promotion, checks the text fields, and checks that tapping the pager image opens a viewer
 * dialog that pages both images.
 */
package com.quamelin.quamelin.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.quamelin.quamelin.AppTest;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static com.quamelin.quamelin.Activities.HomeTest.homeIntent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OffersTest extends AppTest {

    @Test
    public void offersLoadTheActivePromotionsFromTheDrawer() throws Exception {
        User user = signUpUser();
        chooseTown(1);
        new QuamelinParameters(RuntimeEnvironment.getApplication()).setInt(1, "tutorial");
        Mainscreen_ home = launch(Mainscreen_.class, homeIntent());
        while (nextStarted(home) != null) ;
        home.findViewById(R.id.offers).performClick();
        // Offers_ is launched from the exact intent the drawer tap produced, extras included.
        Offers_ offers = launch(Offers_.class, nextStarted(home));
        JsonArray active = backend.call("getActivePromotions", auth(user)).getAsJsonArray("promotionsArray");
        RecyclerView list = offers.findViewById(R.id.recyclerview);
        // The expected count comes from the backend's reply for the same user, read separately
        // from the screen's own request.
        waitFor("promotions", () -> list.getAdapter().getItemCount() == active.size());
        assertEquals(View.GONE, offers.findViewById(R.id.noOffers).getVisibility());
        List<String> titles = new ArrayList<>();
        for (JsonElement promotion : active)
            titles.add(promotion.getAsJsonObject().get("titleEn").getAsString());
        // chooseTown(1) selects English, as the language loop in OrderItemsTest shows (0 gives
        // Arabic, 1 English), so the rows are compared with the titleEn values in backend order.
        assertEquals(titles, ProvidersTest.texts(list, R.id.title)); // a row a promotion, in English
        JsonObject first = active.get(0).getAsJsonObject();
        View row = ProvidersTest.rows(list).get(0);
        assertEquals(first.get("serviceProviderEnglishName").getAsString(), ((TextView) row.findViewById(R.id.name)).getText().toString());
        // glideModel returns what Glide was asked to load into the logo view, here the provider
        // logo URL.
        assertEquals(first.get("serviceProviderLogo").getAsString(), glideModel(row.findViewById(R.id.logo)));
        // The first promotion's nested offers list holds one entry.
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.offers)).getAdapter().getItemCount());
    }

    @Test
    public void offerDetailsPagesItsImagesAndOpensTheViewer() throws Exception {
        User user = signUpUser();
        chooseTown(1);
        JsonObject offer = backend.call("getActivePromotions", auth(user)).getAsJsonArray("promotionsArray").get(0).getAsJsonObject();
        String logo = offer.get("serviceProviderLogo").getAsString();
        // as ImageOfferAdapter starts it for a tap on the second of the offer's images
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OfferDetails_.class)
                .putExtra("titleAr", offer.get("titleAr").getAsString()).putExtra("titleEn", offer.get("titleEn").getAsString())
                .putExtra("serviceProviderLogo", logo)
                .putExtra("serviceProviderType", offer.get("serviceProviderType").getAsString()).putExtra("dur", "7 days")
                .putExtra("selection", "1").putExtra("serviceProviderArabicName", offer.get("serviceProviderArabicName").getAsString())
                .putExtra("serviceProviderEnglishName", offer.get("serviceProviderEnglishName").getAsString())
                .putExtra("images", "[\"" + logo + "\", \"" + logo + "\"]");
        OfferDetails_ details = launch(OfferDetails_.class, intent);
        assertEquals("Dairy week: up to 20% off", ((TextView) details.findViewById(R.id.des)).getText().toString());
        assertEquals("Nasr Market", ((TextView) details.findViewById(R.id.spTitle)).getText().toString());
        // durrr shows the dur extra unchanged.
        assertEquals("7 days", ((TextView) details.findViewById(R.id.durrr)).getText().toString());
        ViewPager pager = details.findViewById(R.id.viewpager);
        // The images extra is a JSON array holding the logo URL twice, so photos has two entries.
        assertEquals(2, details.photos.size());

        // findViewById on the pager returns the first image view it finds inside it.
        pager.findViewById(R.id.image).performClick();
        Dialog viewer = ShadowDialog.getLatestDialog();
        assertTrue(viewer.isShowing());
        // The viewer dialog's content view holds its ViewPager as the first child, and the pager's
        // adapter pages both images.
        ViewPager images = (ViewPager) ((android.view.ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(2, images.getAdapter().getCount());
    }
}
