/*
 * Shows the final order summary for a restaurant order and submits it. The item list, provider,
 * note, address, shipping fee and area flags arrive as intent extras in onCreate. After the views
 * are bound, setItem fills the list and computes the running total. Each edit of the promo field
 * sends a validation request, and setValid or the reset branches rewrite appTotal and the discount
 * label. The order button posts everything, including appTotal and hasPromoCode, through
 * sendOrder. A successful reply is kept in resJsonObject, a Vedio screen is opened, and on its
 * return the order details screen is opened with the returned request id.
 */
package com.quamelin.quamelin.RestuarantModule.Activities;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quamelin.quamelin.Activities.NewOrderScreen_;
import com.quamelin.quamelin.Activities.Vedio;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Adapters.ResturantFinalScreenAdapter;
import com.quamelin.quamelin.RestuarantModule.Models.ResturantItemData;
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

/**
 * The annotation ties this activity to its layout, and the view fields below are assigned and
 * their clicks wired by the ResturantFinalOrderScreen_ subclass, so those fields are null until
 * that subclass has set the content view.
 */
@EActivity(R.layout.activity_final_order_screen)
public class ResturantFinalOrderScreen extends AppCompatActivity {


    @ViewById
    TextView backIcon;


    @ViewById
    RecyclerView itemRec;

    @ViewById
    ImageView txt1;
    @ViewById
    ImageView promocodVal;
    @ViewById
    TextView txt2;
    @ViewById
    TextView discount;
    @ViewById
    TextView totalPrice;
    @ViewById
    TextView comment;

    @ViewById
    EditText promo;

    @ViewById
    TextView txtStartRequest;

    @ViewById
    TextView ship;
    @ViewById
    EditText messageee;


    User user;
    QuamelinParameters prefs;
    String appVersion = "appVersion";
    /**
     * Serialized item list from the caller; parsed for display in setItem and sent unchanged as
     * the "items" parameter of the order.
     */
    String items;
    /**
     * Passed both to the list adapter and as the "type" order parameter.
     */
    String typeOFScreen;
    String attachmentSrc;
    String message = "";
    /**
     * Must hold integer text, because every total recalculation runs Integer.valueOf on it; null
     * or a value such as "12.5" makes that parse throw NumberFormatException.
     */
    String shippingFee = "";
    /**
     * Discount cap from the promo check, kept as text and parsed with Integer.valueOf in setValid.
     */
    String maximumDiscountValue;


    /**
     * Percentage from the promo check; "0" switches setValid to a fixed-value discount.
     */
    String maximumDiscountRatio;

    /**
     * Sent verbatim as the "hasPromoCode" parameter, so it holds only the text "true" or "false";
     * setValid sets "true" and every failed check resets it to "false".
     */
    String hasPromoCode = "false";
    /**
     * Sum over items of count times totalPrice, without shipping or discount; every discount
     * calculation starts again from this value.
     */
    float total = 0;
    /**
     * Amount shown in totalPrice and sent as "appTotal": total plus shipping minus any promo
     * discount, clamped at zero in the fixed-discount case.
     */
    float appTotal = 0;
    List<String> listOfPath = new ArrayList<>();
    List<ResturantItemData> medicineList = new ArrayList<>();

    Boolean promoCodeValidation = false;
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
    ImageView imageView1;
    @ViewById
    ImageView imageView2;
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
    ImageView sep1;
    @ViewById
    TextView num;
    String providerId = "";
    String note = "";
    String addId = "";


    @ViewById
    TextView textViewwww;

    int language = 0;

    /**
     * Set only when an order reply reports success, and read in onActivityResult to get the new
     * request id.
     */
    JSONObject resJsonObject;

    /**
     * Sent as the "areaFree" parameter, true or false.
     */
    Boolean isFree = false;
    String areaDomainId = "";

