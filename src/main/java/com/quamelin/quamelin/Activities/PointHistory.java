/*
 * Shows the stored user's gift booking history. After views are bound it loads the stored user and
 * language and requests the history with the user's id and token. It then parses the returned list
 * with Gson and shows it in a RecyclerView, or shows an empty-state layout when the list has no
 * items. A failed request can be retried, which repeats the same request, or cancelled, which
 * closes the screen.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamelin.quamelin.Adapters.GiftsHistoryAdapter;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.GiftHistoryModel;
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

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_point_history)
public class PointHistory extends AppCompatActivity {
    /**
     * True for any stored language other than 1, including the default 0; passed to the adapter.
     */
    Boolean IsArabic;
    User user;

    @ViewById
    RecyclerView dataRec;
    @ViewById
    TextView backIcon;
    @ViewById
    RelativeLayout emptyAvi;
    QuamelinParameters quamelinParameters;
    /**
     * Both the adapter and its list are replaced with fresh instances on each successful response.
     */
    GiftsHistoryAdapter giftsHistoryAdapter;
    ArrayList<GiftHistoryModel> giftHistoryModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Configured before the layout is inflated so the default font reaches this screen's
        // views; attachBaseContext below routes inflation through ViewPump.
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
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void afterViews() {

        backIcon.setTypeface(Utils.setFontawesome(this));
        user = Utils.getuser(this);
        // Created here rather than in onCreate; nothing before afterViews uses it.
        quamelinParameters = new QuamelinParameters(this);
        int lang = (quamelinParameters).getInt("language", 0);

        // For example a stored 1 gives IsArabic false, while 0 or any other value gives true.
        if (lang == 1) {
            IsArabic = false;
        } else {
            IsArabic = true;
        }

        // Runs after user and IsArabic are set, because the request reads the user and the adapter
        // reads IsArabic.
        userGetGiftsBookingHistory();
    }

    @Click
    void backIcon() {
        // The back icon behaves like the system back key.
        onBackPressed();
    }

    void userGetGiftsBookingHistory() {
        HashMap<String, String> params = new HashMap<>();
        // Both values come from the stored user, which must therefore be present before this call.
        params.put("userId", user.getUserId());
        params.put("token", user.getToken());
        final Activity activity = this;
        new MakeRequest("userGetGiftsBookingHistory",
                "1",
                params,
                PointHistory.this,
                "userGetGiftsBookingHistory",
                true)
                .request(new VolleyCallback() {
                    @Override
                    public void onSuccess(Map<String, String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.get("res"));
                            // When success is false nothing changes, so the list and empty view
                            // keep whatever state they had.
                            if (jsonObject.getBoolean("success")) {

                                // data is read as text and parsed again, then the history array is
                                // taken from it as text for Gson.
                                String data = jsonObject.getString("data");
                                JSONObject jsonObject1 = new JSONObject(data);
                                String array = jsonObject1.getString("giftsRequestsHistoryArray");
                                Gson gson = new Gson();
                                // The anonymous TypeToken subclass keeps the full
                                // ArrayList<GiftHistoryModel> type, so Gson builds
                                // GiftHistoryModel elements rather than generic maps.
                                Type type = new TypeToken<ArrayList<GiftHistoryModel>>() {
                                }.getType();
                                giftHistoryModels = gson.fromJson(array, type);
                                giftsHistoryAdapter = new GiftsHistoryAdapter(giftHistoryModels, activity, IsArabic);
                                // The layout manager and adapter are set on every successful
                                // response, so a retried load replaces the previous list.
                                dataRec.setLayoutManager(new LinearLayoutManager(activity));
                                dataRec.setAdapter(giftsHistoryAdapter);
                                giftsHistoryAdapter.notifyDataSetChanged();
                                // An empty array shows the empty-state view; one or more items
                                // hide it.
                                if (giftHistoryModels.size() > 0) {
                                    emptyAvi.setVisibility(View.GONE);
                                } else {
                                    emptyAvi.setVisibility(View.VISIBLE);
                                }

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new ONRetryHandler() {

                    @Override
                    public void onRetryHandler(String msg) {
                        // Retry repeats the full request with the same user id and token.
                        userGetGiftsBookingHistory();

                    }

                }, new OnCancelRetry() {

            @Override
            public void OnCacelRetry() {
                // Cancelling a retry closes this screen, unlike PhoneRecver, where cancel keeps
                // the screen open.
                finish();
            }

        });
    }
}
