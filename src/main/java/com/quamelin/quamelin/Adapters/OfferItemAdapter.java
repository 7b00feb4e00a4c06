/*
 * Renders one offer_item_new row per OffersModel. Each row's request view is tinted with the
 * single colour string given at construction, and tapping a row calls show() on a new OneOfferData
 * built from the activity.
 */
package com.quamelin.quamelin.Adapters;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamelin.quamelin.CustomViews.OneOfferData;
import com.quamelin.quamelin.Models.OffersModel;
import com.quamelin.quamelin.R;

import java.util.ArrayList;

public class OfferItemAdapter extends RecyclerView.Adapter<OfferItemAdapter.ViewHolder> {
    Activity activity;
    ArrayList<OffersModel> offersModels;
    /**
     * Parsed by Color.parseColor on every bind, so it must be a form such as "#FF5722" or
     * "#80FF5722". An empty or malformed string throws IllegalArgumentException from
     * onBindViewHolder.
     */
    String color = "";
    public OfferItemAdapter(Activity activity, ArrayList<OffersModel> offersModels, String color) {
        this.activity = activity;
        this.offersModels = offersModels;
        this.color = color;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.offer_item_new, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The same colour is applied to every row, whatever the position.
        holder.request.setBackgroundColor(Color.parseColor(color));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh OneOfferData is created on every tap.
                new OneOfferData(activity).show();

            }
        });
    }

    @Override
    public int getItemCount() {
        // offersModels must be non-null; only its size is read.
        return offersModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        TextView request;

        public ViewHolder(View itemView) {
            super(itemView);
            request = itemView.findViewById(R.id.request);
        }
    }
}
