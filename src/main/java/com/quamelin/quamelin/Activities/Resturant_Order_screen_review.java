/*
 * Shows a review of an order before it is sent: a serialized item list rendered in a RecyclerView
 * and up to five attached image paths shown as thumbnails. onCreate reads every intent extra and
 * sets up fonts and locale before any view exists. AfterViews then builds the item list and the
 * attachment strip, and it only runs once the views are bound. The back paths return the adapter's
 * current items and the attachment paths to the caller as a result. The start button instead
 * forwards the same data to FinalOrderScreen_ together with the screen type, provider id and the
 * nearest flag.
 */
package com.quamelin.quamelin.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.Adapters.ResturantOrderReviewScreenAdapter;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.NewItemModel;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.resturant_activity_order_screen_review)
public class Resturant_Order_screen_review extends AppCompatActivity {


    String appVersion;

    QuamelinParameters p;
    /**
     * Index into R.array.languages_tag read from stored parameters with default 0. It is also
     * passed to the adapter as a string, so 0 becomes "0".
     */
    int language;

    @ViewById
    TextView backIcon;

    @ViewById
    RecyclerView itemRec;

    @ViewById
    TextView txtStartRequest;

    /**
     * Parsed from the items extra in setItem and shared with the adapter. txtStartRequest
     * serializes it again, so it is null until AfterViews has run.
     */
    List<NewItemModel> medicineList;
    String items;

    User user;
    String message;

    @ViewById
    ImageView
            imageView1,
            imageView2,
            imageView3,
            imageView4,
            imageView5;

    @ViewById
    TextView
            textViewwww;

    @ViewById
    RelativeLayout
            rel1,
            rel2,
            rel3,
            rel4,
            rel5;

    @ViewById
    ImageView
            del1,
            del2,
            del3,
            del4,
            del5;

