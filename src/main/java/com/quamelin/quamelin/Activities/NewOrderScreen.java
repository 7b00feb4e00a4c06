/*
 * Shows the live state of one order, identified by the "requstId" extra. Once the views are bound,
 * getOrderLogHistory fetches the order and stores prices, address, items, attachments and
 * timestamps in fields. It then calls setData to fill the fixed details and setLog to reveal the
 * status timeline. The same load runs again from a socket.io event on a server-named channel, from
 * a "statusUpdate" broadcast received between onResume and onPause, and after the finish and
 * rating requests respond. An "ondelivery" entry starts a one-hour countdown in getElapsedTime,
 * the star clicks set the shared rate that finishOrder sends and setRateValues draws, and
 * cancelling goes through a reason dialog before cancelOrder.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.quamelin.quamelin.Adapters.HistoryItemAdapter;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.NewItemModel;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Adapters.ResturantHistoryItemAdapter;
import com.quamelin.quamelin.RestuarantModule.Models.ResturantItemData;
import com.quamelin.quamelin.netHelper.MakeRequest;
import com.quamelin.quamelin.netHelper.ONRetryHandler;
import com.quamelin.quamelin.netHelper.OnCancelRetry;
import com.quamelin.quamelin.netHelper.VolleyCallback;
import com.makeramen.roundedimageview.RoundedImageView;
import com.stfalcon.frescoimageviewer.ImageViewer;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.net.URISyntaxException;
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

@EActivity(R.layout.activity_new_order_screen)
public class NewOrderScreen extends AppCompatActivity {
    /**
     * Preference wrapper; its "language" int indexes R.array.languages_tag, picks fonts for the
     * dialog, and when it is 0 setData shows the Arabic place names instead of the English ones.
     */
    QuamelinParameters p;

    /**
     * Injected by field name after the layout is inflated; these views are null during onCreate
     * and are only touched from AfterViews onward.
     */
    @ViewById
    TextView backIcon, time, Approximately, flat, floor, build, governat, city, addresshint, landMark, Note, revComment,
            orderNum1, orderNum2, timeFL, timeTL, timeSL, timeFfL, cantFL, TotalInvoice, Delivery_Fees,
            Discount, TotalPrice, txtCanelOrder,noattText;
    @ViewById
    RoundedImageView  attach1, attach2, attach3, attach4, attach5;
    @ViewById
    ImageView st1, st2, st3, st4, st5,
            str1, str2, str3, str4, str5, cancelImage, order_clock;
    @ViewById
    CardView sendComplain, acceptLog, preparLog, deliverLog, ifdeliverLog, cancelLog,createLog;
    @ViewById
    RelativeLayout rateLay, ratedon,rel1,rel2,rel3,rel4,rel5,
            detailsLayout,
            header,
            footer;
    @ViewById
    ScrollView logLay;

    @ViewById
    RecyclerView itemsRec;
    @ViewById
    HorizontalScrollView attachments;

    /**
     * Read once in onCreate; its token and userId go into every request here and the token also
     * goes into the socket URL.
     */
    User user;
    Animation slideDown;
    Animation slideUp;
    String areaNameAr = "";
    String areaNameEn = "";
    /**
     * Milliseconds; getElapsedTime first stores the elapsed time here, then the remaining part of
     * the hour, and each countdown tick subtracts 1000 from it.
     */
    Long period = 0L;
    /**
     * Default rating when no star has been tapped; overwritten by a history load once the order is rated.
     */
    int rate = 1;

    /**
     * Null until the first "ondelivery" entry is seen, which is why the cancel and onFinish calls
     * on it are wrapped in catch blocks.
     */
    CountDownTimer countDownTimer;
    @ViewById
    EditText comment;
    String reviewComment = "";
    /**
     * Set from the server's "userRate"; when true, setLog shows the rated view with stars and
     * keeps the rating form and the "if delivered" card hidden.
     */
    Boolean userRate = false;
    /**
     * Sent as "orderId" to the log and complaint calls and as "requestId" to the cancel, finish
     * and rating calls.
     */
    String requstId = "";
    /**
     * True when the screen was opened with the "history" extra; leaving then calls finish(),
     * otherwise Mainscreen_ is started on top of a cleared stack.
     */
    Boolean history = false;

    Activity activity;
    /**
     * Holds the reason picked in the cancel dialog: "" for none, "1" to "3" for the fixed reasons,
     * "4" for free text.
     */
    String checkReasonCancel = "";

    /**
     * The server's "type" field; setData uses it to pick the item adapter and cancelOrder sends it
     * back as "type".
     */
    String typeOFScreen = "";
    /**
     * Raw JSON text of "itemsPushArray"; setData parses it with a different Utils method depending
     * on typeOFScreen.
     */
    String items;
    String governorateNameAr = "";
    String governorateNameEn = "";
    String townNameEn = "";
    String townNameAr = "";
    String nearestComment = "";
    String houseNumber = "";
    String floorNumber = "";
    String apartmentNumber = "";
    String address = "";
    /**
     * Raw text of "attachmentSrcArray"; setData parses it only when it is longer than 10
     * characters.
     */
    String attachmentsSRC = "";

    List<NewItemModel> itemesList;
    List<ResturantItemData> resItemesList;
    /**
     * Starts empty so the size checks in setData and the image viewer work before any attachments
     * are parsed; at most five are shown as tiles.
     */
    List<String> attachmentsArray = new ArrayList<>();
    /**
     * Name of the socket event to listen on, taken from the log response before setSocketIO runs.
     */
    String socketChannelName;
    /**
     * Both values are server milliseconds; getElapsedTime measures from the "ondelivery" time to
     * currentServerTime, so the device clock is not involved.
     */
    Long currentServerTime;
    Long orderTimeStamp;
    String appTotal;


    JSONObject current;
    /**
     * The "orderHistory" array of the first entry in "responsers"; setLog walks it to reveal the
     * timeline cards.
     */
    JSONArray orderHistory;

    /**
     * Order note from the server; the value "empty" means there is none and the Note view is left
     * unchanged.
     */
    String message;

    /**
     * Kept as a field, unlike the other dialog views; it is looked up again each time
     * showCancelDialog builds a new dialog.
     */
    Button ensureRequestBtn;


    /**
     * One hour in milliseconds (60 × 60 × 1000); this is the length of the delivery countdown and
     * the threshold for showing the "if delivered" card.
     */
    Long miliSecondaonHour = 3600000L;

    /**
     * Created on the first successful log load only; the null check there keeps later reloads from
     * opening a second connection.
     */
    Socket mSocket;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        p = new QuamelinParameters(NewOrderScreen.this);
        // The stored language index (default 0) selects a tag from languages_tag, so resources
        // load in that locale before the layout is inflated.
        Utils.changeLocale(NewOrderScreen.this, getResources().getStringArray(R.array.languages_tag)[
                p.getInt("language", 0)]);
        // Installs a Calligraphy interceptor with a default font; attachBaseContext wraps the
        // context so inflated text views pick this font up.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        // Fresco must be initialised before the attachment viewer opens, because that viewer draws
        // its images with Fresco.
        Fresco.initialize(NewOrderScreen.this);
        user = Utils.getuser(NewOrderScreen.this);
        Utils.changeLocale(NewOrderScreen.this, getResources().getStringArray(R.array.languages_tag)[
                p.getInt("language", 0)]);

        // Read here, before AfterViews runs, because the first getOrderLogHistory call sends this
        // id.
        requstId = getIntent().getStringExtra("requstId");
        history = getIntent().getBooleanExtra("history", false);

        // Loaded once and reused by header and footer, which swap between them when collapsing and
        // expanding the details.
        slideDown = AnimationUtils.loadAnimation(this,
                R.anim.slide_down);
        slideUp = AnimationUtils.loadAnimation(this,
                R.anim.slide_up);
    }


    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context is what lets the ViewPump interceptor set in onCreate apply
        // fonts during inflation.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    void changeFonts() {
        // The back icon is drawn as a Font Awesome glyph, so its text only renders correctly with
        // this typeface.
        backIcon.setTypeface(Utils.setFontawesome(NewOrderScreen.this));
    }


    @Override
    public void onBackPressed() {
        // When a socket exists it is disconnected and the default back handling is skipped; the
        // screen is then left through finish() or by starting Mainscreen_.
        if (mSocket != null) {
            mSocket.disconnect();

        } else {
            super.onBackPressed();
        }
        if (history) {
            finish();

        } else {

            // CLEAR_TOP with NEW_TASK brings an existing Mainscreen_ to the front and removes the
            // activities above it, including this one.
            startActivity(new Intent(NewOrderScreen.this, Mainscreen_.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));

        }
    }

    @AfterViews
    void AfterViews() {

        // Kept as a field so Glide is bound to this activity's lifecycle.
        activity = this;
        Glide.with(activity).load(R.drawable.order_clock).into(order_clock);

        changeFonts();
        // First load of the order; setData and setLog depend on the views bound just before this
        // method runs.
        getOrderLogHistory(false);

    }


    @Click
    void backIcon() {
        // Mirrors onBackPressed: the socket is dropped before navigating away so its listener
        // stops triggering reloads.
        if (mSocket != null) {
            mSocket.disconnect();

        }
        if (history) {
            finish();

        } else {

            startActivity(new Intent(NewOrderScreen.this, Mainscreen_.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));

        }
    }

    @Click
    void txtCanelOrder() {
        showCancelDialog();
    }


    @Click
    void header(View view){
        // Collapses the details panel; only one of header or footer is clickable at a time, so a
        // second tap on the header does nothing until the footer reopens the panel.
        detailsLayout.setVisibility(View.GONE);
        detailsLayout.setAnimation(slideDown);
        header.setClickable(false);
        footer.setClickable(true);
        slideDown.start();

    }

    @Click
    void footer(View view){
        // Expands the details panel and hands clickability back to the header.
        detailsLayout.setVisibility(View.VISIBLE);
        detailsLayout.setAnimation(slideUp);
        header.setClickable(true);
        footer.setClickable(false);
        slideUp.start();

    }


    /**
     * onResume passes true and every other caller passes false; what the flag changes happens
     * inside MakeRequest.
     */
    void getOrderLogHistory(boolean threadByPass) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", user.getToken());
        params.put("userId", user.getUserId());
        params.put("orderId", requstId);
        // The retry and cancel handlers are empty, so a failed load is not retried here; the next
        // socket event, broadcast or resume loads again.
        new MakeRequest("getOrderLogHistory", "1", params, NewOrderScreen.this, "getOrderLogHistory", threadByPass).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> result) {
                try {
                    JSONObject res = new JSONObject(result.get("res"));
                    // When "success" is false, nothing on screen changes and the previous values
                    // stay.
                    if (res.getBoolean("success")) {
                        current = res.getJSONObject("current");
                        orderNum1.setText(current.getInt("orderNumber") + "");
                        orderNum2.setText(current.getInt("orderNumber") + "");
                        socketChannelName = res.getString("socketChannelName");
                        orderTimeStamp = res.getLong("orderStartedTime");
                        currentServerTime = res.getLong("currentServerTime");
                        typeOFScreen = res.getString("type");
                        items = res.getString("itemsPushArray");
                        attachmentsSRC = res.getString("attachmentSrcArray");
                        // Doubles are turned into text by concatenation, so 12.5 shows as "12.5"
                        // and 12 shows as "12.0".
                        appTotal = res.getDouble("appTotal") + "";
                        Approximately.setText(appTotal);
                        TotalInvoice.setText(res.getDouble("totalPrice") + "");
                        Delivery_Fees.setText(res.getDouble("shippingFee") + "");
                        Discount.setText(res.getDouble("discount") + "");
                        areaNameAr = res.getString("areaNameAr");
                        areaNameEn = res.getString("areaNameEn");
                        // When the server's totalPrice is non-zero it is used, otherwise appTotal:
                        // with totalPrice 0, appTotal 100, shippingFee 10 and discount 5 the total
                        // shows "105.0".
                        if (res.getDouble("totalPrice") != 0) {
                            TotalPrice.setText((res.getDouble("totalPrice") + res.getDouble("shippingFee")) - (res.getDouble("discount")) + "");
                        } else {
                            TotalPrice.setText((res.getDouble("appTotal") + res.getDouble("shippingFee")) - (res.getDouble("discount")) + "");
                        }
                        // Shows the order start time on the first timeline card; the other cards
                        // get their times in setLog.
                        timeFL.setText(Utils.getTime(orderTimeStamp+""));
                        userRate = res.getBoolean("userRate");
                        // rate is replaced only when the order is rated, so an unrated order keeps
                        // whatever star the user last tapped.
                        if (userRate)
                            rate = res.getInt("userRateValue");
                        reviewComment = res.getString("reviewComment");
                        message = res.getString("message");
                        nearestComment = res.getString("nearestComment");
                        governorateNameAr = res.getString("governorateNameAr");
                        governorateNameEn = res.getString("governorateNameEn");
                        townNameAr = res.getString("townNameAr");
                        townNameEn = res.getString("townNameEn");
                        houseNumber = res.getString("houseNumber");
                        floorNumber = res.getString("floorNumber");
                        apartmentNumber = res.getString("apartmentNumber");
                        address = res.getString("address");
                        // Runs after socketChannelName is stored, because setSocketIO subscribes
                        // to that name.
                        if (mSocket == null)
                            setSocketIO();
                        setData();
                        // Reads the history of the first responder only. An empty "responsers"
                        // array throws here, the exception is caught, and setLog is skipped for
                        // this load.
                        orderHistory = res.getJSONArray("responsers").getJSONObject(0).getJSONArray("orderHistory");
                        setLog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String message) {
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {
            }
        });
    }


    /**
     * Sends a delay complaint for this order; on a failed request the retry handler sends it again
     * through the same method.
     */
    void sendComplainfun() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", user.getToken());
        params.put("userId", user.getUserId());
        params.put("orderId", requstId);
        // Captures the activity for the Toasts, since "this" inside the callback is the
        // VolleyCallback.
        final NewOrderScreen activityApi = this;
        new MakeRequest("setOrderDelayComplain", "1", params, NewOrderScreen.this, "setOrderDelayComplain", true).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> result) {
                try {
                    JSONObject res = new JSONObject(result.get("res"));
                    if (res.getBoolean("success")) {
                        Toast.makeText(activityApi, getResources().getString(R.string.complainSend), Toast.LENGTH_SHORT).show();
                        // Hidden after a successful send; NOrder is the only place that shows the
                        // button again.
                        sendComplain.setVisibility(View.GONE);
                    } else {
                        Toast.makeText(activityApi, getResources().getString(R.string.complainNotSend), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String message) {
                sendComplainfun();
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

            }
        });
    }


    @Click
    void sendComplain() {
        sendComplainfun();
    }

    void setSocketIO() {
        Log.d("FCM", "" + socketChannelName);

        // Socket callbacks arrive off the main thread, so the reload is posted with runOnUiThread
        // because it updates views.
        Emitter.Listener listener = new Emitter.Listener() {

            @Override
            public void call(Object... args) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        getOrderLogHistory(false);
                    }
                });
            }
        };


        try {
            Log.d("getrealtime", "connect to socket11");
            // The user's token is passed as a query parameter on the socket URL.
            mSocket = IO.socket(Utils.SocketUrl + "?token=" + user.getToken());
            mSocket.connect();
            mSocket.on("" + socketChannelName, listener);
        } catch (URISyntaxException e) {
            e.printStackTrace();
            Log.d("getrealtimeError", "connect to socket11 : " + e.getMessage());

        }


    }

    void showCancelDialog() {
        final Dialog dialog = new Dialog(NewOrderScreen.this);
        //hide the title of dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cancel_request_layout); //layout for dialog
        // A ColorDrawable with the default color 0 is transparent, so the window frame behind the
        // dialog layout is not drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        dialog.show();
        TextView txtTitleDialog, txtReason1, txtReason2, txtReason3;

        RelativeLayout rlReason1, rlReason2, rlReason3, rlReason4;

        RadioButton reason1, reason2, reason3, reason4;

        Button cancelRequestBtn;
        EditText editReason;


        rlReason1 = (RelativeLayout) dialog.findViewById(R.id.rlReason1);
        rlReason2 = (RelativeLayout) dialog.findViewById(R.id.rlReason2);
        rlReason3 = (RelativeLayout) dialog.findViewById(R.id.rlReason3);
        rlReason4 = (RelativeLayout) dialog.findViewById(R.id.rlReason4);

        txtTitleDialog = (TextView) dialog.findViewById(R.id.txtTitleDialog);
        txtReason1 = (TextView) dialog.findViewById(R.id.txtReason1);
        txtReason2 = (TextView) dialog.findViewById(R.id.txtReason2);
        txtReason3 = (TextView) dialog.findViewById(R.id.txtReason3);


        reason1 = (RadioButton) dialog.findViewById(R.id.reason1);
        reason2 = (RadioButton) dialog.findViewById(R.id.reason2);
        reason3 = (RadioButton) dialog.findViewById(R.id.reason3);
        reason4 = (RadioButton) dialog.findViewById(R.id.reason4);

        editReason = (EditText) dialog.findViewById(R.id.editReason);
        cancelRequestBtn = (Button) dialog.findViewById(R.id.cancelRequestBtn);
        ensureRequestBtn = (Button) dialog.findViewById(R.id.ensureRequestBtn);

        // Each text gets the typeface that matches the stored language index.
        txtReason1.setTypeface(Utils.changeFont(NewOrderScreen.this, p.getInt("language", 0)));
        txtReason2.setTypeface(Utils.changeFont(NewOrderScreen.this, p.getInt("language", 0)));
        txtReason3.setTypeface(Utils.changeFont(NewOrderScreen.this, p.getInt("language", 0)));
        editReason.setTypeface(Utils.changeFont(NewOrderScreen.this, p.getInt("language", 0)));
        cancelRequestBtn.setTypeface(Utils.changeFont(NewOrderScreen.this, p.getInt("language", 0)));
        txtTitleDialog.setTypeface(Utils.changeFont(NewOrderScreen.this, p.getInt("language", 0)));


        // Each row sets all four buttons, which keeps the selection exclusive. checkReasonCancel
        // is cleared here, so each dialog opens with no reason chosen.
        checkReasonCancel = "";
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

        // Tapping the free-text field selects reason 4 as well, so typing a reason does not also
        // require tapping its row.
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


                // Only closes the dialog; the picked reason is cleared the next time the dialog
                // opens.
                dialog.dismiss();
            }
        });


        // Nothing is sent when no reason is picked or the free text is too short, and the dialog
        // stays open.
        ensureRequestBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Reason 4 needs more than three characters after trimming: "late" (4) is sent as
                // typed, while "no" (2) is rejected.
                if (checkReasonCancel.equals("4") && editReason.getText().toString().trim().length() > 3) {
                    dialog.dismiss();
                    cancelOrder(editReason.getText().toString().trim());


                } else if (checkReasonCancel.equals("1") | checkReasonCancel.equals("2") | checkReasonCancel.equals("3")) {

                    dialog.dismiss();

                    // The fixed reasons are sent as the text "reason " plus the number, for
                    // example "reason 2".
                    cancelOrder("reason " + checkReasonCancel);


                }

            }
        });
    }

    /**
     * Cancels the order with the given reason text and the type received from the log load; a
     * failed request retries with the same reason.
     */
    void cancelOrder(String reason) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", user.getToken());
        params.put("userId", user.getUserId());
        params.put("type", typeOFScreen);
        params.put("requestId", requstId);
        params.put("reason", reason);
        new MakeRequest("userCancelRequest", "1", params, NewOrderScreen.this, "cancelOrder", true).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> result) {
                try {
                    JSONObject res = new JSONObject(result.get("res"));
                    if (res.getBoolean("success")) {
                        NotificationManager nMgr = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        // Removes all of the app's shown notifications once the cancel succeeds.
                        nMgr.cancelAll();
                        // On success, history screens close and other entries return to
                        // Mainscreen_; on failure the screen stays as it is.
                        if (history) {
                            finish();
                        } else {
                            startActivity(new Intent(NewOrderScreen.this, Mainscreen_.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK));

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String message) {
                cancelOrder(reason);
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {
            }
        });
    }

    /**
     * Submits the order as finished, together with the picked rating and the comment text sent as
     * "message".
     */
    void finishOrder() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", user.getToken());
        params.put("userId", user.getUserId());
        params.put("requestId", requstId);
        params.put("rating", rate + "");
        // The rating comes from the star picker; it defaults to 1 and is overwritten by the
        // server's stored value on each load once the order is rated.
        params.put("message", comment.getText().toString());
        new MakeRequest("userFinishRequest", "1", params, NewOrderScreen.this, "finishOrder", true).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> result) {
                try {
                    JSONObject res = new JSONObject(result.get("res"));

                    if (res.getBoolean("success")) {
                        getOrderLogHistory(false);


                    } else {
                        // This reply uses the capitalised "Message" key; if that key is missing,
                        // the JSONException is caught and the reload below still runs.
                        if (res.getString("Message").equals("The order is not on sent yet")) {
                            Toast.makeText(getApplicationContext(), R.string.notYet, Toast.LENGTH_LONG).show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // This reload runs after every parsable or unparsable response, so the screen
                // re-reads the server state whether or not the finish was accepted.
                getOrderLogHistory(false);

            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String message) {
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {
            }
        });
    }



    /**
     * Tracks whether broadcastReceiver is registered; unregistering a receiver that is not
     * registered throws IllegalArgumentException.
     */
    boolean receiverRegistered = false;

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            // Every status broadcast reloads the order first, so the timeline updates whatever the
            // status value is.
            getOrderLogHistory(false);


            String statusValue = intent.getStringExtra("status");

            // The cases other than "providerNotFound" add nothing beyond the reload above.
            switch (statusValue) {
                case "acceptOrder":

                    break;
                case "prepareOrder":
                    break;
                case "startOrderDelivery":
                    break;
                case "orderShippingStarted":
                    break;
                case "orderShippingFinished":
                    break;

                case "providerNotFound":
                    // Stops listening once no provider was found. onPause then skips unregistering
                    // this receiver.
                    unregisterReceiver(this);
                    receiverRegistered = false;
                    break;

            }
        }

    };

    @Override
    protected void onResume() {
        super.onResume();
        // On the first start this load follows the one from AfterViews; after returning from
        // another screen it is the only one.
        getOrderLogHistory(true);
        // Listens for the "statusUpdate" action only while the screen is in the foreground;
        // onPause removes it.
        registerReceiver(broadcastReceiver, new IntentFilter("statusUpdate"));
        receiverRegistered = true;

    }

    @Override
    public void onPause() {
        super.onPause();
        if (receiverRegistered) {
            unregisterReceiver(broadcastReceiver);
            receiverRegistered = false;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSocket != null) {
            mSocket.disconnect();
            // off() removes every listener, so an event that arrives late cannot reload a
            // destroyed activity.
            mSocket.off();
        }
        if (countDownTimer != null) {
            // Stops the countdown so its ticks no longer write into the views of a finished
            // activity.
            countDownTimer.cancel();
        }
    }

    void setData() {
        // Orders of type "restaurant" or "juice" are parsed into ResturantItemData and shown with
        // ResturantHistoryItemAdapter; every other type uses NewItemModel and HistoryItemAdapter.
        if (!(typeOFScreen.equals("restaurant")) & !(typeOFScreen.equals("juice"))) {
            itemesList = Utils.getListOFMedicineFromString(this, items);
            HistoryItemAdapter historyAdapter = new HistoryItemAdapter(typeOFScreen, NewOrderScreen.this, itemesList);
            // A new layout manager and adapter are set on every reload, so the list is rebuilt
            // from the latest items text.
            itemsRec.setLayoutManager(new LinearLayoutManager(this));
            itemsRec.setAdapter(historyAdapter);
            historyAdapter.notifyDataSetChanged();

        } else {
            resItemesList = Utils.getListOFResturantItemDataFromString2(items);
            ResturantHistoryItemAdapter historyAdapter = new ResturantHistoryItemAdapter(typeOFScreen, NewOrderScreen.this, resItemesList);
            itemsRec.setLayoutManager(new LinearLayoutManager(NewOrderScreen.this));
            itemsRec.setAdapter(historyAdapter);
            historyAdapter.notifyDataSetChanged();

        }

        // Text of 10 characters or fewer is treated as no attachments, and the list from the
        // previous load is kept.
        if (attachmentsSRC.length() > 10) {
            attachmentsArray = Utils.getListOFStringFromString(this, attachmentsSRC);

        }

        // Lists of size 1 to 5 reveal that many tiles in order and hide the "no attachments" text.
        // With 3 entries, rel1 to rel3 show and rel4 and rel5 keep their layout visibility. A size
        // of 0 or more than 5 leaves the tiles and the text as they are.
        if(attachmentsArray.size()==1) {
            noattText.setVisibility(View.GONE);

            rel1.setVisibility(View.VISIBLE);
            // thumbnail(0.01f) first shows a copy at 1% of the target size while the full image
            // loads.
            Glide.with(NewOrderScreen.this).load(attachmentsArray.get(0)).thumbnail(0.01f).into(attach1);
        }else if(attachmentsArray.size()==2){
            noattText.setVisibility(View.GONE);

            rel1.setVisibility(View.VISIBLE);
            Glide.with(NewOrderScreen.this).load(attachmentsArray.get(0)).thumbnail(0.01f).into(attach1);
            rel2.setVisibility(View.VISIBLE);
            Glide.with(NewOrderScreen.this).load(attachmentsArray.get(1)).thumbnail(0.01f).into(attach2);
        }else if(attachmentsArray.size()==3){
            noattText.setVisibility(View.GONE);

            rel1.setVisibility(View.VISIBLE);
            Glide.with(NewOrderScreen.this).load(attachmentsArray.get(0)).thumbnail(0.01f).into(attach1);
            rel2.setVisibility(View.VISIBLE);
            Glide.with(NewOrderScreen.this).load(attachmentsArray.get(1)).thumbnail(0.01f).into(attach2);
            rel3.setVisibility(View.VISIBLE);
            Glide.with(NewOrderScreen.this).load(attachmentsArray.get(2)).thumbnail(0.01f).into(attach3);
        }else if(attachmentsArray.size()==4){
            noattText.setVisibility(View.GONE);

            rel1.setVisibility(View.VISIBLE);
            Glide.with(NewOrderScreen.this).load(attachmentsArray.get(0)).thumbnail(0.01f).into(attach1);
            rel2.setVisibility(View.VISIBLE);
            Glide.with(NewOrderScreen.this).load(attachmentsArray.get(1)).thumbnail(0.01f).into(attach2);
            rel3.setVisibility(View.VISIBLE);
            Glide.with(NewOrderScreen.this).load(attachmentsArray.get(2)).thumbnail(0.01f).into(attach3);
            rel4.setVisibility(View.VISIBLE);
            Glide.with(NewOrderScreen.this).load(attachmentsArray.get(3)).thumbnail(0.01f).into(attach4);
        }else if(attachmentsArray.size()==5){
            noattText.setVisibility(View.GONE);

            rel1.setVisibility(View.VISIBLE);
            Glide.with(NewOrderScreen.this).load(attachmentsArray.get(0)).thumbnail(0.01f).into(attach1);
            rel2.setVisibility(View.VISIBLE);
            Glide.with(NewOrderScreen.this).load(attachmentsArray.get(1)).thumbnail(0.01f).into(attach2);
            rel3.setVisibility(View.VISIBLE);
            Glide.with(NewOrderScreen.this).load(attachmentsArray.get(2)).thumbnail(0.01f).into(attach3);
            rel4.setVisibility(View.VISIBLE);
            Glide.with(NewOrderScreen.this).load(attachmentsArray.get(3)).thumbnail(0.01f).into(attach4);
            rel5.setVisibility(View.VISIBLE);
            Glide.with(NewOrderScreen.this).load(attachmentsArray.get(4)).thumbnail(0.01f).into(attach5);
        }



        // Note keeps its layout text when the server sends "empty".
        if (!message.equals("empty")) {
            Note.setText(message);
        }

        floor.setText(floorNumber);
        flat.setText(apartmentNumber);
        addresshint.setText(address);
        landMark.setText(nearestComment);
        // Language 0 shows the Arabic governorate, town and area names; any other index shows the
        // English ones. The building line joins the house number and area, for example "12 - "
        // followed by the area name.
        if (p.getInt("language", 0) == 0) {
            build.setText(houseNumber + " - " + areaNameAr);
            governat.setText(governorateNameAr);
            city.setText(townNameAr);
        } else {
            governat.setText(governorateNameEn);
            city.setText(townNameEn);
            build.setText(houseNumber + " - " + areaNameEn);
        }

    }


    @Click
    void attach1() {
        // Opens the full-screen viewer over the whole attachment list, starting at the tapped
        // tile; attach2 to attach5 start at indexes 1 to 4.
        new ImageViewer.Builder<>(this, attachmentsArray)
                .setStartPosition(0)
                .show();
    }
    @Click
    void attach2() {
        new ImageViewer.Builder<>(this, attachmentsArray)
                .setStartPosition(1)
                .show();
    }
    @Click
    void attach3() {
        new ImageViewer.Builder<>(this, attachmentsArray)
                .setStartPosition(2)
                .show();
    }
    @Click
    void attach4() {
        new ImageViewer.Builder<>(this, attachmentsArray)
                .setStartPosition(3)
                .show();
    }
    @Click
    void attach5() {
        new ImageViewer.Builder<>(this, attachmentsArray)
                .setStartPosition(4)
                .show();
    }




    //show the rating layout
    @Click
    void yOrder() {
        // Shows the rating form in place of the rated summary and the complaint button;
        // requestChildFocus asks the parent to bring the form into view.
        ratedon.setVisibility(View.GONE);

        rateLay.setVisibility(View.VISIBLE);
        sendComplain.setVisibility(View.GONE);
        rateLay.getParent().requestChildFocus(rateLay, rateLay);
    }

    @Click
    void NOrder() {
        // Shows the complaint button and hides both rating views, then scrolls the log to the
        // bottom and focuses the button so it is on screen.
        sendComplain.setVisibility(View.VISIBLE);


        ratedon.setVisibility(View.GONE);

        rateLay.setVisibility(View.GONE);

        logLay.scrollTo(0, logLay.getBottom());
        sendComplain.requestFocus();
        sendComplain.getParent().requestChildFocus(sendComplain, sendComplain);

    }


    /**
     * Runs a countdown over the rest of the hour that started at startTime, measured against
     * endTime from the server.
     */
    void getElapsedTime(Long startTime, Long endTime) {
        try {
            // Stops any countdown from an earlier load; on the first call the timer is null and
            // the resulting exception is ignored.
            countDownTimer.cancel();

        } catch (Exception ex) {

        }
        period = endTime - startTime;
        // Once an hour or more has passed, no timer runs and the "if delivered" card appears
        // unless the rating form is showing or the order is already rated.
        if (period >= miliSecondaonHour) {
            time.setText("");
            if (!(rateLay.getVisibility() == View.VISIBLE) && !userRate) {
                ifdeliverLog.setVisibility(View.VISIBLE);
            }

            try {
                countDownTimer.cancel();

            } catch (Exception ex) {

            }
        } else {
            // Remaining time of the hour. For example, 25 minutes elapsed gives 3,600,000 −
            // 1,500,000 = 2,100,000 ms.
            period = miliSecondaonHour - period;

            countDownTimer = new CountDownTimer(period, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // period is counted down here on its own instead of using millisUntilFinished.
                    // Continuing the example, the first tick leaves 2,099,000 ms, which shows
                    // "34:59".
                    period -= 1000;
                    int minutes = (int) (period / (60 * 1000));
                    // 2,099,000 − 34 × 60,000 = 59,000 ms left over, divided by 1000 gives 59
                    // seconds.
                    int seconds = (int) (period - (minutes * 60 * 1000)) / 1000;

                    String strMin = "";
                    String strSec = "";

                    // Pads to two digits, so 5 minutes and 7 seconds show as "05:07".
                    if (minutes < 10) {
                        strMin = "0" + minutes;
                    } else {
                        strMin = minutes + "";
                    }
                    if (seconds < 10) {
                        strSec = "0" + seconds;
                    } else {
                        strSec = seconds + "";
                    }
                    time.setText(strMin + ":" + strSec);
                }

                @Override
                public void onFinish() {
                    // When the hour runs out, the same rule as the immediate branch decides
                    // whether the "if delivered" card appears.
                    time.setText("");
                    if (!(rateLay.getVisibility() == View.VISIBLE) && !userRate) {
                        ifdeliverLog.setVisibility(View.VISIBLE);
                    }
                    countDownTimer.cancel();


                }
            }.start();
        }
    }

    /**
     * Reveals the timeline cards for the entries in orderHistory. Cards are only ever made visible
     * here, never hidden again, so a reload can add steps but not remove them.
     */
    void setLog() {
        if (orderHistory.length() > 0) {
            // Walks the entries from last to first, so the oldest entry is applied last; when
            // entries touch the same views, the earlier status has the final say.
            for (int i = orderHistory.length() - 1; i >= 0; i--) {
                try {
                    JSONObject data = orderHistory.getJSONObject(i);
                    if (data.get("status").equals("accepted")) {
                        acceptLog.setVisibility(View.VISIBLE);
                        timeSL.setText(Utils.getTime(data.getLong("time") + ""));
                    } else if (data.get("status").equals("prepare")) {
                        preparLog.setVisibility(View.VISIBLE);
                        timeTL.setText(Utils.getTime(data.getLong("time") + ""));
                    } else if (data.get("status").equals("ondelivery")) {
                        deliverLog.setVisibility(View.VISIBLE);
                        timeFfL.setText(Utils.getTime(data.getLong("time") + ""));
                        // Every load that contains an "ondelivery" entry restarts the countdown
                        // from that entry's time and the latest server time.
                        getElapsedTime(data.getLong("time"), currentServerTime);
                    }else if (data.get("status").equals("sent")) {
                        // After a "sent" entry the card asking whether the order arrived is shown,
                        // and both rating views stay hidden.
                        ifdeliverLog.setVisibility(View.VISIBLE);

                        ratedon.setVisibility(View.GONE);

                        rateLay.setVisibility(View.GONE);

                    } else if (data.get("status").equals("finished")) {
                        if (userRate) {
                            ifdeliverLog.setVisibility(View.GONE);
                            ratedon.setVisibility(View.VISIBLE);

                            rateLay.setVisibility(View.GONE);
                            try {
                                // Calling onFinish directly clears the time text and cancels the
                                // timer; because userRate is true, it does not show the "if
                                // delivered" card again.
                                countDownTimer.onFinish();
                            } catch (Exception ex) {

                            }
                            setRateValues();
                        } else {
                            // A finished order that is not yet rated shows the rating form that
                            // ratOkay submits.
                            ifdeliverLog.setVisibility(View.GONE);
                            rateLay.setVisibility(View.VISIBLE);
                        }

                    } else if (data.get("status").equals("cancelled")) {
                        // The timer is stopped before the cards are set, so the card that onFinish
                        // may reveal is hidden again on the next line.
                        cantFL.setText(Utils.getTime(data.getLong("time") + ""));
                        try {
                            countDownTimer.onFinish();
                        } catch (Exception ex) {

                        }
                        ifdeliverLog.setVisibility(View.GONE);
                        cancelLog.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // After the loop, a rated order always ends with the rated summary showing, whatever the
        // entries set.
        if (userRate) {
            ifdeliverLog.setVisibility(View.GONE);
            ratedon.setVisibility(View.VISIBLE);

            rateLay.setVisibility(View.GONE);
        }

    }


    //confirm rating
    @Click
    void ratOkay() {
        // Submits through finishOrder, which sends rate and the comment field; its response
        // triggers a reload that switches to the rated view.
        finishOrder();
    }

    /**
     * Posts the rating and review comment to "userRating". An empty comment is sent as "No
     * Comment". Any parsable reply triggers a reload without its "success" flag being read.
     */
    void finishRateOrder(){
        HashMap<String, String> params = new HashMap<>();
        params.put("token", user.getToken());
        params.put("userId", user.getUserId());
        params.put("requestId", requstId);
        params.put("rating", rate + "");
        if(comment.getText().toString().equals("")){
            params.put("reviewComment", "No Comment");
        }else {
            params.put("reviewComment", comment.getText().toString());
        }

        new MakeRequest("userRating", "1", params, NewOrderScreen.this, "userRating", true).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> result) {
                try {
                    JSONObject res = new JSONObject(result.get("res"));
                    getOrderLogHistory(false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String message) {
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {
            }
        });
    }


    @Click
    void str1() {

        // Each of str1 to str5 fills that many stars with the filled drawable, resets the rest to
        // star_1, and stores the count in rate for finishOrder.
        Glide.with(NewOrderScreen.this).load(R.drawable.star).into(str1);
        Glide.with(NewOrderScreen.this).load(R.drawable.star_1).into(str2);
        Glide.with(NewOrderScreen.this).load(R.drawable.star_1).into(str3);
        Glide.with(NewOrderScreen.this).load(R.drawable.star_1).into(str4);
        Glide.with(NewOrderScreen.this).load(R.drawable.star_1).into(str5);
        rate = 1;
    }

    @Click
    void str2() {

        Glide.with(NewOrderScreen.this).load(R.drawable.star).into(str1);
        Glide.with(NewOrderScreen.this).load(R.drawable.star).into(str2);
        Glide.with(NewOrderScreen.this).load(R.drawable.star_1).into(str3);
        Glide.with(NewOrderScreen.this).load(R.drawable.star_1).into(str4);
        Glide.with(NewOrderScreen.this).load(R.drawable.star_1).into(str5);

        rate = 2;
    }

    @Click
    void str3() {

        Glide.with(NewOrderScreen.this).load(R.drawable.star).into(str1);
        Glide.with(NewOrderScreen.this).load(R.drawable.star).into(str2);
        Glide.with(NewOrderScreen.this).load(R.drawable.star).into(str3);
        Glide.with(NewOrderScreen.this).load(R.drawable.star_1).into(str4);
        Glide.with(NewOrderScreen.this).load(R.drawable.star_1).into(str5);
        rate = 3;
    }

    @Click
    void str4() {

        Glide.with(NewOrderScreen.this).load(R.drawable.star).into(str1);
        Glide.with(NewOrderScreen.this).load(R.drawable.star).into(str2);
        Glide.with(NewOrderScreen.this).load(R.drawable.star).into(str3);
        Glide.with(NewOrderScreen.this).load(R.drawable.star).into(str4);
        Glide.with(NewOrderScreen.this).load(R.drawable.star_1).into(str5);

        rate = 4;


    }

    @Click
    void str5() {

        Glide.with(NewOrderScreen.this).load(R.drawable.star).into(str1);
        Glide.with(NewOrderScreen.this).load(R.drawable.star).into(str2);
        Glide.with(NewOrderScreen.this).load(R.drawable.star).into(str3);
        Glide.with(NewOrderScreen.this).load(R.drawable.star).into(str4);
        Glide.with(NewOrderScreen.this).load(R.drawable.star).into(str5);
        rate = 5;

    }


    /**
     * Draws the stored rate on the read-only st1 to st5 stars of the rated summary; a rate outside
     * 1 to 5 leaves those images unchanged.
     */
    void setRateValues() {

        if (rate == 1) {
            Glide.with(NewOrderScreen.this).load(R.drawable.star).into(st1);
            Glide.with(NewOrderScreen.this).load(R.drawable.star_1).into(st2);
            Glide.with(NewOrderScreen.this).load(R.drawable.star_1).into(st3);
            Glide.with(NewOrderScreen.this).load(R.drawable.star_1).into(st4);
            Glide.with(NewOrderScreen.this).load(R.drawable.star_1).into(st5);

        } else if (rate == 2) {
            Glide.with(NewOrderScreen.this).load(R.drawable.star).into(st1);
            Glide.with(NewOrderScreen.this).load(R.drawable.star).into(st2);
            Glide.with(NewOrderScreen.this).load(R.drawable.star_1).into(st3);
            Glide.with(NewOrderScreen.this).load(R.drawable.star_1).into(st4);
            Glide.with(NewOrderScreen.this).load(R.drawable.star_1).into(st5);

        } else if (rate == 3) {
            Glide.with(NewOrderScreen.this).load(R.drawable.star).into(st1);
            Glide.with(NewOrderScreen.this).load(R.drawable.star).into(st2);
            Glide.with(NewOrderScreen.this).load(R.drawable.star).into(st3);
            Glide.with(NewOrderScreen.this).load(R.drawable.star_1).into(st4);
            Glide.with(NewOrderScreen.this).load(R.drawable.star_1).into(st5);
        } else if (rate == 4) {
            Glide.with(NewOrderScreen.this).load(R.drawable.star).into(st1);
            Glide.with(NewOrderScreen.this).load(R.drawable.star).into(st2);
            Glide.with(NewOrderScreen.this).load(R.drawable.star).into(st3);
            Glide.with(NewOrderScreen.this).load(R.drawable.star).into(st4);
            Glide.with(NewOrderScreen.this).load(R.drawable.star_1).into(st5);
        } else if (rate == 5) {
            Glide.with(NewOrderScreen.this).load(R.drawable.star).into(st1);
            Glide.with(NewOrderScreen.this).load(R.drawable.star).into(st2);
            Glide.with(NewOrderScreen.this).load(R.drawable.star).into(st3);
            Glide.with(NewOrderScreen.this).load(R.drawable.star).into(st4);
            Glide.with(NewOrderScreen.this).load(R.drawable.star).into(st5);
        }
        // An empty review comment is shown as "No Comment", the same text finishRateOrder sends
        // when the field is empty.
        if(reviewComment.equals("")){
            revComment.setText("No Comment");
        }else {
            revComment.setText(reviewComment);

        }
    }


}
