/*
 * Shows a review of a pharmacy order before it is submitted: the medicine list and up to five
 * image attachments arrive as intent extras, are parsed in onCreate, and are drawn once views are
 * bound, when AfterViews fills the RecyclerView through setItem and the thumbnail slots through
 * setAttachment. listOfPath and the adapter feed every way out of the screen. Back, the back icon
 * and the BackToCreateOrderScreen callback each hand the adapter's items and the re-encoded paths
 * to the caller, while txtStartRequest forwards the parsed list to FinalOrderScreen_. onCreate
 * must run before AfterViews, because AfterViews reads items and listOfPath.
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
import com.quamelin.quamelin.Adapters.PharmacyOrderReviewScreenAdapter;
import com.quamelin.quamelin.CustomViews.BackToCreateOrderScreen;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Interfaces.EmptyCard;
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

/**
 * The view fields and click handlers are filled in by the subclass Pharmacy_Order_screen_review_,
 * which calls AfterViews after setContentView, so this class depends on that subclass being the
 * one that is started.
 */
@EActivity(R.layout.activity_pharmacy__order_screen_review)
public class Pharmacy_Order_screen_review extends AppCompatActivity {
    String providerId = "";
    @ViewById
    TextView backIcon;
    @ViewById
    RecyclerView itemRec;
    @ViewById
    TextView txtStartRequest;
    PharmacyOrderReviewScreenAdapter orderReviewScreenAdapter;
    /**
     * Local file paths of attached images. The list is empty unless the intent carries
     * attachmentSrc, and setAttachment, the exit paths and txtStartRequest all read it. Its size
     * decides how many of the five thumbnail slots are shown.
     */
    List<String> listOfPath;
    List<String> uploudPaths;
    String attachmentSrc;
    @ViewById
    ImageView imageView1;
    @ViewById
    ImageView imageView2;
    @ViewById
    ImageView imageView3;
    @ViewById
    ImageView imageView4;
    @ViewById
    ImageView imageView5;
    @ViewById
    TextView textViewwww;
    @ViewById
    RelativeLayout rel1;
    @ViewById
    RelativeLayout rel2;
    @ViewById
    RelativeLayout rel3;
    @ViewById
    RelativeLayout rel4;
    @ViewById
    RelativeLayout rel5;
    @ViewById
    ImageView del1;
    @ViewById
    ImageView del2;
    @ViewById
    ImageView del3;
    @ViewById
    ImageView del4;
    @ViewById
    ImageView del5;
    @ViewById
    LinearLayout attachLin1;
    @ViewById
    LinearLayout attachLin2;
    /**
     * Parsed from items by setItem and shared with the adapter; txtStartRequest re-encodes this
     * list, so it stays null until AfterViews has run.
     */
    List<NewItemModel> medicineList;
    String items;
    String appVersion;
    String[] fakahany = new String[3];
    User user;
    String nearest;
    String typeOFScreen;

    QuamelinParameters p;
    /**
     * Index into R.array.languages_tag, taken from the stored "language" preference with a default
     * of 0; it is also passed to the adapter as a string, so 1 becomes "1".
     */
    int languageIndex = 0;
    String message;
    String hasAttachment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        p = new QuamelinParameters(Pharmacy_Order_screen_review.this);

