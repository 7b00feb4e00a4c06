/*
 * Shows a pharmacy order's live progress: a status icon, a timeline list with one row per
 * responder, a delivery-person label and a 40-minute countdown, plus cancel, confirm-receipt and
 * ad actions. When started with a socketChannelName extra, the screen goes straight to the
 * countdown and the Socket.IO subscription. Otherwise it first posts getOrderLogHistory, builds
 * the timeline from every responder, takes the server's start time, current time and channel name,
 * and only then starts the countdown and the subscription. Each socket event clears the
 * orderStatuses list, rebuilds it from the latest responder and refreshes the adapter on the UI
 * thread. Order history, cancelling, finishing and ad tracking are Volley POSTs made with zero
 * retries, all carrying the stored user token and user id.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.quamelin.quamelin.Adapters.RVOrderStatusAdapter;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.GeneralUtils.UtilsAds;
import com.quamelin.quamelin.QuamelinApp;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.AcceptingStatus;
import com.quamelin.quamelin.Models.Ad;
import com.quamelin.quamelin.Models.CheckingStatus;
import com.quamelin.quamelin.Models.OnDelivieryStatus;
import com.quamelin.quamelin.Models.OrderStatus;
import com.quamelin.quamelin.Models.PrepareStatus;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.Models.WaitingStatus;
import com.quamelin.quamelin.Models.cancelStatus;
import com.quamelin.quamelin.Models.skipStatus;
import com.quamelin.quamelin.R;
import com.makeramen.roundedimageview.RoundedImageView;

import dmax.dialog.SpotsDialog;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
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

@EActivity(R.layout.activity_order_screen)
public class OrderScreen extends Activity {

    @ViewById
    LinearLayout linDelivieryBoy, linOrderCounter, linOrderDetails;
    @ViewById
    ImageView imStatusOrder, imAd;
    @ViewById
    RecyclerView recViewOrderStatus;
    @ViewById
    TextView txtDelivieryboy, txtOrderTimeCounter, txtWaiting, txtCanelOrder;
    @ViewById
    RelativeLayout rlProgress;
    @ViewById
    Button receiveBtn;
    @ViewById
    RoundedImageView imServiceProvider;
    @ViewById
    TextView backIcon;
    /**
     * Null until setSocketIO creates it. If the socket URI fails to parse it stays null, so
     * onBackPressed falls back to plain back navigation and cancelOrder skips the disconnect.
     */
    Socket mSocket;
    RecyclerView.LayoutManager layoutManager;
    /**
     * Holds the timeline rows, one OrderStatus per responder. getOrderLogHistory appends one row
     * for every responder, and each socket event clears the list and appends only the newest
     * responder.
     */
    List<OrderStatus> orderStatuses;
    OrderStatus orderStatus;
    RVOrderStatusAdapter orderStatusAdapter;
    /**
     * requstId comes from the requestId extra on the first-order path and from orderDeliveryId
     * otherwise. It is sent as requestId to cancel and finish, and as orderId to the history call.
     */
    String requestStatus, requstId;
    /**
     * Reason picked in the cancel dialog: "1" to "3" for the fixed reasons, "4" for free text,
     * empty when nothing has been picked.
     */
    String checkReasonCancel = "";
    String message;
    /**
     * startTime and message are filled only on the first-order path, and only linOrderDetails
     * reads them, to forward them to the details screen.
     */
    Long startTime;
    QuamelinParameters p;
    User user;
    /**
     * Event name the socket listens on. A null value here makes AfterViews fetch the history
     * first, and getOrderLogHistory may then fill it from the response.
     */
    String socketChannelName;
    /**
     * True when onCreate found a socketChannelName extra. It picks which extras linOrderDetails
     * forwards.
     */
    boolean firstCreateOrder = false;
    /**
     * Empty until a delivery name arrives from the history response or a socket event. It is
     * passed to each adapter built after that.
     */
    String deliveryBoyName = "";
    /**
     * The handler drives the countdown. onDestroy clears every callback posted to it, so the
     * runnable stops when the screen goes away.
     */
    Handler handler;
    Runnable runnable;
    /**
     * Server times in milliseconds, set only by getOrderLogHistory. On the direct socket path both
     * stay 0, so getCount sees a difference of 0 and starts from the full 40 minutes.
     */
    long currentDate, orderDate;
    /**
     * Kept as a field because showCancelDialog assigns it each time a cancel dialog is built.
     */
    Button ensureRequestBtn;

    @Click
    void backIcon() {
        onBackPressed();
    }

    @Click
    void txtCanelOrder() {
        showCancelDialog();
    }

    /**
     * This is the same confirmation dialog that getCount opens by itself when the countdown runs
     * out.
     */
    @Click
    void receiveBtn() {
        showReceivingOrder();
    }

    /**
     * A newly created order forwards its startTime and message extras. An order opened from
     * elsewhere forwards only its requestId, so the details screen has to load the rest on its
     * own.
     */
    @Click
    void linOrderDetails()
    {
        if (firstCreateOrder)
        {
            startActivity(new Intent(OrderScreen.this, DetailsOrder_.class).putExtra("startTime",startTime).putExtra("message",message));
        }else
        {
            startActivity(new Intent(OrderScreen.this, DetailsOrder_.class).putExtra("requestId", requstId));

        }
    }

    /**
     * The ad is looked up again here rather than kept from loadAds. If it is null, the getUrl call
     * throws, the catch swallows it, and no click is recorded.
     */
    @Click
    void imAd() {
        try {
            Ad ad = UtilsAds.getAdRequestScreen(this);
            // An empty URL opens nothing. Without a network connection the user gets a toast
            // instead of the browser.
            if (!ad.getUrl().equals("")) {
                if (Utils.isOnline(this))
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ad.getUrl())));
                else
                    Toast.makeText(this, R.string.noInternetMessage, Toast.LENGTH_SHORT).show();
            }
            // The click is reported even when the URL is empty or the device is offline.
            clickAd(ad.getAdId());
        } catch (Exception ep) {
            ep.printStackTrace();
        }
    }

    /**
     * Reads the extras and sets up the non-view state. All view work waits for AfterViews, because
     * the injected views are not bound yet here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        p = new QuamelinParameters(this);
        user = Utils.getuser(this);
        layoutManager = new LinearLayoutManager(this);
        orderStatuses = new ArrayList<>();
        orderStatus = new OrderStatus();
        handler = new Handler();
        //............change language
        Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[p.getInt("language", 0)]);
        Bundle bundle = getIntent().getExtras();
        // The presence of socketChannelName marks a newly placed order. That path also gets
        // requestId, orderStatus, startTime and message from the same extras.
        if (bundle.containsKey("socketChannelName")) {
            socketChannelName = bundle.getString("socketChannelName");
            requstId = getIntent().getExtras().getString("requestId");
            requestStatus = getIntent().getExtras().getString("orderStatus");
            startTime = bundle.getLong("startTime");
            message =   bundle.getString("message");
            firstCreateOrder = true;
        } else {
            // An order opened from elsewhere carries its id under orderDeliveryId and no channel
            // name. socketChannelName therefore stays null, and AfterViews will fetch the history.
            requstId = getIntent().getExtras().getString("orderDeliveryId");
            firstCreateOrder = false;

        }
    }

    /**
     * Decides the startup path. Without a channel name, getOrderLogHistory supplies the channel
     * name and the server times, then starts the countdown and the socket itself. With a channel
     * name, both start at once from a zero time difference.
     */
    @AfterViews
    void AfterViews() {
        recViewOrderStatus.setLayoutManager(layoutManager);
        changeFonts();


        if (socketChannelName == null) {
            getOrderLogHistory();
        } else {
            getCount();
            setSocketIO();
        }

        // Ads load on both paths and do not wait for the order data.
        loadAds();
    }

    /**
     * Each label gets the font chosen by the stored language index. backIcon uses the icon font,
     * so its text shows as a glyph.
     */
    void changeFonts() {
        txtCanelOrder.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        backIcon.setTypeface(Utils.setFontawesome(this));
        txtOrderTimeCounter.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        txtWaiting.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        receiveBtn.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        // The counter's current layout text is redrawn with digits converted through
        // changNumToArabic, which is passed the preferences.
        txtOrderTimeCounter.setText(Utils.changNumToArabic(txtOrderTimeCounter.getText().toString().trim(), p));

    }

    /**
     * While a socket exists, back disconnects it and returns to the main screen with CLEAR_TOP, so
     * the task does not go back to the order form. Without a socket, normal back handling runs.
     */
    @Override
    public void onBackPressed() {
        if (mSocket != null) {
            mSocket.disconnect();
            startActivity(new Intent(OrderScreen.this, Mainscreen_.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else
            super.onBackPressed();

        // Runs on both branches, so this screen never stays on the back stack after back is
        // pressed.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message. This stops the minute-by-minute
        // countdown runnable from firing after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Builds the realtime listener, connects with the user's token and subscribes to the order's
     * channel event. Each event replaces the timeline with the latest responder's history and
     * updates the status icon, the provider logo and the delivery label.
     */
    void setSocketIO() {
        Log.d("FCM", "" + socketChannelName);
        final Emitter.Listener statusOrderRealTime = new Emitter.Listener() {
            @Override
            public void call(final Object... args) {
                // Socket.IO delivers events off the main thread, so the list and view changes are
                // posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Clearing first means each event replaces the list instead of adding to
                        // it. The list then holds at most one responder after the loop.
                        orderStatuses.clear();
                        // The first event argument is expected to be a JSONObject that holds
                        // "current" and "responsers". A missing key throws JSONException and skips
                        // the rest of the parsing.
                        JSONObject data = (JSONObject) args[0];
                        Log.d("getrealtime", "" + args[0]);
                        try {
                            String status;
                            status = data.getJSONObject("current").getString("status");
                            changeStatusImage(status);
                            // Parsing of the responders is skipped only while the order is still
                            // "waiting" and nobody has responded yet.
                            if (!status.equals("waiting") || data.getJSONArray("responsers").length() != 0) {


                                // This try has its own catch, so a missing spLogo or
                                // deliveryBoyName key does not stop the timeline from being
                                // rebuilt below.
                                try {
                                    if (status.equals("accepted")) {
                                        String url = data.getJSONObject("current").getString("spLogo");
                                        Glide.with(OrderScreen.this).load(url).into(imServiceProvider);
                                        imServiceProvider.setVisibility(View.VISIBLE);
                                    }
                                    if (status.equals("ondelivery")) {
                                        String deliveryName = data.getJSONObject("current").getString("deliveryBoyName");
                                        deliveryBoyName = deliveryName;
                                        linDelivieryBoy.setVisibility(View.VISIBLE);
                                        // The label and the deliveryBoyName field handed to the
                                        // adapter both take the new name.
                                        txtDelivieryboy.setText(deliveryName + "");
                                    }
                                } catch (Exception ep) {
                                    ep.printStackTrace();
                                }

                                OrderStatus orderStatus;
                                // Each responder object is read for arabicName, phone and an
                                // orderHistory array of status entries.
                                JSONArray responsers = data.getJSONArray("responsers");

                                // only the latest responder is taken from realtime updates
                                for (int i = (responsers.length() - 1); i < responsers.length(); i++) {
                                    // A fresh OrderStatus per responder. Its sub-statuses stay
                                    // unset unless a matching history entry is found.
                                    orderStatus = new OrderStatus();

                                    orderStatus.setPharmcyName(responsers.getJSONObject(i).getString("arabicName"));
                                    WaitingStatus waitingStatus = new WaitingStatus();
                                    waitingStatus.setWaiting(true);
                                    JSONArray orderHistory = responsers.getJSONObject(i).getJSONArray("orderHistory");
                                    Log.d("getreal", "order history: " + orderHistory.length());
                                    // Each history entry is matched by its status string against
                                    // six known values, and any other value is ignored. If the
                                    // same status appears twice, the later entry's setter call
                                    // replaces the earlier one.
                                    for (int z = 0; z < orderHistory.length(); z++) {
                                        if (orderHistory.getJSONObject(z).getString("status").equals("accepted")) {
                                            String time = orderHistory.getJSONObject(z).getString("time");
                                            AcceptingStatus acceptingStatus = new AcceptingStatus();
                                            acceptingStatus.setAccept(true);
                                            acceptingStatus.setMessage(getResources().getString(R.string.acceptStatus));
                                            acceptingStatus.setTime(Utils.getTime(time));
                                            orderStatus.setAccept(acceptingStatus);
                                        }
                                        if (orderHistory.getJSONObject(z).getString("status").equals("checking")) {
                                            String time = orderHistory.getJSONObject(z).getString("time");
                                            CheckingStatus checkingStatus = new CheckingStatus();
                                            checkingStatus.setChecking(true);
                                            checkingStatus.setMessage(getResources().getString(R.string.checktStatus));

                                            checkingStatus.setTime(Utils.getTime(time));
                                            orderStatus.setChecking(checkingStatus);
                                        }
                                        if (orderHistory.getJSONObject(z).getString("status").equals("prepare")) {
                                            String time = orderHistory.getJSONObject(z).getString("time");
                                            PrepareStatus prepareStatus = new PrepareStatus();
                                            prepareStatus.setPrepare(true);
                                            prepareStatus.setMessage(getResources().getString(R.string.preparetStatus));
                                            prepareStatus.setTime(Utils.getTime(time));
                                            orderStatus.setPrepare(prepareStatus);
                                        }
                                        if (orderHistory.getJSONObject(z).getString("status").equals("ondelivery")) {
                                            String time = orderHistory.getJSONObject(z).getString("time");
                                            OnDelivieryStatus ondelivery = new OnDelivieryStatus();
                                            ondelivery.setOnDeliviery(true);
                                            ondelivery.setMessage(getResources().getString(R.string.ondeliverytStatus));
                                            // When the comment equals this fixed server text, the
                                            // localized noComment string is shown instead. Any
                                            // other comment is shown as sent.
                                            if (orderHistory.getJSONObject(z).getString("comment").equals("لا يوجد ملاحظات اضافيه"))
                                                ondelivery.setComment(getResources().getString(R.string.noComment));
                                            else
                                                ondelivery.setComment(orderHistory.getJSONObject(z).getString("comment"));
                                            ondelivery.setTime(Utils.getTime(time));
                                            ondelivery.setTotalPrice(orderHistory.getJSONObject(z).getString("totalPrice"));
                                            // The phone number comes from the responder object,
                                            // not from the history entry.
                                            ondelivery.setPhone(responsers.getJSONObject(i).getString("phone"));
                                            orderStatus.setOnDeliviery(ondelivery);
                                        }
                                        if (orderHistory.getJSONObject(z).getString("status").equals("cancelled")) {
                                            String time = orderHistory.getJSONObject(z).getString("time");
                                            cancelStatus skipedStatus = new cancelStatus();
                                            skipedStatus.setCancel(true);
                                            skipedStatus.setMessage(getResources().getString(R.string.skipStatus));
                                            skipedStatus.setTime(Utils.getTime(time));
                                            // reason is optional. A missing or JSON-null reason
                                            // leaves it unset rather than storing the text "null".
                                            if (!orderHistory.getJSONObject(z).isNull("reason")) {
                                                skipedStatus.setReason(orderHistory.getJSONObject(z).getString("reason"));
                                            }
                                            orderStatus.setCancel(skipedStatus);
                                        }
                                        if (orderHistory.getJSONObject(z).getString("status").equals("skipped")) {
                                            String time = orderHistory.getJSONObject(z).getString("time");
                                            skipStatus skipedStatus = new skipStatus();
                                            skipedStatus.setSkip(true);
                                            skipedStatus.setMessage(getResources().getString(R.string.skipStatus));
                                            skipedStatus.setTime(Utils.getTime(time));
                                            orderStatus.setSkip(skipedStatus);
                                        }
                                    }
                                    orderStatuses.add(orderStatus);

                                }
                            }
                            Log.d("getreal", "size:" + orderStatuses.size());
                            // A new adapter is built on every event except while waiting. During
                            // waiting, any adapter from an earlier event is left in place and
                            // refreshed below.
                            if (!status.equals("waiting")) {
                                orderStatusAdapter = new RVOrderStatusAdapter(OrderScreen.this, orderStatuses, deliveryBoyName);
                                recViewOrderStatus.setAdapter(orderStatusAdapter);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Runs even after a JSONException, so the view redraws against the list as
                        // it stands, which may be empty after the clear.
                        if (orderStatusAdapter != null)
                            orderStatusAdapter.notifyDataSetChanged();


                    }
                });
            }
        };
        try {
            Log.d("getrealtime", "connect to socket11");
            // The user's token travels as a query parameter on the socket URL.
            mSocket = IO.socket(Utils.SocketUrl + "?token=" + user.getToken());
            mSocket.connect();
            // The event name is the channel name turned into a string. The listener is attached
            // after connect() is called.
            mSocket.on("" + socketChannelName, statusOrderRealTime);
        } catch (URISyntaxException e) {
            Log.d("getrealtime", "not connect to socket");
            e.printStackTrace();

        }
        Log.d("getrealtime", "connect to socket22");
    }

    /**
     * Posts the cancellation with the chosen reason behind a blocking progress dialog. On success
     * it detaches every socket listener, disconnects and opens the main screen. On a false
     * "success", a parse error or a network error, the user stays on this screen.
     */
    void cancelOrder(final String reason) {
        final SpotsDialog pDialog = new SpotsDialog(this, R.style.AddLocToREC1);
        pDialog.setCancelable(false);
        pDialog.show();
        String url = Utils.getQuamelinParentURL() + "userCancelRequest";

        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                Log.d("cancel_order", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("success")) {
                        if (mSocket != null) {
                            // off() removes all listeners before the disconnect, so no late status
                            // event can touch the views of the finishing activity.
                            mSocket.off();
                            mSocket.disconnect();
                        }
                        startActivity(new Intent(OrderScreen.this, Mainscreen_.class));
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            // The error is dropped with no message. The dialog is dismissed so the user can try
            // again.
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> parameter = new HashMap<>();
                parameter.put("token", user.getToken());
                parameter.put("userId", user.getUserId());
                // The request type is fixed to "pharmacy" in every order call on this screen.
                parameter.put("type", "pharmacy");
                parameter.put("requestId", requstId);
                parameter.put("reason", reason);
                return parameter;
            }
        };
        // 20-second timeout, zero retries, backoff multiplier 1.0: a single attempt.
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

        QuamelinApp.getInstance().addToRequestQueue(strReq, "cancel_order");
    }

    /**
     * Maps a status string to the header icon and a few visibility changes. Statuses not listed
     * leave everything as it was.
     */
    void changeStatusImage(String status) {
        switch (status) {
            // Only "waiting" shows the progress area. "accepted" and "skipped" hide it, and the
            // other cases leave it as it is.
            case "waiting":
                this.rlProgress.setVisibility(View.VISIBLE);
                Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.ic_waiting);

                imStatusOrder.setImageBitmap(bm);
                break;
            case "accepted":
                this.rlProgress.setVisibility(View.GONE);
                Bitmap bm2 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_accepted);
                imStatusOrder.setImageBitmap(bm2);
                break;
            case "checking":
                Bitmap bm3 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_checking);
                imStatusOrder.setImageBitmap(bm3);
                break;
            case "prepare":
                Bitmap bm4 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_prepare);
                imStatusOrder.setImageBitmap(bm4);
                break;
            case "ondelivery":
                Bitmap bm5 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_ondelivery);
                imStatusOrder.setImageBitmap(bm5);
                // The receive button appears only when the order is out for delivery, and
                // "cancelled" hides it again.
                receiveBtn.setVisibility(View.VISIBLE);
                break;
            case "cancelled":
                Bitmap bm6 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_cancelled);
                imStatusOrder.setImageBitmap(bm6);
                receiveBtn.setVisibility(View.GONE);
                break;
            case "skipped":
                this.rlProgress.setVisibility(View.GONE);
                // "skipped" reuses the cancelled icon.
                Bitmap bm7 = BitmapFactory.decodeResource(getResources(), R.drawable.ic_cancelled);
                imStatusOrder.setImageBitmap(bm7);
                break;
        }
    }

    /**
     * One-time load of an existing order. It sets the icon, the logo and the delivery name, builds
     * one row for every responder, saves the server times and the channel name, then starts the
     * countdown and the socket. If the response is not "success" or fails to parse, neither the
     * countdown nor the socket starts.
     */
    void getOrderLogHistory() {
        String url = Utils.getQuamelinParentURL() + "getOrderLogHistory";
        final SpotsDialog pDialog = new SpotsDialog(this, R.style.AddLocToREC1);
        pDialog.setCancelable(false);
        pDialog.show();

        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("get_log", response);
                pDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("success")) {
                        String status;
                        status = jsonObject.getJSONObject("current").getString("status");
                        changeStatusImage(status);
                        // Same gate as the realtime path. The channel name below is read only
                        // inside this branch.
                        if (!status.equals("waiting") || jsonObject.getJSONArray("responsers").length() != 0) {
                            try {
                                // Here the logo is loaded for any non-waiting status, not only
                                // "accepted". A missing spLogo skips the delivery-name step
                                // through the shared catch.
                                String url = jsonObject.getJSONObject("current").getString("spLogo");
                                Glide.with(OrderScreen.this).load(url).into(imServiceProvider);
                                imServiceProvider.setVisibility(View.VISIBLE);
                                // The name is read from "current" even when the trigger was a
                                // top-level deliveryBoyName key.
                                if (status.equals("ondelivery") || jsonObject.has("deliveryBoyName")) {
                                    deliveryBoyName = jsonObject.getJSONObject("current").getString("deliveryBoyName");
                                    linDelivieryBoy.setVisibility(View.VISIBLE);
                                    txtDelivieryboy.setText(deliveryBoyName + "");
                                }

                            } catch (Exception ep) {
                                ep.printStackTrace();
                            }

                            // A top-level socketChannelName wins. Otherwise the one inside
                            // "current" is used if present, and otherwise the field keeps its
                            // earlier value.
                            if (jsonObject.has("socketChannelName")) {
                                socketChannelName = jsonObject.getString("socketChannelName");
                            } else {
                                if (jsonObject.getJSONObject("current").has("socketChannelName"))
                                    socketChannelName = jsonObject.getJSONObject("current").getString("socketChannelName");
                            }
                            OrderStatus orderStatus;
                            JSONArray responsers = jsonObject.getJSONArray("responsers");
                            // Unlike the realtime path, every responder gets a row here, in array
                            // order.
                            for (int i = 0; i < responsers.length(); i++) {
                                orderStatus = new OrderStatus();
                                orderStatus.setPharmcyName(responsers.getJSONObject(i).getString("arabicName"));
                                WaitingStatus waitingStatus = new WaitingStatus();
                                waitingStatus.setWaiting(true);
                                JSONArray orderHistory = responsers.getJSONObject(i).getJSONArray("orderHistory");
                                Log.d("getreal", "order history: " + orderHistory.length());
                                for (int z = 0; z < orderHistory.length(); z++) {
                                    if (orderHistory.getJSONObject(z).getString("status").equals("accepted")) {
                                        String time = orderHistory.getJSONObject(z).getString("time");
                                        AcceptingStatus acceptingStatus = new AcceptingStatus();
                                        acceptingStatus.setAccept(true);
                                        acceptingStatus.setMessage(getResources().getString(R.string.acceptStatus));
                                        acceptingStatus.setTime(Utils.getTime(time));
                                        orderStatus.setAccept(acceptingStatus);
                                    }
                                    if (orderHistory.getJSONObject(z).getString("status").equals("checking")) {
                                        String time = orderHistory.getJSONObject(z).getString("time");
                                        CheckingStatus checkingStatus = new CheckingStatus();
                                        checkingStatus.setChecking(true);
                                        checkingStatus.setMessage(getResources().getString(R.string.checktStatus));
                                        checkingStatus.setTime(Utils.getTime(time));
                                        orderStatus.setChecking(checkingStatus);
                                    }
                                    if (orderHistory.getJSONObject(z).getString("status").equals("prepare")) {
                                        String time = orderHistory.getJSONObject(z).getString("time");
                                        PrepareStatus prepareStatus = new PrepareStatus();
                                        prepareStatus.setPrepare(true);
                                        prepareStatus.setMessage(getResources().getString(R.string.preparetStatus));
                                        prepareStatus.setTime(Utils.getTime(time));
                                        orderStatus.setPrepare(prepareStatus);
                                    }
                                    if (orderHistory.getJSONObject(z).getString("status").equals("ondelivery")) {
                                        String time = orderHistory.getJSONObject(z).getString("time");
                                        OnDelivieryStatus ondelivery = new OnDelivieryStatus();
                                        ondelivery.setOnDeliviery(true);
                                        ondelivery.setMessage(getResources().getString(R.string.ondeliverytStatus));
                                        if (orderHistory.getJSONObject(z).getString("comment").equals("لا يوجد ملاحظات اضافيه"))
                                            ondelivery.setComment(getResources().getString(R.string.noComment));
                                        else
                                            ondelivery.setComment(orderHistory.getJSONObject(z).getString("comment"));
                                        ondelivery.setTime(Utils.getTime(time));
                                        ondelivery.setTotalPrice(orderHistory.getJSONObject(z).getString("totalPrice"));
                                        ondelivery.setPhone(responsers.getJSONObject(i).getString("phone"));
                                        orderStatus.setOnDeliviery(ondelivery);
                                    }
                                    if (orderHistory.getJSONObject(z).getString("status").equals("cancelled")) {
                                        String time = orderHistory.getJSONObject(z).getString("time");
                                        cancelStatus skipedStatus = new cancelStatus();
                                        skipedStatus.setCancel(true);
                                        skipedStatus.setMessage(getResources().getString(R.string.skipStatus));
                                        skipedStatus.setTime(Utils.getTime(time));
                                        if (!orderHistory.getJSONObject(z).isNull("reason")) {
                                            skipedStatus.setReason(orderHistory.getJSONObject(z).getString("reason"));
                                        }
                                        orderStatus.setCancel(skipedStatus);
                                    }
                                    if (orderHistory.getJSONObject(z).getString("status").equals("skipped")) {
                                        String time = orderHistory.getJSONObject(z).getString("time");
                                        skipStatus skipedStatus = new skipStatus();
                                        skipedStatus.setSkip(true);
                                        skipedStatus.setMessage(getResources().getString(R.string.skipStatus));
                                        skipedStatus.setTime(Utils.getTime(time));
                                        orderStatus.setSkip(skipedStatus);
                                    }
                                }
                                orderStatuses.add(orderStatus);
                            }
                        }
                        // Both times must be set before getCount runs below, because it reads
                        // these fields to work out the minutes left.
                        orderDate = jsonObject.getLong("orderStartedTime");
                        currentDate = jsonObject.getLong("currentServerTime");

                        Log.d("get_log", "size:" + orderStatuses.size());
                        // rlProgress is hidden for any status other than waiting.
                        // changeStatusImage alone hides it only for accepted and skipped.
                        if (!status.equals("waiting")) {
                            rlProgress.setVisibility(View.GONE);
                        }
                        // The adapter is always built here, even while waiting with no responders,
                        // so later socket events can refresh it.
                        orderStatusAdapter = new RVOrderStatusAdapter(OrderScreen.this, orderStatuses, deliveryBoyName);
                        recViewOrderStatus.setAdapter(orderStatusAdapter);
                        // The countdown starts before the socket subscription, and both start only
                        // after a successful parse.
                        getCount();
                        setSocketIO();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // On a network failure the dialog closes and nothing else starts: no list, no
                // countdown, no socket.
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> parameter = new HashMap<>();
                parameter.put("token", user.getToken());
                parameter.put("userId", user.getUserId());
                parameter.put("type", "pharmacy");
                // The history endpoint takes the id under orderId, while cancel and finish send it
                // as requestId.
                parameter.put("orderId", requstId);
                return parameter;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

        QuamelinApp.getInstance().addToRequestQueue(strReq, "get_log");
    }

    /**
     * Builds the cancel dialog with four reasons. Tapping a row, or the free-text box for reason
     * 4, checks that radio button alone and records its number. The confirm button closes the
     * dialog and cancels only when a valid choice exists; otherwise it does nothing and the dialog
     * stays open.
     */
    void showCancelDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cancel_request_layout);
        // A default ColorDrawable has color 0, which makes the window background transparent so
        // only the layout's own shape shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        TextView txtReason1, txtReason2, txtReason3,txtTitleDialog;
        RelativeLayout rlReason1, rlReason2, rlReason3, rlReason4;
        final RadioButton reason1, reason2, reason3, reason4;
        final EditText editReason;
        final Button cancelRequestBtn;
        txtTitleDialog = (TextView) dialog.findViewById(R.id.txtTitleDialog);
        txtReason1 = (TextView) dialog.findViewById(R.id.txtReason1);
        txtReason2 = (TextView) dialog.findViewById(R.id.txtReason2);
        txtReason3 = (TextView) dialog.findViewById(R.id.txtReason3);
        rlReason1 = (RelativeLayout) dialog.findViewById(R.id.rlReason1);
        rlReason2 = (RelativeLayout) dialog.findViewById(R.id.rlReason2);
        rlReason3 = (RelativeLayout) dialog.findViewById(R.id.rlReason3);
        rlReason4 = (RelativeLayout) dialog.findViewById(R.id.rlReason4);
        reason1 = (RadioButton) dialog.findViewById(R.id.reason1);
        reason2 = (RadioButton) dialog.findViewById(R.id.reason2);
        reason3 = (RadioButton) dialog.findViewById(R.id.reason3);
        reason4 = (RadioButton) dialog.findViewById(R.id.reason4);
        editReason = (EditText) dialog.findViewById(R.id.editReason);
        cancelRequestBtn = (Button) dialog.findViewById(R.id.cancelRequestBtn);
        ensureRequestBtn = (Button) dialog.findViewById(R.id.ensureRequestBtn);
        txtReason1.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        txtReason2.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        txtReason3.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        editReason.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        cancelRequestBtn.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        ensureRequestBtn.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        txtTitleDialog.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        // Each dialog opens with no reason chosen.
        checkReasonCancel = "";
        // The row acts as the tap target and sets all four radio buttons by hand, so exactly one
        // is ever checked.
        rlReason1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkReasonCancel = "1";
                reason1.setChecked(true);
                reason2.setChecked(false);
                reason3.setChecked(false);
                reason4.setChecked(false);
            }
        });
        rlReason2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkReasonCancel = "2";
                reason1.setChecked(false);
                reason2.setChecked(true);
                reason3.setChecked(false);
                reason4.setChecked(false);
            }
        });
        rlReason3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkReasonCancel = "3";
                reason1.setChecked(false);
                reason2.setChecked(false);
                reason3.setChecked(true);
                reason4.setChecked(false);
            }
        });
        rlReason4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkReasonCancel = "4";
                reason1.setChecked(false);
                reason2.setChecked(false);
                reason3.setChecked(false);
                reason4.setChecked(true);
            }
        });
        // Tapping the text box counts as choosing reason 4, so typing a reason selects it as well.
        editReason.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkReasonCancel = "4";
                reason1.setChecked(false);
                reason2.setChecked(false);
                reason3.setChecked(false);
                reason4.setChecked(true);
            }
        });
        cancelRequestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ensureRequestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A free-text reason needs more than three characters after trimming. For example
                // "late" (4) is sent as typed, while "abc" (3) is ignored and the dialog stays
                // open.
                if (checkReasonCancel.equals("4") && editReason.getText().toString().trim().length() > 3) {
                    dialog.dismiss();
                    cancelOrder(editReason.getText().toString().trim());

                } else if (checkReasonCancel.equals("1") | checkReasonCancel.equals("2") | checkReasonCancel.equals("3")) {
                    dialog.dismiss();
                    // Fixed reasons are sent as the text "reason 1", "reason 2" or "reason 3".
                    cancelOrder("reason " + checkReasonCancel);
                }

            }
        });
    }


    /**
     * Shows the minutes left out of a 40-minute window and ticks once a minute. When time runs out
     * it opens the receive-confirmation dialog.
     */
    void getCount() {
        // calculate difference in millisecond
        Calendar mc = Calendar.getInstance();
        mc.setTimeInMillis(currentDate);

        Calendar orderCal = Calendar.getInstance();
        orderCal.setTimeInMillis(orderDate);
        // For example, with the order started 900,000 ms (15 min) before the server time, the
        // difference is 900,000.
        long differnceTime = (currentDate - orderDate);
        Log.d("differnceTime", differnceTime + "");
        // Single-element arrays let the anonymous runnable change these counters, since the local
        // variables it captures must be final.
        final long[] ANote = {0};
        // 40 × 60 × 1000 = 2,400,000 ms. With the 900,000 difference above, total starts at
        // 1,500,000.
        final long timeOrder = 40 * 60 * 1000;
        final long[] total = {timeOrder - differnceTime};

        // counts the remaining minutes down once per minute
        runnable = new Runnable() {
            @Override
            public void run() {
                // Each run subtracts a minute, then shows the result. Starting from 120,000 it
                // shows 2 at first, 1 after a minute and 0 after two minutes; the run after that
                // finds total at 0 and opens the dialog.
                if (total[0] > 0) {
                    ANote[0] += 60 * 1000;
                    total[0] -= 60 * 1000;
                    // Language index 0 gets the Arabic minute word, and every other index gets "
                    // min". Minutes come from integer division, so 1,530,000 ms shows 25.
                    if (p.getInt("language", 0) == 0)
                        txtOrderTimeCounter.setText(Utils.changNumToArabic(String.valueOf((total[0] / 1000) / 60), p) + " دقيقه");
                    else
                        txtOrderTimeCounter.setText(Utils.changNumToArabic(String.valueOf((total[0] / 1000) / 60), p) + " min");
                    // The runnable posts itself again. onDestroy's removeCallbacksAndMessages ends
                    // the chain.
                    handler.postDelayed(this, 60 * 1000);
                } else {
                    Log.d("time", total[0] + "");
                    // The chain stops here without reposting. The dialog opens at most once from
                    // the countdown.
                    showReceivingOrder();
                }

            }
        };
        // The first value is shown at once, and the first tick comes one minute later.
        if (total[0] > 0) {
            if (p.getInt("language", 0) == 0)
                txtOrderTimeCounter.setText(Utils.changNumToArabic(String.valueOf((total[0] / 1000) / 60), p) + " دقيقه");
            else
                txtOrderTimeCounter.setText(Utils.changNumToArabic(String.valueOf((total[0] / 1000) / 60), p) + " min");
            handler.postDelayed(runnable, 60 * 1000);
        } else {
            if (p.getInt("language", 0) == 0)
                txtOrderTimeCounter.setText(Utils.changNumToArabic(String.valueOf(0), p) + " دقيقه");
            else
                txtOrderTimeCounter.setText(Utils.changNumToArabic(String.valueOf(0), p) + " min");
            // An order already 40 minutes or more old shows 0 and asks for confirmation at once.
            showReceivingOrder();
        }


    }

    /**
     * Asks whether the order arrived. "Yes" posts the finish request, and "No" only closes the
     * dialog, so the countdown does not reopen it later.
     */
    void showReceivingOrder() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.receiving_order_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        TextView txtMessageDialog;
        Button noReceiveBtn, yesReceiveBtn;
        txtMessageDialog = (TextView) dialog.findViewById(R.id.txtMessageDialog);
        noReceiveBtn = (Button) dialog.findViewById(R.id.noReceiveBtn);
        yesReceiveBtn = (Button) dialog.findViewById(R.id.yesReceiveBtn);
        noReceiveBtn.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        yesReceiveBtn.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        txtMessageDialog.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        // The message's digits are run through changNumToArabic to match the selected language.
        txtMessageDialog.setText(Utils.changNumToArabic(txtMessageDialog.getText().toString(), p));
        noReceiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        yesReceiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is queued before the dialog closes. Its result arrives later through
                // finishOrder's own progress dialog.
                finishOrder();
                dialog.dismiss();
            }
        });
    }

    /**
     * Posts the finish request. Only a true "success" shows a toast and opens the rating screen
     * for this requestId, and this screen is not finished.
     */
    void finishOrder() {
        String url = Utils.getQuamelinParentURL() + "userFinishRequest";
        final SpotsDialog pDialog = new SpotsDialog(this, R.style.AddLocToREC1);
        pDialog.setCancelable(false);
        pDialog.show();

        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                pDialog.dismiss();
                Log.d("finish_order", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getBoolean("success")) {

                        Toast.makeText(OrderScreen.this, R.string.done, Toast.LENGTH_SHORT).show();
                        // The rating screen gets the same id that was sent to the server.
                        startActivity(new Intent(OrderScreen.this, RateOrder_.class).putExtra("requestId", requstId));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> parameter = new HashMap<>();
                parameter.put("token", user.getToken());
                parameter.put("userId", user.getUserId());
                parameter.put("type", "pharmacy");
                parameter.put("requestId", requstId);
                return parameter;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

        QuamelinApp.getInstance().addToRequestQueue(strReq, "finish_order");
    }

    /**
     * Shows the logo of the ad configured for this screen and reports a view. With no ad, the
     * image is hidden and nothing is reported.
     */
    void loadAds() {
        try {
            Ad ad = UtilsAds.getAdRequestScreen(this);
            if (ad != null) {
                Glide.with(this).load(ad.getLogo()).into(imAd);
                viewAd(ad.getAdId());
            } else
                imAd.setVisibility(View.GONE);

        } catch (Exception ep) {
            ep.printStackTrace();
        }
    }

    /**
     * Fire-and-forget view tracking. The response is logged, its "success" value is read and
     * ignored, and network errors are dropped without a trace.
     */
    void viewAd(final String adId) {
        String url = Utils.getQuamelinParentURL() + "viewAd";

        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("view_ad", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The value is not used; a body that is not JSON or lacks "success" only
                    // prints a stack trace.
                    jsonObject.getBoolean("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> parameter = new HashMap<>();
                parameter.put("token", user.getToken());
                parameter.put("userId", user.getUserId());
                parameter.put("adId", adId);
                return parameter;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

        QuamelinApp.getInstance().addToRequestQueue(strReq, "view_ad");
    }

    /**
     * Fire-and-forget click tracking, built the same way as viewAd but posted to the clickAd
     * endpoint.
     */
    void clickAd(final String adId) {
        String url = Utils.getQuamelinParentURL() + "clickAd";

        StringRequest strReq = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("click_ad", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    jsonObject.getBoolean("success");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String, String> parameter = new HashMap<>();
                parameter.put("token", user.getToken());
                parameter.put("userId", user.getUserId());
                parameter.put("adId", adId);
                return parameter;
            }
        };
        strReq.setRetryPolicy(new DefaultRetryPolicy(20000, 0, 1.0f));

        QuamelinApp.getInstance().addToRequestQueue(strReq, "click_ad");
    }

    @Click
    void txtOrderTimeCounter() {
    }
}
