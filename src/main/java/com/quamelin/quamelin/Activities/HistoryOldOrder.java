/*
 * Shows the details of one past delivery order. onCreate reads the language setting, the stored
 * user and the order identifiers from the launching intent. Once the views exist, afterViews
 * prepares the item lists, sends getUserOneOrderData for the order and restyles the text. On
 * success the callback copies the response fields into the shared Order object and the data list,
 * then setData and convertToTime write them to the screen and swap the progress panel for the
 * content. A failed parse or a cancelled retry closes the screen, and a retry sends the same
 * request again.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamelin.quamelin.Adapters.SelecteMedicineItemsAdapter;
import com.quamelin.quamelin.CustomViews.DB_Data_History;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.ItemOfMedicine;
import com.quamelin.quamelin.Models.Order;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.netHelper.MakeRequest;
import com.quamelin.quamelin.netHelper.ONRetryHandler;
import com.quamelin.quamelin.netHelper.OnCancelRetry;
import com.quamelin.quamelin.netHelper.VolleyCallback;
import com.makeramen.roundedimageview.RoundedImageView;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_history_old_order)
public class       HistoryOldOrder extends  Activity {

    @ViewById
    TextView txtPrice,txtActivityTitle,txtBackIcon,txtDateOrder,txtTitleListOfRequests, txtTitleListOfAttachment, txtTitleListOfComments, txtcomment,txtComplainEfta,txtDeliveryBoyName;

    @ViewById
    RecyclerView requestList, recyclerRoshta;

    @ViewById
    RoundedImageView imSProvider,imDelveryBoy;

    /**
     * Items of the order. This same list object is handed to the request list adapter in setLists,
     * so getCertainOrder appends to it in place and then notifies that adapter.
     */
    List<ItemOfMedicine> data = new ArrayList<>();
    @ViewById
    ImageView priceIcon,calenderIcon;

    @ViewById
    LinearLayout linBodyOfRequests,linBodyOfComments,linComplain,linBodyOfAttchment;

    /**
     * Created in onCreate holding only the order name from the intent; getCertainOrder fills the
     * other fields before setData reads them.
     */
    Order order;

    @ViewById
    RelativeLayout rlDetailsRequest,contentPage,rlProgress;


    @ViewById
    TextView row1,row2,row3,row4,row5,text1,text2,text3,text4,text5;


    GridLayoutManager gridLM;


    RecyclerView.LayoutManager layoutManager;


    /**
     * Preferences helper whose "language" int (default 0) picks the locale tag, the fonts, and the
     * number and currency formatting.
     */
    QuamelinParameters p;
    User user;
    double lat,lng;


    /**
     * orderDeliveryId comes from the intent and is sent with the request; typeOFScreen is only
     * passed on to the item adapter.
     */
    String orderDeliveryId,typeOFScreen;

    String TAG="old_order";
    String discount="0";
    String deliveryBoyFee="0";
    String finalInvoiceFee="0";
    String shippingFee="0";
    String commission="0";
    String spName="";
    /**
     * Copy of the "language" preference taken in onCreate; 0 selects the first formatting branch
     * in setData.
     */
    int language=0;
    /**
     * Set only by a successful getCertainOrder; until then both are null when the delivery boy
     * dialog opens.
     */
    String deliveryBoyPhone, deliveryBoyRating;


    /**
     * Must run before getCertainOrder, whose success callback calls requestList.getAdapter() and
     * would get null without the adapter set here. The request list is a one-column grid and the
     * second list a two-column grid.
     */
    void setLists() {

        // The language index goes to the adapter as a string, so 0 becomes "0".
        SelecteMedicineItemsAdapter adapter=new SelecteMedicineItemsAdapter(this,data,language+"",typeOFScreen);
        requestList.setLayoutManager(new GridLayoutManager(this, 1));
        requestList.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        gridLM = new GridLayoutManager(this, 2);
        recyclerRoshta.setLayoutManager(gridLM);
        recyclerRoshta.setHasFixedSize(true);
        recyclerRoshta.scrollToPosition(0);
        // Each child of the two-column list gets 10 pixels of space on its right and below it,
        // separating neighbours in a row and consecutive rows.
        recyclerRoshta.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.right = 10;
                outRect.bottom = 10;
            }
        });



    }

    @Click
    void txtDeliveryBoyName(){
        // The dialog is shown before its data is set; the delivery boy values come from the last
        // successful getCertainOrder.
        DB_Data_History dialog = new DB_Data_History(this);
        dialog.show();
        dialog.setData(order.getDeliveryBoyName(), order.getDeliveryBoyName(), order.getDeliveryBoyLogo(), deliveryBoyRating, deliveryBoyPhone);
    }


    @Click
    void linComplain(){
        // Opens the complaint screen for this order, tagged "specific" and carrying the order name
        // read from the intent.
        if (order != null)
            startActivity(new Intent(this, SendComplain_.class)
                    .putExtra("complainType","specific")
                    .putExtra("orderName",order.getOrderName()));
    }
    @Click
    void txtBackIcon()
    {
        this.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        p = new QuamelinParameters(this);
    language=p.getInt("language",0);
        // The saved language index selects an entry of the languages_tag array, so index 1 uses
        // the second tag; the locale changes before any view is built.
        Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[p.getInt("language",0)]);
        if (language==0){
            ViewPump.init(ViewPump.builder()
                    .addInterceptor(new CalligraphyInterceptor(
                            new CalligraphyConfig.Builder()
                                    .setDefaultFontPath("fonts/alfares.ttf")
                                    .setFontAttrId(R.attr.fontPath)
                                    .build()))
                    .build());
        }
