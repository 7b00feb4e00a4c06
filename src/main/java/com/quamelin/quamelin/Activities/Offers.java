/*
 * Lists the active promotions for the signed-in user. onCreate loads the language index, locale,
 * font interceptor and stored user. afterViews colors the header, sets up a horizontal category
 * list whose choice recolors the header and the offer rows, installs an empty offers adapter and
 * then calls get_Offers. get_Offers posts the user's id and token to getActivePromotions. On a
 * response whose success flag is true, it stores the raw text under "offers", parses
 * promotionsArray into OffersModel objects, shows the empty-state text when there are none, and
 * installs a fresh adapter. A retry repeats the request, and cancelling closes the screen.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.quamelin.quamelin.Adapters.CategoryAdapter;
import com.quamelin.quamelin.Adapters.OffersAdapter;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Interfaces.FilterInterFace;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.CategoryModel;
import com.quamelin.quamelin.Models.OffersModel;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.netHelper.MakeRequest;
import com.quamelin.quamelin.netHelper.ONRetryHandler;
import com.quamelin.quamelin.netHelper.OnCancelRetry;
import com.quamelin.quamelin.netHelper.VolleyCallback;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_offers)
public class Offers extends AppCompatActivity {

    /**
     * Settings store; its "language" int drives the locale, the fonts and the adapter's text
     * choice.
     */
    QuamelinParameters p;
    Activity activity;
    @ViewById
    TextView noOffers,backIcon, txtActivityTitle;
    @ViewById
    RelativeLayout header;
    @ViewById
    RecyclerView recyclerview, cats;
    OffersAdapter offersAdapter;
    User user;


    /**
     * Replaced as a whole each time a successful response arrives.
     */
    ArrayList<OffersModel> offersModels;
    int x;

    int language = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        p = new QuamelinParameters(this);
        language = p.getInt("language", 0);
        // The stored index picks a locale tag from languages_tag, so it must be a valid index into
        // that array.
        Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[p.getInt("language", 0)]);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder().setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath).build()))
                .build());
        activity = this;
        user = Utils.getuser(activity);
        x = p.getInt("language", 0);

    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping lets the font interceptor installed in onCreate affect inflated views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Click
    void backIcon() {
        finish();
    }

    @AfterViews
    void afterViews() {
        changeFonts();

        ArrayList<CategoryModel> categoryModels = new ArrayList<>();

        // The starting color is the same one the "Restaurant" category applies.
        header.setBackgroundColor(Color.parseColor("#ff9900"));
        CategoryAdapter categoryAdapter = new CategoryAdapter(categoryModels, activity, new FilterInterFace() {
            @Override
            public void onEvent(String category) {
                if (category.equals("Others")) {
                    header.setBackgroundColor(Color.parseColor("#cc33cc"));
                    offersAdapter.setColor("#cc33cc");

                } else if (category.equals("Market")) {
                    header.setBackgroundColor(Color.parseColor("#87CB3B"));
                    offersAdapter.setColor("#87CB3B");

                } else if (category.equals("Pharmacy")) {
                    header.setBackgroundColor(Color.parseColor("#0099ff"));
                    offersAdapter.setColor("#0099ff");

                } else if (category.equals("Snacks")) {
                    header.setBackgroundColor(Color.parseColor("#ff0066"));
                    offersAdapter.setColor("#ff0066");

                } else if (category.equals("Restaurant")) {
                    header.setBackgroundColor(Color.parseColor("#ff9900"));
                    offersAdapter.setColor("#ff9900");

                }
            }
        });

        // Categories scroll horizontally; offers use the default vertical layout below.
        cats.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        cats.setAdapter(categoryAdapter);
        categoryAdapter.notifyDataSetChanged();

        // An empty list and adapter are installed first, so the list has an adapter while the
        // request is in flight.
        offersModels = new ArrayList<>();

        offersAdapter = new OffersAdapter(activity, offersModels, language);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setAdapter(offersAdapter);
        offersAdapter.notifyDataSetChanged();

        get_Offers();
    }

    void changeFonts() {
        backIcon.setTypeface(Utils.setFontawesome(this));
        txtActivityTitle.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));

    }

    private void get_Offers() {
        String url = Utils.getQuamelinParentURL() + "getActivePromotions";
        HashMap<String, String> params = new HashMap<String, String>();
        // Both values come from the user loaded in onCreate, so the user must be stored before
        // this screen opens.
        params.put("userId", user.getUserId());
        params.put("token", user.getToken());
        MakeRequest request = new MakeRequest("getActivePromotions", "1", params, this, "get_Offers", true);
        request.request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> data) {
                JsonParser jsonParser = new JsonParser();
                // The body text sits under the "res" key and must be a JSON object with a boolean
                // "success"; when it is false, the screen stays unchanged.
                JsonObject object = (JsonObject) jsonParser.parse(data.get("res"));
                if (object.get("success").getAsBoolean()) {
                    Log.e("offfffffff", data.get("res"));
                    // The full raw response is saved in settings under "offers".
                    p.setString("offers", data.get("res"));

                    JsonArray jarr = object.get("promotionsArray").getAsJsonArray();
                    Gson gson = new Gson();
                    Type listType = new TypeToken<List<OffersModel>>() {
                    }.getType();
                    offersModels = new ArrayList<>();
                    // Each element of promotionsArray becomes one OffersModel; for example, an
                    // array of three objects gives three rows.
                    offersModels = gson.fromJson(jarr, listType);
                    // An empty array shows the noOffers text; the list itself stays empty.
                    if(offersModels.size()==0){
                        noOffers.setVisibility(View.VISIBLE);
                    }

                    // A new adapter is built around the new list instead of updating the old one,
                    // because the old adapter still holds the previous list object.
                    offersAdapter = new OffersAdapter(activity, offersModels, language);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
                    recyclerview.setLayoutManager(linearLayoutManager);
                    recyclerview.setAdapter(offersAdapter);
                    offersAdapter.notifyDataSetChanged();

                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String method_name) {

                // A retry re-runs the whole request with the same user id and token.
                get_Offers();
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

                // Declining to retry closes this screen.
                finish();
            }
        });
    }
}
