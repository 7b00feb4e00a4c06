/*
 * Shows a row of page-indicator dots, one ImageView per position. Each dot is loaded through Glide
 * as an unfilled ellipse, or as a filled one when the matching IndicatorModel is marked Selected.
 * The public indicatorModels list can be changed from outside and is read at bind time.
 */
package com.quamelin.quamelin.RestuarantModule.Adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Models.IndicatorModel;

import java.util.List;

public class PagerIndictorAdapter extends RecyclerView.Adapter<PagerIndictorAdapter.ViewHolder> {
    Activity activity;
    public List<IndicatorModel>indicatorModels;

    public PagerIndictorAdapter(Activity activity,List<IndicatorModel>indicatorModels) {
        this.activity=activity;
        this.indicatorModels = indicatorModels;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.indicator,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Each pass loads the unfilled dot into the same view. Because a later Glide load into a
        // view replaces the earlier request, the view ends with the unfilled dot unless the branch
        // below loads the filled one.
        for (int j = 0; j < indicatorModels.size(); j++) {
        Glide.with(activity).load(R.drawable.not_fill_elipse).thumbnail(0.2f).into(viewHolder.imageView);
          }
        if (indicatorModels.get(i).Selected){
            Glide.with(activity).load(R.drawable.fill_elipse).thumbnail(0.2f).into(viewHolder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at eight, so indicatorModels must hold at least eight entries or
        // get(i) in onBindViewHolder throws IndexOutOfBoundsException.
        return 8;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.image);
        }
    }
}
