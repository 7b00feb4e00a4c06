/*
 * Runs the home screen: a side drawer of account actions, tiles that open seller lists for the
 * stored town, a notification bell, a points footer, an ads view and promo and referral dialogs.
 * onCreate reads the stored language, governorate and town, sets fonts and locale, and starts a
 * short burst of location updates through a Google API client. The @AfterViews method then binds
 * views, wires every click handler and fires the profile and notification requests. onResume
 * refetches the main-screen payload, which drives verification, ads, the cart badge, update
 * prompts and the promo catalog. The cached user, the notification list and the language index are
 * shared by these steps, and each server call goes through MakeRequest with a VolleyCallback.
 */
package com.quamelin.quamelin.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.quamelin.quamelin.CustomViews.AdsView;
import com.quamelin.quamelin.CustomViews.PermotionCatalog;
import com.quamelin.quamelin.CustomViews.ReferCode;
import com.quamelin.quamelin.FCM.FCMRegistrationService;
import com.quamelin.quamelin.FullDrawerLayout;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.GeneralUtils.UtilsNotification;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.GovernateModel;
import com.quamelin.quamelin.Models.NotificationModel;
import com.quamelin.quamelin.Models.TownMOdel;
import com.quamelin.quamelin.Models.UpdateModel;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Activities.RestuarantSellerActivities_;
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
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_main_screen)
public class Mainscreen extends AppCompatActivity implements
        LocationListener,
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    
    /**
     * Used as the Context for intents, requests and dialogs inside anonymous listeners and
     * callbacks, where this would refer to the listener instead.
     */
    Activity activity = this;
    private ImageView txt_Nav;
    private TextView txtName;
    private ImageView closeDrawer;
    private TextView version;
    private RelativeLayout rlAddComplain, rlMyPlaces, rlSettings, rlFavorite, rlAShare;
    private RelativeLayout rlOrders;
    private RelativeLayout offers ,about_us;
    private RelativeLayout instruction, locationPage;
    private LinearLayout market, restaurant, pharmacy, discover, appetizers;

    private Animation rotate1 ,rotate2;

    User user;
    /**
     * Points count from the last main-screen response, shown in the kiwiPoint view; zero until
     * that response arrives.
     */
    int kiwiPoints = 0;
    String fireBaseToken = "";
    private ImageView txtBell ;
    private RelativeLayout footer;
    private ImageView offersImg,cart;
    int inProgressOrdersCount = 0;
    /**
     * Flags copied from each main-screen response. openOther gates the discover tile, so the tile
     * shows a toast until a response sets it true.
     */
    Boolean verified = false, byPass = false, forceUpdate = false ,openOther =false,Closed=false;
    private FullDrawerLayout drawerLayout;
    /**
     * Latitude and longitude of the last fix as strings; they stay empty until onLocationChanged
     * gets a non-null location.
     */
    String lat = "", lol = "";
    QuamelinParameters parameters;
    /**
     * Read once in onCreate. The share text and the cart slide direction use this copy, while
     * other methods read the language from parameters each time.
     */
    int languageIndex =0;
    private TextView shre_promocode;



    @ViewById
    ImageView imAd;
    @ViewById
    TextView kiwiPoint, town, country;

    private Animation slideRight, slideLeft;
    List<NotificationModel> notificationModels;
    /**
     * Ad logo paths for the two languages, taken from the first ads entry. The refer fields hold
     * the last referral response and are passed on to the ReferCode dialog.
     */
    String logo = "", logoEn = "",referCode,referEnglishTitle, referArabicTitle, referEnglishMessage,referArabicMessage;
    int valueForOwner,valueForFriends;
    /**
     * Replaced on every main-screen response; only its first element is shown.
     */
    JsonArray adsArray = new JsonArray();
    AdsView adsView;
    /**
     * Client used only for the fused location updates. onLocationChanged disconnects it after the
     * first fix.
     */
    GoogleApiClient googleApiClient;
    private LocationRequest mLocationRequest;
    LocationManager locationManager;
    /**
     * Both models are rebuilt from stored ids and titles on each onCreate. The town's object id is
     * passed to every seller screen and to the ads view.
     */
    GovernateModel governateModell;
    TownMOdel townMOdel1;
    @ViewById
    RelativeLayout rlAds;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ViewPump is configured before the generated subclass inflates the layout, so the default
        // font path applies to the inflated views. The font takes effect only together with the
        // wrapped context from attachBaseContext.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()

                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        parameters=new QuamelinParameters(this);
        languageIndex = parameters.getInt("language", 0);
        governateModell = new GovernateModel(parameters.getString("govId"),parameters.getString("govAr"), parameters.getString("govEn"),false, false, new ArrayList<>());
        townMOdel1=new TownMOdel(parameters.getString("townId"),parameters.getString("townAr"), parameters.getString("townEn"));

        activity = this;
        user = Utils.getuser(this);
        // The stored language index selects a tag from the languages_tag array. Index 0 picks the
        // first tag, and an index outside the array would throw here.
        Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[parameters.getInt("language", 0)]);
        // Must run before the client can connect, because onConnected hands mLocationRequest
        // straight to the fused location API.
        createLocationRequest();
        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // Location lookup starts only when the GPS provider is enabled at the moment the screen is
        // created.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            connectForLocation();

        } else {
            (new Handler()).postDelayed(new Runnable() {
                public void run () {

                }
            }, 1000);

        }

        // Created once per activity instance and reused by each main-screen response on every
        // resume.
        adsView=new AdsView(activity);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so the ViewPump interceptor can replace views during inflation;
        // without it the font configuration has no effect.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void AfterViews(){
        // Language index 0 uses the Ar titles and every other index uses the En titles. The view
        // named town shows the governorate title and the view named country shows the town title.
        if (parameters.getInt("language",0) == 0) {
            town.setText(governateModell.getTitleAr());
            country.setText(townMOdel1.getTitleAr());
        }else {
            town.setText(governateModell.getTitleEn());
            country.setText(townMOdel1.getTitleEn());
        }

        // While the stored tutorial flag is 0, the tutorial opens on top of this screen each time
        // the views are set up.
        if(parameters.getInt("tutorial",0)==0){
            startActivity(new Intent(getApplicationContext(),TutorialScreen.class));
        }

        offersImg = (ImageView) findViewById(R.id.offersImg);
        cart = (ImageView) findViewById(R.id.cart);
        drawerLayout = (FullDrawerLayout) findViewById(R.id.drawerLayout);
        txt_Nav = (ImageView) findViewById(R.id.txt_Nav);
        txtName = (TextView) findViewById(R.id.txtName);
        version = (TextView) findViewById(R.id.version);

        rlAddComplain = (RelativeLayout) findViewById(R.id.rlAddComplain);
        rlMyPlaces = (RelativeLayout) findViewById(R.id.rlMyPlaces);
        rlOrders = (RelativeLayout) findViewById(R.id.rlOrders);
        rlSettings = (RelativeLayout) findViewById(R.id.rlSettings);
        rlAShare = (RelativeLayout) findViewById(R.id.rlAShare);
        rlFavorite = (RelativeLayout) findViewById(R.id.rlFavorite);
        offers = (RelativeLayout) findViewById(R.id.offers);
        about_us=(RelativeLayout) findViewById(R.id.about_us);
        instruction = (RelativeLayout) findViewById(R.id.instruction);

        market = (LinearLayout) findViewById(R.id.market);
        appetizers = (LinearLayout) findViewById(R.id.appetizers);
        restaurant = (LinearLayout) findViewById(R.id.restaurant);
        pharmacy = (LinearLayout) findViewById(R.id.pharmacy);
        discover = (LinearLayout) findViewById(R.id.discover);
        locationPage = (RelativeLayout) findViewById(R.id.locationPage);
        txtBell = (ImageView) findViewById(R.id.txtBell);
        footer=(RelativeLayout)findViewById(R.id.footer);
        closeDrawer=(ImageView)findViewById(R.id.closeDrawer) ;
        shre_promocode=(TextView)findViewById(R.id.shre_promocode);


        rotate1 = AnimationUtils.loadAnimation(activity, R.anim.rotate1);
        rotate2 = AnimationUtils.loadAnimation(activity, R.anim.rotate2);
        slideRight = AnimationUtils.loadAnimation(activity, R.anim.slide_right);
        slideLeft = AnimationUtils.loadAnimation(activity, R.anim.slide_left);
        offersImg.setVisibility(View.INVISIBLE);

        // Tapping the name clears the stored user, the token flag and the saved notification list
        // before calling the server. The local state is therefore gone even if the sign-out
        // request never succeeds. The same steps are repeated in rlSignout.
        txtName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parameters.setString("user", "");
                parameters.setString("sendFirebaseToken", "");
                notificationModels.clear();
                UtilsNotification.saveNotificationList(activity, notificationModels);
                signoutApi();
            }
        });

        version.setText(getResources().getString(R.string.version) + " " + "2.1.3".toString());

        // rotate1 and rotate2 start each other when they end, so the two animations alternate
        // without stopping.
        rotate2.start();
        rotate2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rotate1.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        rotate1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                rotate2.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        txt_Nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_Nav();
            }
        });

        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });

        rlAddComplain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlAddComplain();
            }
        });
        rlMyPlaces.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlMyPlaces();
            }
        });

        rlOrders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlOrders();
            }
        });
        rlSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlSettings();
            }
        });
        rlFavorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlfav();
            }
        });
        rlAShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlAShare();
            }
        });
        offers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txtOffers();
            }
        });

        about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                about_us();
            }
        });

        instruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instruction();
            }
        });

        txtBell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                txtBell();
            }
        });

        // Each tile passes a type string and the current town id. Market, pharmacy and discover
        // open SellerActivities_, while restaurant and appetizers open RestuarantSellerActivities_
        // with the types restaurant and juice.
        market.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(activity, SellerActivities_.class).putExtra("type", "market").putExtra("town",townMOdel1.getObjectId()));
            }
        });
        appetizers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(activity, RestuarantSellerActivities_.class).putExtra("type", "juice").putExtra("town",townMOdel1.getObjectId()));
            }
        });
        restaurant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, RestuarantSellerActivities_.class).putExtra("type", "restaurant").putExtra("town",townMOdel1.getObjectId()));
            }
        });
        pharmacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, SellerActivities_.class).putExtra("type", "pharmacy").putExtra("town",townMOdel1.getObjectId()));
            }
        });

        discover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // openOther comes from the last main-screen response, so this tile only shows a
                // toast until a response has set it true.
                if (openOther) {
                    startActivity(new Intent(activity, SellerActivities_.class).putExtra("type", "fakahany").putExtra("town",townMOdel1.getObjectId()));
                } else {
                    Toast.makeText(activity, R.string.other, Toast.LENGTH_LONG).show();
                }
            }
        });
        

        locationPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, LocateUser_.class));
            }
        });
        shre_promocode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUserReferCodeData();
            }
        });
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, AllOrders_.class));
            }
        });
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, MyPoints.class));
            }
        });
        closeDrawer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mangeNavigation();
            }
        });

        // Runs before the list and the requests below, and it depends only on the launching intent
        // and the stored flag.
        checkSendFirebaseToken();

        notificationModels = new ArrayList<>();

        if (!(user.getFristName() + "").equals(null))
            txtName.setText(user.getFristName());

        // Profile and notifications are fetched once per view setup. The counter first reflects
        // the stored list and is refreshed again when the notification response is saved.
        getUserProfile();
        getAllNotification();
        setNotificationCounter();
    }

    /**
     * Runs on first show and on every return to this screen. The main-screen payload, and with it
     * verification, ads, cart and update prompts, is refetched each time, and the stored language
     * is applied again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[parameters.getInt("language", 0)]);
        getUserMainScreen();
    }

    /**
     * Decides whether to start FCMRegistrationService 3000 ms later. Nothing happens when Firebase
     * has no token yet. With a login extra it registers every time. Without extras it registers
     * only while sendFirebaseToken is empty. With extras but no login key it does nothing. The
     * flag is set to true before the delayed start, so a second launch without extras skips
     * registration.
     */
    void checkSendFirebaseToken() {
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("login")) {
                if (FirebaseInstanceId.getInstance().getToken() != null) {
                    parameters.setString("sendFirebaseToken", "true");
                    (new Handler()).postDelayed(new Runnable() {
                        public void run () {
                            startService(new Intent(Mainscreen.this, FCMRegistrationService.class));
                        }
                    }, 3000);
                }
            }
        } else {
            if (parameters.getString("sendFirebaseToken", "").equals("")) {
                if (FirebaseInstanceId.getInstance().getToken() != null) {
                    parameters.setString("sendFirebaseToken", "true");
                    (new Handler()).postDelayed(new Runnable() {
                        public void run () {
                            startService(new Intent(Mainscreen.this, FCMRegistrationService.class));
                        }
                    }, 3000);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        Log.d("requestCode", requestCode + " " + resultCode);
        if (requestCode == 101) {
            user = Utils.getuser(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d("mainscreen", "onstart");
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) { return; }

        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, mLocationRequest, this);
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onLocationChanged(Location location) {
        Log.d("my_location", location + "");

        if (location != null) {
            lat = String.valueOf(location.getLatitude());
            lol = String.valueOf(location.getLongitude());
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 0) {
            // Only the first result is checked. A denial shows a toast and, unless the user chose
            // never to be asked again, asks again with the request code 0 of connectForLocation.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION))
                    Utils.permissionGrant(this, Manifest.permission.ACCESS_FINE_LOCATION, 0);
                Toast.makeText(this, R.string.needToPermisssion, Toast.LENGTH_SHORT).show();
            } else {
                if (googleApiClient != null) {
                    googleApiClient.connect();
                }
            }
        }
    }

    /**
     * Builds the request shared by every connection of googleApiClient: high accuracy, with at
     * most 5 updates delivered before the request ends on its own.
     */
    protected void createLocationRequest() {
        mLocationRequest = LocationRequest.create();
        mLocationRequest
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(500);
        mLocationRequest.setFastestInterval(1000);
        mLocationRequest.setNumUpdates(5);
    }

    /**
     * On API 23 and above both fine and coarse permission must be granted before connecting. If
     * not, fine location is requested with code 0 and the connection waits for
     * onRequestPermissionsResult. Below API 23 permissions are granted at install time, so it
     * connects directly.
     */
    void connectForLocation() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (Utils.permissionCheck(this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                    Utils.permissionCheck(this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                if (googleApiClient != null) {
                    googleApiClient.connect();
                }
            } else {
                Utils.permissionGrant(this, Manifest.permission.ACCESS_FINE_LOCATION, 0);
            }
        } else {
            if (googleApiClient != null) {
                googleApiClient.connect();
            }
        }
    }

    /**
     * Uses its own local client, separate from the googleApiClient field, to check whether the
     * device settings satisfy a high-accuracy request. Only RESOLUTION_REQUIRED is handled: it
     * shows the system dialog with request code 10. Every other status is ignored, and
     * onActivityResult only logs code 10.
     */
    public void displayLocationSettingsRequest(Context context) {
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);

        PendingResult<LocationSettingsResult> result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient, builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                final Status status = result.getStatus();
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        try {
                            status.startResolutionForResult(Mainscreen.this, 10);
                        } catch (IntentSender.SendIntentException e) {
                        }
                        break;
                }
            }
        });
    }

    /**
     * Requests every notification for the user, since timestamp is 0. A response without messages
     * leaves the current list alone.
     */
    void getAllNotification() {
        String url = Utils.getQuamelinParentURL() + "getUserNotifications";
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("token", user.getToken());
        params.put("timestamp", 0 + "");

        MakeRequest request = new MakeRequest("getUserNotifications", "1", params, activity, "getAllNotification", false);
        request.request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> getData) {
                try {
                    JSONObject jsonObject = new JSONObject(getData.get("res"));
                    if (jsonObject.getBoolean("success")) {
                        if (!jsonObject.isNull("messages")) {
                            // Clears the list before filling it, so the server list replaces the
                            // old one. If an item lacks a field, the JSONException stops the loop
                            // before saving, and the stored list stays as it was.
                            notificationModels.clear();
                            JSONArray array = jsonObject.getJSONArray("messages");
                            for (int i = 0; i < array.length(); i++) {
                                NotificationModel notificationModel = new NotificationModel();
                                notificationModel.setTitle((array.getJSONObject(i).getString("title")));
                                notificationModel.setMessage((array.getJSONObject(i).getString("message")));
                                notificationModel.setMessageId((array.getJSONObject(i).getString("messageId")));
                                notificationModel.setUrl((array.getJSONObject(i).getString("url")));
                                notificationModel.setHasRead((array.getJSONObject(i).getBoolean("hasRead")));

                                notificationModels.add(notificationModel);
                            }
                            // Reverses the server order before saving. For example, a response of
                            // A, B, C is stored and shown as C, B, A.
                            notificationModels = convertList();
                            UtilsNotification.saveNotificationList(activity, notificationModels);
                            setNotificationCounter();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String res) {

            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

            }
        });

    }

    /**
     * The count comes from the stored list, not from notificationModels, so the list must be saved
     * first. Any unread item selects the notification drawable, and zero unread selects
     * notification_ring.
     */
    void setNotificationCounter(){
        int unRead = UtilsNotification.getUnReadNotification(activity);
        Log.d("all_notification unRead", String.valueOf(unRead));
        if (unRead!=0){
            txtBell.setImageResource(R.drawable.notification);
        }else {
            txtBell.setImageResource(R.drawable.notification_ring);
        }
    }

    /**
     * Returns a new list with notificationModels in reverse order and leaves the source list
     * untouched; an empty source gives an empty list.
     */
    List<NotificationModel> convertList() {
        List<NotificationModel> notificationList = new ArrayList<>();
        for (int i = notificationModels.size() - 1; i >= 0; i--) {
            notificationList.add(notificationModels.get(i));
        }
        return notificationList;
    }

    /**
     * Toggles the drawer. Language index 0 uses the end edge and any other index uses the start
     * edge, so the drawer opens from the side that matches the layout direction.
     */
    void mangeNavigation() {
        if (parameters.getInt("language", 0) == 0) {
            if (drawerLayout.isDrawerOpen(Gravity.END)) {
                drawerLayout.closeDrawer(Gravity.END);
            } else {
                drawerLayout.openDrawer(Gravity.END);
            }
        } else {
            if (drawerLayout.isDrawerOpen(Gravity.START)) {
                drawerLayout.closeDrawer(Gravity.START);
            } else {
                drawerLayout.openDrawer(Gravity.START);
            }
        }
    }

    void txt_Nav() {
      mangeNavigation();
    }

    /**
     * The 101 request code makes onActivityResult reload the user when settings closes. The drawer
     * is toggled after starting the screen, which closes it because this item is tapped inside the
     * open drawer.
     */
    void rlSettings() {
        startActivityForResult(new Intent(activity, Settings_.class), 101);
      mangeNavigation();
    }

    void rlAddComplain() {
        startActivity(new Intent(activity, SendComplain_.class).putExtra("complainType", "general"));
       mangeNavigation();
    }

    /**
     * Unlike settings, orders and complaints, this item and the favorites, offers and about items
     * leave the drawer as it is.
     */
    void rlMyPlaces() {
        startActivity(new Intent(activity, Myplaces_.class));
    }

    /**
     * Same steps as the name-view click handler: local user, token flag and notification list are
     * cleared, then the server sign-out is sent.
     */
    void rlSignout() {
        parameters.setString("user", "");
        parameters.setString("sendFirebaseToken", "");
        notificationModels.clear();
        UtilsNotification.saveNotificationList(activity, notificationModels);
        signoutApi();
    }

    /**
     * Started for result with code 102, but onActivityResult only acts on 101, so the bell icon is
     * not refreshed on return.
     */
    void txtBell() {
        startActivityForResult(new Intent(activity, AllNotification_.class), 102);
    }

    void rlOrders() {
        startActivity(new Intent(activity, AllOrders_.class));
      mangeNavigation();
    }

    void about_us() {
        startActivity(new Intent(activity, AboutUs.class));
    }

    /**
     * Share text is chosen by languageIndex, where 0 selects the Arabic text. Any exception, such
     * as a missing share target, is swallowed.
     */
    void rlAShare() {
        try {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "ORCHARDO");


            if (languageIndex == 0) {
                sendIntent.putExtra(Intent.EXTRA_TEXT, "اطلب الان ما تحتاجه ! من أورشاردو \n\n https://play.google.com/store/apps/details?id=com.example.app");
            } else {
                sendIntent.putExtra(Intent.EXTRA_TEXT, "Order Anything Now ! From Orchardo \n\n https://play.google.com/store/apps/details?id=com.example.app");
            }
            startActivity(Intent.createChooser(sendIntent, "Share with"));
        } catch (Exception e) {
        }
    }

    void txtOffers() {
        startActivity(new Intent(activity, Offers_.class));

    }

    /**
     * On success it opens the login screen, removes every shown system notification and finishes
     * this activity. A retry sends a fresh request through a new call. A cancel does nothing, so
     * the screen stays open with the stored user already cleared by the caller.
     */
    void signoutApi() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("token", user.getToken());

        MakeRequest request = new MakeRequest("signOut", "1", params, activity, "signoutApi", true);
        request.request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> getData) {
                try {
                    JSONObject jsonObject = new JSONObject(getData.get("res"));
                    if (jsonObject.getBoolean("success")) {
                        parameters.setString("user", "");

                        startActivity(new Intent(activity, LoginActivity_.class));
                        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                        notificationManager.cancelAll();
                        activity.finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String res) {
                signoutApi();
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

            }
        });
    }

    void instruction(){
        mangeNavigation();
        startActivity(new Intent(activity, TutorialScreen.class));
    }

    /**
     * Copies five profile fields into the cached user and saves it. The name view then shows the
     * first name with the log-out label, matching its click handler, which signs the user out.
     */
    void getUserProfile() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("token", user.getToken());
        params.put("date", "");

        MakeRequest request = new MakeRequest("getUserProfile", "1", params, activity, "getUserProfile", false);
        request.request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> getData) {
                try {
                    JSONObject jsonObject = new JSONObject(getData.get("res"));
                    if (jsonObject.getBoolean("success")) {

                        user.setEmail(jsonObject.getString("email"));
                        user.setProfileLogo(jsonObject.getString("profileLogo"));
                        user.setFristName(jsonObject.getString("firstName"));
                        user.setLastName(jsonObject.getString("lastName"));
                        user.setPhone(jsonObject.getString("phone"));
                        Utils.saveUser(activity, user);
                        if (!(user.getFristName() + "").equals(null))
                            txtName.setText(user.getFristName() + "\n" + getResources().getString(R.string.logOut));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String res) {

            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

            }
        });
    }

    void rlfav() {
       startActivity(new Intent(activity, MyFavoriteSp_.class));
    }

    /**
     * Sends the user, the stored town id when one exists, the Firebase token and the stored sheet
     * timestamp, which defaults to 0. The response drives the flags, points, ads, cart badge,
     * update check and promo dialog, in that order.
     */
    private void getUserMainScreen() {
        fireBaseToken = "empty";
        fireBaseToken = FirebaseInstanceId.getInstance().getToken();
        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", user.getUserId());
        if (parameters.getString("townId", null) != null) {
            params.put("townId", parameters.getString("townId"));
        }
        params.put("token", user.getToken());
        params.put("fbToken", fireBaseToken);
        params.put("timestamp", parameters.getLong("timestampSheet", 0L) + "");
        params.put("mobileType", "android");
        MakeRequest makeRequest = new MakeRequest("getUserMainScreen", "1", params, activity, "getUserMainScreen", false);
        makeRequest.request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> getData) {
                // Unlike the other requests in this screen, this callback also checks the status
                // entry and ignores anything but ok.
                if (getData.get("status").equals("ok")) {
                    String res = getData.get("res");
                    JsonObject jsonObject = (JsonObject) new JsonParser().parse(res);
                    if (jsonObject.get("success").getAsBoolean()) {
                        verified = jsonObject.get("verified").getAsBoolean();
                        kiwiPoints = jsonObject.get("kiwiPoints").getAsInt();
                        byPass = jsonObject.get("byPass").getAsBoolean();
                        forceUpdate = jsonObject.get("forceUpdate").getAsBoolean();
                        openOther = jsonObject.get("openOther").getAsBoolean();
                        // Verification opens only when the user is both unverified and not
                        // bypassed. Because this runs on every resume, the screen reopens each
                        // time the user returns here unverified.
                        if (!verified) {
                            if (!byPass) {
                                startActivity(new Intent(activity, VerificationActivity_.class));
                            }
                        }
                        kiwiPoint.setText(getResources().getString(R.string.pointnum) + " " + kiwiPoints);

                        adsArray = jsonObject.get("adsArray").getAsJsonArray();
                        // Only the first ads entry is used. The language picks logo or logoEn, and
                        // the other fields and the town id go to adsView unchanged.
                        if (adsArray.size() > 0) {
                            logo = adsArray.get(0).getAsJsonObject().get("logo").getAsString();
                            logoEn = adsArray.get(0).getAsJsonObject().get("logoEn").getAsString();
                                adsView.show();
                                if(parameters.getInt("language",0)==0){
                                    adsView.init(logo,
                                            adsArray.get(0).getAsJsonObject().get("redirect").getAsString(),
                                            adsArray.get(0).getAsJsonObject().get("serviceProviderObjectId").getAsString(),
                                            adsArray.get(0).getAsJsonObject().get("providerType").getAsString(),
                                            adsArray.get(0).getAsJsonObject().get("url").getAsString(),
                                            townMOdel1.getObjectId()
                                    );
                                }else {
                                    adsView.init(logoEn,
                                            adsArray.get(0).getAsJsonObject().get("redirect").getAsString(),
                                            adsArray.get(0).getAsJsonObject().get("serviceProviderObjectId").getAsString(),
                                            adsArray.get(0).getAsJsonObject().get("providerType").getAsString(),
                                            adsArray.get(0).getAsJsonObject().get("url").getAsString(),
                                            townMOdel1.getObjectId()
                                    );
                                }
                          }

                        inProgressOrdersCount = jsonObject.get("inProgressOrdersCount").getAsInt();
                        // Any positive count shows the cart with a slide animation, slideRight for
                        // language 0 and slideLeft otherwise. A zero count hides it and frees its
                        // layout space.
                        if (inProgressOrdersCount > 0) {
                            if (languageIndex == 0) {
                                cart.setAnimation(slideRight);
                                slideRight.start();
                            } else {
                                cart.setAnimation(slideLeft);
                                slideLeft.start();
                            }
                            cart.setVisibility(View.VISIBLE);
                        } else {
                            cart.setVisibility(View.GONE);
                        }
                        // The array is turned back into JSON text so handleUpdate can read it with
                        // Gson into UpdateModel objects.
                        String versionUpdates = jsonObject.get("versionUpdates").getAsJsonArray().toString();
                        handleUpdate(versionUpdates);
                        // A missing or non-object promo field throws inside this try, so the promo
                        // dialog is simply skipped. A non-empty object shows the catalog with the
                        // Arabic image, the key, the maximum ratio and the expiry time.
                        try {
                          JsonObject promoCodeObject = jsonObject.get("activePromoCodeDataArray").getAsJsonObject();
                          if (promoCodeObject.size() > 0) {

                            PermotionCatalog permotionCatalog = new PermotionCatalog(activity);
                            permotionCatalog.setType(promoCodeObject.get("featuredImageAr").getAsString(),
                                promoCodeObject.get("promoCodeKey").getAsString(),promoCodeObject.get("maximumDiscountRatio").getAsString(),promoCodeObject.get("expiredDateTime").getAsLong());
                            permotionCatalog.show();
                          }
                        }
                        catch (Exception ex){

                        }
                    }
                }

            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String res) {
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

            }
        });
    }

    /**
     * Fetched on every tap of the share-code view. Each success builds a new ReferCode dialog with
     * texts in both languages and both reward values.
     */
    void getUserReferCodeData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("token", user.getToken());

        MakeRequest request = new MakeRequest("getUserReferCodeData", "1", params, this, "getUserReferCodeData", true);
        request.request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> getData) {
                try {
                    JSONObject jsonObject = new JSONObject(getData.get("res"));
                    if (jsonObject.getBoolean("success")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        referCode = data.getString("referCode");
                        valueForOwner = data.getInt("valueForOwner");
                        valueForFriends = data.getInt("valueForFriends");
                        referEnglishTitle = data.getString("referEnglishTitle");
                        referArabicTitle = data.getString("referArabicTitle");
                        referEnglishMessage = data.getString("referEnglishMessage");
                        referArabicMessage = data.getString("referArabicMessage");
                        ReferCode referCode1 = new ReferCode(activity,referCode,valueForOwner,valueForFriends,referEnglishTitle,referArabicTitle,referEnglishMessage,referArabicMessage);
                        referCode1.show();
                        referCode1.setData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String res) {

            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

            }
        });
    }

    /**
     * Checks the server update list against this build. Nothing happens if the list is empty or
     * its first entry is older than 213.
     */
    void handleUpdate(String json) {

        Gson g = new Gson();
        Type listType = new TypeToken<ArrayList<UpdateModel>>(){}.getType();
        List<UpdateModel> list = g.fromJson(json, listType);

        // 213 is this build's version code
        if (list.size() > 0) {
            // Trace: for 215 not forced and 214 forced, the loop reaches 214 and opens the forced
            // screen. For 214 not forced and 213, it skips 214 and opens the optional screen at
            // 213. A single entry of 213 opens nothing, because index 0 is excluded.
            if (list.get(0).getVersionCode() >= 213) {
                for (int i = 0; i < list.size(); i++) {
                    // Newer entries that are not forced are passed over, so only a forced newer
                    // entry ends the loop here.
                    if (list.get(i).getVersionCode() > 213) {
                        if (list.get(i).isForceUpdate()) {
                            activity.startActivity(new Intent(activity, RequestUpdate_.class).putExtra("forcedUpdate",true));
                            return;
                        }

                    } else {
                        // The first entry at or below 213 after index 0 opens the optional update
                        // screen and ends the check.
                        if (213 >= list.get(i).getVersionCode() && i!=0) {
                            activity.startActivity(new Intent(activity, RequestUpdate_.class).putExtra("forcedUpdate",false));
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }
    /**
     * Returns true without consulting any state.
     */
    public static boolean checkIfNight(){
        return true;
    }
}
