/*
 * Lists delivery people, each with a photo, a whole-number rating and a name in the chosen
 * language. The language is re-read from QuamelinParameters on every bind: 0 means Arabic, and any
 * other value means English.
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
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.DeliverBoyModel;
import com.quamelin.quamelin.R;

import java.util.ArrayList;

public class DeliveryBoysAdapter extends RecyclerView.Adapter<DeliveryBoysAdapter.MyViewHolder> {
    ArrayList<DeliverBoyModel> deliverBoyModels = new ArrayList<>();
    Activity activity;
    QuamelinParameters quamelinParameters;

    /**
     * The list passed in replaces the empty list from the field initializer, and it is kept by
     * reference.
     */
    public DeliveryBoysAdapter(ArrayList<DeliverBoyModel> deliverBoyModels, Activity activity) {
        this.deliverBoyModels = deliverBoyModels;
        this.activity = activity;
        quamelinParameters = new QuamelinParameters(activity);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_boy, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // thumbnail(0.2f) first shows a copy at 20% size while the full image loads.
        Glide.with(activity).load(deliverBoyModels.get(position).getPersonalImage())
                .thumbnail(0.2f)
                .into(holder.devPhoto);
        // The cast truncates the average, so 4.8 shows as "4". Appending "" turns the number into
        // a String, which keeps setText from treating the int as a resource id.
        holder.rating.setText((int) deliverBoyModels.get(position).getAverageRating() + "");

        if (quamelinParameters.getInt("language", 0) == 0) {
            holder.devName.setText(deliverBoyModels.get(position).getNameAr());
        } else {
            holder.devName.setText(deliverBoyModels.get(position).getNameEn());
        }

    }

    @Override
    public int getItemCount() {
        return deliverBoyModels.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView devPhoto;
        TextView devName, rating;

        public MyViewHolder(View itemView) {
            super(itemView);
            devPhoto = itemView.findViewById(R.id.devPhoto);
            devName = itemView.findViewById(R.id.devName);
            rating = itemView.findViewById(R.id.rating);
        }
    }
}
