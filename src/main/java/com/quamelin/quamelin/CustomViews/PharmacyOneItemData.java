/*
 * Shows the details of one pharmacy item in a dialog and lets the user either confirm the cart
 * action or cancel. The constructor stores all display values and a preferences helper. onCreate
 * inflates the layout and calls inti, which fills the views and wires the buttons. The "language"
 * setting (0 = Arabic) picks the description and the cart-button label. Confirming reports "add"
 * to the supplied EmptyCard and closes the dialog.
 */
package com.quamelin.quamelin.CustomViews;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.Interfaces.EmptyCard;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

public class PharmacyOneItemData extends Dialog {
    Activity activity;
    Dialog dialog;
    ImageView Image;
    TextView title;
    TextView description;
    TextView price;
    TextView size;
    TextView siName;
    TextView priceOffer;
    Button AddToCart;
    TextView isOffer;
    LinearLayout priceOfferLay;
    String strImage, strtitle, strprice, strpriceOffer, strSize, scienificName;
    Boolean IsOffer = false;
    EmptyCard emptyCard;
    QuamelinParameters quamelinParameters;
    Boolean IsSelected;
    String getDescen, descriptionar, strType, strFactor;
    TextView factor;
    TextView type;
    Button cancel;

    /**
     * isOff and isSelected are boxed Booleans that are later unboxed in if tests, so the caller
     * has to pass non-null values.
     */
    public PharmacyOneItemData(Activity a, String strImage, String strtitle, String getDescen, String descriptionar, String strprice, String strpriceOffer,
                               Boolean isOff, String strSize, String scienificName, String strType, String strFactor, Boolean isSelected, EmptyCard emptyCard) {
        super(a);
        activity = a;
        dialog = this;
        this.strImage = strImage;
        this.strtitle = strtitle;
        this.getDescen = getDescen;
        this.descriptionar = descriptionar;
        this.strprice = strprice;
        this.strpriceOffer = strpriceOffer;
        IsOffer = isOff;
        this.emptyCard = emptyCard;
        this.IsSelected = isSelected;
        this.strSize = strSize;
        this.scienificName = scienificName;
        this.strType = strType;
        this.strFactor = strFactor;
        quamelinParameters = new QuamelinParameters(activity);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pharmacy_one_item_data_item_data);
        // Makes the window background transparent, so only the layout's own drawn shape shows
        // around the content.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        inti();
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Runs once from onCreate, after setContentView, so every findViewById here resolves against
     * the inflated item layout.
     */
    void inti() {
        Image = (ImageView) findViewById(R.id.image);
        title = (TextView) findViewById(R.id.itemName);
        description = (TextView) findViewById(R.id.itemDescribtion);
        price = (TextView) findViewById(R.id.price);
        size = (TextView) findViewById(R.id.size);
        siName = (TextView) findViewById(R.id.siName);
        priceOffer = (TextView) findViewById(R.id.priceOffer);
        AddToCart = (Button) findViewById(R.id.addToCart);
        isOffer = (TextView) findViewById(R.id.isOffer);
        priceOfferLay = (LinearLayout) findViewById(R.id.priceOfferLay);
        factor = (TextView) findViewById(R.id.factor);
        type = (TextView) findViewById(R.id.type);
        cancel = (Button) findViewById(R.id.cancel);
        Glide.with(activity).load(strImage).thumbnail(.2f).into(Image);
        title.setText(strtitle);
        // Language 0, also the default when the setting is absent, shows descriptionar; any other
        // value shows getDescen.
        if (quamelinParameters.getInt("language", 0) == 0) {
            description.setText(descriptionar);

        } else {
            description.setText(getDescen);

        }
        price.setText(strprice);
        priceOffer.setText(strpriceOffer);
        type.setText(strType);
        factor.setText(strFactor);
        siName.setText(scienificName);
        size.setText(strSize);
        // Only the label changes for an item already in the cart. The listener below still reports
        // "add" in both cases, so the EmptyCard receiver must tell adding from removing on its
        // own.
        if (IsSelected) {
            if (quamelinParameters.getInt("language", 0) == 0) {
                AddToCart.setText("إزاله من السله");
            } else {
                AddToCart.setText("Remove From Cart");
            }

        }
        // Without an offer, both the offer badge and the whole offer-price row are removed from
        // layout, so the plain price takes their space.
        if (!IsOffer) {
            isOffer.setVisibility(View.GONE);
            priceOfferLay.setVisibility(View.GONE);
        }

        AddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                emptyCard.onEvent("add");
                dialog.dismiss();

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
