/*
 * Lists the signed-in user's notifications. onCreate reads the saved language index, applies the
 * locale and installs a default font. Once the views are bound, afterViews sets typefaces and
 * calls getAllNotification. That method posts the user id and token and turns each returned
 * message into a NotificationModel, which goes into notificationModels. That list is then handed
 * to RVAllNotificationAdapter in the recycler view. A retry reissues the same request and a cancel
 * closes the screen.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamelin.quamelin.Adapters.RVAllNotificationAdapter;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.NotificationModel;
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

@EActivity(R.layout.activity_all_notification)
public class AllNotification extends Activity {

    /**
     * These fields are null until the subclass binds them by matching view id after
     * setContentView.
     */
    @ViewById
    TextView backIcon, txtActivityTitle, txtNotificationNotExist;

    @ViewById
    RelativeLayout empty, rlProgress;

    @ViewById
    RecyclerView recViewNotification;

    @Click
    void backIcon() {
        onBackPressed();
    }

    RecyclerView.LayoutManager layoutManager;
    /**
     * Preferences holder; its "language" int, defaulting to 0, picks both the locale tag and the
     * typeface.
     */
    QuamelinParameters p;
    User user;

    /**
     * Filled by the success callback and passed to the adapter as is, so the adapter shows this
     * same list.
     */
    List<NotificationModel> notificationModels;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutManager = new LinearLayoutManager(AllNotification.this);
        p = new QuamelinParameters(AllNotification.this);
        user = Utils.getuser(AllNotification.this);
        // The stored index goes straight into the languages_tag array, so it must be less than the
        // array length or this throws.
        String language = getResources().getStringArray(R.array.languages_tag)[p.getInt("language", 0)];
        Utils.changeLocale(AllNotification.this, language);
        notificationModels = new ArrayList<>();
        Utils.changeLocale(AllNotification.this, getResources().getStringArray(R.array.languages_tag)[p.getInt("language", 0)]);
        // Registers the Calligraphy interceptor process-wide, so views inflated through a
        // ViewPump-wrapped context get alfares.ttf unless they set fontPath themselves.
        ViewPump.init(ViewPump.builder().addInterceptor(new CalligraphyInterceptor(
                new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/alfares.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build())).build());
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context routes inflation through ViewPump; without it the interceptor
        // set in onCreate is never used.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    /**
     * Runs after view binding, so changeFonts finds non-null views.
     */
    @AfterViews
    void afterViews() {
        changeFonts();
        getAllNotification();
    }


    void changeFonts() {
        backIcon.setTypeface(Utils.setFontawesome(AllNotification.this));
        txtActivityTitle.setTypeface(Utils.changeFont(AllNotification.this, p.getInt("language", 0)));
        txtNotificationNotExist.setTypeface(Utils.changeFont(AllNotification.this, p.getInt("language", 0)));
    }


    void getAllNotification() {
        // This local map hides the field p inside this method; only the request parameters go into
        // it.
        HashMap<String, String> p = new HashMap<>();
        p.put("userId", user.getUserId());
        p.put("token", user.getToken());
        p.put("timestamp", "0");

        // The callback gets a map whose "res" entry holds the JSON reply body.
        new MakeRequest("getUserNotifications", "1", p, AllNotification.this, "getAllNotification", true).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> response) {
                try {
                    JSONObject res = new JSONObject(response.get("res"));
                    // If success is false, nothing on screen changes and no adapter is set.
                    if (res.getBoolean("success")) {
                        // A null "messages" value takes the else branch below and shows the
                        // no-notifications text.
                        if (!res.isNull("messages")) {
                            JSONArray messages = res.getJSONArray("messages");
                            if (messages.length() > 0) {
                                txtNotificationNotExist.setVisibility(View.GONE);
                            }
                            else {
                                txtNotificationNotExist.setVisibility(View.VISIBLE);
                            }
                            // Every key is read with a strict getter, so one missing or mistyped
                            // field throws JSONException. The catch below then skips the rest of
                            // this block, and the adapter is not attached.
                            for (int i = 0; i < messages.length(); i++) {
                                NotificationModel model = new NotificationModel();
                                model.setTitle(messages.getJSONObject(i).getString("title"));
                                model.setMessage(messages.getJSONObject(i).getString("message"));
                                model.setMessageId(messages.getJSONObject(i).getString("messageId"));
                                model.setTitleAr(messages.getJSONObject(i).getString("titleAr"));
                                model.setMessageAr(messages.getJSONObject(i).getString("messageAr"));
                                model.setUrl(messages.getJSONObject(i).getString("url"));
                                model.setDate(messages.getJSONObject(i).getLong("date"));
                                model.setHasRead(messages.getJSONObject(i).getBoolean("hasRead"));
                                model.setType(messages.getJSONObject(i).getString("type"));
                                model.setServiceProviderType(messages.getJSONObject(i).getString("serviceProviderType"));
                                model.setProviderActivel(messages.getJSONObject(i).getBoolean("isProviderActive"));
                                model.setRedirect(messages.getJSONObject(i).getString("redirect"));
                                model.setProviderId(messages.getJSONObject(i).getString("providerId"));
                                notificationModels.add(model);
                            }
                            // The adapter is built only after every message has been added, so the
                            // list shows the messages in the order they arrived.
                            RVAllNotificationAdapter adapter = new RVAllNotificationAdapter(AllNotification.this, notificationModels);
                            recViewNotification.setLayoutManager(layoutManager);
                            recViewNotification.setAdapter(adapter);
                            // The empty panel is hidden only when at least one model exists; with
                            // zero messages it stays as the layout left it.
                            if (notificationModels.size() > 0) {
                                empty.setVisibility(View.GONE);
                            }
                        } else {
                            txtNotificationNotExist.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String s) {
                // Retry repeats the whole request with the same user id and token.
                getAllNotification();
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {
                // Cancelling the retry closes the screen instead of leaving it without data.
                finish();
            }
        });
    }

    /**
     * Builds a new list in reverse order and leaves notificationModels as it is; for example, [A,
     * B, C] gives [C, B, A], and an empty list gives an empty list.
     */
    List<NotificationModel> convertList(){
        List<NotificationModel> result = new ArrayList<>();
        for (int i=notificationModels.size()-1;i >=0;i--){
            result.add(notificationModels.get(i));
        }
        return result;
    }
}
