/*
 * Shows one restaurant item fetched through MakeRequest and lets the user pick a size, add-ons, a
 * quantity and a note, then returns that choice to the calling screen as JSON. Once the views are
 * bound, afterViews calls getOneRestaurantItem. Its success callback stores the first element of
 * the response's data array and calls handelRequest, which copies each field and then calls
 * setData to fill the views and build the size list and the add-on adapter. getPrice recomputes
 * the shown total whenever an adapter reports a change or the quantity changes. sendReq packs the
 * item fields and the current selection into the result before finishing.
 */
package com.quamelin.quamelin.RestuarantModule.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Interfaces.EmptyCard;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.MainAddonsData;
import com.quamelin.quamelin.Models.PriceModel;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Adapters.AppAdapter;
import com.quamelin.quamelin.RestuarantModule.Adapters.TypesAdapter;
import com.quamelin.quamelin.RestuarantModule.Models.TypeModel;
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
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_restuarant_item)
public class RestuarantItemActivity extends AppCompatActivity {
    /**
     * Lists the add-ons parsed from mainAddonsDataArray, and gets no adapter when that array is
     * empty.
     */
    @ViewById
    RecyclerView recApp;

    /**
     * Lists the size choices, and is hidden when only the large size exists.
     */
    @ViewById
    RecyclerView recTypes;


    @ViewById
    TextView backIcon;
    @ViewById
    ImageView image;
    @ViewById
    TextView name;
    /**
     * finalPrice shows the price after any discount, and Price shows the original price inside
     * priceLin, which is hidden when percentage is 0.
     */
    @ViewById
    TextView finalPrice;
    @ViewById
    TextView Price;
    @ViewById
    LinearLayout priceLin;
    @ViewById
    ImageView spe1;
    @ViewById
    ImageView min;
    @ViewById
    ImageView add;
    @ViewById
    TextView select;
    @ViewById
    TextView des;
    @ViewById
    TextView totalPriceee;
    @ViewById
    TextView con;
    @ViewById
    EditText addNote;

    @ViewById
    TextView pre;
    @ViewById
    TextView mytext;
    /**
     * Unit price of the current selection: the chosen size's price (after discount when there is
     * one) plus the selected add-on prices. count multiplies it only for the displayed label.
     */
    int totalPrice=0;

    TypesAdapter typesAdapter;
    AppAdapter appAdapter;
    /**
     * Quantity, kept at 1 or above by min() and raised by one in add().
     */
    int count=1;
    ArrayList<TypeModel> typeModels=new ArrayList<>();
    ArrayList<TypeModel> appModels=new ArrayList<>();
    /**
     * Filled once by setData in the order Large, Medium, Small; Medium and Small are present only
     * when their price is non-zero.
     */
    ArrayList<PriceModel> priceModels = new ArrayList<>();
    /**
     * Replaced by the Gson-parsed list when the response has add-ons.
     */
    ArrayList<MainAddonsData> mainAddonsData=new ArrayList<>();

