/*
 * Shows an order built from intent extras: a screen type, an items string turned into a
 * NewItemModel list, and an attachments string turned into a list of paths. onCreate applies the
 * locale from the stored language index, installs a Calligraphy font interceptor through ViewPump
 * and parses the extras. attachBaseContext wraps the context so that inflation passes through
 * ViewPump. Once the views are bound, AfterViews sets the back icon's typeface, picks a list
 * adapter by screen type and shows at most two attachment thumbnails. When there are more
 * attachments, it adds a count of the rest.
 */
package com.quamelin.quamelin.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.Adapters.PharmacyFinalScreenAdapter;
import com.quamelin.quamelin.Adapters.ResrurantFinalScreenAdapter;
import com.quamelin.quamelin.Adapters.finalScreenAdapter;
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

@EActivity(R.layout.activity_ordre__details)
public class Ordre_Details extends AppCompatActivity {

    @ViewById
    TextView backIcon, txtStartRequest;
    @ViewById
    RecyclerView itemRec;

    @ViewById
    TextView num, textViewwww, txt2;
    @ViewById
    RelativeLayout rel1, rel2, rel3;
    @ViewById
    ImageView imageView1, txt1, imageView2;
    @ViewById
    EditText messageee, promo;

    /**
     * All three come from intent extras in onCreate. typeOFScreen decides the adapter in setItem.
     */
    String hasAttachment, items, typeOFScreen;
    String message = "", appVersion;
    User user;
    /**
     * Attachment paths parsed from the "attachments" extra. It is reset to an empty list if
     * parsing throws, so setAttachment2 then shows nothing.
     */
    List<String> listOfPath = new ArrayList<>();
    List<String> uploudPaths = new ArrayList<>();
    List<NewItemModel> medicineList = new ArrayList<>();
    String attachmentSrc;
    /**
     * Stays false unless the "notification" extra is true, because getBoolean returns false for a
     * missing key.
     */
    Boolean notification = false;
    QuamelinParameters p;
    /**
     * Language index read from QuamelinParameters, where 0 is the default.
     */
    int language = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        p = new QuamelinParameters(this);
        // The same stored index selects a tag from languages_tag, so it must stay within that
        // array's bounds. Otherwise the lookup throws an ArrayIndexOutOfBoundsException.
        language = p.getInt("language",0);
        Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[p.getInt("language",0)]);

        // ViewPump.init configures inflation for the whole process and must run before the
        // subclass sets the layout. Both branches currently install the same default font path and
        // attribute.
        if (language==0) {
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

        // Extras are required: getExtras returns null when the intent carries none. typeOFScreen
        // must also be present, because setItem calls equals on it.
        Bundle extras = getIntent().getExtras();
        typeOFScreen = extras.getString("typeOFScreen");
        try {
            // Any exception here is swallowed and notification keeps its false default.
            notification = extras.getBoolean("notification");
        } catch (Exception e) {
        }


        attachmentSrc = extras.getString("attachments");
        items = extras.getString("items");
        // The items extra is converted once here, and setItem hands the resulting list to
        // whichever adapter it creates.
        medicineList = Utils.getListOFMedicineFromString(this, items);

        try {
            // If the attachments extra is missing or cannot be parsed, the empty-list fallback
            // keeps later size checks from failing.
            listOfPath = Utils.getListOFStringFromString(this, attachmentSrc);
        } catch (Exception e) {
            listOfPath = new ArrayList<>();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets ViewPump intercept every inflation in this activity,
        // which is how the Calligraphy font from onCreate reaches the views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void AfterViews() {
        backIcon.setTypeface(Utils.setFontawesome(this));
        setItem();
        setAttachment2();
    }

    @Click
    void backIcon(View view) {
        finish();
    }

    /**
     * Selects an adapter by screen type. For example, "fakahany" or "market" use
     * finalScreenAdapter with the type, "pharmacy" uses PharmacyFinalScreenAdapter with the
     * language text, and any other value falls through to ResrurantFinalScreenAdapter with both
     * the language text and the type.
     */
    void setItem() {

        if (typeOFScreen.equals("fakahany") || typeOFScreen.equals("market")) {
            finalScreenAdapter adapterr = new finalScreenAdapter(medicineList, this, typeOFScreen);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

            itemRec.setLayoutManager(layoutManager);
            itemRec.setAdapter(adapterr);
            itemRec.setHasFixedSize(true);
            // With nested scrolling off, the list does not run its own nested scroll, so scrolling
            // is left to the enclosing layout.
            itemRec.setNestedScrollingEnabled(false);
            adapterr.notifyDataSetChanged();

        } else if (typeOFScreen.equals("pharmacy")) {
            // The language index is passed as text, e.g. language 1 becomes "1".
            PharmacyFinalScreenAdapter adapterr = new PharmacyFinalScreenAdapter(medicineList, this, language + "");
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

            itemRec.setLayoutManager(layoutManager);
            itemRec.setAdapter(adapterr);
            itemRec.setHasFixedSize(true);
            itemRec.setNestedScrollingEnabled(false);
            adapterr.notifyDataSetChanged();
        } else {
            // The default branch also catches an unexpected non-null type string, so every screen
            // type gets some adapter.
            ResrurantFinalScreenAdapter adapterr = new ResrurantFinalScreenAdapter(medicineList, this, language + "", typeOFScreen);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

            itemRec.setLayoutManager(layoutManager);
            itemRec.setAdapter(adapterr);
            itemRec.setHasFixedSize(true);
            itemRec.setNestedScrollingEnabled(false);
            adapterr.notifyDataSetChanged();
        }


    }

    /**
     * Treats every path as a local file. It shows the same slots and counts as setAttachment2.
     */
    private void setAttachment() {
        if (listOfPath.size() == 1) {
            textViewwww.setVisibility(View.VISIBLE);
            Glide.with(this).load(new File(listOfPath.get(0))).thumbnail(0.2f).into(imageView1);
            imageView1.setVisibility(View.VISIBLE);
            rel1.setVisibility(View.VISIBLE);
        } else if (listOfPath.size() == 2) {
            textViewwww.setVisibility(View.VISIBLE);
            Glide.with(this).load(new File(listOfPath.get(0))).thumbnail(0.2f).into(imageView1);
            Glide.with(this).load(new File(listOfPath.get(1))).thumbnail(0.2f).into(imageView2);
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            rel1.setVisibility(View.VISIBLE);
            rel2.setVisibility(View.VISIBLE);
        } else if (listOfPath.size() == 3) {
            textViewwww.setVisibility(View.VISIBLE);
            Glide.with(this).load(new File(listOfPath.get(0))).thumbnail(0.2f).into(imageView1);
            Glide.with(this).load(new File(listOfPath.get(1))).thumbnail(0.2f).into(imageView2);
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            rel1.setVisibility(View.VISIBLE);
            rel2.setVisibility(View.VISIBLE);
            rel3.setVisibility(View.VISIBLE);
            num.setText(Utils.changNumToArabicc("1") + "+");
        } else if (listOfPath.size() == 4) {
            textViewwww.setVisibility(View.VISIBLE);
            Glide.with(this).load(new File(listOfPath.get(0))).thumbnail(0.2f).into(imageView1);
            Glide.with(this).load(new File(listOfPath.get(1))).thumbnail(0.2f).into(imageView2);
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            rel1.setVisibility(View.VISIBLE);
            rel2.setVisibility(View.VISIBLE);
            rel3.setVisibility(View.VISIBLE);
            num.setText(Utils.changNumToArabicc("2") + "+");
        } else if (listOfPath.size() == 5) {
            textViewwww.setVisibility(View.VISIBLE);
            Glide.with(this).load(new File(listOfPath.get(0))).thumbnail(0.2f).into(imageView1);
            Glide.with(this).load(new File(listOfPath.get(1))).thumbnail(0.2f).into(imageView2);
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            rel1.setVisibility(View.VISIBLE);
            rel2.setVisibility(View.VISIBLE);
            rel3.setVisibility(View.VISIBLE);
            num.setText(Utils.changNumToArabicc("3") + "+");
        }
    }

    /**
     * Passes each path string straight to Glide. At most two images are shown, and rel3 shows how
     * many were left out, for example 4 paths give "2" plus "+". Sizes 0 and above 5 change
     * nothing, so the views keep their layout visibility.
     */
    private void setAttachment2() {
        if (listOfPath.size() == 1) {
            textViewwww.setVisibility(View.VISIBLE);
            // thumbnail(0.2f) first shows a preview at 20% of the target size while the full image
            // loads.
            Glide.with(this).load(listOfPath.get(0)).thumbnail(0.2f).into(imageView1);
            imageView1.setVisibility(View.VISIBLE);
            rel1.setVisibility(View.VISIBLE);
        } else if (listOfPath.size() == 2) {
            textViewwww.setVisibility(View.VISIBLE);
            Glide.with(this).load(listOfPath.get(0)).thumbnail(0.2f).into(imageView1);
            Glide.with(this).load(listOfPath.get(1)).thumbnail(0.2f).into(imageView2);
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            rel1.setVisibility(View.VISIBLE);
            rel2.setVisibility(View.VISIBLE);
        } else if (listOfPath.size() == 3) {
            textViewwww.setVisibility(View.VISIBLE);
            Glide.with(this).load(listOfPath.get(0)).thumbnail(0.2f).into(imageView1);
            Glide.with(this).load(listOfPath.get(1)).thumbnail(0.2f).into(imageView2);
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            rel1.setVisibility(View.VISIBLE);
            rel2.setVisibility(View.VISIBLE);
            rel3.setVisibility(View.VISIBLE);
            // The overflow count is the list size minus the two images shown: 3 gives "1", 4 gives
            // "2" and 5 gives "3", each passed through changNumToArabicc before "+" is appended.
            num.setText(Utils.changNumToArabicc("1") + "+");
        } else if (listOfPath.size() == 4) {
            textViewwww.setVisibility(View.VISIBLE);
            Glide.with(this).load(listOfPath.get(0)).thumbnail(0.2f).into(imageView1);
            Glide.with(this).load(listOfPath.get(1)).thumbnail(0.2f).into(imageView2);
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            rel1.setVisibility(View.VISIBLE);
            rel2.setVisibility(View.VISIBLE);
            rel3.setVisibility(View.VISIBLE);
            num.setText(Utils.changNumToArabicc("2") + "+");
        } else if (listOfPath.size() == 5) {
            textViewwww.setVisibility(View.VISIBLE);
            Glide.with(this).load(listOfPath.get(0)).thumbnail(0.2f).into(imageView1);
            Glide.with(this).load(listOfPath.get(1)).thumbnail(0.2f).into(imageView2);
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            rel1.setVisibility(View.VISIBLE);
            rel2.setVisibility(View.VISIBLE);
            rel3.setVisibility(View.VISIBLE);
            num.setText(Utils.changNumToArabicc("3") + "+");
        }
    }

}
