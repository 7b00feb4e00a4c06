/*
 * Lists service providers for a town and type, filtered by a horizontal category strip and a name
 * search box; every filter change re-queries the server through getAllProviders. The first request
 * sends the "firstTime" tag. Its response also supplies the category list, and the first category
 * becomes catId. Later requests send the current catId and providerName instead. catId,
 * providerName and the firstTime flag are the shared state that the search watcher, the category
 * callback and the response handler all read or change.
 */
package com.quamelin.quamelin.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamelin.quamelin.Adapters.CategoryAdapter;
import com.quamelin.quamelin.Adapters.SpAdapter;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Interfaces.FilterInterFace;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.CategoryModel;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Models.RestuarantSpModel;
import com.quamelin.quamelin.netHelper.MakeRequest;
import com.quamelin.quamelin.netHelper.ONRetryHandler;
import com.quamelin.quamelin.netHelper.OnCancelRetry;
import com.quamelin.quamelin.netHelper.VolleyCallback;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_restuarant_seller_activities)
public class SellerActivities extends AppCompatActivity {


    @ViewById
    TextView backIcon;

    @ViewById
    EditText search;

    @ViewById
    RecyclerView sprecycle;

    @ViewById
    RecyclerView categoryRec;

    @ViewById
    ImageView
            loupe;

    @ViewById
    RelativeLayout
            empty;

    @ViewById
    ImageView
            iv_spit;

    QuamelinParameters quamelinParameters;

    SpAdapter restuarantSpAdapter;
    CategoryAdapter categoryAdapter;
    LinearLayoutManager layoutManager2;

    User user;

    /**
     * Stays true until a response with success true. Until then every request sends "firstTime"
     * and an empty name and ignores catId and providerName.
     */
    Boolean firstTime = true;

    /**
     * Replaced by each successful response and pushed into the adapter; the initial empty list
     * only serves the first layout.
     */
    ArrayList<RestuarantSpModel> restuarantSpModels = new ArrayList<>();
    ArrayList<CategoryModel> categoryModels = new ArrayList<>();

    String type = "";
    String catId = "";
    String town = "";

    /**
     * Set by the search box and cleared on a category change. A request sends it only after
     * firstTime is false.
     */
    String providerName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        quamelinParameters = new QuamelinParameters(this);
        user = Utils.getuser(this);
        // The language default here is 0, matching the reads below, so with no stored
        // value the locale and the lang/layout choices agree.
        Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[quamelinParameters.getInt("language", 0)]);
        // Keeps the keyboard hidden on open even though the screen has a search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void afterViews() {

        empty.setVisibility(View.GONE);


        type = getIntent().getStringExtra("type");
        town = getIntent().getStringExtra("town");
        // The adapter receives the town extra along with the initially empty provider list.
        restuarantSpAdapter = new SpAdapter(restuarantSpModels, this, town);
        sprecycle.setLayoutManager(new LinearLayoutManager(this));
        sprecycle.setAdapter(restuarantSpAdapter);
        restuarantSpAdapter.notifyDataSetChanged();


        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String inputString = s.toString();
                // A request goes out only for two or more characters or for an empty field. Typing
                // "a" sends nothing, "ab" sends providerName "ab", and clearing back to ""
                // re-queries with an empty name. These requests show no dialog.
                if (inputString.length() >= 2) {
                    providerName = inputString;
                    getAllProviders(false);

                } else if (inputString.length() < 1) {
                    providerName = "";
                    getAllProviders(false);

                }
            }
        });
        categoryAdapter = new CategoryAdapter(categoryModels, this, new FilterInterFace() {
            @Override
            public void onEvent(String title) {
                // The value handed to the callback becomes the category filter. The name filter is
                // reset to "" and the request shows a dialog.
                catId = title;
                providerName = "";
                getAllProviders(true);
            }
        });
        // Language 0 is the one sent as "ar". Reverse layout with stack-from-end places item 0 at
        // the right edge of the horizontal strip.
        if (quamelinParameters.getInt("language", 0) == 0) {
            layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
            layoutManager2.setReverseLayout(true);
            layoutManager2.setStackFromEnd(true);
        } else {
            layoutManager2 = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        }

        categoryRec.setLayoutManager(layoutManager2);
        categoryRec.setAdapter(categoryAdapter);

        getAllProviders(true);
        backIcon.setTypeface(Utils.setFontawesome(this));
    }

    @Click
    void backIcon() {
        finish();
    }


    /**
     * Builds the query from the current state and sends it. On success it replaces the provider
     * list, toggles the empty view and clears firstTime. The response to a "firstTime" request
     * also loads the categories.
     */
    void getAllProviders(Boolean showDialog) {
        HashMap<String, String> map = new HashMap<>();
        map.put("townId", town);
        map.put("type", type);
        map.put("userId", user.getUserId());
        map.put("token", user.getToken());
        // Language index 0 maps to "ar" and every other index to "en".
        if (quamelinParameters.getInt("language", 0) == 0) {
            map.put("lang", "ar");
        } else {
            map.put("lang", "en");
        }
        if (firstTime) {
            map.put("businessTagId", "firstTime");
            map.put("providerName", "");
        } else {
            map.put("businessTagId", catId);
            map.put("providerName", providerName);
        }
        new MakeRequest("getAllProviders", "1", map, this, "getAllProviders", showDialog).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> healthDate) {

                try {
                    JSONObject response = new JSONObject(healthDate.get("res"));

                    if (response.getBoolean("success")) {

                        restuarantSpModels = new Gson().fromJson(response.getString("serviceProvidersArray").toString(), new
                                TypeToken<ArrayList<RestuarantSpModel>>() {
                                }.getType());
                        restuarantSpAdapter.UpdataList(restuarantSpModels);
                        // The check reads the map captured for this request, not the firstTime
                        // field. A response to a first-time request therefore still loads
                        // categories even if another request has already cleared the flag.
                        if (map.get("businessTagId").equals("firstTime")) {
                            categoryModels = new Gson().fromJson(response.getString("businessTagsArray").toString(), new
                                    TypeToken<ArrayList<CategoryModel>>() {
                                    }.getType());

                            for (int i = 0; i < categoryModels.size(); i++) {
                                categoryModels.get(i).setSelected(false);
                            }
                            // The first category is preselected and becomes catId. An empty tag
                            // list leaves nothing preselected.
                            if (!categoryModels.isEmpty()) {
                                categoryModels.get(0).setSelected(true);
                                catId = categoryModels.get(0).getObjectId();
                            }

                            categoryAdapter.UpdataList(categoryModels);
                            // Scrolls to the preselected first category, which sits at the right
                            // edge when the layout is reversed.
                            categoryRec.scrollToPosition(0);
                        }

                        if (restuarantSpModels.size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            empty.setVisibility(View.GONE);
                        }
                        // Cleared only on success, so a response with success false leaves the
                        // next request asking as a first-time load again.
                        firstTime = false;
                    }
                } catch (JSONException e) {
                    // A malformed response is only logged, and the list and flags keep their
                    // previous values.
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String classContext) {
                // Retrying calls getAllProviders again with the same dialog setting. The
                // parameters are rebuilt from the current state, not reused from the failed
                // request.
                getAllProviders(showDialog);
            }
        }, new OnCancelRetry() {
            // Cancelling a retry does nothing, so the screen keeps whatever it last showed.
            @Override
            public void OnCacelRetry() {

            }
        });
    }
}
