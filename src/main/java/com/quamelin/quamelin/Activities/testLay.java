/*
 * Shows an order-status screen that animates images into view and offers a dialog for picking a
 * reason to cancel. onCreate sets up fonts, locale and helpers, then reads the order identity from
 * the intent extras; which extras it reads depends on whether "socketChannelName" is present. The
 * subclass binds the @ViewById fields and then calls AfterViews(), which loads six slide
 * animations and reveals the first image. The btnN handlers replay those animations, so they
 * depend on AfterViews() having run. showCancelDialog builds a fresh dialog on each call and
 * records the chosen reason in the shared field checkReasonCancel.
 */
package com.quamelin.quamelin.Activities;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamelin.quamelin.Adapters.RVOrderStatusAdapter;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.OrderStatus;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.wang.avi.AVLoadingIndicatorView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;
import io.socket.client.Socket;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_test_lay)
public class testLay extends AppCompatActivity {
    /**
     * Settings source; its int "language", default 0, indexes both the locale tag array and
     * Utils.changeFont.
     */
    QuamelinParameters p;
    @ViewById
    ProgressBar prog1, prog2, prog3, prog4;
    @ViewById
    ImageView imageView1, imageView2, imageView3, imageView4, imageView5, imageView6;
    @ViewById
    Button btn1, btn2, btn3, btn4, btn5, btn6;
    @ViewById
    TextView row1, row2, row3, row4, textView1, textView2, textView3, textView4, textView5,
            textView1a, textView2a, textView3a, textView4a, textView5a;
    @ViewById
    AVLoadingIndicatorView avi1, avi2, avi3, avi4;
    @ViewById
    TextView txtCanelOrder;
    RecyclerView.LayoutManager layoutManager;
    List<OrderStatus> orderStatuses;
    OrderStatus orderStatus;
    RVOrderStatusAdapter orderStatusAdapter;
    Socket mSocket;
    /**
     * requstId is read from "requestId" or from "orderDeliveryId", depending on the branch taken
     * in onCreate.
     */
    String socketChannelName, requstId;
    long currentDate, orderDate;
    Long startTime;
    /**
     * checkReasonCancel is "" until a reason row is tapped, then "1" to "4"; it is a field, so a
     * later dialog starts with the last choice.
     */
    String message, requestStatus, checkReasonCancel = "";
    /**
     * True only when the extras carry "socketChannelName".
     */
    boolean firstCreateOrder = false;
    User user;
    Button ensureRequestBtn;
    Handler handler;
    Runnable runnable;
    Animation anim1, anim2, anim3, anim4, anim5, anim6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Configured before the subclass inflates the layout, so the interceptor, reached through
        // the context wrapped in attachBaseContext, applies the default font to the inflated text
        // views.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        p = new QuamelinParameters(this);
        user = Utils.getuser(this);
        layoutManager = new LinearLayoutManager(this);
        orderStatuses = new ArrayList<OrderStatus>();
        orderStatus = new OrderStatus();
        handler = new Handler();
        // The stored language int picks the tag: 0 selects the first entry of languages_tag and 1
        // the second. A value past the array's end throws ArrayIndexOutOfBoundsException.
        Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[p.getInt("language", 0)]);
        Bundle bundle = getIntent().getExtras();
        // "socketChannelName" decides between the branches; the branch without it reads only the
        // order id.
        if (bundle.containsKey("socketChannelName")) {

            socketChannelName = bundle.getString("socketChannelName");
            requstId = bundle.getString("requestId");
            requestStatus = bundle.getString("orderStatus");
            // getLong yields 0 when the key is missing, and that value is then boxed into
            // startTime.
            startTime = bundle.getLong("startTime");
            message = bundle.getString("message");
            firstCreateOrder = true;
        } else {
            requstId = bundle.getString("orderDeliveryId");
            firstCreateOrder = false;
        }

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void AfterViews() {

        changeFonts();
        String ss = socketChannelName;
        // Each image has its own animation, so replaying one button's animation does not restart
        // another image's.
        anim1 = AnimationUtils.loadAnimation(
                getApplicationContext(),R.anim.slide_down);
        anim2 = AnimationUtils.loadAnimation(
                getApplicationContext(),R.anim.slide_down2);
        anim3 = AnimationUtils.loadAnimation(
                getApplicationContext(),R.anim.slide_down3);
        anim4 = AnimationUtils.loadAnimation(
                getApplicationContext(),R.anim.slide_down4);
        anim5 = AnimationUtils.loadAnimation(
                getApplicationContext(),R.anim.slide_down5);
        anim6 = AnimationUtils.loadAnimation(
                getApplicationContext(),R.anim.slide_down6);
        // Only the first image is revealed on entry; the other five appear when their buttons are
        // tapped.
        imageView1.setVisibility(View.VISIBLE);
        imageView1.setAnimation(anim1);
        anim1.start();



    }

    void changeFonts(){}

    /**
     * Wired to the view with id backIcon and behaves the same as the system back key.
     */
    @Click
    void backIcon() {
        onBackPressed();
    }

    @Click
    void txtCanelOrder() {
        showCancelDialog();
    }

    void showCancelDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.cancel_request_layout);
        // A no-argument ColorDrawable has colour 0, which is fully transparent, so only the
        // layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        // Shown before the lookups; the views come from the dialog's content set just above, not
        // from the activity.
        dialog.show();
        final TextView txtTitleDialog = (TextView) dialog.findViewById(R.id.txtTitleDialog);
        final TextView txtReason1 = (TextView) dialog.findViewById(R.id.txtReason1);
        final TextView txtReason2 = (TextView) dialog.findViewById(R.id.txtReason2);
        final TextView txtReason3 = (TextView) dialog.findViewById(R.id.txtReason3);
        RelativeLayout rlReason1 = (RelativeLayout) dialog.findViewById(R.id.rlReason1);
        RelativeLayout rlReason2 = (RelativeLayout) dialog.findViewById(R.id.rlReason2);
        RelativeLayout rlReason3 = (RelativeLayout) dialog.findViewById(R.id.rlReason3);
        RelativeLayout rlReason4 = (RelativeLayout) dialog.findViewById(R.id.rlReason4);
        final RadioButton reason1 = (RadioButton) dialog.findViewById(R.id.reason1);
        final RadioButton reason2 = (RadioButton) dialog.findViewById(R.id.reason2);
        final RadioButton reason3 = (RadioButton) dialog.findViewById(R.id.reason3);
        final RadioButton reason4 = (RadioButton) dialog.findViewById(R.id.reason4);
        final EditText editReason = (EditText) dialog.findViewById(R.id.editReason);

        final Button cancelRequestBtn = (Button) dialog.findViewById(R.id.cancelRequestBtn);
        ensureRequestBtn = (Button) dialog.findViewById(R.id.ensureRequestBtn);

        // Every call passes the same language index, so all dialog texts share one typeface.
        txtReason1.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        txtReason2.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        txtReason3.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        editReason.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        cancelRequestBtn.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));
        txtTitleDialog.setTypeface(Utils.changeFont(this, p.getInt("language", 0)));

        // Each row sets its own code and checks only its own radio button, clearing the other
        // three by hand, so exactly one reason is checked after any tap.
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

        // Tapping the free-text box counts as choosing reason 4, the same as tapping its row.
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

        // Dismisses without clearing checkReasonCancel, so the last choice survives into the next
        // dialog.
        cancelRequestBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }
    /**
     * Uses the animation field loaded in AfterViews(); setAnimation then start() replays it on
     * each tap.
     */
    @Click
    void btn1(View view) {
        imageView1.setVisibility(View.VISIBLE);
        imageView1.setAnimation(anim1);
        anim1.start();
    }

    @Click
    void btn2(View view) {
        imageView2.setVisibility(View.VISIBLE);
        imageView2.setAnimation(anim2);
        anim2.start();
    }
    @Click
    void btn3(View view) {
        imageView3.setVisibility(View.VISIBLE);
        imageView3.setAnimation(anim3);
        anim3.start();
    }
    @Click
    void btn4(View view) {
        imageView4.setVisibility(View.VISIBLE);
        imageView4.setAnimation(anim4);
        anim4.start();
    }
    @Click
    void btn5(View view) {
        imageView5.setVisibility(View.VISIBLE);
        imageView5.setAnimation(anim5);
        anim5.start();
    }
    @Click
    void btn6(View view) {
        imageView6.setVisibility(View.VISIBLE);
        imageView6.setAnimation(anim6);
        anim6.start();
    }

}
