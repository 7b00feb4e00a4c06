/*
 * Splash screen that plays a loader GIF and shows a town-specific splash ad, then routes the user
 * onward after a 5000 ms delay. onCreate notes whether the launch intent has action ACTION_VIEW,
 * sets the locale from the device display language and seeds the stored language once. onResume
 * plays the GIF, schedules routing on handler, reads the app version and requests the ad. onPause
 * removes every pending callback, so leaving early cancels routing until the next onResume posts
 * it again. Routing sends a stored user to LocateUser_ and anyone else to ChooseLanguage_. A
 * dynamic link with at least two path segments sends a stored user to the linked provider through
 * getOneProviderFullData instead.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.iid.FirebaseInstanceId;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.Ad;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Activities.ResturantMainActivity_;
import com.quamelin.quamelin.netHelper.MakeRequest;
import com.quamelin.quamelin.netHelper.ONRetryHandler;
import com.quamelin.quamelin.netHelper.OnCancelRetry;
import com.quamelin.quamelin.netHelper.VolleyCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_splash_screen)
public class SplashScreen extends Activity {

    @ViewById
    ImageView adPhoto;

    @ViewById
    ImageView vedioView;
    /**
     * True when the launch intent's action is ACTION_VIEW; onResume resolves a dynamic link only
     * in that case.
     */
    Boolean get = false;
    /**
     * The first and second path segments of a resolved dynamic link, read by
     * getOneProviderFullData to choose and open the provider screen.
     */
    String type = "",objectId="";
    /**
     * Both this and prefs are built from this activity in onCreate; prefs holds the language, user
     * and townId, and this one is read only for townId in getCurrentAds.
     */
    QuamelinParameters quamelinParameters;
    QuamelinParameters prefs;
    List<Ad> ads;
    /**
     * Filled in onResume from the package's versionName; stays null if that lookup throws.
     */
    String appVersion;
    /**
     * Image URLs of the current splash ad, Arabic and English, taken from the last successful ad
     * response.
     */
    String logoEn="",logo="";
    /**
     * Created on the main thread with the activity; every delayed routing runnable is posted here,
     * so onPause can cancel all of them with one call.
     */
    Handler handler = new Handler();
    @AfterViews
    void afterViews() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        prefs = new QuamelinParameters(this);


        // A normal launcher start carries ACTION_MAIN, which makes this false, so no dynamic link
        // lookup takes place.
        get = getIntent().getAction().equals(Intent.ACTION_VIEW);

        quamelinParameters = new QuamelinParameters(this);
        // An English display language selects entry 1 of languages_tag and any other language
        // entry 0; this runs on every launch, whatever language is stored.
        if (Locale.getDefault().getDisplayLanguage().equals("English"))
            Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[1]);
        else
            Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[0]);

        // Only logs whether an FCM token exists yet; the token itself is neither logged nor stored
        // here.
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d("FCM", "token available: " + (token != null));

        ads = new ArrayList<>();

        // The language is seeded only while none is stored, with 0 for Arabic and 1 for English.
        // Other display languages leave it unset, so this check repeats on later launches.
        if (!prefs.isSetLanguage()) {
            Log.d("language", "" + Locale.getDefault().getDisplayLanguage());
            if (Locale.getDefault().getDisplayLanguage().equals("العربية")) {
                prefs.setInt(0, "language");
            } else if (Locale.getDefault().getDisplayLanguage().equals("English")) {
                prefs.setInt(1, "language");
            }
        }


    }

    /**
     * Requests the current splash ad, filtered by the stored town if one exists, and loads the
     * image for the stored language into adPhoto.
     */
    void getCurrentAds() {
        HashMap<String, String> map = new HashMap<>();
        // getString with a null default tells an unset town apart; only then is the one-argument
        // getString used to read the value.
        if ((quamelinParameters.getString("townId", null) != null)) {
            map.put("town", quamelinParameters.getString("townId"));
        }

        SplashScreen activityApi = this;
        // The retry and cancel handlers passed here do nothing.
        new MakeRequest("getCurrentSplashAd", "1", map, this, "getCurrentSplashAd", false).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> res) {
                JSONObject j;
                try {
                    // The response body sits under the "res" key. A body whose success flag is
                    // false is ignored, and a malformed or incomplete body only prints the
                    // JSONException.
                    j = new JSONObject(res.get("res"));
                    if (j.getBoolean("success")) {


                        JSONObject data = j.getJSONObject("data");

                        // The ad is an object under data.adsArray with logo and logoEn URLs; a
                        // missing key throws JSONException before any image load starts.
                        JSONObject imageObject = data.getJSONObject("adsArray");

                        logo = imageObject.getString("logo");
                        logoEn = imageObject.getString("logoEn");

                        try {

                        // Stored language 0, which is also the default when nothing is stored,
                        // shows logo; any other value shows logoEn. thumbnail(0.2f) first shows a
                        // copy at 20% of the size.
                        if (prefs.getInt("language", 0) == 0)
                            Glide.with((Activity)activityApi).load(logo).thumbnail(0.2f).into(adPhoto);
                        else
                            Glide.with((Activity)activityApi) .load(logoEn) .thumbnail(0.2f).into(adPhoto);
                    }catch (Exception q){

                    }


                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String caller) {
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

            }
        });
    }

    /**
     * Listener for the loader GIF. On success it sets the loop count to 1 so the animation plays
     * once. Both callbacks return false, so Glide still shows the resource or handles the failure
     * as usual.
     */
    public RequestListener<GifDrawable> getRequest() {

        RequestListener<GifDrawable> listener = new RequestListener<GifDrawable>() {
            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                resource.setLoopCount(1);
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }
        };

        return listener;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A null token removes every pending runnable and message, so no routing fires while
        // paused; onResume posts a fresh 5000 ms delay.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The GIF is reloaded on each resume and plays once, through the listener from getRequest.
        Glide.with(this).asGif().listener(getRequest()).load(R.drawable.loadsp).into(vedioView);

        if (get) {
            // The link resolves asynchronously; the listeners are tied to this activity, so Play
            // Services drops them once it stops.
            FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                    .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                        @Override
                        public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                            // Get deep link from result (may be null if no link is found)
                            Uri deepLink = null;
                            // A link counts only with at least two path segments: a path such as
                            // /restaurant/42 gives type "restaurant" and objectId "42". An absent
                            // or shorter link falls through to normal routing.
                            if (pendingDynamicLinkData != null && pendingDynamicLinkData.getLink() != null
                                    && pendingDynamicLinkData.getLink().getPathSegments().size() >= 2) {
                                deepLink = pendingDynamicLinkData.getLink();
                                type = deepLink.getPathSegments().get(0);
                                objectId = deepLink.getPathSegments().get(1);
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        // An empty stored user means nobody is logged in: such a
                                        // user goes to ChooseLanguage_ and the link is not used,
                                        // while a stored user goes to the provider screens.
                                        if (!prefs.getString("user").equals("")) {
                                            getOneProviderFullData();

                                            // finish runs right after the provider screen is
                                            // started, so going back from it does not return to
                                            // the splash.
                                            SplashScreen.this.finish();
                                        } else {
                                            Intent intent = new Intent(SplashScreen.this, ChooseLanguage_.class);
                                            // CLEAR_TOP together with NEW_TASK closes any
                                            // activities above an existing ChooseLanguage_ in its
                                            // task before showing it.
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            SplashScreen.this.finish();
                                        }

                                    }
                                }, 5000);

                            } else
                                handler.postDelayed(new Runnable() {
                                    public void run() {
                                        if (!prefs.getString("user").equals("")) {
                                            Intent intent = new Intent(SplashScreen.this, LocateUser_.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            SplashScreen.this.finish();
                                        } else {
                                            Intent intent = new Intent(SplashScreen.this, ChooseLanguage_.class);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            SplashScreen.this.finish();
                                        }

                                    }
                                }, 5000);
                        }
                    })
                    .addOnFailureListener(this, new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                            // A failed link lookup is logged and falls back to the same 5000 ms
                            // routing as a normal launch.
                            Log.w("", "getDynamicLink:onFailure", e);

                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    if (!prefs.getString("user").equals("")) {
                                        Intent intent = new Intent(SplashScreen.this, LocateUser_.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        SplashScreen.this.finish();
                                    } else {
                                        Intent intent = new Intent(SplashScreen.this, ChooseLanguage_.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                        SplashScreen.this.finish();
                                    }

                                }
                            }, 5000);
                        }
                    });
        } else {
            // Normal launch without a link: after 5000 ms a stored user goes to LocateUser_ and
            // anyone else to ChooseLanguage_.
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (!prefs.getString("user").equals("")) {
                        Intent intent = new Intent(SplashScreen.this, LocateUser_.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        SplashScreen.this.finish();
                    } else {
                        Intent intent = new Intent(SplashScreen.this, ChooseLanguage_.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        SplashScreen.this.finish();
                    }

                }
            }, 5000);
        }

// Looks up this package's own info; NameNotFoundException is only printed and leaves appVersion as
// it was.
try {
    PackageInfo pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
    appVersion = pInfo.versionName;
}catch (PackageManager.NameNotFoundException e){e.printStackTrace();}

          // The ad request is sent on every resume, alongside the routing delay rather than after
          // it.
          getCurrentAds();
    }


    /**
     * Opens the provider given by objectId. Type "restaurant" or "juice" opens
     * ResturantMainActivity_ and any other type opens MainItemScreenActivity_, each with
     * providerId and townId extras. Without a stored town it opens LocateUser_ with isSplash set
     * to true, and the provider id is not passed on.
     */
    void getOneProviderFullData() {
        if (prefs.getString("townId", null) != null) {
         if(type.equals("restaurant")||type.equals("juice")){
             startActivity(new Intent(this, ResturantMainActivity_.class).putExtra("providerId", objectId).putExtra("townId", prefs.getString("townId")));
         }else {
             startActivity(new Intent(this, MainItemScreenActivity_.class).putExtra("providerId", objectId).putExtra("townId", prefs.getString("townId")));

         }

        } else {

            startActivity(new Intent(this, LocateUser_.class).putExtra("isSplash", true));
        }
    }
}
