/*
 * Shows a list of offers, one offer_item row each, with the provider logo loaded through Glide and
 * the title and provider name in Arabic or English depending on layoutMode. Each row also holds a
 * horizontal RecyclerView whose own OfferItemAdapter gets a one-item list built from that row's
 * offer, plus the adapter's current color. setColor changes that color and rebinds every row, so
 * each row builds a new inner adapter that uses the new color.
 */
package com.quamelin.quamelin.Adapters;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.Models.OffersModel;
import com.quamelin.quamelin.R;

import java.util.ArrayList;

public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.MyViewHolder> {
    ArrayList<OffersModel> offersModels;
    Activity activity;
    /**
     * 0 selects the Arabic title and provider name getters; any other value selects the English
     * ones.
     */
    int layoutMode = 0;
    /**
     * Read on every bind and handed to each row's inner OfferItemAdapter; only setColor changes it
     * after construction.
     */
    String color="#ff9900";
    public OffersAdapter(Activity activity, ArrayList<OffersModel> offersModels, int layoutMode) {
        this.activity = activity;
        this.offersModels = offersModels;
        this.layoutMode=layoutMode;
    }
    @Override
    public OffersAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OffersAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.offer_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final OffersAdapter.MyViewHolder holder, int position) {
        // The constructor stores the caller's list reference, so items are read from it directly
        // and any change the caller makes needs a notify call before it shows.
        OffersModel offer = this.offersModels.get(position);
        Glide.with(activity).load(offer.getServiceProviderLogo()).into(holder.logo);
        holder.title.setText(layoutMode == 0 ? offer.getTitleAr() : offer.getTitleEn());
        holder.name.setText(layoutMode == 0 ? offer.getServiceProviderArabicName() : offer.getServiceProviderEnglishName());
        // The row's inner list holds its own promotion.
        ArrayList<OffersModel> offersModels = new ArrayList<>();
        offersModels.add(offer);
        // A new inner adapter and layout manager are made on every bind, so a recycled row never
        // keeps the previous offer or an old color.
        final OfferItemAdapter offerItemAdapter = new OfferItemAdapter(activity, offersModels, color);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
        holder.offers.setLayoutManager(linearLayoutManager);
        holder.offers.setAdapter(offerItemAdapter);

        offerItemAdapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return offersModels.size();
    }

    /**
     * Looks up the row's views once per inflated row, so later binds reuse them instead of
     * searching the view tree again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        ImageView star1;
        ImageView star2;
        ImageView star3;
        ImageView star4;
        ImageView star5;
        TextView title;
        TextView name;
        TextView count;
        TextView address;
        RecyclerView offers;

        public MyViewHolder(View itemView) {
            super(itemView);
            logo = (ImageView) itemView.findViewById(R.id.logo);
            star1 = itemView.findViewById(R.id.star1);
            star2 = itemView.findViewById(R.id.star2);
            star3 = itemView.findViewById(R.id.star3);
            star4 = itemView.findViewById(R.id.star4);
            star5 = itemView.findViewById(R.id.star5);
            title = (TextView) itemView.findViewById(R.id.title);
            name = (TextView) itemView.findViewById(R.id.name);
            count = (TextView) itemView.findViewById(R.id.count);
            address = (TextView) itemView.findViewById(R.id.address);
            offers = itemView.findViewById(R.id.offers);
        }
    }

    /**
     * The full rebind makes every visible row build a new inner adapter that picks up the new
     * color.
     */
    public void setColor(String color) {
        this.color = color;
        notifyDataSetChanged();
    }
}