    /**
     * Runs before the views exist; the extras read here, shippingFee above all, must already be
     * set when AfterViews and setItem use them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = new QuamelinParameters(this);
        language = prefs.getInt("language", 0);
        Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[prefs.getInt("language", 0)]);
        // Installs the default font for views inflated through the ViewPump wrapper attached in
        // attachBaseContext.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()
                )).build()
        );
        user = Utils.getuser(this);
        Utils.changeLocale(this, getResources().getStringArray(R.array.languages_tag)[prefs.getInt("language", 0)]);

        items = getIntent().getStringExtra("items");
        typeOFScreen = getIntent().getStringExtra("typeOFScreen");
        providerId = getIntent().getStringExtra("providerId");
        note = getIntent().getStringExtra("message");
        addId = getIntent().getStringExtra("addId");
        shippingFee = getIntent().getStringExtra("shippingFee");
        areaDomainId = getIntent().getStringExtra("areaDomainId");
        // Defaults to false when the caller omits the extra.
        isFree = getIntent().getBooleanExtra("isFree", false);


    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(base));
    }

    /**
     * Called by the subclass once the layout is bound, so every view field is non-null here.
     */
    @AfterViews
    void AfterViews() {
        backIcon.setTypeface(Utils.setFontawesome(this));
        del1.setVisibility(View.GONE);
        del2.setVisibility(View.GONE);
        del3.setVisibility(View.GONE);
        del4.setVisibility(View.GONE);
        del5.setVisibility(View.GONE);
        ship.setText(shippingFee + " EGP");
        promocodVal.setVisibility(View.GONE);

        // If setting the note throws, the fallback text "empty" is shown instead, which matches
        // the value sendOrder sends for an empty note.
        try {
            comment.setText(note);

        } catch (Exception e) {
            note = "empty";
            comment.setText(note);

        }
        setItem();
        setAttachment();


        // Every change to the code, including clearing it, sends a new validation request; an
        // empty code hides the indicator but is still checked, and the failure branches then
        // restore the undiscounted total.
        promo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Pasting from txt1 or txt2 goes through setText and so also lands here and triggers
            // validation.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 0) {
                    promocodVal.setVisibility(View.GONE);
                } else {
                    promocodVal.setVisibility(View.VISIBLE);
                }
                validatePromocode();

            }
        });

    }


    @Click
    void backIcon(View view) {
        finish();
    }

    @Click
    void txt1(View view) {

        // If the clipboard holds no text, the call throws, the empty catch swallows it and the
        // promo field keeps its old value.
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        try {
            promo.setText(clipboardManager.getText().toString());
        } catch (Exception e) {
        }
    }

    @Click
    void txt2(View view) {
        ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        try {
            promo.setText(clipboardManager.getText().toString());
        } catch (Exception e) {
        }
    }

    @Click
    void txtStartRequest(View view) {
        sendOrder(items, appVersion);
    }

    /**
     * Rebuilds the list and the totals from the items string. For example, items of count 2 at 30
     * and count 1 at 15 give total 75, and a shippingFee of "10" gives appTotal 85.0, shown as
     * "85.0".
     */
    void setItem() {
        total = 0;
        medicineList = new ArrayList<>();
        medicineList = Utils.getListOFResturantItemDataFromString2(items);

        ResturantFinalScreenAdapter resturantFinalScreenAdapter = new ResturantFinalScreenAdapter(medicineList, this, typeOFScreen);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        itemRec.setLayoutManager(linearLayoutManager);
        itemRec.setAdapter(resturantFinalScreenAdapter);
        itemRec.setNestedScrollingEnabled(false);
        resturantFinalScreenAdapter.notifyDataSetChanged();
        for (int i = 0; i < medicineList.size(); i++) {
            total = total + medicineList.get(i).getCount() * medicineList.get(i).getTotalPrice();
            totalPrice.setText(appTotal + "");
        }

        // Shipping is added once, after the loop, so total itself stays free of shipping for the
        // discount math.
        appTotal = total + Integer.valueOf(shippingFee);
        totalPrice.setText(appTotal + "");

    }

    /**
     * Sends the trimmed promo text with the user's token and id. The callback either applies the
     * discount through setValid or resets discount, hasPromoCode and appTotal to the no-promo
     * state.
     */
    Boolean validatePromocode() {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("token", user.getToken());
        parmas.put("userId", user.getUserId());
        // Captured as final so the callback can tell whether the field still holds the code this
        // reply was for.
        final String sentPromoCode = promo.getText().toString().trim();
        parmas.put("promoCodeKey", sentPromoCode);


        new MakeRequest("checkPromoCodeValidation", "1", parmas, this, "validatePromocode", false).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> response) {
                // Replies for codes the user has since edited are dropped, so a late answer for an
                // older code cannot overwrite the discount for the current one.
                if (!sentPromoCode.equals(promo.getText().toString().trim())) {
                    return;
                }

                try {
                    JSONObject res = new JSONObject(response.get("res"));
                    if (res.getBoolean("success")) {
                        try {
                            // Only a successful call that also reports codeValidStatus true
                            // applies a discount; an unsuccessful call, an invalid code and a
                            // missing field all end in the same reset.
                            if (res.getBoolean("codeValidStatus")) {
                                maximumDiscountValue = res.getString("maximumDiscountValue");
                                maximumDiscountRatio = res.getString("maximumDiscountRatio");
                                setValid();

                            } else {
                                promoCodeValidation = false;
                                appTotal = total + Integer.valueOf(shippingFee);
                                hasPromoCode = "false";
                                totalPrice.setText(appTotal + "");
                                discount.setText("0");
                                promocodVal.setImageResource(R.drawable.delet);

                            }
                        } catch (Exception e) {
                            // Also catches failures inside setValid, such as a non-integer ratio
                            // or cap, so a bad server value reverts to the undiscounted total.
                            promoCodeValidation = false;
                            appTotal = total + Integer.valueOf(shippingFee);
                            discount.setText("0");

                            hasPromoCode = "false";
                            totalPrice.setText(appTotal + "");
                            promocodVal.setImageResource(R.drawable.delet);

                        }
                    } else {
                        promoCodeValidation = false;
                        appTotal = total + Integer.valueOf(shippingFee);
                        discount.setText("0");

                        hasPromoCode = "false";
                        totalPrice.setText(appTotal + "");
                        promocodVal.setImageResource(R.drawable.delet);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    discount.setText("0");
                    appTotal = total + Integer.valueOf(shippingFee);
                    hasPromoCode = "false";
                    totalPrice.setText(appTotal + "");
                    promocodVal.setImageResource(R.drawable.delet);

                    promoCodeValidation = false;
                }


            }

        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String command) {
                // The retry reads the promo field again, so it checks the current text rather than
                // the code first sent.
                validatePromocode();
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

            }
        });


        return promoCodeValidation;
    }


    /**
     * Hides every attachment row and label; this matches sendOrder always sending "hasAttachment"
     * as "false".
     */
    private void setAttachment() {

        sep1.setVisibility(View.GONE);
        textViewwww.setVisibility(View.GONE);


        rel1.setVisibility(View.GONE);
        rel2.setVisibility(View.GONE);
        rel3.setVisibility(View.GONE);
        rel4.setVisibility(View.GONE);
        rel5.setVisibility(View.GONE);


    }

    /**
     * Applies the validated promo to the labels and appTotal, always starting from the
     * undiscounted total, so repeated valid checks never stack discounts.
     */
    public void setValid() {
        promocodVal.setImageResource(R.drawable.right);
        // Percentage discount on the item total only. For example, total 200 and ratio "10" give
        // 20.0; shipping is not discounted.
        Float ratio = Float.valueOf(total) * Integer.valueOf(maximumDiscountRatio) / 100;


        // A ratio of "0" means a fixed discount. For example, total 50, shipping "10" and value
        // "100" give -40, which is clamped to 0 while the label still shows the full "100".
        if (maximumDiscountRatio.equals("0")) {

            // fixed-value discount, always computed from the undiscounted total
            appTotal = total + Integer.valueOf(shippingFee) - Float.valueOf(Integer.valueOf(maximumDiscountValue));
            if (appTotal <= 0) {
                appTotal = 0;
                discount.setText(maximumDiscountValue);
                totalPrice.setText("0");
            } else {
                discount.setText(maximumDiscountValue);
                totalPrice.setText(appTotal + "");
            }


        } else {
            // The percentage is capped by maximumDiscountValue. With total 200, ratio 10 and cap
            // "15", the 20.0 exceeds 15, so appTotal becomes 200 - 15 + shipping and the label
            // shows "15".
            if (ratio >= Integer.valueOf(maximumDiscountValue)) {
                appTotal = total - Float.valueOf(Integer.valueOf(maximumDiscountValue)) + Integer.valueOf(shippingFee);
                totalPrice.setText(appTotal + "");
                discount.setText(maximumDiscountValue);
            } else {
                // Below the cap the computed ratio is used. With cap "50", the same 20.0 gives
                // appTotal 180 + shipping and the label "20.0".
                appTotal = total - ratio + Integer.valueOf(shippingFee);
                discount.setText(ratio + "");
                totalPrice.setText(appTotal + "");
            }
        }


        // Set only after a discount has been applied, so sendOrder includes the promo code only in
        // that case.
        hasPromoCode = "true";
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Posts the order with the current appTotal and promo state. Its reply either opens the Vedio
     * screen with request code 50 or shows a reason as a toast.
     */
    void sendOrder(String itemsString, String appVersion) {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("userId", user.getUserId());
        parmas.put("token", user.getToken());
        if (isFree) {

            parmas.put("areaFree", "true");
        } else {
            parmas.put("areaFree", "false");
        }
        parmas.put("areaDomainId", areaDomainId);

        parmas.put("hasAttachment", "false");

        parmas.put("items", itemsString);
        parmas.put("type", typeOFScreen);
        parmas.put("appVersion", appVersion);

        parmas.put("nearest", "false");
        parmas.put("locationId", addId);
        try {
            // An empty note, or a null note whose equals call throws, is sent as "empty".
            if (note.equals("")) {
                parmas.put("message", "empty");

            } else {
                parmas.put("message", note);
            }
        } catch (Exception e) {
            parmas.put("message", "empty");
        }
        parmas.put("providerId", providerId);
        parmas.put("appTotal", appTotal + "");
        parmas.put("hasPromoCode", hasPromoCode);
        if (hasPromoCode.equals("true")) {
            // The code is read from the field at send time, without trimming, and only when
            // setValid has marked the promo as applied.
            parmas.put("promoCode", promo.getText().toString());
        }

        new MakeRequest("orderMechanism", "1", parmas, this, "sendOrder", true).request(new VolleyCallback() {
            @Override
            public void onSuccess(Map<String, String> response) {
                try {
                    JSONObject res = new JSONObject(response.get("res"));
                    if (res.getBoolean("success")) {
                        resJsonObject = res;
                        // The reply is stored first so that onActivityResult can read request_id
                        // when the screen opened here returns.
                        startActivityForResult(new Intent(getApplicationContext(), Vedio.class), 50);
                    } else if (!res.getBoolean("success") && res.getString("reason").equals("userBlocked")) {
                        Toast.makeText(ResturantFinalOrderScreen.this, R.string.userBlocked, Toast.LENGTH_SHORT).show();

                    } else if (!res.getBoolean("success") && res.getString("reason").equals("providerClosed")) {
                        Toast.makeText(ResturantFinalOrderScreen.this, R.string.providerClosed, Toast.LENGTH_SHORT).show();
                    } else {
                        // Any other failure shows the server's reason text directly; a reply
                        // without a reason field throws JSONException and ends in the generic
                        // retry toast.
                        Toast.makeText(ResturantFinalOrderScreen.this, res.getString("reason"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(ResturantFinalOrderScreen.this, R.string.tryAgain, Toast.LENGTH_SHORT).show();
                }
            }
        }, new ONRetryHandler() {
            @Override
            public void onRetryHandler(String command) {
                // The retry resends the same items and version, but re-reads appTotal, promo and
                // note from the current fields.
                sendOrder(itemsString, appVersion);
            }
        }, new OnCancelRetry() {
            @Override
            public void OnCacelRetry() {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 50 is started only from a successful order reply, so resJsonObject is set by then;
        // a missing request_id is only printed.
        if (requestCode == 50) {
            try {
                startActivity(new Intent(this, NewOrderScreen_.class)
                        .putExtra("requstId", resJsonObject.getString("request_id")).putExtra("history", false));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
