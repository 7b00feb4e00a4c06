/*
 * Shows the final review screen of an order, prices it, checks an optional promo code against the
 * server, uploads any attached images and then submits the order. onCreate reads the order data
 * from Intent extras, and AfterViews fills the item list, the totals and the attachment thumbnails
 * from it. Typing in the promo field calls validatePromocode, which can call setValid to lower
 * appTotal and set hasPromoCode. Pressing txtStartRequest uploads every attachment first and calls
 * sendOrder once all have succeeded. A successful order opens Vedio for a result, and
 * onActivityResult then moves to NewOrderScreen_ with the returned request id.
 */
package com.quamelin.quamelin.Activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.Adapters.finalScreenAdapter;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.NewItemModel;
import com.quamelin.quamelin.Models.User;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.UploadImage.Response;
import com.quamelin.quamelin.UploadImage.UploadImageHelper;
import com.quamelin.quamelin.netHelper.MakeRequest;
import com.quamelin.quamelin.netHelper.ONRetryHandler;
import com.quamelin.quamelin.netHelper.OnCancelRetry;
import com.quamelin.quamelin.netHelper.VolleyCallback;
import com.stfalcon.frescoimageviewer.ImageViewer;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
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

@EActivity(R.layout.activity_final_order_screen)
public class FinalOrderScreen extends AppCompatActivity {


    /**
     * Sent unchanged as the appVersion parameter of the order.
     */
    String appVersion = "appVersion";
    /**
     * items is the serialized item list from the previous screen; attachmentSrc is a serialized
     * list of local image paths parsed in setAttachment.
     */
    String items, message = "", attachmentSrc;
    @ViewById
    TextView textViewwww, txtStartRequest, txt2, backIcon, num;
    @ViewById
    TextView discount, ship, totalPrice, comment;
    @ViewById
    RecyclerView itemRec;

    @ViewById
    EditText messageee, promo;
    @ViewById
    RelativeLayout rel1, rel2, rel3, rel4, rel5;
    String typeOFScreen;

    @ViewById
    ImageView promocodVal, sep1, del1, del2, del3, del4, del5, imageView1, imageView2, txt1;

