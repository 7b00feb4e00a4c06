/*
 * Lists the signed-in user's saved locations so one can be chosen as the delivery address for an
 * order being placed. onCreate reads the language, user and order extras and sets up the custom
 * font. Once views are bound, AfterViews requests all user locations and fills a two-column grid
 * through RVMyPlacesLocationsAdapter. Choosing an address in the adapter calls back here, and this
 * activity opens the restaurant or the general final order screen with the order data plus the
 * address, fee and area. Adding an address opens AddLocation_ for a result, and the list is
 * reloaded when it returns.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quamelin.quamelin.Adapters.RVMyPlacesLocationsAdapter;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Interfaces.AdreesUsed;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.Place;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Activities.ResturantFinalOrderScreen_;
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
public class AddLoctationToRequest extends Activity {
    /**
     * View fields are assigned in AddLoctationToRequest_.onViewChanged from ids of the same names;
     * they are null during onCreate and only usable from AfterViews onwards.
     */
    @ViewById
    RecyclerView recViewMyPlaces;
    @ViewById
    RelativeLayout rlProgress, addNewAddress,empty;
    @ViewById
    TextView backIcon, txtActivityTitle, txtStartRequest;
    /**
     * Shared with each adapter built in getAllLocations; cleared and refilled on every successful
     * response.
     */
    List<Place> places;
    /**
     * Request code for AddLocation_; onActivityResult reloads the list whenever it comes back,
     * whatever the result code.
     */
    int ADD_LOC = 2;
    GridLayoutManager layoutManager;
    QuamelinParameters quamelinParameters;
    User user;
    /**
     * These order fields are copied from the launching intent in onCreate and handed on unchanged
     * to the next screen.
     */
    String items;
    String typeOFScreen = "";
    String message = "";
    String nearest;
    String attachmentSrc;
    /**
     * Only read in onActivityResult for request code 50, where its socketChannelName, request_id,
     * orderStatus.status and orderStartedTime feed NewOrderScreen_.
     */
    JSONObject resJsonObject;
    String providerId = "";
    String note = "";

    /**
     * Both lists start empty in onCreate; uploudPaths is joined by
     * Utils.convertListOfStringToString into the attachments extra for NewOrderScreen_.
     */
    List<String> listOfPath;
    List<String> uploudPaths;

    /**
     * Starts AddLocation_ rather than AddLocation so its views get bound, and uses ADD_LOC so the
     * return triggers getAllLocations.
     */
    @Click
    void addNewAddress() {
        startActivityForResult(new Intent(AddLoctationToRequest.this, AddLocation_.class), ADD_LOC);
    }

    @Click
    void backIcon() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reads the adapter's static default position; -1 or lower means no default place is set and
     * shows a toast, while any position of 0 or above leaves this click without further effect
     * here.
     */
    @Click
    void txtStartRequest() {

        if (RVMyPlacesLocationsAdapter.postionOfDefultPlace <= -1) {
            Toast.makeText(this, R.string.noDefultLocationMessage, Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The language preference, default 0, is an index into the languages_tag array; for
        // example a stored 1 selects the second tag for Utils.changeLocale. This runs in onCreate,
        // before the subclass sets the content view.
        quamelinParameters = new QuamelinParameters(this);
        user = Utils.getuser(this);
        listOfPath = new ArrayList<>();
        uploudPaths = new ArrayList<>();
        Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[quamelinParameters.getInt("language", 0)]);
        places = new ArrayList<>();
        // Two columns per row; attached to the RecyclerView in AfterViews because the view is null
        // here.
        layoutManager = new GridLayoutManager(this, 2);

        // Registers the default font globally for inflation; it takes effect through the
        // ViewPumpContextWrapper set in attachBaseContext.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()
                ))
                .build());
        // getStringExtra gives null for any extra the caller did not put, and these values are
        // forwarded as they are.
        items = getIntent().getStringExtra("items");
        attachmentSrc = getIntent().getStringExtra("attachmentSrc");
        typeOFScreen = getIntent().getStringExtra("typeOFScreen");
        providerId = getIntent().getStringExtra("providerId");
        note = getIntent().getStringExtra("message");
    }

    /**
     * Wrapping the base context lets the ViewPump interceptor apply the default font to views
     * inflated by this activity.
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    /**
     * Called at the end of onViewChanged, so backIcon, txtActivityTitle and recViewMyPlaces are
     * already assigned.
     */
    @AfterViews
    void AfterViews() {
        changFonts();
        getAllLocations();
        recViewMyPlaces.setLayoutManager(layoutManager);
    }

    /**
     * backIcon gets the icon font from Utils.setFontawesome, and the title font is picked from the
     * saved language index.
     */
    void changFonts() {
        backIcon.setTypeface(Utils.setFontawesome(this));
        txtActivityTitle.setTypeface(Utils.changeFont(this, quamelinParameters.getInt("language", 0)));



    }

    /**
     * Sends userId and token from the stored user. On success it rebuilds the list and installs a
     * fresh adapter. The retry handler reruns this whole method, and cancelling the retry finishes
     * the activity.
     */
    void getAllLocations() {

        HashMap<String, String> getAllLocations = new HashMap<>();
        getAllLocations.put("userId", user.getUserId());
        getAllLocations.put("token", user.getToken());

        new MakeRequest("getAllUserLocations", "1", getAllLocations, this, "getAllLocations", true
        ).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> stringStringMap) {
                try {
                    JSONObject jsonObject = new JSONObject(stringStringMap.get("res"));
                    // A response with success false leaves places, the adapter and the empty view
                    // untouched.
                    if (jsonObject.getBoolean("success")) {
                        places.clear();
                        JSONArray places_ = jsonObject.getJSONArray("locationsArray");
                        // Each array entry must carry all six keys; a missing key throws
                        // JSONException, which skips the rest of the loop and the adapter setup,
                        // leaving places only partly filled.
                        for (int i = 0; i < places_.length(); i++) {
                            Place place = new Place();
                            place.setLocationId(places_.getJSONObject(i).getString("locationId"));
                            place.setDefaultState(places_.getJSONObject(i).getBoolean("defaultState"));
                            place.setLocationName(places_.getJSONObject(i).getString("locationName"));
                            place.setFirstAddress(places_.getJSONObject(i).getString("firstAddress"));
                            place.setFullAddress(places_.getJSONObject(i).getString("fullAddress"));
                            place.setType(places_.getJSONObject(i).getString("type"));
                            places.add(place);
                        }
                        // The adapter is built with false and providerId, and reports the chosen
                        // address id, shipping fee, area id and free flag through
                        // AdreesUsed.onEvent.
                        RVMyPlacesLocationsAdapter adapter = new RVMyPlacesLocationsAdapter(AddLoctationToRequest.this, places, false, providerId, new AdreesUsed() {
                            @Override
                            public void onEvent(String addId, String shippingFee, String areaDomainId,Boolean isFree) {

                                // Restaurant and juice orders go to ResturantFinalOrderScreen_
                                // without attachmentSrc; every other typeOFScreen goes to
                                // FinalOrderScreen_ with it. Both receive nearest as the string
                                // "false".
                                if (typeOFScreen.equals("restaurant") || typeOFScreen.equals("juice"))
                                    startActivity(new Intent(getApplicationContext(), ResturantFinalOrderScreen_.class)
                                            .putExtra("items", items)
                                            .putExtra("typeOFScreen", typeOFScreen)
                                            .putExtra("areaDomainId",areaDomainId)
                                            .putExtra("isFree",isFree)
                                            .putExtra("message", note)
                                            .putExtra("addId", addId)
                                            .putExtra("shippingFee", shippingFee)
                                            .putExtra("providerId", providerId)
                                            .putExtra("nearest", "false")
                                    );
                                else
                                    startActivity(new Intent(getApplicationContext(), FinalOrderScreen_.class)
                                            .putExtra("items", items)
                                            .putExtra("attachmentSrc", attachmentSrc)
                                            .putExtra("typeOFScreen", typeOFScreen)
                                            .putExtra("areaDomainId",areaDomainId)
                                            .putExtra("isFree",isFree)
                                            .putExtra("message", note)
                                            .putExtra("addId", addId)
                                            .putExtra("shippingFee", shippingFee)
                                            .putExtra("providerId", providerId)
                                            .putExtra("nearest", "false")
                                    );
                            }
                        });
                        recViewMyPlaces.setAdapter(adapter);
                        // The empty placeholder is hidden once at least one place arrives; an
                        // empty list leaves its visibility as it was.
                        if(places.size()>0)
                            empty.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String retryType) {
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
        // Reloads after returning from AddLocation_ even if the user backed out without saving.
        if (requestCode == ADD_LOC)
            getAllLocations();
        // Request code 50 opens NewOrderScreen_; orderStartedTime is sent twice, once as a string
        // and once as a long under startTime. A JSONException is printed and nothing is started.
        if (requestCode == 50)
            try {
                startActivity(new Intent(AddLoctationToRequest.this, NewOrderScreen_.class)
                        .putExtra("socketChannelName", resJsonObject.getString("socketChannelName"))
                        .putExtra("requestId", resJsonObject.getString("request_id"))
                        .putExtra("orderStatus", resJsonObject.getJSONObject("orderStatus").getString("status"))
                        .putExtra("items", items)
                        .putExtra("typeOFScreen", typeOFScreen)
                        .putExtra("attachments", Utils.convertListOfStringToString(uploudPaths))
                        .putExtra("orderStartedTime", resJsonObject.getLong("orderStartedTime") + "")
                        .putExtra("startTime", resJsonObject.getLong("orderStartedTime"))
                        .putExtra("message", message)
                );
            } catch (JSONException e) {
                e.printStackTrace();
            }
    }

}
