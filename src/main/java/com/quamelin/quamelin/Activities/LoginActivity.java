/*
 * Signs a user in by email and password or by Facebook, and also shows the town's splash ad.
 * onCreate sets the font interceptor, the locale and the Facebook callback; once the generated
 * subclass has bound the views, afterViews asks for the ad. The email button and the Facebook
 * callback each build a parameter map and pass it to signIn. signIn adds the push token, device
 * type and social flag and posts the map with MakeRequest. Based on the JSON reply, it stores the
 * user and opens the main screen, opens sign-up, or shows the server's message. onActivityResult
 * must forward to callbackManager, or Facebook's result never reaches the callback.
 */
package com.quamelin.quamelin.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.firebase.iid.FirebaseInstanceId;
import com.quamelin.quamelin.CustomViews.ForgetPasswordDialog;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.GeneralUtils.UtilsAds;
import com.quamelin.quamelin.Models.Ad;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.netHelper.MakeRequest;
import com.quamelin.quamelin.netHelper.ONRetryHandler;
import com.quamelin.quamelin.netHelper.OnCancelRetry;
import com.quamelin.quamelin.netHelper.VolleyCallback;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-in screen: email and password, Facebook, or a link to registration. The ad row (rlAds)
 * shows the splash ad; hide closes it and tapping it opens the sponsor screen.
 */
@EActivity(R.layout.activity_login)
public class LoginActivity extends AppCompatActivity {

    /**
     * Bound by the generated subclass after the layout is set, each from the view id with the
     * field's name; all are null while onCreate runs.
     */
    @ViewById
    ImageView imAd, hide;
    @ViewById
    EditText txtEmail, txtPassword;
    @ViewById
    Button btnLogin, loginFace;
    @ViewById
    LinearLayout btnRegistration;
    @ViewById
    RelativeLayout rlAds;
    @ViewById
    TextView forgetPassword, txtLogo, txtLogo2, text1, text2, textView2;