    User user;
    /**
     * hasPromoCode is kept as the literal string "true" or "false" because it goes straight into
     * the request parameters. The two maximumDiscount fields hold the server's strings and are
     * parsed with Integer.valueOf in setValid.
     */
    String providerId = "", note = "", addId = "", hasPromoCode = "false", shippingFee = "", maximumDiscountValue, maximumDiscountRatio;
    /**
     * total is the item sum without shipping; appTotal is total plus shipping minus any discount,
     * and is the amount sent with the order.
     */
    float total = 0, appTotal = 0;
    /**
     * listOfPath holds local paths, uploaded_listOfPath the URLs the upload server returns for
     * them, and filelistOfPath the same paths as File objects for the full-screen viewer.
     */
    List<String> listOfPath = new ArrayList<>();
    List<String> uploaded_listOfPath = new ArrayList<>();
    List<File> filelistOfPath = new ArrayList<>();
    List<NewItemModel> medicineList = new ArrayList<>();
    QuamelinParameters prefs;
    Boolean promoCodeValidation = false;
    /**
     * Holds the successful order response so onActivityResult can read request_id after Vedio
     * returns.
     */
    JSONObject resJsonObject;
    Boolean isFree = false;
    String areaDomainId = "";
    int language = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored language index selects a tag from R.array.languages_tag, so the index must
        // lie within that array's bounds.
        prefs = new QuamelinParameters(this);
        language = prefs.getInt("language", 0);
        Utils.changeLocale(this, this.getResources().getStringArray(R.array.languages_tag)[prefs.getInt("language", 0)]);
        // Registers the default font for views inflated through the ViewPump wrapper that
        // attachBaseContext installs.
        ViewPump.init(ViewPump.builder()
                .addInterceptor(new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/alfares.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build()))
                .build());
        user = Utils.getuser(this);
        Utils.changeLocale(this, this.getResources().getStringArray(R.array.languages_tag)[prefs.getInt("language", 0)]);

        // Every value below comes from the launching Intent, and any string extra that was not
        // supplied stays null.
        items = getIntent().getStringExtra("items");
        attachmentSrc = getIntent().getStringExtra("attachmentSrc");
        typeOFScreen = getIntent().getStringExtra("typeOFScreen");
        providerId = getIntent().getStringExtra("providerId");
        note = getIntent().getStringExtra("message");
        addId = getIntent().getStringExtra("addId");
        shippingFee = getIntent().getStringExtra("shippingFee");
        areaDomainId = getIntent().getStringExtra("areaDomainId");
        // isFree decides the areaFree flag sent in sendOrder.
        isFree = getIntent().getBooleanExtra("isFree", false);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets the ViewPump interceptor set up in onCreate apply to this
        // activity's inflated views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @AfterViews
    void AfterViews() {
        backIcon.setTypeface(Utils.setFontawesome(this));
        del1.setVisibility(View.GONE);
        del2.setVisibility(View.GONE);
        del3.setVisibility(View.GONE);
        del4.setVisibility(View.GONE);
        del5.setVisibility(View.GONE);
        ship.setText(shippingFee+" EGP");
        // If setText throws, note is replaced by "empty", the same value sendOrder sends when
        // there is no message.
        try {
            comment.setText(note);
        } catch (Exception e) {
            note = "empty";
            comment.setText(note);
        }
        // setItem must run before any promo check, because validatePromocode and setValid price
        // from the total it computes.
        setItem();
        setAttachment();
        promo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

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
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            promo.setText(clipboard.getText().toString());
        } catch (Exception e) {
        }
    }

    @Click
    void txt2(View view) {
        ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
        try {
            promo.setText(clipboard.getText().toString());
        } catch (Exception e) {
        }

    }


    @Click
    void txtStartRequest(View view) {
        uploadImagesAndSendOrder();
    }

    /**
     * Builds the item list and the base price. Sale items use getPriceAfter and the others use
     * getPrice, each multiplied by getCount. For example, two items at 30 plus one sale item at 40
     * give a total of 100, and a shippingFee of "15" makes appTotal 115.
     */
    void setItem() {
        total = 0;
        medicineList = new ArrayList<>();
        // The adapter and the price loop below both work from this parsed list.
        medicineList = Utils.getListOFMedicineFromString2(items);
        finalScreenAdapter adapter = new finalScreenAdapter(medicineList, this, typeOFScreen);
        LinearLayoutManager layoutmanager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        itemRec.setLayoutManager(layoutmanager);
        itemRec.setAdapter(adapter);
        itemRec.setNestedScrollingEnabled(false);
        adapter.notifyDataSetChanged();

        for (int i = 0; i < medicineList.size(); i++) {
            if (medicineList.get(i).isSale()) {
                total += medicineList.get(i).getCount() * medicineList.get(i).getPriceAfter();
            } else {
                total += medicineList.get(i).getCount() * medicineList.get(i).getPrice();
            }
            totalPrice.setText("" + appTotal);
        }
        // shippingFee must be an integer string, since a value such as "15.5" makes
        // Integer.valueOf throw NumberFormatException.
        appTotal = total + Integer.valueOf(shippingFee);
        totalPrice.setText("" + appTotal);
    }

    /**
     * Sends the trimmed key to checkPromoCodeValidation and resets the price to the undiscounted
     * amount while the reply is pending. The request is asynchronous, so the Boolean returned is
     * the flag's value at the moment of the call. The callback's outcome shows up later through
     * appTotal, hasPromoCode and the views.
     */
    Boolean validatePromocode() {
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("token", user.getToken());
        parmas.put("userId", user.getUserId());
        final String promoKey = promo.getText().toString().trim();
        parmas.put("promoCodeKey", promoKey);
        // Clearing these first means no discount from an earlier code carries over if the new
        // check fails or never answers.
        hasPromoCode = "false";
        appTotal = total + Integer.valueOf(shippingFee);

        new MakeRequest("checkPromoCodeValidation", "1", parmas, this, "validatePromocode", false)
                .request(new VolleyCallback() {
                    @Override
                    public void onSuccess(Map<String, String> response) {
                        // Drops the response if the field has changed since this request was sent,
                        // so an older reply cannot override the check for the current text.
                        if (!promoKey.equals(promo.getText().toString().trim())) {
                            return;
                        }
                        try {
                            JSONObject responseObject = new JSONObject(response.get("res"));
                            if (responseObject.getBoolean("success")) {
                                try {
                                    // A successful call can still report an invalid code. Only
                                    // codeValidStatus true applies a discount, and every other
                                    // branch below restores the undiscounted total, shows a
                                    // discount of "0" and sets the cross icon.
                                    if (responseObject.getBoolean("codeValidStatus")) {
                                        maximumDiscountValue = responseObject.getString("maximumDiscountValue");
                                        maximumDiscountRatio = responseObject.getString("maximumDiscountRatio");
                                        setValid();

                                    } else {
                                        promoCodeValidation = false;
                                        appTotal = total + Integer.valueOf(shippingFee);
                                        hasPromoCode = "false";
                                        totalPrice.setText("" + appTotal);
                                        discount.setText("0");
                                        promocodVal.setImageResource(R.drawable.delet);

                                    }
                                } catch (Exception e) {
                                    promoCodeValidation = false;
                                    appTotal = total + Integer.valueOf(shippingFee);
                                    discount.setText("0");
                                    hasPromoCode = "false";
                                    totalPrice.setText("" + appTotal);
                                    promocodVal.setImageResource(R.drawable.delet);
                                }
                            } else {
                                promoCodeValidation = false;
                                appTotal = total + Integer.valueOf(shippingFee);
                                discount.setText("0");
                                hasPromoCode = "false";
                                totalPrice.setText("" + appTotal);
                                promocodVal.setImageResource(R.drawable.delet);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            discount.setText("0");
                            appTotal=total+Integer.valueOf(shippingFee);
                            hasPromoCode = "false";
                            totalPrice.setText("" + appTotal);
                            promocodVal.setImageResource(R.drawable.delet);
                            promoCodeValidation = false;
                        }
                    }
                }, new ONRetryHandler() {
                    @Override
                    public void onRetryHandler(String tag) {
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
     * Hides the whole attachment area first and then reveals only the slots needed. Only the first
     * two images get thumbnails. For three to five images the third slot shows "+N" for the images
     * beyond two, so five images give "+3". With more than five, none of the branches run and
     * nothing is shown.
     */
    private void setAttachment() {
        sep1.setVisibility(View.GONE);
        textViewwww.setVisibility(View.GONE);
        rel1.setVisibility(View.GONE);
        rel2.setVisibility(View.GONE);
        rel3.setVisibility(View.GONE);
        rel4.setVisibility(View.GONE);
        rel5.setVisibility(View.GONE);
        try {
            // A null attachmentSrc throws here, and the catch leaves the list empty so no
            // attachment is shown.
            if (attachmentSrc.length() > 0) {
                listOfPath = Utils.getListOFStringFromString(this, attachmentSrc);
                for (int i = 0; i < listOfPath.size(); i++) {
                    filelistOfPath.add(new File("file://" + listOfPath.get(i)));
                }
            }
        } catch (Exception e) {
        }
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
     * Applies a confirmed code. A ratio of "0" means a fixed amount taken off total plus shipping.
     * Otherwise the percentage discount is capped at maximumDiscountValue. For example, a ratio of
     * "10" on a total of 200 gives 20, which is under a cap of "30", so appTotal is 200 - 20 + 15
     * = 195. A ratio of "20" gives 40, so the cap applies and the result is 185.
     */
    public void setValid() {
        promocodVal.setImageResource(R.drawable.right);

        // The float total makes this float division, so 199 at 10% gives 19.9 rather than 19.
        Float discountPercentage = total * Integer.valueOf(maximumDiscountRatio) / 100;
        if (maximumDiscountRatio.equals("0")) {

            // The fixed discount comes off the item total plus shipping. With 125 and a discount
            // of "150", the result would be -25, so it is clamped to 0.
            appTotal = total + Integer.valueOf(shippingFee) - Integer.valueOf(maximumDiscountValue);
            if (appTotal <= 0) {
                appTotal = 0;
                discount.setText(maximumDiscountValue);
                totalPrice.setText("0");
            } else {

                discount.setText(maximumDiscountValue);
                totalPrice.setText("" + appTotal);
            }
        } else {
            if (discountPercentage >= Integer.valueOf(maximumDiscountValue)) {
                appTotal = total - Integer.valueOf(maximumDiscountValue)+Integer.valueOf(shippingFee);
                totalPrice.setText("" + appTotal);
                discount.setText(maximumDiscountValue);
            } else {
                appTotal = total - discountPercentage +Integer.valueOf(shippingFee);
                discount.setText("" + discountPercentage);
                totalPrice.setText("" + appTotal);

            }
        }

        // Only this path sets hasPromoCode to "true", which makes sendOrder include the promo
        // field text.
        hasPromoCode = "true";
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Click
    void imageView1() {
        new ImageViewer.Builder<>(this, filelistOfPath)
                .setStartPosition(0)
                .allowSwipeToDismiss(true)
                .allowZooming(true)
                .show();
    }

    @Click
    void imageView2() {
        new ImageViewer.Builder<>(this, filelistOfPath)
                .setStartPosition(1)
                .show();
    }

    @Click
    void imageView3() {
        new ImageViewer.Builder<>(this, filelistOfPath)
                .setStartPosition(2)

                .show();
    }

    @Click
    void imageView4() {

        new ImageViewer.Builder<>(this, filelistOfPath)
                .setStartPosition(3)
                .show();
    }

    @Click
    void imageView5() {
        new ImageViewer.Builder<>(this, filelistOfPath)
                .setStartPosition(4)
                .show();
    }

    /**
     * Uploads all local images in parallel and sends the order only when every upload has reported
     * success. Each URL is appended as its response arrives. A failed or unparsable upload closes
     * the dialog without sending, and the user must press the button again, which clears the
     * collected URLs and uploads everything afresh.
     */
    void uploadImagesAndSendOrder() {
        Log.d("uploadImage", "paths " + listOfPath.size());
        if (listOfPath.size() > 0) {
            final ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(this.getResources().getString(R.string.uploadImages));
            progressDialog.show();
            uploaded_listOfPath.clear();
            for (int i = 0; i < listOfPath.size(); i++) {
                new UploadImageHelper(this, listOfPath.get(i), new Response.Listener() {
                    @Override
                    public void onResponse(String response) {

                        Log.d("uploadImage", "url: " + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getBoolean("success")) {
                                uploaded_listOfPath.add(jsonObject.getString("url"));
                                // the order is sent once every attachment has been uploaded
                                if (uploaded_listOfPath.size() == listOfPath.size()) {
                                    progressDialog.dismiss();
                                    sendOrder(items, appVersion);

                                }

                            } else {
                                progressDialog.dismiss();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();

                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onError(String errorMessage) {
                        Log.d("uploadImage", "error: " + errorMessage);
                        progressDialog.dismiss();
                        Toast.makeText(getApplicationContext(), R.string.failedUploudImage, Toast.LENGTH_SHORT).show();

                    }
                }).sendRequest();
            }
        } else
            sendOrder(items, appVersion);
    }

    /**
     * Collects the full order into one request for orderMechanism. Items and appVersion are passed
     * in rather than read from fields, so the retry handler can resend exactly the same values.
     */
    void sendOrder(final String Items, final String appVersion) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("token", user.getToken());
        if (isFree) {
            params.put("areaFree", "true");
        } else {
            params.put("areaFree", "false");
        }
        params.put("areaDomainId", areaDomainId);
        if (listOfPath.size() == 0) {
            params.put("hasAttachment", "false");
        } else {
            params.put("hasAttachment", "true");
            // Sends the server URLs, not the local paths, and so depends on
            // uploadImagesAndSendOrder having filled the list completely.
            params.put("attachmentSrcArray", Utils.convertListOfStringToString(uploaded_listOfPath));
        }
        params.put("items", Items);
        params.put("type", typeOFScreen);
        params.put("appVersion", appVersion);
        params.put("nearest", "false");
        params.put("locationId", addId);
        try {
            // A null note throws a NullPointerException on equals, and the catch sends "empty"
            // just as an empty note does.
            if (note.equals("")) {
                params.put("message", "empty");
            } else {
                params.put("message", note);
            }
        } catch (Exception e) {
            params.put("message", "empty");
        }
        params.put("providerId", providerId);
        // Whatever appTotal holds is sent, including a price left undiscounted if a promo check
        // was still pending.
        params.put("appTotal", "" + appTotal);
        params.put("hasPromoCode", hasPromoCode);
        if (hasPromoCode.equals("true")) {
            params.put("promoCode", promo.getText().toString());
        }
        final Activity activityApi = this;
        new MakeRequest("orderMechanism", "1", params, this, "sendOrder", true)
                .request(new VolleyCallback() {
                    @Override
                    public void onSuccess(Map<String, String> response) {
                        try {
                            JSONObject res = new JSONObject(response.get("res"));
                            if (res.getBoolean("success")) {
                                // Stored before Vedio is started because onActivityResult needs
                                // request_id from this response.
                                resJsonObject = res;
                                startActivityForResult(new Intent(getApplicationContext(), Vedio.class), 50);

                            } else if (!res.getBoolean("success") && res.getString("reason").equals("userBlocked"))
                                Toast.makeText(activityApi, R.string.userBlocked, Toast.LENGTH_SHORT).show();

                            else if (!res.getBoolean("success") && res.getString("reason").equals("providerClosed"))
                                Toast.makeText(activityApi, R.string.providerClosed, Toast.LENGTH_SHORT).show();

                            else {
                                Toast.makeText(activityApi, res.getString("reason"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {

                        }
                    }
                }, new ONRetryHandler() {
                    @Override
                    public void onRetryHandler(String tag) {
                        sendOrder(Items, appVersion);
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
        // Request code 50 matches the Vedio launch in sendOrder, and the result code is not
        // checked. A missing request_id throws, which is logged and leaves the user on this
        // screen.
        if (requestCode == 50) {
            try {
                startActivity(new Intent(this, NewOrderScreen_.class).putExtra("requstId", resJsonObject.getString("request_id")).putExtra("history",false));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
