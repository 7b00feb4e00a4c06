/*
 * Lets the user add a new delivery location or edit a saved one, validating the form and sending
 * it to the server. onCreate sets the font and language, builds a fused-location client and
 * connects it, or first opens the GPS settings. afterViews reads the mode from the intent, wires
 * three cascading spinners (governorate, town, sub area) and calls getTowns. getTowns fills the
 * governorate list and, in edit mode, chains getLocationData to fill the fields and select the
 * saved entries. The spinner listeners and getLocationData write the shared governorateId, townId
 * and areaId, which getStrings validates and addLocationApi sends; lat and lng come from the map
 * screen's result or from the loaded location.
 */
package com.quamelin.quamelin.Activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamelin.quamelin.Adapters.GovernateSpinnerAdapter;
import com.quamelin.quamelin.Adapters.SubSpinnerAdapter;
import com.quamelin.quamelin.Adapters.TownSpinnerAdapter;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.GovernateModelSpiner;
import com.quamelin.quamelin.Models.SubTownModelSpiner;
import com.quamelin.quamelin.Models.TownModelSpiner;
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

/**
 * edit location or add new
 */

@EActivity(R.layout.activity_add_location)
public class AddLocation extends Activity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    //governate adapter
    GovernateSpinnerAdapter governateSpinnerAdapter;
    //list of governate to get it from api
    List<GovernateModelSpiner> governateModels;
    //list of towns to get it from api
    List<TownModelSpiner> townmModels;

    //  List of SubTowen
    List<SubTownModelSpiner> subTownModelSpiners;

    //location names array
    String[] locatios;
    //town spinner adapter
    TownSpinnerAdapter townSpinnerAdapter;

    // sub areas
    SubSpinnerAdapter subSpinnerAdapter;

    //if this modeis edit location or add new
    boolean isEditLocation;
    //location manager
    LocationManager locationManager;
    //google api client to get location
    GoogleApiClient googleApiClient;
    //activity
    Activity activity;
    //shared preferance
    QuamelinParameters p;
    @ViewById
    TextView backIcon, txtSelectLocation, otherTxt;
    @ViewById
    TextView txtCheckDefultLocation, txtActivityTitle;
    @ViewById
    ImageView checkDefultLoction, icLocation;
    @ViewById
    RelativeLayout linSelectLocation;
    @ViewById
    EditText address, nearestMark, buildingNum, floorNum, flatNum;
    @ViewById
    Button saveBtn;
    @ViewById
    Spinner town, areaa, subArea;

    /**
     * Supplies the userId and token that every request in this class puts in its parameter map.
     */
    User user;
    /**
     * locationId keeps "empty" in add mode and is sent as is, while edit mode replaces it with the
     * id from the extras and then from the server. defaultState is the text "true" or "false"
     * because it goes straight into the request map.
     */
    String locationName = "", locationId = "empty", firstAddress = "", defaultState = "false";
    /**
     * Both stay 0 until the map screen returns a point or getLocationData loads one, and
     * getStrings treats any value below 1 as no location picked.
     */
    double lat = 0, lng = 0;
    /**
     * locationTownId and locationAreaId are set only by getLocationData. In add mode they stay
     * empty, so the matching loops in the spinner listeners normally find nothing and the first
     * entry stays selected.
     */
    String nearestComment = "", apartmentNumber = "", locationAreaId = "", locationTownId = "";
    String floorNumber = "", type = "home";
    String houseNum = "";
    @ViewById
    ImageView workCh, homeCh, otherCH;
    boolean editLocation = false;
    /**
     * Index of the chosen language, read from the preferences in onCreate; getStrings declares its
     * own local x that hides this field.
     */
    int x;


    @Click
    void backIcon() {
        onBackPressed();
    }

    @Click
    void linSelectLocation() {
        // Request code 2 is matched in onActivityResult, which reads the picked lat and lng from
        // the returned extras.
        startActivityForResult(new Intent(this, ShowMap_.class), 2);

    }

    @Click
    void saveBtn() {
        // Save only reads and validates the form; getStrings calls the server itself once no check
        // has failed.
        getStrings();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //set font to all activity instead of set it to all views every time
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        //shardPrefernce init
        p = new QuamelinParameters(this);
        // Kept so the anonymous listeners and request callbacks below can pass this activity to
        // adapters and requests.
        activity = this;
        //get user for  (user id and token)
        user = Utils.getuser(this);
        //set lang
        x = p.getInt("language", 0);
        // The stored index picks a tag from R.array.languages_tag, e.g. 1 selects the second tag;
        // an index past the end of the array throws ArrayIndexOutOfBoundsException.
        String lg = getResources().getStringArray(R.array.languages_tag)[x];
        Utils.changeLocale(this, lg);


        //get location manager
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // google api client for the fused location provider
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this).build();
        //create the request
        createLocationRequest();
        //if gps has opend get the location else open the gps settings to enable it
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
            connectForLocation();
        else {
            //run after 1 sec
            new Handler().postDelayed(new Runnable() {
                // Runs one second after onCreate when the GPS provider is off, so the toast is
                // shown before the settings screen opens.
                @Override
                public void run() {
                    //toast
                    Toast.makeText(AddLocation.this, R.string.openGPS, Toast.LENGTH_SHORT).show();
                    //open the settings
                    Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Request code 10 makes onActivityResult rebuild the request and call
                    // connectForLocation again, whether or not the user turned GPS on.
                    startActivityForResult(myIntent, 10);
                }
            }, 1000);
        }
    }

    /**
     * wrap the context so the custom font is applied
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void afterViews() {
        // load the location names array
        locatios = getResources().getStringArray(R.array.locatios);
        //check the mode
        if (getIntent().getExtras() != null) {
            //edit location get location id
            if (getIntent().getExtras().containsKey("editLocation")) {
                // The mode comes from the extra's value, not just its presence, so an extra of
                // false keeps add mode (button text, no data load) while locationId is still read
                // from the extras.
                isEditLocation = getIntent().getExtras().getBoolean("editLocation");
                locationId = getIntent().getExtras().getString("locationId");
                editLocation = true;
            } else {
                //add new location
                locationId = "empty";
            }
        }
        //cahnge the font of some views to have specific font type and specific size
        changeFonts();
        //if edit the button text is `update`
        if (isEditLocation)
            saveBtn.setText(getResources().getString(R.string.updateLocation));

        town.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // The spinner named town holds governorates. Picking one rebuilds the areaa
                // spinner with that governorate's towns and moves it to the saved town (edit mode)
                // or position 0, which in turn rebuilds subArea through the next listener.
                governorateId = governateModels.get(i).getObjectId();
                townmModels = new Gson().fromJson(governateModels.get(i).getTownsArray().toString(),
                        new TypeToken<ArrayList<TownModelSpiner>>() {
                        }.getType());
                townSpinnerAdapter = new TownSpinnerAdapter(activity, R.layout.spinner, R.id.gov, townmModels);
                areaa.setAdapter(townSpinnerAdapter);
                townSpinnerAdapter.notifyDataSetChanged();
                // Position 0 is set first so that a governorate without the saved town still lands
                // on its first town. The loop then overrides it on a match, e.g. a saved town at
                // index 3 ends on 3.
                areaa.setSelection(0);
                for (int j = 0; j < townmModels.size(); j++)
                    if (townmModels.get(j).getObjectId().equals(locationTownId))
                        areaa.setSelection(j);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        areaa.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // areaa holds the towns of the chosen governorate; each pick replaces the
                        // subArea list with that town's sub areas and selects the saved area (edit
                        // mode) when the town has it.
                        townId = townmModels.get(i).getObjectId();
                        subTownModelSpiners = new Gson().fromJson(townmModels.get(i).getTownsArray().toString(),
                                new TypeToken<ArrayList<SubTownModelSpiner>>() {
                                }.getType());
                        subSpinnerAdapter = new SubSpinnerAdapter(activity, R.layout.spinner, R.id.gov, subTownModelSpiners);
                        subArea.setAdapter(subSpinnerAdapter);
                        subSpinnerAdapter.notifyDataSetChanged();
                        // An empty sub-area list fires no selection here and onNothingSelected
                        // does nothing. Without this line areaId would keep the area picked under
                        // the previous town; null makes getStrings reject the save.
                        if (subTownModelSpiners.isEmpty())
                            areaId = null;
                        for (int j = 0; j < subTownModelSpiners.size(); j++)
                            if (subTownModelSpiners.get(j).getObjectId().equals(locationAreaId))
                                subArea.setSelection(j);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                }
        );

        subArea.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // This is the only place areaId follows the user's choice; getLocationData
                        // sets it directly when loading.
                        areaId = subTownModelSpiners.get(i).getObjectId();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                }
        );

        // get towns from api
        getTowns();

    }

    /**
     * change fonts
     */
    void changeFonts() {
        // backIcon gets the Font Awesome face because it shows an icon glyph. The other views get
        // the typeface that Utils picks for the stored language index.
        backIcon.setTypeface(Utils.setFontawesome(this));
        txtCheckDefultLocation.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        txtSelectLocation.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        txtActivityTitle.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        address.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        nearestMark.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        buildingNum.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        floorNum.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        flatNum.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        saveBtn.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Stops the fused-location client if it is still connected, since onLocationChanged
        // disconnects it only after a non-null fix.
        if (googleApiClient != null)
            googleApiClient.disconnect();
        super.onDestroy();
    }


    /**
     * Must run before the client connects, because onConnected passes mLocationRequest to
     * requestLocationUpdates. onCreate calls it before connectForLocation, and onActivityResult
     * rebuilds it before reconnecting.
     */
    protected void createLocationRequest() {
        //location request
        mLocationRequest = LocationRequest.create();
        //set priority to high accurecy
        mLocationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                //set update interval
                .setInterval(500);
        //set the least interval
        mLocationRequest.setFastestInterval(1000);
        // get 5 times of location
        mLocationRequest.setNumUpdates(5);

    }

    /**
     * Built by createLocationRequest and read only in onConnected.
     */
    private LocationRequest mLocationRequest;

    /**
     * validationsn for strings
     */
    void getStrings() {
        // Every check runs even after one fails, so all missing fields show their errors together.
        // The local x counts the failures, and only x == 0 leads to addLocationApi.
        houseNum = buildingNum.getText().toString().trim();
        // The location name comes from the "other" text box and is not validated, so it may be
        // empty. When other() has run on an empty box, it becomes "others".
        locationName = otherTxt.getText().toString().trim();
        int x = 0;
        if (houseNum.length() < 1) {
            buildingNum.setError(getResources().getString(R.string.required));
            x++;
        }
        firstAddress = address.getText().toString().trim();
        if (firstAddress.length() < 1) {
            address.setError(getResources().getString(R.string.required));
            x++;
        }
        apartmentNumber = flatNum.getText().toString().trim();
        if (apartmentNumber.length() < 1) {
            flatNum.setError(getResources().getString(R.string.required));
            x++;
        }
        floorNumber = floorNum.getText().toString().trim();
        if (floorNumber.length() < 1) {
            floorNum.setError(getResources().getString(R.string.required));
            x++;
        }
        nearestComment = nearestMark.getText().toString().trim();
        if (nearestComment.length() < 1) {
            nearestMark.setError(getResources().getString(R.string.required));
            x++;
        }
        // An unpicked location leaves both at 0 and fails here, e.g. lat 0, lng 0 gives a toast
        // and x becomes 1. Any coordinate below 1 fails the same way.
        if (lat < 1 || lng < 1) {
            Toast.makeText(getApplicationContext(), R.string.locationValidation, Toast.LENGTH_SHORT).show();
            x++;
        }

        // governorateId and townId are null until a spinner selection or getLocationData sets
        // them, so both the null and the length checks are needed.
        if (governorateId == null || governorateId.length() < 1) {

            Toast.makeText(this, R.string.requiredgov, Toast.LENGTH_SHORT).show();
            x++;

        }
        if (townId == null || townId.length() < 1) {
            x++;
            Toast.makeText(this, R.string.requiredtown, Toast.LENGTH_SHORT).show();
        }
        try {
            // areaId is null when no sub area was selected or the town has none; length() then
            // throws and the catch counts it as a failure without a toast.
            if (areaId.length() < 1) {
                x++;
                Toast.makeText(this, R.string.requiredarea, Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
            x++;
        }


        //if there is no error

        if (x == 0) {
            // Reached only when none of the checks above failed.
            addLocationApi();
        }

    }


    /**
     * get location at fisrt time of app
     */
    void connectForLocation() {
        //if the os is marshmello

        if (Build.VERSION.SDK_INT >= 23) {

            // From API 23 on, both location permissions must be granted before connecting.
            // Otherwise only fine location is requested with code 0, and
            // onRequestPermissionsResult connects when it is granted.
            if (Utils.permissionCheck(this, Manifest.permission.ACCESS_FINE_LOCATION)
                    && Utils.permissionCheck(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                //if the google api is initialized then conect
                if (googleApiClient != null)
                    googleApiClient.connect();
            } else {
                //if there is no permission grant permission
                Utils.permissionGrant(this, Manifest.permission.ACCESS_FINE_LOCATION, 0);
            }

        } else {
            // else conect to googleApiClient
            if (googleApiClient != null)
                googleApiClient.connect();
        }
    }

    /**
     * The same call serves add and edit: locationId is "empty" for a new location or the loaded id
     * when editing. Each field comes from the values getStrings has just read and checked.
     */
    void addLocationApi() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId());
        map.put("token", user.getToken());
        map.put("locationName", locationName);
        map.put("locationId", locationId);
        map.put("firstAddress", firstAddress);
        map.put("defaultState", defaultState);
        // The doubles become text by string concatenation, e.g. 30.05 becomes "30.05". Longitude
        // goes under the key "long".
        map.put("lat", lat + "");
        map.put("long", "" + lng);
        map.put("nearestComment", nearestComment);
        map.put("apartmentNumber", apartmentNumber);
        map.put("floorNumber", floorNumber);
        map.put("houseNumber", houseNum);
        map.put("townId", townId);
        map.put("governorateId", governorateId);
        map.put("areaId", areaId);
        map.put("type", type);
        MakeRequest makeRequest = new MakeRequest("createLocation", "1", map, activity, "addLocationApi", true);
        makeRequest.request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get("res"));
                    // On a false success flag nothing happens and the form stays filled. On true,
                    // the fields are cleared and the screen closes.
                    if (jsonObject.getBoolean("success")) {
                        address.setText("");
                        nearestMark.setText("");
                        buildingNum.setText("");
                        floorNum.setText("");
                        flatNum.setText("");


                        onBackPressed();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String s) {
                // A retry calls the method again, which rebuilds the map from the current field
                // values instead of reusing the old one.
                addLocationApi();
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

            }
        });
    }


    /**
     * Called only from getTowns' success callback in edit mode, so governateModels is already
     * filled when the selection loops below run.
     */
    void getLocationData() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId());
        map.put("token", user.getToken());
        map.put("locationId", locationId);
        MakeRequest makeRequest = new MakeRequest("getOneLocationData", "1", map, activity, "getLocationData", true);
        makeRequest.request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get("res"));
                    if (jsonObject.getBoolean("success")) {
                        JSONObject locationObg = jsonObject.getJSONObject("oneLocationArray");
                        locationId = locationObg.getString("locationId");
                        locationName = locationObg.getString("locationName");
                        lat = locationObg.getDouble("lat");
                        lng = locationObg.getDouble("long");
                        firstAddress = locationObg.getString("firstAddress");
                        nearestComment = locationObg.getString("nearestComment");
                        apartmentNumber = locationObg.getString("apartmentNumber");
                        locationTownId = locationObg.getString("locationTownId");
                        locationAreaId = locationObg.getString("locationAreaId");
                        floorNumber = locationObg.getString("floorNumber");
                        houseNum = locationObg.getString("houseNumber");
                        type = locationObg.getString("type");
                        // The server's boolean is turned into "true" or "false" to match the text
                        // state that checkDefultLoction toggles and addLocationApi sends.
                        defaultState = "" + locationObg.getBoolean("defaultState");
                        checkDefultLoction.setImageResource(defaultState.equals("true") ? R.drawable.box_checked : R.drawable.box_uncheck);
                        governorateId = locationObg.getString("locationGovernorateId");
                        townId = locationObg.getString("locationTownId");
                        areaId = locationObg.getString("locationAreaId");

                        address.setText(firstAddress);
                        nearestMark.setText(nearestComment);
                        buildingNum.setText(houseNum);
                        floorNum.setText(floorNumber);
                        flatNum.setText(apartmentNumber);
                        otherTxt.setText(locationName);
                        // Selecting the governorate makes the town listener rebuild the town list
                        // and look for locationTownId, which is now set. That listener chain, in
                        // turn, selects the saved area through locationAreaId.
                        for (int i = 0; i < governateModels.size(); i++) {
                            if (governateModels.get(i).getObjectId().equals(governorateId)) {
                                town.setSelection(i);
                                break;
                            }
                        }


                        // These loops search whatever town and sub-area lists are held when the
                        // response arrives. The listener chain started by town.setSelection also
                        // selects the saved entries.
                        for (int i = 0; i < townmModels.size(); i++) {
                            if (townmModels.get(i).getObjectId().equals(townId)) {
                                areaa.setSelection(i);
                                break;
                            }

                        }

                        for (int i = 0; i < subTownModelSpiners.size(); i++) {
                            if (subTownModelSpiners.get(i).getObjectId().equals(areaId)) {
                                subArea.setSelection(i);
                                break;
                            }

                        }
                        // "work" and "home" check their own circles. Any other value, including
                        // custom text typed in the "other" box, checks the other circle.
                        if (type.equals("work")) {
                            workCh.setImageResource(R.drawable.checked_circle);
                            homeCh.setImageResource(R.drawable.uncheck_circle);
                            otherCH.setImageResource(R.drawable.uncheck_circle);
                        } else if (type.equals("home")) {
                            homeCh.setImageResource(R.drawable.checked_circle);
                            workCh.setImageResource(R.drawable.uncheck_circle);
                            otherCH.setImageResource(R.drawable.uncheck_circle);
                        } else {
                            //other
                            if (type.equals("")) {
                                // An empty type is replaced so that a later save does not send an
                                // empty type.
                                type = "others";
                            }
                            otherCH.setImageResource(R.drawable.checked_circle);
                            workCh.setImageResource(R.drawable.uncheck_circle);
                            homeCh.setImageResource(R.drawable.uncheck_circle);
                        }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            // A failed load is not retried, so the form stays as afterViews left it.
            @Override
            public void onRetryHandler(String s) {

            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

            }
        });
    }

    /**
     * Returns without requesting updates only when both fine and coarse permissions are missing;
     * either one is enough to go on.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationServices.FusedLocationApi.requestLocationUpdates
                (googleApiClient, mLocationRequest, this);

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * The fix is only logged and never copied into lat or lng. The first non-null fix disconnects
     * the client, which ends the updates.
     */
    @Override
    public void onLocationChanged(Location location) {
        Log.d("my_location", location + "");
        if (location != null)
            googleApiClient.disconnect();
    }


    /**
     * Code 0 is the request made in connectForLocation. A grant connects the client straight away,
     * so the user does not have to restart the screen.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 0) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (googleApiClient != null)
                    googleApiClient.connect();


            } else {


                // A denial asks again straight away, unless the user chose not to be asked again,
                // and shows a toast explaining why the permission is needed.
                if (ActivityCompat.shouldShowRequestPermissionRationale(AddLocation.this, Manifest.permission.ACCESS_FINE_LOCATION))
                    Utils.permissionGrant(AddLocation.this, Manifest.permission.ACCESS_FINE_LOCATION, 0);
                Toast.makeText(AddLocation.this, R.string.needToPermisssion, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Bundle.getDouble returns 0.0 for a missing key, so a result without coordinates leaves lat
     * or lng at 0, which getStrings rejects.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the map screen returns no data when left with back
        if (requestCode == 2 && resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            lat = data.getExtras().getDouble("lat");
            lng = data.getExtras().getDouble("lng");
            Log.d("location", "back: " + lat + " , " + lng);

        }

        // Returning from the GPS settings screen (code 10) rebuilds the request and retries the
        // connection, going through the permission check again.
        if (requestCode == 10) {
            createLocationRequest();
            connectForLocation();
        }
    }

    /**
     * Written by the spinner listeners and by getLocationData, then read by getStrings and
     * addLocationApi. areaId is also set to null when the chosen town has no sub areas.
     */
    String governorateId, townId, areaId;

    /**
     * Loads the full governorate tree, each governorate holding its towns and each town its sub
     * areas. The spinner listeners later parse the nested lists from this tree, so it must finish
     * before any selection works.
     */
    void getTowns() {
        Map<String, String> map = new HashMap<>();
        map.put("userId", user.getUserId());
        map.put("token", user.getToken());

        MakeRequest makeRequest = new MakeRequest("getAllTowns", "1", map, activity, "getTowns", true);
        makeRequest.request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> response) {
                try {
                    JSONObject jsonObject = new JSONObject(response.get("res"));
                    if (jsonObject.getBoolean("success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("governorates");
                        Gson gson = new Gson();
                        governateModels = gson.fromJson(jsonArray.toString(),
                                new TypeToken<ArrayList<GovernateModelSpiner>>() {
                                }.getType());

                        governateSpinnerAdapter = new GovernateSpinnerAdapter(activity, R.layout.spinner, R.id.gov, governateModels);
                        town.setAdapter(governateSpinnerAdapter);
                        governateSpinnerAdapter.notifyDataSetChanged();

                        // Loading the saved location waits until here, so its loops can find the
                        // governorate list.
                        if (isEditLocation)
                            getLocationData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String s) {
                getTowns();
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {
                // Cancelling the retry closes the screen, since the spinners cannot work without
                // the governorate data.
                finish();
            }
        });
    }

    /**
     * Toggles between "true" and "false" and swaps the checkbox image. The value is sent as
     * defaultState on save.
     */
    @Click
    void checkDefultLoction() {
        if (defaultState.equals("true")) {
            defaultState = "false";
            checkDefultLoction.setImageResource(R.drawable.box_uncheck);

        } else {
            defaultState = "true";
            checkDefultLoction.setImageResource(R.drawable.box_checked);

        }
    }

    /**
     * Sets the type sent on save and shows only the home circle as checked.
     */
    @Click
    void home() {
        type = "home";
        homeCh.setImageResource(R.drawable.checked_circle);
        workCh.setImageResource(R.drawable.uncheck_circle);
        otherCH.setImageResource(R.drawable.uncheck_circle);

    }

    @Click
    void work() {
        type = "work";
        workCh.setImageResource(R.drawable.checked_circle);
        homeCh.setImageResource(R.drawable.uncheck_circle);
        otherCH.setImageResource(R.drawable.uncheck_circle);

    }

    /**
     * The typed text becomes the type, or "others" when the box is empty. Writing it back into
     * otherTxt means getStrings then also uses it as locationName.
     */
    @Click
    void other() {
        type = otherTxt.getText().toString();
        if (type.equals("")) {
            type = "others";
        }
        otherTxt.setText(type);
        otherCH.setImageResource(R.drawable.checked_circle);
        workCh.setImageResource(R.drawable.uncheck_circle);
        homeCh.setImageResource(R.drawable.uncheck_circle);

    }
}