    /**
     * Settings store, set in onCreate and read later for the language index and the stored town
     * id.
     */
    QuamelinParameters p;
    /**
     * Receives Facebook's activity results through onActivityResult and hands them to the callback
     * registered on it.
     */
    CallbackManager callbackManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the layout is inflated, which the generated subclass does after this
        // method returns; attachBaseContext wraps the context so the font applies.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        p = new QuamelinParameters(this);
        // The stored language index (default 0) selects the locale tag.
        Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[p.getInt("language", 0)]);
        // The SDK is initialised before LoginManager is used below.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        // LoginManager is a singleton, so each new instance of this screen registers its callback
        // again, on its own callbackManager.
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // The Facebook account signs in by its id; an unknown one goes on to sign-up.
                HashMap<String, String> map = new HashMap<>();
                map.put("facebookUserId", loginResult.getAccessToken().getUserId());
                map.put("faceBookToken", loginResult.getAccessToken().getToken());
                // "true" marks the Facebook path, so a refused reply opens sign-up instead of
                // showing an error.
                signIn(map, "true");
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                // A cancelled login does nothing; only an error shows the retry message.
                Toast.makeText(LoginActivity.this, R.string.tryAgain, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this call the Facebook callback above never runs.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void afterViews() {
        // Runs only after the views are bound, because the ad callbacks touch imAd and rlAds.
        getCurrentAds();
    }

    /**
     * Shows the town's splash ad in imAd and stores it for the sponsor screen. Without a stored
     * town or an ad the ad row is hidden.
     */
    void getCurrentAds() {
        HashMap<String, String> map = new HashMap<>();
        // Without a stored town the request goes out with an empty map.
        if (p.getString("townId", null) != null) {
            map.put("town", p.getString("townId"));
        }
        new MakeRequest("getCurrentSplashAd", "1", map, this, "getCurrentSplashAd", false).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> res) {
                try {
                    // The reply body sits under the "res" key of the callback map.
                    JSONObject j = new JSONObject(res.get("res"));
                    if (j.getBoolean("success")) {
                        // adsArray is read as a single object holding objectId, url and both
                        // logos.
                        JSONObject imageObject = j.getJSONObject("data").getJSONObject("adsArray");
                        Ad ad = new Ad();
                        ad.setAdId(imageObject.getString("objectId"));
                        ad.setViewType("splash_screen");
                        ad.setAdStatus("active");
                        ad.setUrl(imageObject.getString("url"));
                        // Language index 0 takes "logo"; any other index, for example 1, takes
                        // "logoEn".
                        ad.setLogo(imageObject.getString(p.getInt("language", 0) == 0 ? "logo" : "logoEn"));
                        UtilsAds.saveAdsList(LoginActivity.this, Collections.singletonList(ad));
                        // Glide loads the logo URL into imAd asynchronously; the row stays visible
                        // while it loads.
                        Glide.with(LoginActivity.this).load(ad.getLogo()).into(imAd);
                    } else {
                        rlAds.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A reply missing any of these keys is only logged, and the ad row stays as
                    // laid out.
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
                rlAds.setVisibility(View.GONE);
            }
        });
    }

    @Click
    void hide() {
        rlAds.setVisibility(View.GONE);
    }

    @Click
    void forgetPassword(View v) {
        new ForgetPasswordDialog(this).show();
    }

    /**
     * Checks the email pattern and a password of 6 characters or more, with the errors on the
     * fields, then signs in by email.
     */
    @Click
    void btnLogin() {
        // Index 0 picks the first message of each pair, any other index the English one.
        int language = p.getInt("language", 0);
        String email = txtEmail.getText().toString().trim();
        String password = txtPassword.getText().toString().trim();
        // Counts failed checks; both checks run, so both fields can show an error at once, and the
        // request is sent only when the count is zero.
        int e = 0;
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            txtEmail.setError(language == 0 ? "\u0628\u0631\u064a\u062f \u0627\u0644\u0643\u062a\u0631\u0646\u0649 \u062e\u0627\u0637\u0626" : "Invalid Email Address");
            e++;
        }
        // Length is counted after trimming, so "12345" fails while "123456", with or without
        // surrounding spaces, passes.
        if (password.length() < 6) {
            txtPassword.setError(language == 0 ? "\u064a\u062c\u0628 \u0627\u0644\u0627 \u064a\u0642\u0644 \u0631\u0642\u0645 \u0627\u0644\u0645\u0631\u0648\u0631 \u0639\u0646 6 \u0627\u062d\u0631\u0641" : "Password must be more than 6 letters");
            e++;
        }
        if (e == 0) {
            HashMap<String, String> map = new HashMap<>();
            map.put("email", email);
            map.put("password", password);
            signIn(map, "false");
        }
    }

    /**
     * Posts the credentials with the push token. On success the user is stored and the main
     * screen opens with "login", so it registers the token again. A refused Facebook account has
     * no user here yet and goes to sign-up; a refused password sign-in shows the reason.
     */
    void signIn(final HashMap<String, String> map, final String social) {
        // getToken can return null before a token exists; the server then receives "empty".
        String fireBaseToken = FirebaseInstanceId.getInstance().getToken();
        map.put("fireBaseToken", fireBaseToken == null ? "empty" : fireBaseToken);
        map.put("deviceType", "android");
        // The same flag is stored on the user and picks the branch on a refused reply.
        map.put("social", social);
        new MakeRequest("signIn", "1", map, this, "signIn", true).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> response) {
                try {
                    // Any missing key, such as "userId", throws before saveUser, so nothing is
                    // stored and the screen stays.
                    JSONObject jsonObject = new JSONObject(response.get("res"));
                    if (jsonObject.getBoolean("success")) {
                        User user = new User();
                        user.setUserId(jsonObject.getString("userId"));
                        user.setToken(jsonObject.getString("token"));
                        user.setSocial(social);
                        user.setFristName(jsonObject.getString("firstName"));
                        user.setLastName(jsonObject.getString("lastName"));
                        user.setEmail(jsonObject.getString("email"));
                        user.setPhone(jsonObject.getString("phone"));
                        user.setProfileLogo(jsonObject.getString("profileLogo"));
                        Utils.saveUser(LoginActivity.this, user);
                        Intent intent = new Intent(LoginActivity.this, Mainscreen_.class).putExtra("login", true);
                        // The task is cleared so Back from the main screen does not return here;
                        // finish() also ends this instance.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    } else if (social.equals("true")) {
                        startActivity(new Intent(LoginActivity.this, signup_.class).putExtra("social", "y"));
                    } else {
                        // The server's reason is read from "Message" with a capital M.
                        Toast.makeText(LoginActivity.this, jsonObject.getString("Message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String TAG) {
                // Retrying reuses the same map: put overwrites the token, device and social keys,
                // so nothing doubles and a fresh token replaces the old one.
                signIn(map, social);
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {
            }
        });
    }

    /**
     * Registration by email and password: signup reads "social" and needs "n" here.
     */
    @Click
    void btnRegistration() {
        startActivity(new Intent(this, signup_.class).putExtra("social", "n"));
    }

    /**
     * Facebook's own login screen; its result comes back through onActivityResult to the
     * callback registered in onCreate.
     */
    @Click
    void loginFace() {
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
    }

    @Click
    void imAd() {
        startActivity(new Intent(this, SponserActivity_.class));
    }
}
