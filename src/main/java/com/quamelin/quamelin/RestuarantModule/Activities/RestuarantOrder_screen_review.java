/*
 * Shows a restaurant order for review before it is sent. The item list arrives as a string extra,
 * is parsed in setItem and is shown through ResturantOrderReviewScreenAdapter. The order then
 * either goes on to AddLoctationToRequest_ or stops with a minimum-charge dialog. onCreate sets
 * the locale, font interception and Fresco before any view exists. AfterViews then reads the
 * intent extras and builds the adapter, which the back handlers read to return the edited items
 * with result code 30. This class depends on its binding subclass to inflate
 * activity_order_screen_review and to call AfterViews.
 */
package com.quamelin.quamelin.RestuarantModule.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.quamelin.quamelin.Activities.AddLoctationToRequest_;
import com.quamelin.quamelin.CustomViews.MinmumChargeView;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Adapters.ResturantOrderReviewScreenAdapter;
import com.quamelin.quamelin.RestuarantModule.Models.ResturantItemData;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_order_screen_review)

public class RestuarantOrder_screen_review  extends AppCompatActivity{

    @ViewById
    RecyclerView itemRec;

    QuamelinParameters p;
    @ViewById
    TextView backIcon,back;

    String appVersion, hasAttachment;
    String message, nearest;
    /**
     * Index into R.array.languages_tag, read from preferences with 0 as the default.
     */
    int language;
    @ViewById
    TextView txtStartRequest;
    @ViewById
    ImageView imageView1, imageView2, imageView3, imageView4, imageView5,del1,del2,del3,del4,del5;
    @ViewById
    TextView textViewwww, note ;
    @ViewById
    RelativeLayout rel1, rel2, rel3, rel4, rel5;
    @ViewById
    LinearLayout attachLin1,attachLin2;

    User user;
    String items;
    String typeOFScreen;
    ResturantOrderReviewScreenAdapter orderReviewScreenAdapter;
    List<ResturantItemData> medicineList;
    String providerId="";
    /**
     * When non-empty, txtStartRequest skips the minimum-charge check entirely.
     */
    String attachmentSrc ="";
    /**
     * Defaults to 0, so a launch without the extra never triggers the minimum-charge dialog for a
     * non-negative total.
     */
    float minimumCharge=0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        p = new QuamelinParameters(this);
        language = p.getInt("language", 0);
        // The stored language index selects the locale tag, so an index past the end of
        // languages_tag throws ArrayIndexOutOfBoundsException.
        Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[p.getInt("language", 0)]);
        // Sets up global font interception with alfares.ttf. It takes effect on views inflated
        // later, because attachBaseContext wraps this activity's context with ViewPump.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());

        user = Utils.getuser(this);
        Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[p.getInt("language", 0)]);
        // Keeps the keyboard hidden on entry even though the screen has an editable note field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //Fresco init
        Fresco.initialize(this);
    }
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Runs after the views are bound. Missing string extras come back null, so providerId can
     * change from its "" default to null.
     */
    @AfterViews
    void AfterViews() {
        items = getIntent().getStringExtra("items");
        typeOFScreen = getIntent().getStringExtra("typeOFScreen");
        providerId = getIntent().getStringExtra("providerId");
        nearest = getIntent().getStringExtra("nearest");
        minimumCharge = getIntent().getFloatExtra("minimumCharge",0f);
        backIcon.setTypeface(Utils.setFontawesome(this));
        // Hides the attachment label and all five attachment slots.
        textViewwww.setVisibility(View.GONE);
        rel1.setVisibility(View.GONE);
        rel2.setVisibility(View.GONE);
        rel3.setVisibility(View.GONE);
        rel4.setVisibility(View.GONE);
        rel5.setVisibility(View.GONE);
        setItem();
    }
    @Click
    void back(){
        // Sends the adapter's current items back with result code 30, so the caller can pick up
        // any quantity changes. This needs setItem to have run, because the adapter is created
        // there.
        Intent y = new Intent();
        y.putExtra("items",orderReviewScreenAdapter.get_items());
        setResult(30,y);
        finish();
    }

    /**
     * Does the same as back and backIcon, so the hardware back button also returns the edited
     * items.
     */
    @Override
    public void onBackPressed() {
        Intent y = new Intent();
        y.putExtra("items",orderReviewScreenAdapter.get_items());
        setResult(30,y);
        finish();
    }

    @Click
    void backIcon(View x) {
        Intent y = new Intent();
        y.putExtra("items",orderReviewScreenAdapter.get_items());
        setResult(30,y);
        finish();
    }
    @Click
    void txtStartRequest(View x) {
        String noteString = note.getText().toString();
        // The note is forwarded as the request "message" extra, possibly empty.
        if (noteString.length() <= 0) {
            noteString = "";
        }
        if (attachmentSrc.length() > 0) {
            // With an attachment present this check always passes, so the request goes ahead even
            // with no items.
            if (medicineList.size() > 0 || attachmentSrc.length() > 0) {
                startActivity(new Intent(getApplicationContext(), AddLoctationToRequest_.class)
                        .putExtra("items", orderReviewScreenAdapter.get_items())
                        .putExtra("typeOFScreen", typeOFScreen)
                        .putExtra("message", noteString)
                        .putExtra("providerId", providerId)
                        .putExtra("nearest", ""+false));
            }
        }else{
            // Each line adds getTotalPrice() times getCount(). For example, items priced 10×2 and
            // 5×1 give 25. With minimumCharge 30 the dialog shows "30.0", since a float
            // concatenated with "" keeps its decimal.
            float total = 0f;
            for(int l = 0;l<medicineList.size();l++){
                total += medicineList.get(l).getTotalPrice()*medicineList.get(l).getCount();
            }

            if(minimumCharge > total){
                MinmumChargeView d = new MinmumChargeView(this);
                d.show();
                d.init(minimumCharge+"");
            }else{
                // Without an attachment, the request goes ahead only if at least one item was
                // parsed.
                if (medicineList.size() > 0 || attachmentSrc.length() > 0) {
                    startActivity(new Intent(getApplicationContext(), AddLoctationToRequest_.class)
                            .putExtra("items", orderReviewScreenAdapter.get_items())
                            .putExtra("typeOFScreen", typeOFScreen)
                            .putExtra("message", noteString)
                            .putExtra("providerId", providerId)
                            .putExtra("nearest", ""+false));
                }
            }
        }
    }

    /**
     * Parses the items string into the list and gives it to the adapter along with typeOFScreen.
     * The back handlers later read the items from the adapter, not from medicineList.
     */
    void setItem(){
        medicineList = new ArrayList<>();

        medicineList = Utils.getListOFResturantItemDataFromString2(items);

        orderReviewScreenAdapter = new ResturantOrderReviewScreenAdapter(medicineList, this,typeOFScreen);
        RecyclerView.LayoutManager m = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        itemRec.setLayoutManager(m);
        itemRec.setAdapter(orderReviewScreenAdapter);
        // Turns off the RecyclerView's own nested scrolling so that an enclosing scroll container
        // moves the list along with the rest of the screen.
        itemRec.setNestedScrollingEnabled(false);
        orderReviewScreenAdapter.notifyDataSetChanged();
    }

}
