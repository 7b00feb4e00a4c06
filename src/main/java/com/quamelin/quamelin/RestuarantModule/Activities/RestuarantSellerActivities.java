/*
 * Shows a searchable list of restaurant service providers for one town and type, with a horizontal
 * strip of business tags used as filters. After the views are bound, afterViews wires the provider
 * list, the search box and the tag strip, then calls getAllProviders. That method is the one path
 * to the server, and each successful response replaces the provider list. The firstTime flag is
 * shared across calls: it marks the first request, whose response also fills the tag strip and
 * picks its first tag as catId. Later category taps and search edits send catId and providerName
 * instead.
 */
package com.quamelin.quamelin.RestuarantModule.Activities;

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
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Interfaces.FilterInterFace;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.CategoryModel;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Adapters.RestuarantSpAdapter;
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
public class RestuarantSellerActivities extends AppCompatActivity {

    @ViewById
    RecyclerView sprecycle, categoryRec;
    @ViewById
    TextView backIcon;
    @ViewById
    ImageView iv_spit, loupe;
    @ViewById
    RelativeLayout empty;

    LinearLayoutManager layoutManager2;

    @ViewById
    EditText search;

    QuamelinParameters quamelinParameters;
    RestuarantSpAdapter restuarantSpAdapter;
    User user;
    Boolean firstTime = true;
    ArrayList<RestuarantSpModel> restuarantSpModels = new ArrayList<>();
    String[] market = new String[14];

   CategoryAdapter categoryAdapter;
    ArrayList<CategoryModel> categoryModels = new ArrayList<>();

    /**
     * type and town are read from the launching intent in afterViews and sent unchanged with every
     * request; catId and providerName hold the user's current tag and name filters.
     */
    String type = "", catId = "", town = "", providerName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The Calligraphy interceptor is installed here, before the layout is inflated, so the
        // default font applies to the views; attachBaseContext below wraps the context so the
        // interceptor is actually consulted during inflation.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        quamelinParameters = new QuamelinParameters(RestuarantSellerActivities.this);
        user = Utils.getuser(RestuarantSellerActivities.this);
        // The stored "language" index, default 0, picks a tag from the languages_tag array, and
        // the same index later chooses the request language and the tag strip direction.
        Utils.changeLocale(RestuarantSellerActivities.this, RestuarantSellerActivities.this.getResources().getStringArray(R.array.languages_tag)[quamelinParameters.getInt("language", 0)]);
        // Keeps the keyboard hidden when the screen opens even though it contains the search
        // EditText.
        RestuarantSellerActivities.this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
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

        // The adapter gets the initially empty list; every response later hands it a new list
        // through UpdataList.
        restuarantSpAdapter = new RestuarantSpAdapter(restuarantSpModels, RestuarantSellerActivities.this, town);
        sprecycle.setLayoutManager(new LinearLayoutManager(RestuarantSellerActivities.this));
        sprecycle.setAdapter(restuarantSpAdapter);
        restuarantSpAdapter.notifyDataSetChanged();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = String.valueOf(s);
                // Only two or more characters start a name search, and clearing the box reloads
                // without a name filter. For example, typing "p" sends nothing, "pi" searches
                // "pi", and deleting back to "" reloads the full list for the current tag.
                if (text.length() >= 2) {
                    providerName = text;
                    getAllProviders(false);
                } else if (text.length() < 1) {
                    providerName = "";
                    getAllProviders(false);
                }
            }

        });
        categoryAdapter = new CategoryAdapter(categoryModels, RestuarantSellerActivities.this, new FilterInterFace() {
            @Override
            public void onEvent(String filter) {
                // A tag tap clears providerName in the request, so results are filtered by the tag
                // alone, but the text already in the search box stays on screen.
                catId = filter;
                providerName = "";
                getAllProviders(true);
            }
        });
        // Language index 0 is the one sent as "ar", so its tag strip is reversed and filled from
        // the end to run from the right.
        if (quamelinParameters.getInt("language", 0) == 0) {
            layoutManager2 = new LinearLayoutManager(RestuarantSellerActivities.this, LinearLayoutManager.HORIZONTAL, false);
            layoutManager2.setReverseLayout(true);
            layoutManager2.setStackFromEnd(true);

        } else {
            layoutManager2 = new LinearLayoutManager(RestuarantSellerActivities.this, LinearLayoutManager.HORIZONTAL, false);
        }
        categoryRec.setLayoutManager(layoutManager2);
        categoryRec.setAdapter(categoryAdapter);
        getAllProviders(true);

        backIcon.setTypeface(Utils.setFontawesome(RestuarantSellerActivities.this));
    }

    @Click
    void backIcon() {
        finish();
    }

    /**
     * Sends category taps and the first load with isdata true and search edits with false; the
     * value is only passed on to MakeRequest and reused unchanged on retry.
     */
    void getAllProviders(Boolean isdata) {

        HashMap<String, String> map = new HashMap<>();
        map.put("townId", town);
        map.put("type", type);
        map.put("userId", user.getUserId());
        map.put("token", user.getToken());
        if (quamelinParameters.getInt("language", 0) == 0) {
            map.put("lang", "ar");
        } else {
            map.put("lang", "en");
        }
        // Until one response has succeeded, every request is sent as the first-time request, with
        // an empty name, whatever catId or providerName hold.
        if (firstTime) {
            map.put("businessTagId", "firstTime");
            map.put("providerName", "");
        } else {
            map.put("businessTagId", catId);
            map.put("providerName", providerName);
        }
        new MakeRequest("getAllProviders", "1", map, RestuarantSellerActivities.this, "getAllProviders", isdata
        ).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> header) {
                try {

                    JSONObject jsonObject = new JSONObject(header.get("res"));
                    if (jsonObject.getBoolean("success")) {
                        restuarantSpModels = new Gson().fromJson(jsonObject.getString("serviceProvidersArray").toString(), new TypeToken<ArrayList<RestuarantSpModel>>() {
                        }.getType());
                        restuarantSpAdapter.UpdataList(restuarantSpModels);

                        // Checks the map captured by this request, not the current firstTime
                        // value, so only the response to a first-time request rebuilds the tag
                        // strip.
                        if (map.get("businessTagId").equals("firstTime")) {
                            categoryModels = new Gson().fromJson(jsonObject.getString("businessTagsArray").toString(), new TypeToken<ArrayList<CategoryModel>>() {
                            }.getType());
                            // Clears every tag's selection and then marks only the first one. For
                            // example, tags [A, B, C] leave A selected and catId set to A's
                            // objectId, which later requests then send.
                            for (int n = 0; n < categoryModels.size(); n++) {
                                categoryModels.get(n).setSelected(false);
                            }

                            // the first tag is selected by default, if there is one
                            if (!categoryModels.isEmpty()) {
                                categoryModels.get(0).setSelected(true);
                                catId = categoryModels.get(0).getObjectId();
                            }
                            categoryAdapter.UpdataList(categoryModels);
                            categoryRec.scrollToPosition(0);

                        }
                        if (restuarantSpModels.size() == 0) {
                            empty.setVisibility(View.VISIBLE);
                        } else {
                            empty.setVisibility(View.GONE);

                        }
                        // Reset only inside the success branch, so a response with success false
                        // or a JSON error makes the next call repeat the first-time request.
                        firstTime = false;

                    }

                } catch (JSONException e) {
                    // On a parse error the list, the empty view and the tags stay as they were.
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String tag) {
                // Retrying repeats the whole call, rebuilding the map from the current filter
                // fields rather than resending the old one.
                getAllProviders(isdata);
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {
            }
        });

    }

}