    @ViewById
    LinearLayout
            attachLin1,
            attachLin2;
    String nearest;
    /**
     * listOfPath holds the attachment file paths, one per thumbnail slot. It starts empty so
     * setAttachment and the size checks never see null when no attachmentSrc extra was sent.
     */
    List<String> listOfPath, uploudPaths;
    String[] fakahany = new
            String[12];
    ResturantOrderReviewScreenAdapter orderReviewScreenAdapter;
    String attachmentSrc;
    String hasAttachment;
    /**
     * Stays "" unless the nearest extra is exactly "false". Either way it is forwarded to
     * FinalOrderScreen_.
     */
    String providerId = "";
    String typeOFScreen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        p = new QuamelinParameters(this);
        language = p.getInt("language", 0);
        Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[p.getInt("language", 0)]);

        if (language == 0) {
            // The Calligraphy interceptor must be installed before the layout is inflated so
            // TextViews pick up the default font. The content view is set only after this onCreate
            // returns.
            ViewPump.init(ViewPump.builder()
                    .addInterceptor(new CalligraphyInterceptor(
                            new CalligraphyConfig.Builder()
                                    .setDefaultFontPath("fonts/alfares.ttf")
                                    .setFontAttrId(R.attr.fontPath)
                                    .build()))
                    .build());
        } else {
            ViewPump.init(ViewPump.builder()
                    .addInterceptor(new CalligraphyInterceptor(
                            new CalligraphyConfig.Builder()
                                    .setDefaultFontPath("fonts/alfares.ttf")
                                    .setFontAttrId(R.attr.fontPath)
                                    .build()))
                    .build());
        }
        user = Utils.getuser(this);
        listOfPath = new ArrayList<>();
        uploudPaths = new ArrayList<>();
        Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[p.getInt("language", 0)]);

        try {
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Extras are dereferenced without checks, so the launching intent must carry them,
        // including a non-null "nearest" string.
        Bundle extras = getIntent().getExtras();
        items = extras.getString("items");
        message = extras.getString("message");
        typeOFScreen = extras.getString("typeOFScreen");
        nearest = extras.getString("nearest");


        if (nearest.equals("false")) {
            providerId = extras.getString("providerId");
        }
        if (extras.containsKey("attachmentSrc")) {
            attachmentSrc = extras.getString("attachmentSrc");
            // Replaces the empty list with the paths decoded from the attachment string. Its size
            // then drives which thumbnail slots appear.
            listOfPath = Utils.getListOFStringFromString(Resturant_Order_screen_review.this, attachmentSrc);
            hasAttachment = "true";
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept view inflation. Without it the font
        // interceptor set in onCreate would never apply.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void AfterViews() {
        // AfterViews runs after onCreate, so items, typeOFScreen and listOfPath are already filled
        // when the list and the attachments are built.
        backIcon.setTypeface(Utils.setFontawesome(this));
        setItem();
        setAttachment();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Returns the adapter's item string, which may differ from the incoming extra if the list
        // was changed on this screen. The attachments go back re-serialized, so the caller can
        // restore its state with RESULT_OK.
        intent.putExtra("items", orderReviewScreenAdapter.get_items());
        intent.putExtra("attachmentSrc", Utils.convertListOfStringToString(listOfPath));
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Same result as the system back button, so both exits hand identical data back to the caller.
     */
    @Click
    void backIcon(View view) {
        Intent intent = new Intent();
        intent.putExtra("items", orderReviewScreenAdapter.get_items());
        intent.putExtra("attachmentSrc", Utils.convertListOfStringToString(listOfPath));
        setResult(RESULT_OK, intent);
        finish();
    }

    @Click
    void txtStartRequest(View view) {
        String itemsSrc = "";

        itemsSrc = Utils.convertListToString(medicineList);
        String attachmentSrc = "";
        // An empty list leaves attachmentSrc as "" and skips serialization.
        if (listOfPath.size() > 0) {
            attachmentSrc = Utils.convertListOfStringToString(listOfPath);
        }

        // Nothing happens when there are no items and no attachments, so an empty order never
        // reaches the next screen.
        if (medicineList.size() > 0 || listOfPath.size() > 0) {
            // The attachmentSrc extra is added only when attachments exist; otherwise the next
            // screen receives no such key at all.
            if (listOfPath.size() > 0) {
                startActivity(new Intent(this, FinalOrderScreen_.class).putExtra("items", itemsSrc).putExtra("attachmentSrc", attachmentSrc).
                        putExtra("typeOFScreen", typeOFScreen).putExtra("providerId", providerId).putExtra("nearest", nearest));
            } else {
                startActivity(new Intent(this, FinalOrderScreen_.class).putExtra("items", itemsSrc).
                        putExtra("typeOFScreen", typeOFScreen).putExtra("providerId", providerId).putExtra("nearest", nearest));
            }
        }
    }


    void setItem() {
        medicineList = Utils.getListOFMedicineFromString2(items);
        // The adapter receives the same list instance that txtStartRequest later serializes, the
        // language index as text and the screen type.
        orderReviewScreenAdapter = new ResturantOrderReviewScreenAdapter(medicineList, Resturant_Order_screen_review.this, language + "", typeOFScreen);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        itemRec.setLayoutManager(layoutManager);
        itemRec.setAdapter(orderReviewScreenAdapter);
        // Nested scrolling is turned off so the list scrolls with its parent layout instead of on
        // its own.
        itemRec.setNestedScrollingEnabled(false);
        orderReviewScreenAdapter.notifyDataSetChanged();
    }


    /**
     * Shows one thumbnail slot per attachment path, up to five. Slots 1–3 live in attachLin1 and
     * slots 4–5 in attachLin2, so attachLin2 is revealed only for four or five paths. For example,
     * with 4 paths the header, both rows and rel1–rel4 become visible and imageView1–imageView4
     * each load one file. With more than five paths no branch matches and the layout keeps its
     * default visibility.
     */
    private void setAttachment() {

        if (listOfPath.size() == 0) {
            textViewwww.setVisibility(View.GONE);
        }
        if (listOfPath.size() == 1) {
            textViewwww.setVisibility(View.VISIBLE);
            attachLin1.setVisibility(View.VISIBLE);

            rel1.setVisibility(View.VISIBLE);

            // thumbnail(0.2f) first shows a 20%-size version of the image while the full file
            // loads.
            Glide.with(this).load(new File(listOfPath.get(0)))
                    .thumbnail(0.2f).into(imageView1);
            imageView1.setVisibility(View.VISIBLE);

        }
        if (listOfPath.size() == 2) {
            textViewwww.setVisibility(View.VISIBLE);

            attachLin1.setVisibility(View.VISIBLE);

            rel1.setVisibility(View.VISIBLE);
            rel2.setVisibility(View.VISIBLE);

            Glide.with(this).load(new File(listOfPath.get(0)))
                    .thumbnail(0.2f).into(imageView1);
            Glide.with(this).load(new File(listOfPath.get(1)))
                    .thumbnail(0.2f).into(imageView2);
            imageView1.setVisibility(View.VISIBLE);

            imageView2.setVisibility(View.VISIBLE);
        }

        if (listOfPath.size() == 3) {
            textViewwww.setVisibility(View.VISIBLE);

            attachLin1.setVisibility(View.VISIBLE);

            rel1.setVisibility(View.VISIBLE);
            rel2.setVisibility(View.VISIBLE);
            rel3.setVisibility(View.VISIBLE);


            Glide.with(this).load(new File(listOfPath.get(0)))
                    .thumbnail(0.2f).into(imageView1);
            Glide.with(this).load(new File(listOfPath.get(1)))
                    .thumbnail(0.2f).into(imageView2);
            Glide.with(this).load(new File(listOfPath.get(2)))
                    .thumbnail(0.2f).into(imageView3);
            imageView1.setVisibility(View.VISIBLE);

            imageView2.setVisibility(View.VISIBLE);

            imageView3.setVisibility(View.VISIBLE);


        }

        if (listOfPath.size() == 4) {
            textViewwww.setVisibility(View.VISIBLE);

            attachLin1.setVisibility(View.VISIBLE);
            attachLin2.setVisibility(View.VISIBLE);
            rel1.setVisibility(View.VISIBLE);
            rel2.setVisibility(View.VISIBLE);
            rel3.setVisibility(View.VISIBLE);
            rel4.setVisibility(View.VISIBLE);

            Glide.with(this).load(new File(listOfPath.get(0)))
                    .thumbnail(0.2f).into(imageView1);
            Glide.with(this).load(new File(listOfPath.get(1)))
                    .thumbnail(0.2f).into(imageView2);
            Glide.with(this).load(new File(listOfPath.get(2)))
                    .thumbnail(0.2f).into(imageView3);
            Glide.with(this).load(new File(listOfPath.get(3)))
                    .thumbnail(0.2f).into(imageView4);

            imageView1.setVisibility(View.VISIBLE);

            imageView2.setVisibility(View.VISIBLE);

            imageView3.setVisibility(View.VISIBLE);

            imageView4.setVisibility(View.VISIBLE);
        }
        if (listOfPath.size() == 5) {
            textViewwww.setVisibility(View.VISIBLE);
            attachLin1.setVisibility(View.VISIBLE);
            attachLin2.setVisibility(View.VISIBLE);
            rel1.setVisibility(View.VISIBLE);
            rel2.setVisibility(View.VISIBLE);
            rel3.setVisibility(View.VISIBLE);
            rel4.setVisibility(View.VISIBLE);
            rel5.setVisibility(View.VISIBLE);

            Glide.with(this).load(new File(listOfPath.get(0)))
                    .thumbnail(0.2f).into(imageView1);
            Glide.with(this).load(new File(listOfPath.get(1)))
                    .thumbnail(0.2f).into(imageView2);
            Glide.with(this).load(new File(listOfPath.get(2)))
                    .thumbnail(0.2f).into(imageView3);
            Glide.with(this).load(new File(listOfPath.get(3)))
                    .thumbnail(0.2f).into(imageView4);
            Glide.with(this).load(new File(listOfPath.get(4)))
                    .thumbnail(0.2f).into(imageView5);

            imageView1.setVisibility(View.VISIBLE);

            imageView2.setVisibility(View.VISIBLE);

            imageView3.setVisibility(View.VISIBLE);

            imageView4.setVisibility(View.VISIBLE);
            imageView5.setVisibility(View.VISIBLE);
        }


    }


}
