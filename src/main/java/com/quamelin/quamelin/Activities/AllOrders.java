/*
 * Shows the signed-in user's order history as two tabbed lists, open and closed, each loaded page
 * by page through the getUserOrderHistory request. afterViews gives each list its own adapter and
 * RecyclerView, selects the open tab and fetches its first page. Tapping a tab swaps which layout
 * is visible and fetches only while that list is still empty. getAllOrders picks the list and its
 * timestamp cursor from its argument, appends the parsed orders and keeps the returned cursor for
 * the next page. Scroll listeners on both lists ask for the next page at the bottom, gated by the
 * shared scrool flag that each response re-opens.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamelin.quamelin.Adapters.HistoryOrderAdapter;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.Order;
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

@EActivity(R.layout.activity_all_orders)
public class AllOrders extends AppCompatActivity {
    @ViewById
    TextView backIcon;
    @ViewById
    LinearLayout closedOrder,OpenedOrder;
    @ViewById
    ImageView OpenedOrderImage,closedOrderImage;
    @ViewById
    TextView OpenedOrderText,closedOrderText;
    @ViewById
    RelativeLayout closedLay,opendLay,emptyOpen,emptyClosed;
    @ViewById
    RecyclerView openData,closedData;

    /**
     * Only assigned in afterViews, so it is null before the views are bound.
     */
    Activity activity;
    QuamelinParameters p;
    /**
     * Supplies the token and userId sent with every history request; it is read in onCreate,
     * before any request can be made.
     */
    User user;

    /**
     * Backing lists given to the adapters in afterViews; getAllOrders only appends to them, so
     * they grow for the life of the activity.
     */
    List<Order> closedOrders = new ArrayList<>();
    List<Order> openOrders = new ArrayList<>();

    HistoryOrderAdapter ClosedAdapter;
    HistoryOrderAdapter openAdapter;
    /**
     * One flag shared by both lists: it is cleared when the bottom of a list is reached and set
     * back to true when a response or cancel arrives. While it is false, reaching the bottom of
     * either list starts no request.
     */
    boolean scrool =true;
    /**
     * Paging cursors sent as the timestamp parameter: lastTimestamp for closed orders,
     * lastTimestamp2 for open ones. "1" asks for the first page, each successful response replaces
     * the cursor with its lastTimestamp, and afterViews resets both to "1" before the first
     * request.
     */
    String lastTimestamp = "1";
    String lastTimestamp2 = "1 ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Calligraphy interceptor must be registered before the layout inflates so the default
        // font reaches the inflated text views; attachBaseContext supplies the wrapped context
        // that makes the interception happen.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        p = new QuamelinParameters(AllOrders.this);
        user = Utils.getuser( AllOrders.this);
        // The stored language index picks a tag from languages_tag, falling back to index 0 when
        // none was saved, and the locale changes before the layout is inflated.
        Utils.changeLocale( AllOrders.this,getResources().getStringArray(R.array.languages_tag)[p.getInt("language",0)]);
    }

    @AfterViews
    void afterViews() {
        activity = AllOrders.this;
        changeFonts();
        // Both adapters are built over the same list objects that getAllOrders later appends to.
        ClosedAdapter = new HistoryOrderAdapter( activity, closedOrders);
        openAdapter = new HistoryOrderAdapter( activity, openOrders);
        LinearLayoutManager llm = new LinearLayoutManager(this);
         LinearLayoutManager llm2 = new LinearLayoutManager(this);
        closedData.setLayoutManager(llm);
        closedData.setAdapter(ClosedAdapter);
        ClosedAdapter.notifyDataSetChanged();
        openData.setLayoutManager(llm2);
        openData.setAdapter(openAdapter);
        openAdapter.notifyDataSetChanged();

        // Starting state matches OpenedOrder(): the open tab is selected and not clickable, the
        // closed tab is clickable, and only opendLay is shown.
        opendLay.setClickable(false);
        closedLay.setClickable(true);
        closedOrder.setClickable(true);
        OpenedOrder.setClickable(false);

        // The selected tab's text and icon share one color, while the other tab gets a second text
        // color and the grayLight icon tint; the two tab handlers swap exactly these settings.
        OpenedOrderText.setTextColor(Color.parseColor("#4b3600"));
         closedOrderText.setTextColor(Color.parseColor("#aaaaaa"));

        closedOrderImage.setColorFilter(ContextCompat.getColor( AllOrders.this, R.color.grayLight), android.graphics.PorterDuff.Mode.SRC);
        OpenedOrderImage.setColorFilter( Color.parseColor("#4b3600"), android.graphics.PorterDuff.Mode.SRC);

        closedLay.setVisibility(View.GONE);
        opendLay.setVisibility(View.VISIBLE);
        lastTimestamp = "1";
        lastTimestamp2 = "1";

        // Only the open list is fetched at start; closed orders wait until their tab is first
        // opened.
        getAllOrders("false");
        openData.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) is false once the list cannot move further down, that is,
                // when its last item is in view.
                if (!recyclerView.canScrollVertically(1) ) {
                    // bottom of list!
                    if (scrool) {

                        getAllOrders("false");

                    }
                    // Cleared whether or not a request was just started, so repeated bottom events
                    // are ignored until a response sets it again.
                    scrool  = false;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        closedData.addOnScrollListener(new  RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (!recyclerView.canScrollVertically(1)) {
                    // bottom of list!
                    if (scrool) {

                        // "finished" routes the request to the closed list and its lastTimestamp
                        // cursor.
                        getAllOrders("finished");

                    }
                    scrool  = false;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    void changeFonts() {
        backIcon.setTypeface(Utils.setFontawesome( AllOrders.this));
    }

    @Click
    void backIcon() {
        finish();
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Switches to the closed tab and swaps the colors. The first visit fetches a page, and later
     * visits only reshow the list; a list that stays empty after a response is fetched again on
     * every tap, using whatever cursor that response stored.
     */
    @Click
    void closedOrder() {

        closedOrder.setClickable(false);
        OpenedOrder.setClickable(true);
        closedOrderText.setTextColor(Color.parseColor("#4b3600"));
        OpenedOrderText.setTextColor(Color.parseColor("#aaaaaa"));

        OpenedOrderImage.setColorFilter(ContextCompat.getColor( AllOrders.this, R.color.grayLight), android.graphics.PorterDuff.Mode.SRC);
        closedOrderImage.setColorFilter( Color.parseColor("#4b3600"), android.graphics.PorterDuff.Mode.SRC);
        closedLay.setVisibility(View.VISIBLE);
        opendLay.setVisibility(View.GONE);
if (closedOrders.size()>0){
    closedData.setVisibility(View.VISIBLE);

}else {
    getAllOrders("finished");

}
    }
    /**
     * Mirror of closedOrder() for the open tab, fetching only while openOrders is empty.
     */
    @Click
    void OpenedOrder() {

        closedOrder.setClickable(true);
        OpenedOrder.setClickable(false);
        OpenedOrderText.setTextColor(Color.parseColor("#4b3600"));
        closedOrderText.setTextColor(Color.parseColor("#aaaaaa"));

        closedOrderImage.setColorFilter(ContextCompat.getColor( AllOrders.this, R.color.grayLight), android.graphics.PorterDuff.Mode.SRC);
        OpenedOrderImage.setColorFilter( Color.parseColor("#4b3600"), android.graphics.PorterDuff.Mode.SRC);
        closedLay.setVisibility(View.GONE);
        opendLay.setVisibility(View.VISIBLE);

if (openOrders.size()>0){
    openData.setVisibility(View.VISIBLE);

}else {
    getAllOrders("false");

}
    }


    /**
     * Only the exact string "finished" selects closed orders and lastTimestamp; any other value,
     * such as the "false" the callers pass, selects open orders and lastTimestamp2. The same
     * string is sent as currentStatus. Success appends a page, retry repeats the call with the
     * same status and current cursor, and cancel closes the activity.
     */
    public void getAllOrders(String finished) {

        HashMap<String, String> parms = new HashMap<>();
        parms.put("token", user.getToken());
        parms.put("userId", user.getUserId());
        if(finished.equals("finished")){
            parms.put("timestamp", lastTimestamp);
        }else {
            parms.put("timestamp", lastTimestamp2);

        }
        parms.put("currentStatus", finished);

        MakeRequest request = new MakeRequest("getUserOrderHistory", "1", parms, AllOrders.this, "getAllOrders", true);
        request.request(new VolleyCallback() {

            @Override
            public void onSuccess(Map<String, String> data) {
                try {
                    // The body arrives under "res" as a JSON string. Malformed JSON or a missing
                    // success, lastTimestamp or orderHistoryArray field throws JSONException,
                    // which is only logged.
                    JSONObject result = new JSONObject(data.get("res"));
                    if (result.getBoolean("success")) {
                        if(finished.equals("finished")){
                            // The cursor advances before the orders are parsed; a lastTimestamp of
                            // 500, for example, makes the next closed-orders request send "500".
                            lastTimestamp = String.valueOf(result.getLong("lastTimestamp"));

                            // The TypeToken carries the ArrayList<Order> element type that Gson
                            // would otherwise lose to erasure.
                            List<Order> myorder = new Gson()
                                    .fromJson(result.getString("orderHistoryArray")
                                                    .toString(),
                                            new TypeToken<ArrayList<Order>>() {
                                            }.getType());
                            closedOrders.addAll(myorder);
                     // addModels receives the whole accumulated list, not only the new page.
                     ClosedAdapter.addModels(closedOrders);

                            // Scrolls to the first newly added item: with 10 orders loaded and a
                            // page of 5, size is 15 and the position is 15 - 5 = 10.
                            closedData.scrollToPosition(closedOrders.size() - myorder.size());


                            // A nonempty list shows its RecyclerView and hides the empty-state
                            // layout; an empty result leaves the visibilities as they were.
                            if(closedOrders.size()>0){
                                closedData.setVisibility(View.VISIBLE);
                                openData.setVisibility(View.GONE);
                                emptyClosed.setVisibility(View.GONE);
                            }
                        }
                        else {
                            lastTimestamp2 = String.valueOf(result.getLong("lastTimestamp"));

                            List<Order> myorder = new Gson()
                                    .fromJson(result.getString("orderHistoryArray")
                                                    .toString(),
                                            new TypeToken<ArrayList<Order>>() {
                                            }.getType());
                            openOrders.addAll(myorder);
                            openAdapter.addModels(openOrders);

                            openData.scrollToPosition(openOrders.size()-myorder.size());


                            if(openOrders.size()>0){
                                openData.setVisibility(View.VISIBLE);
                                closedData.setVisibility(View.GONE);
                                emptyOpen.setVisibility(View.GONE);
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reset after the try block, so a failed response or a parse error still lets the
                // next bottom-of-list scroll start a load.
                scrool = true;
            }
        },new ONRetryHandler() {
            @Override
            public void onRetryHandler(String module) {
                // Repeats the request with the captured status and the cursor as it now stands,
                // then closes the scroll gate.
                getAllOrders(finished);
                scrool = false;
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {
                // Cancelling a retry leaves the screen altogether.
                finish();
                scrool = true;
            }
        });
    }
}