    QuamelinParameters quamelinParameters;
    String objectId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(new CalligraphyConfig.Builder()
                        .setDefaultFontPath("fonts/alfares.ttf")
                        .setFontAttrId(R.attr.fontPath)
                        .build()))
                .build());
        // Item id, sent as itemId in the request and returned as id in the result.
        objectId=getIntent().getStringExtra("objectId");
        quamelinParameters=new QuamelinParameters(this);
        // Must be set before afterViews runs, because getOneRestaurantItem reads the user id and
        // token from it.
        user=Utils.getuser(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void afterViews(){
        backIcon.setTypeface(Utils.setFontawesome(this));

        pre.setVisibility(View.GONE);
        getOneRestaurantItem();

    }

    void getOneRestaurantItem(){
        // The request identifies the user by id and token and the item by objectId.
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("token", user.getToken());
        params.put("itemId",objectId);
        new MakeRequest("getOneRestaurantItem", "1", params, this, "getOneRestaurantItem", true).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> data) {
                try {
                    // The raw response body arrives under the key res; when success is false,
                    // nothing further happens and the views stay empty.
                    JSONObject jsonObject = new JSONObject(data.get("res"));
                    if (jsonObject.getBoolean("success")) {
                        JSONArray jsonArray=jsonObject.getJSONArray("data");
                        // Only the first element of data is used. An empty array throws
                        // JSONException here, which is caught and printed, leaving the screen
                        // unfilled.
                        RestuarantItemActivity.this.data=jsonArray.getJSONObject(0);
                        handelRequest();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String phone) {

            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

            }
        });
    }
    User user;
    String nameAr;
    String descAr;
    String descEn;
    String nameEn;
    String imageUrl;
    int largePrice;
    int mediumPrice;
    int smallPrice;
    int percentage;
    boolean showInSale;
    boolean activeStatus;
    String barCode;
    String categoryItemObjectId;
    String categoryItemImageBanner;
    String categoryItemImageIcon1;
    String categoryItemImageIcon2;
    String categoryItemNameAr;
    String categoryItemNameEn;
    boolean categoryItemActiveStatus;
    String quantityObjectId;
    String quantityNameEn;
    String quantityNameAr;
    int quantityIncrementStep;
    String quantityType;
    String quantityProviderType;
    /**
     * Raw add-on groups from the response, which setData converts to MainAddonsData with Gson.
     */
    JSONArray mainAddonsDataArray;
    /**
     * First element of the response's data array, set by the request callback before handelRequest
     * reads it.
     */
    JSONObject data;
    void handelRequest(){
        // Every key is read with a strict getter. A missing key or a value of the wrong type
        // throws, which skips setData and leaves the screen unfilled.
        try {
            nameAr = data.getString("nameAr");
             descAr = data.getString("descAr");
             descEn = data.getString("descEn");
             nameEn = data.getString("nameEn");
             imageUrl = data.getString("imageUrl");
             largePrice = data.getInt("largePrice");
             mediumPrice = data.getInt("mediumPrice");
             smallPrice = data.getInt("smallPrice");
             percentage = data.getInt("percentage");
             showInSale = data.getBoolean("showInSale");
             activeStatus = data.getBoolean("activeStatus");
             barCode = data.getString("barCode");
             categoryItemObjectId = data.getString("categoryItemObjectId");
             categoryItemImageBanner = data.getString("categoryItemImageBanner");
             categoryItemImageIcon1 = data.getString("categoryItemImageIcon1");
             categoryItemImageIcon2 = data.getString("categoryItemImageIcon2");
             categoryItemNameAr = data.getString("categoryItemNameAr");
             categoryItemNameEn = data.getString("categoryItemNameEn");
             categoryItemActiveStatus = data.getBoolean("categoryItemActiveStatus");
             quantityObjectId = data.getString("quantityObjectId");
             quantityNameEn = data.getString("quantityNameEn");
             quantityNameAr = data.getString("quantityNameAr");
             quantityIncrementStep = data.getInt("quantityIncrementStep");
             quantityType = data.getString("quantityType");
             quantityProviderType = data.getString("quantityProviderType");
            mainAddonsDataArray = data.getJSONArray("mainAddonsDataArray");
            setData();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    void setData(){
        // thumbnail(0.1f) shows a tenth-size version of the image while the full image loads.
        Glide.with(this).load(imageUrl).thumbnail(0.1f).into(image);

        // A language setting of 0 selects the nameAr and descAr fields, and any other value
        // selects the nameEn and descEn fields.
        if(quamelinParameters.getInt("language",0)==0){
            name.setText(nameAr);
            des.setText(descAr);
            mytext.setText(nameAr);
        }else{
            name.setText(nameEn);
            des.setText(descEn);
            mytext.setText(nameEn);
        }
        // an after-discount value of 0 means the item has no discount
        int lesp=0;
        if(percentage==0){
            priceLin.setVisibility(View.GONE);
            finalPrice.setText(largePrice+" EGP");
        }else{

            // Integer arithmetic truncates: with largePrice 99 and percentage 15, 99*15/100 gives
            // 14, so lesp is 85.
            lesp=largePrice-((largePrice*percentage)/100);
            finalPrice.setText((lesp)+" EGP");
            Price.setText(largePrice+" EGP");


        }
        // Large is always added, even when largePrice is 0, so priceModels is never empty after
        // setData runs.
        priceModels.add(new PriceModel("Large",largePrice,lesp));
        int mesp=0;
        // Each later non-zero size overwrites finalPrice and Price. With several sizes, these
        // views end up showing the last non-zero one, which is Small when it exists.
        if(mediumPrice!=0){
            if(percentage==0){
                priceLin.setVisibility(View.GONE);
                finalPrice.setText(mediumPrice+" EGP");
            }else{
                mesp=mediumPrice-((mediumPrice*percentage)/100);
                finalPrice.setText((mesp)+" EGP");
                Price.setText(mediumPrice+" EGP");

            }
            priceModels.add(new PriceModel("Medium",mediumPrice,mesp));

        }
        int slesp=0;
        if(smallPrice!=0) {
            if(percentage==0){
                priceLin.setVisibility(View.GONE);
                finalPrice.setText(smallPrice+" EGP");
            }else{
                slesp=smallPrice-((smallPrice*percentage)/100);
                finalPrice.setText((slesp)+" EGP");
                Price.setText(smallPrice+" EGP");

            }
            priceModels.add(new PriceModel("Small",smallPrice,slesp));

        }
        // With more than one size, the first entry (Large) starts selected and the adapter reports
        // selection changes back through getPrice. With one size, the selector views are hidden.
        if(priceModels.size()>1){
            priceModels.get(0).setSelected(true);
            typesAdapter=new TypesAdapter(priceModels, this, new EmptyCard() {
                @Override
                public void onEvent(String s) {
                    getPrice();
                }
            });
            recTypes.setLayoutManager(new LinearLayoutManager(this));
            recTypes.setAdapter(typesAdapter);
            typesAdapter.notifyDataSetChanged();
        }else{
            spe1.setVisibility(View.GONE);
            recTypes.setVisibility(View.GONE);
            select.setVisibility(View.GONE);
        }
        // Add-ons are parsed only when present; otherwise appAdapter stays null, which getPrice
        // and sendReq both check.
        if(mainAddonsDataArray.length()>0){
            mainAddonsData= (new Gson()).fromJson(mainAddonsDataArray.toString(),new TypeToken<ArrayList<MainAddonsData>>() {}.getType());
            appAdapter=new AppAdapter(mainAddonsData, this, new EmptyCard() {
                @Override
                public void onEvent(String s) {
                    getPrice();
                }
            });
            recApp.setLayoutManager(new LinearLayoutManager(this));
            recApp.setAdapter(appAdapter);
            appAdapter.notifyDataSetChanged();
        }

        // Computes the first total once the adapters exist.
        getPrice();

        con.setText(count+" X");

    }

    void getPrice(){
        // Before the item loads, priceModels is empty, so quantity button presses only change
        // count.
        if(priceModels.isEmpty()){
            return;
        }
        totalPrice=0;
        if(priceModels.size()>1){
            // With several sizes, the adapter supplies the price of the selected size.
            totalPrice=totalPrice+ typesAdapter.getSelectedPrice();

        }else{
            // A single size uses its discounted price unless that price is 0, the value setData
            // stores when percentage is 0.
            if(priceModels.get(0).getAfterDiscount()==0){
                totalPrice=priceModels.get(0).getPriceValue();

            }else{
                totalPrice =priceModels.get(0).getAfterDiscount();

            }

        }
        if(appAdapter!=null){
            totalPrice=totalPrice+appAdapter.getSelectedPrice();

        }
        // Example: a size price of 85 plus add-ons of 10 gives a totalPrice of 95; with count 3
        // the label shows 285 EGP, while totalPrice itself stays 95.
        totalPriceee.setText((totalPrice*count)+" EGP");

    }
    @Click
    void add(){
        count=count+1;
        con.setText(count+" X");
        getPrice();
    }
    @Click
    void min(){
        count=count-1;
        // Clamps the quantity so it never drops below one item.
        if(count<1){
            count=1;
        }
        con.setText(count+" X");
        getPrice();

    }
    @Click
    void sendReq(){
        // Does nothing until the item has loaded.
        if(priceModels.isEmpty()){
            return;
        }
        JSONArray jsonArray=new JSONArray();
        try {
            // Selected add-on ids come from the adapter; with no add-ons, an empty array is sent.
            if(appAdapter!=null){
                jsonArray =appAdapter.getSelectedId();
            }
            if(appAdapter==null){
                jsonArray=new JSONArray();
            }
            // This local object shadows the data field, so the fetched response is left unchanged.
            JSONObject data=new JSONObject();
            data.put("nameAr", nameAr);
            data.put("descAr", descAr);
            data.put("descEn", descEn);
            data.put("nameEn", nameEn);
            data.put("imageUrl", imageUrl);
            data.put("largePrice", largePrice);
            data.put("mediumPrice", mediumPrice);
            data.put("smallPrice", smallPrice);
            data.put("percentage", percentage);
            data.put("showInSale", showInSale);
            data.put("activeStatus", activeStatus);
            data.put("barCode", barCode);
            data.put("categoryItemObjectId", categoryItemObjectId);
            data.put("categoryItemImageBanner", categoryItemImageBanner);
            data.put("categoryItemImageIcon1", categoryItemImageIcon1);
            data.put("categoryItemImageIcon2", categoryItemImageIcon2);
            data.put("categoryItemNameAr", categoryItemNameAr);
            data.put("categoryItemNameEn", categoryItemNameEn);
            data.put("categoryItemActiveStatus", categoryItemActiveStatus);
            data.put("quantityObjectId", quantityObjectId);
            data.put("quantityNameEn", quantityNameEn);
            data.put("quantityNameAr", quantityNameAr);
            data.put("quantityIncrementStep", quantityIncrementStep);
            data.put("quantityType", quantityType);
            data.put("quantityProviderType", quantityProviderType);
            data.put("mainAddonsDataArray", jsonArray);
            // totalPrice is the per-unit price; the caller gets the quantity separately as count.
            data.put("totalPrice",totalPrice);
            data.put("count",count);
            data.put("id",objectId);
            if(priceModels.size()>1){
                data.put("sizeType",typesAdapter.getSelectedSize());

            }else{
                // With a single size there is no selector, so the size is reported as Large.
                data.put("sizeType","Large");

            }
            if(addNote.getText().toString().length()>0){
                data.put("note",addNote.getText().toString());

            }else{
                // An empty note is sent as an empty string, so the note key is always present.
                data.put("note","");

            }
            Intent intent=new Intent();
            intent.putExtra("result",data.toString());
            // The caller receives the JSON in the result extra, with result code 50.
            setResult(50,intent);
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    @Click
    void backIcon(){
        // Closes the screen without setting a result.
        finish();
    }




}
