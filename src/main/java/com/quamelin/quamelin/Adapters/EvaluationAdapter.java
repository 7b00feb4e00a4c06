/*
 * Shows customer evaluations, each with the customer's image, name, formatted date, comment and a
 * five-star row. The date comes from createdAt, scaled by 1000 and passed as a string to
 * Utils.getDate. setRating turns the numeric rating into a pattern of filled (star) and empty
 * (star_1) drawables across the five star views.
 */
package com.quamelin.quamelin.Adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Models.SpEvaluationModel;
import com.quamelin.quamelin.R;

import java.util.ArrayList;

public class EvaluationAdapter extends RecyclerView.Adapter<EvaluationAdapter.MyViewHolder> {
    ArrayList<SpEvaluationModel> spEvaluationModels = new ArrayList<>();
    Activity activity;

    public EvaluationAdapter(Activity activity, ArrayList<SpEvaluationModel> spEvaluationModels) {
        this.activity = activity;
        // The list passed in replaces the empty list from the field initializer, and it is kept by
        // reference.
        this.spEvaluationModels = spEvaluationModels;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.eval_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // thumbnail(0.2f) first shows a copy at 20% size while the full logo loads.
        Glide.with(activity).load(spEvaluationModels.get(position).getUserLogo())
                .thumbnail(0.2f)
                .into(holder.cusImg);
        holder.cusName.setText(spEvaluationModels.get(position).getUserName());
        // longValue() is taken before multiplying by 1000L, so the product is computed as a long
        // and does not overflow int. For example, 1500000000 becomes "1500000000000", which is
        // seconds turned into milliseconds.
        holder.date.setText(Utils.getDate(spEvaluationModels.get(position).getCreatedAt().longValue() * 1000L + ""));
        holder.des.setText(spEvaluationModels.get(position).getRatingComment());
        // The star row is driven by spRating, passed straight to setRating.
        setRating(holder, spEvaluationModels.get(position).getSpRating());

    }

    @Override
    public int getItemCount() {
        return spEvaluationModels.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView cusImg, star1, star2, star3, star4, star5;
        TextView cusName, date, des;

        public MyViewHolder(View itemView) {
            super(itemView);
            cusImg = itemView.findViewById(R.id.cusImg);
            cusName = itemView.findViewById(R.id.cusName);
            date = itemView.findViewById(R.id.date);
            des = itemView.findViewById(R.id.des);
            star1 = itemView.findViewById(R.id.star1);
            star2 = itemView.findViewById(R.id.star2);
            star3 = itemView.findViewById(R.id.star3);
            star4 = itemView.findViewById(R.id.star4);
            star5 = itemView.findViewById(R.id.star5);
        }
    }


    /**
     * Every star view is loaded on each call because holders are recycled. A value n from 1 to 4
     * fills the first n stars with star and the rest with star_1. For example, 3 gives three
     * filled stars and two empty ones. Values of 5 and 0 both fill all five. Any other value
     * matches no branch, so the stars keep the drawables from the row's last bind.
     */
    void setRating(EvaluationAdapter.MyViewHolder holder, int value) {
        if (value == 1) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(holder.star1);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(holder.star2);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(holder.star3);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(holder.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(holder.star5);
        }
        if (value == 2) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(holder.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(holder.star2);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(holder.star3);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(holder.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(holder.star5);
        }

        if (value == 3) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(holder.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(holder.star2);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(holder.star3);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(holder.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(holder.star5);
        }

        if (value == 4) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(holder.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(holder.star2);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(holder.star3);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(holder.star4);
            Glide.with(activity).load(R.drawable.star_1).thumbnail(0.2f).into(holder.star5);
        }

        // A rating of 0 is drawn the same way as 5, with all five stars filled.
        if (value == 5 || value == 0) {
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(holder.star1);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(holder.star2);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(holder.star3);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(holder.star4);
            Glide.with(activity).load(R.drawable.star).thumbnail(0.2f).into(holder.star5);
        }


    }
}
