/*
 * Shows the signed-in user's saved locations in a two-column grid loaded from the server, and lets
 * the user add one. onCreate installs the font interceptor, reads the user and language, and
 * creates the empty places list and the grid layout manager. Once the view fields are bound,
 * AfterViews sets fonts, requests the locations and attaches the layout manager. The success
 * callback rebuilds the shared places list and sets a fresh adapter; retry repeats the request and
 * cancel closes the screen. Returning from the add-location screen with request code ADD_LOC
 * reloads the list.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamelin.quamelin.Adapters.RVMyPlacesLocationsAdapter;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Interfaces.AdreesUsed;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.Place;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_add_location_to_request)
public class Myplaces extends Activity {

    @ViewById
    RecyclerView recViewMyPlaces;
    @ViewById
    ImageView linAddNewLocation;
    @ViewById
    RelativeLayout rlProgress;
    @ViewById
    TextView backIcon;
    @ViewById
    TextView txtActivityTitle;
    /**
     * Placeholder for an empty list; getAllLocations only ever hides it, and only once at least
     * one place has loaded.
     */
    @ViewById
    RelativeLayout empty;
    QuamelinParameters p;
    User user;
    List<Place> places;
    GridLayoutManager layoutManager;
    /**
     * Request code for the add-location screen; onActivityResult compares the returned code with
     * this value, 2, to decide whether to reload.
     */
    int ADD_LOC = 2;

    @Click
    void linAddNewLocation() {
        // AddLocation_ is started for a result so that onActivityResult runs when it closes and
        // the list can be fetched again.
        Intent i = new Intent(Myplaces.this, AddLocation_.class);
        startActivityForResult(i, ADD_LOC);
    }

    @Click
    void backIcon() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers a process-wide interceptor that gives inflated views the default font file and
        // honours the fontPath attribute; it has to run before inflation, which Myplaces_ does
        // only after this onCreate returns.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        p = new QuamelinParameters(this);
        user = Utils.getuser(this);
        // The stored "language" int, default 0, indexes the languages_tag array, so a stored 1
        // picks the second tag; the value must be a valid index or this throws
        // ArrayIndexOutOfBoundsException.
        Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[p.getInt("language", 0)]);
        places = new ArrayList<>();
        layoutManager = new GridLayoutManager(this, 2);

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context is what lets the ViewPump interceptor set in onCreate act on
        // this activity's inflation.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void AfterViews() {
        // Fonts are set here rather than in onCreate because backIcon and txtActivityTitle are
        // null until the views are bound.
        changFonts();
        getAllLocations();
        recViewMyPlaces.setLayoutManager(layoutManager);

    }

    void changFonts() {
        backIcon.setTypeface(Utils.setFontawesome(this));
        txtActivityTitle.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    void getAllLocations() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("token", user.getToken());
        new MakeRequest("getAllUserLocations", "1", params, this, "getAllLocations", true)
                .request(new VolleyCallback() {
                    @Override
                    public void onSuccess(Map<String, String> callBack) {
                        try {
                            // The server reply arrives as JSON text under the "res" key; when its
                            // "success" is false, the list and the adapter stay as they were.
                            JSONObject map = new JSONObject(callBack.get("res"));
                            if (map.getBoolean("success")) {
                                // Clearing first keeps a reload after adding a place from showing
                                // the earlier entries twice.
                                places.clear();
                                JSONArray locationsArray = map.getJSONArray("locationsArray");
                                // Each entry must carry all six keys read below; a missing key or
                                // a wrong type throws JSONException, which ends the loop and skips
                                // setting the adapter.
                                for (int i = 0; i < locationsArray.length(); i++) {
                                    // Inside this loop, this local p shadows the QuamelinParameters
                                    // field p.
                                    Place p = new Place();
                                    p.setLocationId(locationsArray.getJSONObject(i).getString("locationId"));
                                    p.setDefaultState(locationsArray.getJSONObject(i).getBoolean("defaultState"));
                                    p.setLocationName(locationsArray.getJSONObject(i).getString("locationName"));
                                    p.setFirstAddress(locationsArray.getJSONObject(i).getString("firstAddress"));
                                    p.setFullAddress(locationsArray.getJSONObject(i).getString("fullAddress"));
                                    p.setType(locationsArray.getJSONObject(i).getString("type"));
                                    places.add(p);
                                }

                                // A new adapter over the refilled list is set on every successful
                                // load; the AdreesUsed listener's onEvent is empty, so its events
                                // change nothing here.
                                RVMyPlacesLocationsAdapter adapter = new RVMyPlacesLocationsAdapter(Myplaces.this,
                                        places,
                                        true,
                                        "",
                                        new AdreesUsed() {
                                            @Override
                                            public void onEvent(String flate, String build, String floor, Boolean Checked) {
                                            }
                                        });
                                recViewMyPlaces.setAdapter(adapter);
                                if (places.size() > 0)
                                    empty.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            // Parse errors are only printed, so the screen keeps its previous
                            // contents.
                            e.printStackTrace();
                        }
                    }
                }, new ONRetryHandler() {
                    @Override
                    public void onRetryHandler(String mark) {
                        // Retry repeats the whole request from scratch; the mark argument is not
                        // used.
                        getAllLocations();
                    }
                }, new OnCancelRetry() {
                    @Override
                    public void OnCacelRetry() {
                        finish();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result code triggers a reload, so returning from the add screen by any path fetches
        // the list again.
        if (requestCode == ADD_LOC) {
            getAllLocations();

        }
    }
}
