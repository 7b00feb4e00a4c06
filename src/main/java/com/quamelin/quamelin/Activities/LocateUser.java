/*
 * Lets the user pick a governorate and town for shipping and saves the choice to preferences.
 * onCreate reads the language and prepares fonts. Once the views are bound, AfterViews shows any
 * saved pair in the two labels, wires the search box and fetches every governorate with its towns
 * into temp, which backs the RecyclerView. A pick from the list, or a map point the server
 * resolves, sets governateModell and townMOdel1. ok() then stores them and either finishes or
 * opens the main screen, and a separate panel sends an email address with the map coordinates.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.quamelin.quamelin.Adapters.GovernateAdapter;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Interfaces.GovernateCityUpdate;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.GovernateModel;
import com.quamelin.quamelin.Models.TownMOdel;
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
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_locate_user)
public class LocateUser extends AppCompatActivity {
    @ViewById
    ImageView getLocation;
    @ViewById
    TextView countryName;
    @ViewById
    TextView townNmae;

    @ViewById
    TextView backIcon;
    @ViewById
    TextView mail;
    @ViewById
    ImageView back;
    @ViewById
    SearchView type;
    @ViewById
    RecyclerView recArea;
    @ViewById
    RelativeLayout selectArea;
    @ViewById
    RelativeLayout noti;
    @ViewById
    RelativeLayout mailll;
    @ViewById
    CardView changLoc;
    /**
     * Preference store read and written under the keys language, govAr, govEn, govId, townAr,
     * townEn and townId; a language value of 0 selects Arabic titles throughout this class, any
     * other value English.
     */
    QuamelinParameters p;
    User user;

    /**
     * Current selection, kept as a pair: the restore block, a list pick and getAutomaticLocation
     * each set both together, and ok() persists them only when governateModell is non-null.
     */
    GovernateModel governateModell;
    TownMOdel townMOdel1;
    ProgressDialog progress;
    int x;

    /**
     * Filled only from the map result in onActivityResult, then sent as strings by
     * getAutomaticLocation and getFarawayUsersData.
     */
    Double lat, lng;
    GovernateAdapter adapter;
    /**
     * Full governorate list from the server; it is only ever appended to, and searches build new
     * lists from it, so clearing the query can always show every entry again.
     */
    List<GovernateModel> temp = new ArrayList<>();

    Activity activity = this;
    LocationManager mLocationManagerNetwork;
    LocationManager mLocationManagerGPS;
    /**
     * Taken from the starting intent; when true, ok() just finishes instead of starting the main
     * screen.
     */
    Boolean isSplash = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // p must exist before the next two lines, because the locale is picked from languages_tag
        // at the stored language index (default 0).
        p = new QuamelinParameters(this);
        user = Utils.getuser(this);
        Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[p.getInt("language", 0)]);
        isSplash = getIntent().getBooleanExtra("isSplash", false);
        // Makes fonts/alfares.ttf the default font for views inflated through the context wrapped
        // in attachBaseContext.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context is what lets the ViewPump interceptor set up in onCreate apply
        // to this activity's views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void AfterViews() {
        mLocationManagerNetwork = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mLocationManagerGPS = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        backIcon.setTypeface(Utils.setFontawesome(this));
        progress = new ProgressDialog(this);
        // Restores the last saved pair only when govAr was stored, giving the town an empty
        // JsonArray; any exception in this block is caught and ignored, so the labels then keep
        // their layout text.
        try {
            if (p.getString("govAr", null) != null) {
                governateModell = new GovernateModel(p.getString("govId", null)
                        , p.getString("govAr", null)
                        , p.getString("govEn", null)
                        , false
                        , false
                        , new ArrayList<TownMOdel>());
                townMOdel1 = new TownMOdel(p.getString("townId", null)
                        , p.getString("townAr", null)
                        , p.getString("townEn", null)
                        , new JsonArray());
            }
        // Both IDs must be present before the labels change; the title language follows the stored
        // language index.
        if (governateModell.getObjectId() != null
                && townMOdel1.getObjectId() != null) {
            if (p.getInt("language", 0) == 0) {
                countryName.setText(governateModell.getTitleAr());
                townNmae.setText
                        (townMOdel1.getTitleAr());
            } else {
                countryName.setText(governateModell.getTitleEn());
                townNmae.setText
                        (townMOdel1.getTitleEn());
            }

        }
}catch (Exception e){}
        type.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                String filterText = newText.toString();

                // Filters from two characters on; an empty query refilters with "", which every
                // town title contains, so every governorate that has towns comes back; a single
                // character leaves the shown list unchanged.
                if (filterText.length() >= 2) {

                    SearchStringQueryMethod(filterText);
                } else if (filterText.length() < 1) {

                    SearchStringQueryMethod(filterText);

                }

                // Returning false leaves the SearchView's own default handling in place.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                String filterText = newText.toString();
                if (filterText.length() >= 2) {

                    SearchStringQueryMethod(filterText);
                } else if (filterText.length() < 1) {

                    SearchStringQueryMethod(filterText);

                }
                return false;
            }
        });


        getAllShippingLocations();


    }

    /**
     * Builds a fresh adapter from the filtered list each time; its pick callback matches the one
     * in getAllShippingLocations: it shows titles in the current language, hides the picker and
     * holds the pick in memory until ok() saves it.
     */
    private void SearchStringQueryMethod(String newText) {
        List<GovernateModel> governateModelList = searchFilter(temp, newText);
        adapter = new GovernateAdapter(governateModelList, activity, new GovernateCityUpdate() {
            @Override
            public void onEvent(GovernateModel governateModel, TownMOdel townMOdel) {
                if (p.getInt("language", 0) == 0) {
                    countryName.setText(governateModel.getTitleAr());
                    townNmae.setText
                            (townMOdel.getTitleAr());
                } else {
                    countryName.setText(governateModel.getTitleEn());
                    townNmae.setText
                            (townMOdel.getTitleEn());
                }
                selectArea.setVisibility(View.GONE);
                governateModell = governateModel;
                townMOdel1 = townMOdel;
            }
        });
        recArea.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Saves the six location keys from the current pair; with isSplash set it finishes back to the
     * caller, otherwise it starts Mainscreen_ with CLEAR_TOP and NEW_TASK and finishes this
     * screen.
     */
    @Click
    void ok() {
        if (governateModell != null) {
            p.setString("govAr", governateModell.getTitleAr());
            p.setString("govEn", governateModell.getTitleEn());
            p.setString("govId", governateModell.getObjectId());
            // Relies on townMOdel1 being set whenever governateModell is, which every assignment
            // in this class keeps.
            p.setString("townAr", townMOdel1.getTitleAr());
            p.setString("townEn", townMOdel1.getTitleEn());
            p.setString("townId", townMOdel1.getObjectId());
            System.gc();
            if (isSplash) {
                finish();
            } else {
                Intent mainscreen = new Intent(this, Mainscreen_.class);
                mainscreen.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mainscreen.addFlags(
                        Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(mainscreen);
                finish();
            }

        } else
            Toast.makeText(getApplicationContext(), "Please Select Location ", Toast.LENGTH_SHORT).show();

    }

    @Click
    void back() {
    }

    /**
     * The noti panel is shown by getAutomaticLocation when the server cannot place the point; this
     * click hides it.
     */
    @Click
    void changLoc() {
        noti.setVisibility(View.GONE);
    }

    /**
     * Opens the email panel that sendMail submits; close and mailBack hide it again.
     */
    @Click
    void notifyMe() {
        mailll.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the map with request code 2, which onActivityResult checks; the icon stays unclickable
     * until onResume, so repeated taps cannot open several maps.
     */
    @Click
    void getLocation() {
        Intent i = new Intent(this, ShowMap_.class);
        startActivityForResult(i, 2);
        getLocation.setClickable(false);
    }

    @Click
    void countryName() {
        selectArea.setVisibility(View.VISIBLE);
    }

    @Click
    void townNmae() {
        selectArea.setVisibility(View.VISIBLE);
    }

    @Click
    void close() {
        mailll.setVisibility(View.GONE);
    }

    @Click
    void mailBack() {
        mailll.setVisibility(View.GONE);
    }

    /**
     * Back closes the area picker first, then the email panel, and only leaves the screen when
     * neither is showing.
     */
    @Override
    public void onBackPressed() {
        if (selectArea.getVisibility() == View.VISIBLE)
            selectArea.setVisibility(View.GONE);
        else if (mailll.getVisibility() == View.VISIBLE)
            mailll.setVisibility(View.GONE);
        else
            super.onBackPressed();
    }

    /**
     * Posts with no parameters and expects data.governorateArray, each entry holding a townsArray;
     * retry re-sends the whole request, and cancel closes the screen.
     */
    void getAllShippingLocations() {
        HashMap<String, String> parmas = new HashMap<>();
        new MakeRequest("getAllShippingLocations", "1", parmas, LocateUser.this, "getAllShippingLocations", true).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> result) {
                try {
                    JSONObject res = new JSONObject(result.get("res"));
                    if (res.getBoolean("success")) {
                        JSONObject jsonObject = res.getJSONObject("data");
                        // The layout manager is set here, not in AfterViews, so the list has one
                        // before the first adapter is attached.
                        recArea.setLayoutManager(new LinearLayoutManager(activity));
                        for (int i = 0; i < jsonObject.getJSONArray("governorateArray").length(); i++) {
                            JSONObject jsonObject1 = jsonObject.getJSONArray("governorateArray").getJSONObject(i);


                            List<TownMOdel> townMOdels = new ArrayList<TownMOdel>();
                            for (int j = 0; j < jsonObject1.getJSONArray("townsArray").length(); j++) {
                                JSONObject jsonObject2 = jsonObject1.getJSONArray("townsArray").getJSONObject(j);
                                townMOdels.add(new TownMOdel(jsonObject2.getString("objectId"), jsonObject2.getString("titleAr"), jsonObject2.getString("titleEn")));
                            }
                            // Entries are appended to temp, so the default_governorate flag is
                            // kept only in this full list; filtered copies set it to false.
                            temp.add(new GovernateModel(jsonObject1.getString("objectId"), jsonObject1.getString("titleAr"), jsonObject1.getString("titleEn"), jsonObject1.getBoolean("default_governorate"), false, townMOdels));

                        }

                        adapter = new GovernateAdapter(temp, activity, new GovernateCityUpdate() {
                            @Override
                            public void onEvent(GovernateModel governateModel, TownMOdel townMOdel) {
                                if (p.getInt("language", 0) == 0) {
                                    countryName.setText(governateModel.getTitleAr());
                                    townNmae.setText
                                            (townMOdel.getTitleAr());
                                } else {
                                    countryName.setText(governateModel.getTitleEn());
                                    townNmae.setText
                                            (townMOdel.getTitleEn());
                                }
                                selectArea.setVisibility(View.GONE);
                                governateModell = governateModel;
                                townMOdel1 = townMOdel;
                            }
                        });
                        recArea.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String msg) {
                getAllShippingLocations();

            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {
                finish();

            }
        });

    }

    /**
     * Sends the map point; on success it builds the pair from data.governorateData and
     * data.townData and shows their titles, but neither hides the picker nor saves, so ok() is
     * still needed. When success is false it shows the noti panel. Retry and cancel do nothing.
     */
    void getAutomaticLocation() {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("lat", String.valueOf(lat));
        parmas.put("long", String.valueOf(lng));
        new MakeRequest("getAutomaticLocation", "1", parmas, LocateUser.this, "getAutomaticLocation", true).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> result) {
                try {
                    JSONObject res = new JSONObject(result.get("res"));
                    if (res.getBoolean("success")) {
                        governateModell = new GovernateModel(res.getJSONObject("data").getJSONObject("governorateData").getString("objectId")
                                , res.getJSONObject("data").getJSONObject("governorateData").getString("titleAr")
                                , res.getJSONObject("data").getJSONObject("governorateData").getString("titleEn"), false, false, new ArrayList<TownMOdel>());
                        townMOdel1 = new TownMOdel(res.getJSONObject("data").getJSONObject("townData").getString("objectId")
                                , res.getJSONObject("data").getJSONObject("townData").getString("titleAr")
                                , res.getJSONObject("data").getJSONObject("townData").getString("titleEn"));
                        if (p.getInt("language", 0) == 0) {
                            countryName.setText(governateModell.getTitleAr());
                            townNmae.setText
                                    (townMOdel1.getTitleAr());
                        } else {
                            countryName.setText(governateModell.getTitleEn());
                            townNmae.setText
                                    (townMOdel1.getTitleEn());
                        }

                    } else
                        noti.setVisibility(View.VISIBLE);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String msg) {

            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

            }
        });
    }

    /**
     * Sends the map point with the given address; on success both the email panel and noti are
     * hidden, otherwise an error is set on the mail field. Retry and cancel do nothing.
     */
    void getFarawayUsersData(final String mail) {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("lat", String.valueOf(lat));
        parmas.put("long", String.valueOf(lng));
        parmas.put("email", mail);
        new MakeRequest("getFarawayUsersData", "1", parmas, LocateUser.this, "getFarawayUsersData", true).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> result) {
                try {
                    JSONObject res = new JSONObject(result.get("res"));
                    if (res.getBoolean("success")) {
                        mailll.setVisibility(View.GONE);
                        noti.setVisibility(View.GONE);
                    } else
                        LocateUser.this.mail.setError("Pleas Try Again");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String msg) {

            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

            }
        });
    }

    /**
     * The request is sent only after the address passes isValidEmail.
     */
    @Click
    void sendMail() {
        String myMAil = LocateUser.this.mail.getText().toString();
        if (isValidEmail(myMAil)) {

            getFarawayUsersData(myMAil);
        } else
            LocateUser.this.mail.setError("Please Enter Valid MAil");

    }

    public static final boolean isValidEmail(CharSequence target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        } else {
            return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request code 2 that carries data is used; its lat and lng
        // extras feed getAutomaticLocation straight away.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            lat = data.getExtras().getDouble("lat");
            lng = data.getExtras().getDouble("lng");
            getAutomaticLocation();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-enables the map icon that getLocation disabled before opening the map.
        getLocation.setClickable(true);
    }

    /**
     * Lowercases the query, then for each governorate in temp keeps the towns whose Arabic title,
     * or lowercased English title, contains it. For example, "Ma" becomes "ma" and matches "Maadi"
     * through its English title. Governorates left with no town are dropped; kept ones are rebuilt
     * with both flags false and only their matching towns.
     */
    private List<GovernateModel> searchFilter(List<GovernateModel> governateModelList1, String newText) {
        final List<GovernateModel> filteredList = new ArrayList<>();
        newText = newText.toLowerCase();
        for (GovernateModel row : temp) {
                List<TownMOdel> townlist = row.getItems();
                final List<TownMOdel> filteredList1 = new ArrayList<>();
                for (TownMOdel townModel1 : townlist) {
                    if (townModel1.getTitleAr().contains(newText) || townModel1.getTitleEn().toLowerCase().contains(newText)) {
                        filteredList1.add(townModel1);
                    }
                }

                if (filteredList1.size() > 0) {

                    filteredList.add(new GovernateModel(row.getObjectId(), row.getTitleAr(), row.getTitleEn(), false, false, filteredList1));
                } else {
                    Log.e("emptylist", "No data found");
                }


        }
        return filteredList;
    }

}