else {
            ViewPump.init(ViewPump.builder()
                    .addInterceptor(new CalligraphyInterceptor(
                            new CalligraphyConfig.Builder()
                                    .setDefaultFontPath("fonts/alfares.ttf")
                                    .setFontAttrId(R.attr.fontPath)
                                    .build()))
                    .build());

        }
        user = Utils.getuser(this);
        order = new Order();
        p= new QuamelinParameters(this);

        // The launcher must supply these extras; getInt yields 0 if orderName is absent. They are
        // read here because the view binding that leads to afterViews and the request happens only
        // after onCreate returns.
        Bundle bundle = getIntent().getExtras();
        orderDeliveryId = bundle.getString("orderDeliveryId");
        order.setOrderName(bundle.getInt("orderName"));
        typeOFScreen = bundle.getString("typeOFScreen");
    }


    @AfterViews
    void afterViews() {

        // spName is used only to build the title in setData.
        spName = getIntent().getStringExtra("spName");
        setLists();
        // Starts the network load; the screen stays on the progress panel until the success
        // callback runs.
        getCertainOrder();

        changeFonts();
    }


    /**
     * The back arrow uses the icon font, and every other listed text view uses the language font
     * from Utils.changeFont.
     */
    void changeFonts() {
        txtBackIcon.setTypeface(Utils.setFontawesome(this));
        txtActivityTitle.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        txtDateOrder.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        txtcomment.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        txtPrice.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        txtTitleListOfAttachment.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        txtTitleListOfComments.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        txtTitleListOfRequests.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        txtComplainEfta .setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        txtDeliveryBoyName .setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        row1.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        row2.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        row3.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        row4.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        row5.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        text1.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        text2.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        text3.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        text4.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
        text5.setTypeface(Utils.changeFont(this,p.getInt("language",0)));
    }

    /**
     * Posts the user token, user id and order delivery id to getUserOneOrderData. The response's
     * "res" string is parsed as JSON, and its orderDetails object supplies the order fields.
     */
    void getCertainOrder() {

        String url = Utils.getQuamelinParentURL()+"getUserOneOrderData";

        HashMap<String, String> body = new HashMap<>();

        body.put("token", user.getToken());
        body.put("userId",user.getUserId());
        body.put("orderDeliveryId", orderDeliveryId);

        MakeRequest makeRequest = new MakeRequest("getUserOneOrderData", "1", body,  this, "getCertainOrder", true);

        makeRequest.request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> response) {

                try {
                    // A missing key or wrong type in any getX call below throws JSONException,
                    // which lands in the catch and closes the screen; fields set before the
                    // failure stay on order.
                    JSONObject object = new JSONObject(response.get("res")).getJSONObject("orderDetails");

                    order.setOrderTotalPrice(object.getInt("orderTotalPrice"));
                    order.setDeliveryBoyName(object.getString("deliveryBoyName"));
                    order.setDeliveryBoyLogo(object.getString("deliveryBoyImage"));
                    deliveryBoyPhone = object.getString("deliveryBoyPhone");
                    deliveryBoyRating = object.getString("deliveryBoyRating");
                    // the server sends seconds, the order keeps milliseconds
                    order.setRequestDate(object.getLong("orderCreatedDate") * 1000);
                    order.setServiceProviderName(object.getString("serviceProviderName"));

                    order.setServiceProviderLogo(object.getString("serviceProviderLogo"));

                    lat = object.getDouble("orderLocationLat");

                    lng = object.getDouble("orderLocationLong");
                    // The server's shippingFee is stored as the order's delivery boy fee, which
                    // row2 later shows.
                    order.setDeliveryBoyFee((float) object.getDouble("shippingFee"));
                    order.setDiscount((float) object.getDouble("discount"));
                    order.setFinalInvoiceFee((float) object.getDouble("finalInvoiceFee"));
                    // itemsPushArray arrives as a JSON string that Gson parses into ItemOfMedicine
                    // objects appended to data. The TypeToken carries the generic list type, which
                    // a plain class literal cannot express.
                    data.addAll(new Gson().<List<ItemOfMedicine>>fromJson(object.getString("itemsPushArray"),
                            new TypeToken<List<ItemOfMedicine>>() {
                            }.getType()));
                    requestList.getAdapter().notifyDataSetChanged();

                    // The content is revealed and the progress panel hidden only after every field
                    // above has parsed.
                    contentPage.setVisibility(View.VISIBLE);
                    rlProgress.setVisibility(View.GONE);
                    rlDetailsRequest.setVisibility(View.VISIBLE);
                    // setData resets the comment to the noComment text, so the server message has
                    // to be applied after it; a message equal to "empty" keeps that default.
                    setData();
                    if (!object.getString("message").equals("empty"))
                        txtcomment.setText(object.getString("message"));

                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed response ends the screen instead of leaving it on the progress
                    // panel.
                    finish();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String path) {
                // Retry calls this method again, building a fresh body from the same user and
                // orderDeliveryId.
                getCertainOrder();
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {
                // Cancelling the retry prompt closes the screen.
                finish();

            }
        });


    }

    /**
     * Writes the parsed order to the views. It reads fields filled by the response, so it is
     * called only from the success path of getCertainOrder.
     */
    void setData() {

        convertToTime();

        // In language 0 each amount passes through Utils.changNumToArabicc and gets the suffix
        // shown here. Otherwise the raw value is followed by " EGP ", so a fee of 15.5f shows as
        // "15.5  EGP ", because float concatenation keeps the decimal.
        if (language==0){
            row1.setText(Utils.changNumToArabicc(order.getOrderTotalPrice()+"")+ "  جم ");
            row1.setVisibility(View.VISIBLE);
            row2.setText(Utils.changNumToArabicc(order.getDeliveryBoyFee()+"")+ "  جم ");
            row2.setVisibility(View.VISIBLE);
            row3.setText(Utils.changNumToArabicc(order.getCommission()+"")+ "  جم ");
            row3.setVisibility(View.VISIBLE);
            row4.setText(Utils.changNumToArabicc(order.getDiscount()+"")+ "  جم ");
            row4.setVisibility(View.VISIBLE);
            row5.setText(Utils.changNumToArabicc(order.getFinalInvoiceFee()+"")+ "  جم ");
            row5.setVisibility(View.VISIBLE);
        }
        else {
            row1.setText(order.getOrderTotalPrice()+"  EGP ");
            row1.setVisibility(View.VISIBLE);
            row2.setText(order.getDeliveryBoyFee()+"  EGP ");
            row2.setVisibility(View.VISIBLE);
            row3.setText(order.getCommission()+"  EGP ");
            row3.setVisibility(View.VISIBLE);
            row4.setText(order.getDiscount()+"  EGP ");
            row4.setVisibility(View.VISIBLE);
            row5.setText(order.getFinalInvoiceFee()+"  EGP ");
            row5.setVisibility(View.VISIBLE);

        }

        // The large price shows the final invoice fee. In language 0 the whole string, suffix
        // included, goes through Utils.changNumToArabic with the preferences; otherwise the pound
        // string resource is appended.
        if(p.getInt("language",0)==0)
            txtPrice.setText(Utils.changNumToArabic(order.getFinalInvoiceFee()+" جنية",p));
        else
            txtPrice.setText(order.getFinalInvoiceFee()+" "+getResources().getString(R.string.pound));

        // Any exception from starting the image load is printed and swallowed, so the title, name
        // and comment below are still set.
        try {


            Glide.with(this)
                    .load(order.getDeliveryBoyLogo())
                    .into(imDelveryBoy);
        } catch (Exception e) {
            e.printStackTrace();
        }

        linBodyOfAttchment.setVisibility(View.GONE);
        // The title is the provider name followed by the order number; spName "A" and order name
        // 42 give "A( 42 )".
        txtActivityTitle.setText(spName+"( "+String.valueOf(order.getOrderName())+" )");
        txtDeliveryBoyName.setText(order.getDeliveryBoyName());

        txtcomment.setText(R.string.noComment);

    }


    /**
     * Formats the request date as year/month/day without zero padding. Calendar.MONTH counts from
     * 0, hence the +1, so a MONTH of 2 on day 7 ends in "/3/7". The stored value is in
     * milliseconds, so a server value of 86400 seconds arrives here as 86400000.
     */
    void convertToTime() {

        Calendar cal = Calendar.getInstance();
        Log.d("certain_order", "" + order.getRequestDate());
        cal.setTimeInMillis(order.getRequestDate());

        txtDateOrder.setText(Utils.changNumToArabic( cal.get(Calendar.YEAR) + "" + "/" + (cal.get(Calendar.MONTH) + 1) + "/" + cal.get(Calendar.DAY_OF_MONTH)+"",p));

    }

}