        languageIndex = p.getInt("language", 0);
        // The locale is switched before any views are inflated so that resource strings resolve in
        // the chosen language; the stored index must lie within languages_tag or the array lookup
        // throws.
        Utils.changeLocale(this, (getResources().getStringArray(R.array.languages_tag)[p.getInt("language", 0)]));
        // The Calligraphy interceptor is installed here, before the subclass calls setContentView,
        // so the default font reaches the inflated layout; both branches set the same font.
        if (languageIndex == 0) {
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


        Utils.changeLocale(this, (getResources().getStringArray(R.array.languages_tag)[p.getInt("language", 0)]));
        try {
            // If the package lookup fails, versionName stays null, since the exception is only
            // printed.
            appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // getString yields null for any absent key; items and listOfPath are consumed later, in
        // AfterViews.
        Bundle bundle = getIntent().getExtras();
        items = bundle.getString("items");
        message = bundle.getString("message");
        typeOFScreen = bundle.getString("typeOFScreen");

        // Attachments are optional: without this key listOfPath keeps the empty list created
        // above, and setAttachment then hides the attachment header.
        if(bundle.containsKey("attachmentSrc"))
        {
            attachmentSrc = bundle.getString("attachmentSrc");
            listOfPath = Utils.getListOFStringFromString(this,attachmentSrc);
            hasAttachment = "true";
        }

        nearest = bundle.getString("nearest");
        providerId = bundle.getString("providerId");

    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump run the Calligraphy interceptor on every view
        // this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void AfterViews() {
        // setItem must run before the callback below can fire, because its second branch reads
        // orderReviewScreenAdapter.
        backIcon.setTypeface(Utils.setFontawesome(this));
        setItem();
        setAttachment();

        // Registers a listener with BackToCreateOrderScreen. An event of "1" returns result code
        // 30 with items and attachmentSrc both set to empty strings. Any other value returns
        // RESULT_OK with the current items and paths, as the back button does.
        BackToCreateOrderScreen.BackToCreateOrderScreen(new EmptyCard() {
            @Override
            public void onEvent(String postion) {
                if (postion.equals("1")) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("items", "");
                    resultIntent.putExtra("attachmentSrc","");
                    setResult(30, resultIntent);
                    finish();
                } else {

                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("items", orderReviewScreenAdapter.get_items());
                    resultIntent.putExtra("attachmentSrc", Utils.convertListOfStringToString(listOfPath));
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: the adapter's items and the attachment paths,
        // joined into one string, go back to the caller under RESULT_OK.
        Intent resultIntent = new Intent();
        resultIntent.putExtra("items", orderReviewScreenAdapter.get_items());
        resultIntent.putExtra("attachmentSrc", Utils.convertListOfStringToString(listOfPath));
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Sets the same result as onBackPressed, so both ways out of the screen leave the caller with
     * identical data.
     */
    @Click
    void backIcon(View view) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("items", orderReviewScreenAdapter.get_items());
        resultIntent.putExtra("attachmentSrc", Utils.convertListOfStringToString(listOfPath));
        setResult(RESULT_OK, resultIntent);

        finish();

    }

    @Click
    void txtStartRequest(View view) {
        // st stays empty when there are no attachments.
        String st = "";
        String s = Utils.convertListToString(medicineList);
        if (listOfPath.size() > 0)
            st = Utils.convertListOfStringToString(listOfPath);
        // Nothing happens when both the medicine list and the attachments are empty. Otherwise the
        // order moves on to FinalOrderScreen_, and attachmentSrc is added only when at least one
        // path exists.
        if(medicineList.size()>0||listOfPath.size()>0) {
            if (listOfPath.size() > 0)
                startActivity(new Intent(Pharmacy_Order_screen_review.this, FinalOrderScreen_.class).putExtra("items", s).putExtra("attachmentSrc", st).putExtra("providerId",providerId).putExtra("nearest",nearest).putExtra("typeOFScreen", typeOFScreen));
            else {
                startActivity(new Intent(Pharmacy_Order_screen_review.this, FinalOrderScreen_.class).putExtra("items", s).putExtra("providerId",providerId).putExtra("nearest",nearest).putExtra("typeOFScreen", typeOFScreen));
            }
        }
    }

    /**
     * Decodes the items string into medicineList and binds that same list to the RecyclerView
     * through a vertical LinearLayoutManager.
     */
    void setItem() {
        medicineList = Utils.getListOFMedicineFromString2(items);
        orderReviewScreenAdapter = new PharmacyOrderReviewScreenAdapter(medicineList, this, languageIndex + "");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        itemRec.setLayoutManager(layoutManager);
        itemRec.setAdapter(orderReviewScreenAdapter);
        itemRec.setNestedScrollingEnabled(false);
        orderReviewScreenAdapter.notifyDataSetChanged();
    }


    /**
     * Shows one thumbnail slot per attached path, in order: for n paths, rel1 to reln and
     * imageView1 to imageViewn become visible, and attachLin2 appears only for 4 or 5 paths. For
     * example, 2 paths show attachLin1, rel1 and rel2 only. A size above 5 matches no branch, so
     * the header and the slots keep the visibility set in the layout.
     */
    private void setAttachment() {
        if (listOfPath.size() == 0) {
            textViewwww.setVisibility(View.GONE);
        }
        if (listOfPath.size() == 1) {
            textViewwww.setVisibility(View.VISIBLE);
            attachLin1.setVisibility(View.VISIBLE);
            rel1.setVisibility(View.VISIBLE);
            // Glide loads the local file into the slot and first shows a preview at 0.2 of the
            // target size.
            Glide.with(this).load(new File(listOfPath.get(0))).thumbnail(0.2f).into(imageView1);
            imageView1.setVisibility(View.VISIBLE);

        }
        else if (listOfPath.size() == 2) {
            textViewwww.setVisibility(View.VISIBLE);
            attachLin1.setVisibility(View.VISIBLE);
            rel1.setVisibility(View.VISIBLE);
            rel2.setVisibility(View.VISIBLE);
            Glide.with(this).load(new File(listOfPath.get(0))).thumbnail(0.2f).into(imageView1);
            Glide.with(this).load(new File(listOfPath.get(1))).thumbnail(0.2f).into(imageView2);
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);

        }
        else if (listOfPath.size() == 3) {
            textViewwww.setVisibility(View.VISIBLE);
            attachLin1.setVisibility(View.VISIBLE);
            rel1.setVisibility(View.VISIBLE);
            rel2.setVisibility(View.VISIBLE);
            rel3.setVisibility(View.VISIBLE);
            Glide.with(this).load(new File(listOfPath.get(0))).thumbnail(0.2f).into(imageView1);
            Glide.with(this).load(new File(listOfPath.get(1))).thumbnail(0.2f).into(imageView2);
            Glide.with(this).load(new File(listOfPath.get(2))).thumbnail(0.2f).into(imageView3);
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);

        } else if (listOfPath.size() == 4) {
            textViewwww.setVisibility(View.VISIBLE);
            attachLin1.setVisibility(View.VISIBLE);
            attachLin2.setVisibility(View.VISIBLE);
            rel1.setVisibility(View.VISIBLE);
            rel2.setVisibility(View.VISIBLE);
            rel3.setVisibility(View.VISIBLE);
            rel4.setVisibility(View.VISIBLE);
            Glide.with(this).load(new File(listOfPath.get(0))).thumbnail(0.2f).into(imageView1);
            Glide.with(this).load(new File(listOfPath.get(1))).thumbnail(0.2f).into(imageView2);
            Glide.with(this).load(new File(listOfPath.get(2))).thumbnail(0.2f).into(imageView3);
            Glide.with(this).load(new File(listOfPath.get(3))).thumbnail(0.2f).into(imageView4);
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.VISIBLE);

        } else if (listOfPath.size() == 5) {
            textViewwww.setVisibility(View.VISIBLE);
            attachLin1.setVisibility(View.VISIBLE);
            attachLin2.setVisibility(View.VISIBLE);
            rel1.setVisibility(View.VISIBLE);
            rel2.setVisibility(View.VISIBLE);
            rel3.setVisibility(View.VISIBLE);
            rel4.setVisibility(View.VISIBLE);
            rel5.setVisibility(View.VISIBLE);
            Glide.with(this).load(new File(listOfPath.get(0))).thumbnail(0.2f).into(imageView1);
            Glide.with(this).load(new File(listOfPath.get(1))).thumbnail(0.2f).into(imageView2);
            Glide.with(this).load(new File(listOfPath.get(2))).thumbnail(0.2f).into(imageView3);
            Glide.with(this).load(new File(listOfPath.get(3))).thumbnail(0.2f).into(imageView4);
            Glide.with(this).load(new File(listOfPath.get(4))).thumbnail(0.2f).into(imageView5);
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.VISIBLE);
            imageView5.setVisibility(View.VISIBLE);
        }

    }

    @Click
    void del1(View view) {

    }

    @Click
    void del2(View view) {

    }

    @Click
    void del3(View view) {

    }

    @Click
    void del4(View view) {

    }

    @Click
    void del5(View view) {

    }

}
