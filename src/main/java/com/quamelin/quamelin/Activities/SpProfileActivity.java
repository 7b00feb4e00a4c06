/*
 * Shows one provider's profile: header images, rating stars, open or closed state, fees and
 * distance, three horizontal lists, opening hours per day and a map of all branches. onCreate
 * installs the font interceptor and reads the two ids from the intent. Once views are bound, the
 * map fragment loads asynchronously; its ready callback stores the map and sends the data request.
 * A successful reply goes to setData, which stores values in fields, fills every view, calls
 * setRating and setDays, then adds markers drawn by createCustomMarker and moves the camera to fit
 * them. The stored language setting picks Arabic or English texts throughout.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamelin.quamelin.Adapters.DeliveryBoysAdapter;
import com.quamelin.quamelin.Adapters.EvaluationAdapter;
import com.quamelin.quamelin.Adapters.SubBranchesAdapter;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.MapSupportedClass;
import com.quamelin.quamelin.Models.DeliverBoyModel;
import com.quamelin.quamelin.Models.SpEvaluationModel;
import com.quamelin.quamelin.Models.SubBranches;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.netHelper.MakeRequest;
import com.quamelin.quamelin.netHelper.ONRetryHandler;
import com.quamelin.quamelin.netHelper.OnCancelRetry;
import com.quamelin.quamelin.netHelper.VolleyCallback;

import de.hdodenhof.circleimageview.CircleImageView;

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

@EActivity(R.layout.activity_sp_profile)
public class SpProfileActivity extends AppCompatActivity {
    @ViewById
    ImageView cover;
    @ViewById
    ImageView logo;
    @ViewById
    TextView spName;
    @ViewById
    TextView type;
    @ViewById
    TextView ratNum;
    @ViewById
    TextView close;
    @ViewById
    TextView brunchNum;
    @ViewById
    RecyclerView branchesRec;
    @ViewById
    RecyclerView deliveryBoys;
    @ViewById
    TextView deliveryBoyNum;
    @ViewById
    TextView evalNum;
    @ViewById
    RecyclerView evarRecycle;
    @ViewById
    TextView address;
    @ViewById
    ImageView star1;
    @ViewById
    ImageView star2;
    @ViewById
    ImageView star3;
    @ViewById
    ImageView star4;
    @ViewById
    ImageView star5;
    @ViewById
    TextView dFee;
    @ViewById
    TextView dTime;
    @ViewById
    TextView distance;
    @ViewById
    TextView minimum;
    @ViewById
    TextView day1;
    @ViewById
    TextView day2;
    @ViewById
    TextView day3;
    @ViewById
    TextView day4;
    @ViewById
    TextView day5;
    @ViewById
    TextView day6;
    @ViewById
    TextView day7;
    @ViewById
    TextView backIcon;
    @ViewById
    LinearLayout branches;
    @ViewById
    ScrollView scrollViewParent;
    /**
     * Both ids come from the launching intent in onCreate and are sent unchanged as request
     * parameters; getStringExtra leaves them null when the extra is absent.
     */
    String providerId = "";
    String townId = "";

    /**
     * The fragment is looked up by id in afterViewes; mGoogleMap stays null until its onMapReady
     * callback runs, and setData reads it for every marker and for the camera move.
     */
    MapSupportedClass mSupportMapFragment;
    GoogleMap mGoogleMap;
    Double lat = 0.0, longg = 0.0;
    String logoo = "", coverrr = "", arabicName = "";
    /**
     * Whole-star rating read by setRating; only the values 0 to 5 change the star images.
     */
    int averageRating = 0;
    String objectId = "", englishName = "", englishAddressHint = "", arabicAddressHint = "";
    int ratersNumber = 0;
    double minDeliveryFees = 0.0;
    String averageDeliveryTime = "";
    double pointToPointDistance = 0.0;
    String state = "";
    double minimumCharge = 0.0;
    /**
     * Raw arrays kept from the reply; setData turns subBranches, deliveryBoysArr and ratings into
     * model lists with Gson, while setDays walks shifts by index.
     */
    JSONArray subBranches;
    JSONArray deliveryBoysArr;
    ArrayList<DeliverBoyModel> deliverBoyModels = new ArrayList<>();
    JSONArray shifts;
    String categoryHintArabic = "", categoryHintEnglish = "";
    /**
     * Its stored "language" int, default 0, selects Arabic texts and right-to-left list order when
     * 0 and English texts with left-to-right order otherwise.
     */
    QuamelinParameters quamelinParameters;
    JSONArray ratings;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs a global ViewPump interceptor so inflated text views get the default font from
        // assets unless their fontPath attribute names another; it applies only because
        // attachBaseContext wraps the context.
        ViewPump.init(
                ViewPump.builder()
                        .addInterceptor(new CalligraphyInterceptor(
                                new CalligraphyConfig.Builder()
                                        .setDefaultFontPath("fonts/alfares.ttf")
                                        .setFontAttrId(R.attr.fontPath)
                                        .build()))
                        .build());

        providerId = getIntent().getStringExtra("providerId");
        townId = getIntent().getStringExtra("townId");
        quamelinParameters = new QuamelinParameters(this);
    }

    /**
     * Runs once the injected views are bound. The data request starts when the map callback has
     * filled mGoogleMap, since the response places the markers on it.
     */
    @AfterViews
    void afterViewes() {
        backIcon.setTypeface(Utils.setFontawesome(SpProfileActivity.this));
        mSupportMapFragment = (MapSupportedClass) getSupportFragmentManager().findFragmentById(R.id.googleMap);
        // While a finger is on the map, the parent ScrollView is told not to intercept the touch
        // stream, so drags pan the map instead of scrolling the page.
        mSupportMapFragment.setListener(new MapSupportedClass.OnTouchListener() {
            @Override
            public void onTouch() {
                scrollViewParent.requestDisallowInterceptTouchEvent(true);
            }
        });
        if (mSupportMapFragment != null) {
            mSupportMapFragment.getMapAsync(new OnMapReadyCallback() {

                @Override
                public void onMapReady(GoogleMap googleMap) {
                    googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    mGoogleMap = googleMap;
                    getOneProviderFullData();
                }
            });
        }
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes layout inflation through ViewPump, which is what lets
        // the interceptor set up in onCreate apply the font.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * AndroidAnnotations binds this method to clicks on the view with id backIcon; it behaves the
     * same as the system back key.
     */
    @Click
    void backIcon() {
        super.onBackPressed();
    }

    /**
     * Sends providerId and townId to the getOneProviderFullData service and hands the "data"
     * object of a successful reply to setData; a reply with success false leaves the screen as
     * inflated.
     */
    void getOneProviderFullData() {

        HashMap<String, String> params = new HashMap<>();
        params.put("providerId", providerId);
        params.put("townId", townId);
        MakeRequest request = new MakeRequest("getOneProviderFullData", "1", params, SpProfileActivity.this
                , "getOneProviderFullData", true);

        request.request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> result) {
                try {
                    // The reply body arrives as a string under "res". A parse error, a missing
                    // "data" object or any JSONException thrown inside setData ends up in this
                    // catch and is only printed, so the screen stays filled up to the point where
                    // it failed.
                    JSONObject res = new JSONObject(result.get("res"));
                    if (res.getBoolean("success")) {
                        setData(res.getJSONObject("data"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String retry) {
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {
            }
        });
    }

    /**
     * Reads every field with the throwing getters, so one missing or mistyped key aborts the
     * method at that point and leaves the later views unset. The request runs only from
     * onMapReady, so the marker code below finds mGoogleMap set.
     */
    void setData(JSONObject data) throws JSONException {
        // The values are copied to fields because setRating, setDays and the marker code read them
        // from there rather than from the JSON.
        logoo = data.getString("logo");
        coverrr = data.getString("cover");
        arabicName = data.getString("arabicName");
        averageRating = data.getInt("averageRating");
        objectId = data.getString("objectId");
        englishName = data.getString("englishName");
        englishAddressHint = data.getString("englishAddressHint");
        arabicAddressHint = data.getString("arabicAddressHint");
        ratersNumber = data.getInt("ratersNumber");
        minDeliveryFees = data.getDouble("minDeliveryFees");
        averageDeliveryTime = data.getString("averageDeliveryTime");
        pointToPointDistance = data.getDouble("pointToPointDistance");
        state = data.getString("state");
        minimumCharge = data.getDouble("minimumCharge");
        subBranches = data.getJSONArray("subBranches");
        deliveryBoysArr = data.getJSONArray("deliveryBoys");
        shifts = data.getJSONArray("shifts");
        ratings = data.getJSONArray("ratings");
        categoryHintArabic = data.getString("categoryHintArabic");
        categoryHintEnglish = data.getString("categoryHintEnglish");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        // The provider's own position comes from the keys "lat" and "long" and is used only for
        // its map marker.
        lat = data.getDouble("lat");
        longg = data.getDouble("long");
        // Both images load asynchronously from the URLs in the reply; thumbnail(0.1f) first shows
        // a copy at a tenth of full size while the full image loads.
        Glide.with(this).asBitmap().load(logoo).thumbnail(0.1f).into(logo);
        Glide.with(this).load(coverrr).thumbnail(0.1f).into(cover);
        // setRating reads averageRating, so it must run after that field is assigned above.
        setRating();
        ratNum.setText("(" + ratersNumber + ")");
        // Any state other than the exact string "open", including a different letter case, shows
        // the closed text, the red colour and the close background.
        if (state.equals("open")) {
            close.setText(R.string.strOpen);
            close.setTextColor(Color.parseColor("#87CB3B"));
            close.setBackgroundResource(R.drawable.green_round_border3);
        } else {
            close.setText(R.string.strClose);
            close.setTextColor(Color.parseColor("#ffcc0000"));
            close.setBackgroundResource(R.drawable.close_bk);
        }
        // Units are appended to the raw double, so a fee of 15 shows as "15.0 EGP" in English; the
        // delivery time is a string and is shown exactly as sent.
        if (quamelinParameters.getInt("language",0)==0){
            type.setText(categoryHintArabic);
            spName.setText(arabicName);
            address.setText(arabicAddressHint);
            dFee.setText(minDeliveryFees+" ج.م ");
            dTime.setText(averageDeliveryTime+" دقيقه ");
            distance.setText(pointToPointDistance+" كم ");
            minimum.setText(minimumCharge+" ج.م ");
        } else {
            type.setText(categoryHintEnglish);
            spName.setText(englishName);
            address.setText(englishAddressHint);
            dFee.setText(minDeliveryFees+" EGP");
            dTime.setText(averageDeliveryTime+" Minutes ");
            distance.setText(pointToPointDistance+" KM ");
            minimum.setText(minimumCharge+" EGP ");
        }

        // Gson maps each subBranches element onto SubBranches; the same list later drives the map
        // markers and hides the branches section when empty. Its size fills the header, so three
        // branches give the branches string followed by "(3)".
        List<SubBranches> subBranchesList = new Gson().fromJson(subBranches.toString(), new TypeToken<ArrayList<SubBranches>>() {
        }.getType());
        brunchNum.setText(getResources().getString(R.string.branches) + "(" + subBranchesList.size() + ")");
        SubBranchesAdapter subBranchesAdapter = new SubBranchesAdapter((ArrayList<SubBranches>) subBranchesList,SpProfileActivity.this);
        if (quamelinParameters.getInt("language",0)==0){
            // Reverse layout for Arabic puts the first item at the right edge so the row reads
            // right to left; scrollToPosition(0) then shows that first item.
            branchesRec.setLayoutManager(new LinearLayoutManager(SpProfileActivity.this,LinearLayoutManager.HORIZONTAL,true));
        } else { branchesRec.setLayoutManager(new LinearLayoutManager(SpProfileActivity.this,LinearLayoutManager.HORIZONTAL,false));}
        branchesRec.setAdapter(subBranchesAdapter);
        branchesRec.scrollToPosition(0);


        // The parsed list replaces the field rather than filling the old one, so the adapter
        // receives the new list object.
        deliverBoyModels = new Gson().fromJson(deliveryBoysArr.toString(), new TypeToken<ArrayList<DeliverBoyModel>>() {
        }.getType());
        DeliveryBoysAdapter deliveryBoysAdapter = new DeliveryBoysAdapter(deliverBoyModels,SpProfileActivity.this);
        if (quamelinParameters.getInt("language",0)==0){
            deliveryBoys.setLayoutManager(new LinearLayoutManager(SpProfileActivity.this,LinearLayoutManager.HORIZONTAL,true));
        } else { deliveryBoys.setLayoutManager(new LinearLayoutManager(SpProfileActivity.this,LinearLayoutManager.HORIZONTAL,false));}

        deliveryBoys.setAdapter(deliveryBoysAdapter);
        deliveryBoys.scrollToPosition(0);
        deliveryBoysAdapter.notifyDataSetChanged();
        deliveryBoyNum.setText(getResources().getString(R.string.deliveryNum)+"("+deliverBoyModels.size()+")");



        // Ratings follow the same pattern: a Gson list, horizontal order by language, and the
        // count in parentheses after the evalNum string.
        ArrayList<SpEvaluationModel> ratIngList = new Gson().fromJson(ratings.toString(), new TypeToken<ArrayList<SpEvaluationModel>>() {
        }.getType());
        EvaluationAdapter evaluationAdapter = new EvaluationAdapter(SpProfileActivity.this,ratIngList );
        if (quamelinParameters.getInt("language",0)==0){
            evarRecycle.setLayoutManager(new LinearLayoutManager(SpProfileActivity.this,LinearLayoutManager.HORIZONTAL,true));
        } else { evarRecycle.setLayoutManager(new LinearLayoutManager(SpProfileActivity.this,LinearLayoutManager.HORIZONTAL,false));}

        evarRecycle.setAdapter(evaluationAdapter);
        evarRecycle.scrollToPosition(0);
        evaluationAdapter.notifyDataSetChanged();
        evalNum.setText(getResources().getString(R.string.evalNum)+"("+ratIngList.size()+")");
        // setDays throws when shifts has fewer than seven entries or a key is missing; the
        // exception leaves setData here, before any map marker is added or the camera moves.
        setDays();
        // Every sub-branch and the provider itself are included, so the bounds always hold at
        // least one point when build() runs.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i <subBranchesList.size() ; i++) {
            if (quamelinParameters.getInt("language",0)==0){

                // Each sub-branch marker uses a bitmap drawn by createCustomMarker from the branch
                // logo and its name in the current language; the marker's returned position is
                // what goes into the bounds.
                LatLng latLng = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(subBranchesList.get(i).getLat(), subBranchesList.get(i).getLng())).icon(BitmapDescriptorFactory.fromBitmap(createCustomMarker(this,
                        subBranchesList.get(i).getLogo(), subBranchesList.get(i).getArabicName())))).getPosition();
                builder.include(latLng);
            } else {

                LatLng latLng = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(subBranchesList.get(i).getLat(), subBranchesList.get(i).getLng())).icon(BitmapDescriptorFactory.fromBitmap(createCustomMarker(this,
                        subBranchesList.get(i).getLogo(), subBranchesList.get(i).getEnglishName())))).getPosition();
                builder.include(latLng);
            }
        }

        // The provider's own marker is added last, at the lat and long read from the reply, with
        // its logo and the name in the current language.
        if (quamelinParameters.getInt("language",0)==0){
            LatLng latLng = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(lat, longg)).icon(BitmapDescriptorFactory.fromBitmap(createCustomMarker(this,
                    logoo, arabicName)))).getPosition();
            builder.include(latLng);
        } else {
            LatLng latLng = mGoogleMap.addMarker(new MarkerOptions().position(new LatLng(lat, longg)).icon(BitmapDescriptorFactory.fromBitmap(createCustomMarker(this,
                    logoo, englishName)))).getPosition();
            builder.include(latLng);
        }


        LatLngBounds bounds = builder.build();
        int width1 = getResources().getDisplayMetrics().widthPixels;
        int height1 = getResources().getDisplayMetrics().heightPixels;
        int padding = (int) (width1 * 0.20); // offset from edges of the map 20% of screen width



        // With a padding of 20% of screen width, for example 216 px on a 1080 px wide screen, the
        // camera zooms and pans so every marker lies inside that inset from the map edges.
        CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, padding);
        mGoogleMap.animateCamera(cu);

        // An empty sub-branch list hides the whole branches section, while the map still centres
        // on the provider marker alone.
        if (subBranchesList.size()<=0){
            branches.setVisibility(View.GONE);
        }


    }

    /**
     * Fills the stars from the left: a rating of 3 puts star on star1 to star3 and star_1 on star4
     * and star5. Ratings 5 and 0 both show five star images, and any other value leaves the images
     * as inflated.
     */
    void setRating() {
        if (averageRating == 1) {
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star1);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star2);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star3);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star4);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star5);
        }
        if (averageRating == 2) {
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star1);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star2);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star3);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star4);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star5);
        }
        if (averageRating == 3) {
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star1);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star2);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star3);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star4);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star5);
        }
        if (averageRating == 4) {
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star1);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star2);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star3);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star4);
            Glide.with(this).load(R.drawable.star_1).thumbnail(0.2f).into(star5);
        }
        if (averageRating == 5 || averageRating == 0) {
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star1);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star2);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star3);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star4);
            Glide.with(this).load(R.drawable.star).thumbnail(0.2f).into(star5);
        }
    }

    /**
     * Fills day1 to day7 from shifts indices 0 to 6 in that order. Each index holds a
     * "dayShiftsArray" list whose entries wrap their times in a nested object under the same key,
     * read for "start" and "end". A day with two shifts shows two lines, each being the from
     * string, start, the to string and end; a day with none shows the noShifts string.
     */
    void setDays() throws JSONException {
        String shift = "";
        JSONObject Oshift = shifts.getJSONObject(0);
        for (int i = 0; i < Oshift.getJSONArray("dayShiftsArray").length(); i++) {
            // The newline goes before every line but the first, so no line break trails the text.
            if (i > 0) {
                shift += "\n";
            }
            JSONObject object = Oshift.getJSONArray("dayShiftsArray").getJSONObject(i);
            shift += getResources().getString(R.string.from) + " " + object.getJSONObject("dayShiftsArray").getString("start")
                    + " " + getResources().getString(R.string.to) + " " + object.getJSONObject("dayShiftsArray").getString("end");
        }
        // An empty array never enters the loop and would leave shift empty, so the noShifts text
        // replaces it.
        shift = Oshift.getJSONArray("dayShiftsArray").length() == 0 ? getResources().getString(R.string.noShifts) : shift;
        day1.setText(shift);

        String shift2 = "";
        JSONObject Oshift2 = shifts.getJSONObject(1);
        for (int i = 0; i < Oshift2.getJSONArray("dayShiftsArray").length(); i++) {
            if (i > 0) {
                shift2 += "\n";
            }
            JSONObject object = Oshift2.getJSONArray("dayShiftsArray").getJSONObject(i);
            shift2 += getResources().getString(R.string.from) + " " + object.getJSONObject("dayShiftsArray").getString("start")
                    + " " + getResources().getString(R.string.to) + " " + object.getJSONObject("dayShiftsArray").getString("end");
        }
        shift2 = Oshift2.getJSONArray("dayShiftsArray").length() == 0 ? getResources().getString(R.string.noShifts) : shift2;

        day2.setText(shift2);

        String shift3 = "";
        JSONObject Oshift3 = shifts.getJSONObject(2);
        for (int i = 0; i < Oshift3.getJSONArray("dayShiftsArray").length(); i++) {
            if (i > 0) {
                shift3 += "\n";
            }
            JSONObject object = Oshift3.getJSONArray("dayShiftsArray").getJSONObject(i);
            shift3 += getResources().getString(R.string.from) + " " + object.getJSONObject("dayShiftsArray").getString("start")
                    + " " +getResources().getString(R.string.to)+" " + object.getJSONObject("dayShiftsArray").getString("end");
        }
        shift3 = Oshift3.getJSONArray("dayShiftsArray").length() == 0 ? getResources().getString(R.string.noShifts) : shift3;

        day3.setText(shift3);

        String shift4 = "";
        JSONObject Oshift4 = shifts.getJSONObject(3);
        for (int i = 0; i < Oshift4.getJSONArray("dayShiftsArray").length(); i++) {
            if (i > 0) {
                shift4 += "\n";
            }
            JSONObject object = Oshift4.getJSONArray("dayShiftsArray").getJSONObject(i);
            shift4 += getResources().getString(R.string.from) + " "  +object.getJSONObject("dayShiftsArray").getString("start")
                    + " " +getResources().getString(R.string.to)+" " + object.getJSONObject("dayShiftsArray").getString("end");
        }
        shift4 = Oshift4.getJSONArray("dayShiftsArray").length() == 0 ? getResources().getString(R.string.noShifts) : shift4;

        day4.setText(shift4);

        String shift5 = "";
        JSONObject Oshift5 = shifts.getJSONObject(4);
        for (int i = 0; i < Oshift5.getJSONArray("dayShiftsArray").length(); i++) {
            if (i > 0) {
                shift5 += "\n";
            }
            JSONObject object = Oshift5.getJSONArray("dayShiftsArray").getJSONObject(i);
            shift5 += getResources().getString(R.string.from) + " "+ object.getJSONObject("dayShiftsArray").getString("start")
                    + " " +getResources().getString(R.string.to)+" " + object.getJSONObject("dayShiftsArray").getString("end");
        }
        shift5 = Oshift5.getJSONArray("dayShiftsArray").length() == 0 ? getResources().getString(R.string.noShifts) : shift5;

        day5.setText(shift5);

        String shift6 = "";
        JSONObject Oshift6 = shifts.getJSONObject(5);
        for (int i = 0; i < Oshift6.getJSONArray("dayShiftsArray").length(); i++) {
            if (i > 0) {
                shift6 += "\n";
            }
            JSONObject object = Oshift6.getJSONArray("dayShiftsArray").getJSONObject(i);
            shift6 += getResources().getString(R.string.from) + " " +object.getJSONObject("dayShiftsArray").getString("start")
                    + " " +getResources().getString(R.string.to)+" " + object.getJSONObject("dayShiftsArray").getString("end");
        }
        shift6 = Oshift6.getJSONArray("dayShiftsArray").length() == 0 ? getResources().getString(R.string.noShifts) : shift6;

        day6.setText(shift6);

        String shift7 = "";
        // Index 6 is the last one read, so a seventh entry is required and any further entries are
        // ignored.
        JSONObject Oshift7 = shifts.getJSONObject(6);
        for (int i = 0; i < Oshift7.getJSONArray("dayShiftsArray").length(); i++) {
            if (i > 0) {
                shift7 += "\n";
            }

            JSONObject object = Oshift7.getJSONArray("dayShiftsArray").getJSONObject(i);
            shift7 += getResources().getString(R.string.from) + " " +object.getJSONObject("dayShiftsArray").getString("start")
                    + " " +getResources().getString(R.string.to)+" " + object.getJSONObject("dayShiftsArray").getString("end");
        }
        shift7 = Oshift7.getJSONArray("dayShiftsArray").length() == 0 ? getResources().getString(R.string.noShifts) : shift7;

        day7.setText(shift7);


    }

    /**
     * Renders the marker layout off screen into a bitmap used as a map icon. context must be an
     * Activity, because its window manager supplies the display size used for measuring. The name
     * is set on brn_name and the URL is handed to Glide for brn_logo before the view is drawn.
     */
    public Bitmap createCustomMarker(Context context, String Imgurl, String nameEn) {

        View marker = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.markre_custom_layout, null);

        final CircleImageView markerImage = (CircleImageView) marker.findViewById(R.id.brn_logo);
        Glide.with(this).load(Imgurl).thumbnail(0.2f).into(markerImage);
        TextView txt_name = (TextView) marker.findViewById(R.id.brn_name);
        txt_name.setText(nameEn);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        // The root width is set to 52 pixels with wrap-content height, and the view is then
        // measured against the display size and laid out at the origin.
        marker.setLayoutParams(new ViewGroup.LayoutParams(52, ViewGroup.LayoutParams.WRAP_CONTENT));
        marker.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        marker.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        marker.buildDrawingCache();
        // The bitmap takes the measured width and height, and drawing the view onto its canvas
        // copies the view's current state into it.
        Bitmap bitmap = Bitmap.createBitmap(marker.getMeasuredWidth(), marker.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        marker.draw(canvas);

        return bitmap;
    }
}
