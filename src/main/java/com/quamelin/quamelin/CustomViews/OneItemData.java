/*
 * Item-details dialog built from values given to the constructor: picture, title, description in
 * two variants, price, offer price, an offer flag and whether the item is already selected.
 * onCreate sets the layout on a transparent window, and inti binds the views. inti picks the
 * description by the stored language, hides the offer views when the item is not an offer, and
 * relabels the action button for selected items. The action button sends "add" to EmptyCard in
 * every case and then closes the dialog.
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

public class OneItemData extends Dialog {

    Activity activity;
    Dialog dialog;
    ImageView Image;
    TextView title, description, price, priceOffer, isOffer;
    Button AddToCart, cancel;
    String strImage;
    String strtitle;
    String strdescription;
    String strdescriptionEn;
    String strprice;
    String strpriceOffer;
    /**
     * Both flags are boxed Booleans. A null passed for IsOffer or isSelected throws
     * NullPointerException when inti unboxes it.
     */
    Boolean IsOffer = false;
    EmptyCard emptyCard;
    LinearLayout priceOfferLay;
    QuamelinParameters quamelinParameters;
    Boolean IsSelected;

    public OneItemData(Activity activity, String Image, String title, String description,String descriptionEn, String price, String priceOffer, Boolean IsOffer, Boolean isSelected, EmptyCard emptyCard) {
        super(activity);
        this.activity = activity;
        dialog = this;
        strImage = Image;
        strtitle = title;
        strdescription = description;
        strdescriptionEn = descriptionEn;
        strprice = price;
        strpriceOffer = priceOffer;
        this.IsOffer = IsOffer;
        this.emptyCard = emptyCard;
        this.IsSelected = isSelected;
        quamelinParameters = new QuamelinParameters(activity);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.item_data);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        inti();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    void inti() {
        Image = findViewById(R.id.image);
        title = findViewById(R.id.itemName);
        description = findViewById(R.id.itemDescribtion);
        price = findViewById(R.id.price);
        priceOffer = findViewById(R.id.priceOffer);
        AddToCart = findViewById(R.id.addToCart);
        cancel = findViewById(R.id.cancel);
        isOffer = findViewById(R.id.isOffer);
        priceOfferLay = findViewById(R.id.priceOfferLay);


        // The image string goes to Glide unchanged, and a copy at 20% of full size shows first.
        Glide
                .with(activity)
                .load(strImage)
                .thumbnail(0.2f)
                .into(Image);
        title.setText(this.strtitle);


        // The branch below sets the final text: index 0 keeps strdescription, and any other index
        // uses strdescriptionEn.
        description.setText(this.strdescription);

        if (quamelinParameters.getInt("language", 0) == 0){
            description.setText(this.strdescription);
        }else{
            description.setText(this.strdescriptionEn);
        }

        // Both prices are shown exactly as the strings were given; no number formatting is
        // applied.
        price.setText(this.strprice);
        priceOffer.setText(this.strpriceOffer);

        // For a non-offer item, both the offer label and the offer price row are hidden. For an
        // offer, both keep their layout visibility.
        if (!IsOffer) {
            isOffer.setVisibility(View.GONE);
            priceOfferLay.setVisibility(View.GONE);
        }

        // Only a selected item gets a new label: index 0 gets the first text, and any other index
        // gets "Remove From Cart". An unselected item keeps the layout's label.
        if (IsSelected) {
            if (quamelinParameters.getInt("language", 0) == 0) {
                AddToCart.setText("إزاله من السله");
            } else {
                AddToCart.setText("Remove From Cart");
            }
        }

        AddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same "add" event is sent whether the button reads add or remove, so the
                // listener must use its own state to tell which one happened.
                emptyCard.onEvent("add");
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });


    }


}
