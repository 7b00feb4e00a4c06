/*
 * Lists a provider's sub-branches with photo, rating and name, and opens the matching provider
 * screen on tap. Names follow the stored language setting. The tapped item's type chooses between
 * the restaurant screen and the general item screen. Both screens get the provider id and the town
 * id stored in QuamelinParameters.
 */
package com.quamelin.quamelin.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.Activities.MainItemScreenActivity_;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.SubBranches;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Activities.ResturantMainActivity_;

import java.util.ArrayList;

public class SubBranchesAdapter extends RecyclerView.Adapter<SubBranchesAdapter.MyViewHolder> {

    /**
     * The empty starting list is replaced by the constructor argument, so rows come from the
     * caller's list.
     */
    ArrayList<SubBranches> deliverBoyModels = new ArrayList<>();
    Activity activity;
    QuamelinParameters quamelinParameters;
    public SubBranchesAdapter(ArrayList<SubBranches> deliverBoyModels, Activity activity) {
        this.deliverBoyModels = deliverBoyModels;
        this.activity = activity;
        quamelinParameters=new QuamelinParameters(activity);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the delivery_boy layout, whose devPhoto, devName and rating views hold the branch
        // logo, name and rating.
        final View inflatedView = LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_boy, parent, false);
        return new MyViewHolder(inflatedView);
    }

    @Override
    public int getItemCount() {
        return deliverBoyModels.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Glide.with(activity).load(deliverBoyModels.get(position).getLogo()).thumbnail(0.2f).into(holder.devPhoto);
        // The rating shows in the value's default string form in both languages.
        holder.rating.setText(""+deliverBoyModels.get(position).getAverageRating());
        // Language 0, which is also the default when nothing is stored, shows the Arabic name.
        // Other values show the English name.
        if (quamelinParameters.getInt("language",0) == 0)
        {
            holder.devName.setText(deliverBoyModels.get(position).getArabicName());
        }
        else
        {
            holder.devName.setText(deliverBoyModels.get(position).getEnglishName());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only type "restaurant" opens ResturantMainActivity_, and every other type opens
                // MainItemScreenActivity_. townId is read from storage at tap time, so it is the
                // town saved when the user taps, not when the row was bound.
                if (deliverBoyModels.get(position).getType().equals("restaurant"))
                {
                    activity.startActivity(new Intent(activity, ResturantMainActivity_.class).putExtra("providerId",deliverBoyModels.get(position).getObjectId()).putExtra("townId"
                            ,new QuamelinParameters(activity).getString("townId")));
                }
                else
                {
                    activity.startActivity(new Intent(activity, MainItemScreenActivity_.class).putExtra("providerId",deliverBoyModels.get(position).getObjectId()).putExtra("townId"
                            ,new QuamelinParameters(activity).getString("townId")));
                }
            }
        });

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView devPhoto;
        TextView devName;
        TextView rating;
        public MyViewHolder(View view) {
            super(view);

            devPhoto = (ImageView) view.findViewById(R.id.devPhoto) ;
            rating = (TextView) view.findViewById(R.id.rating);
            devName = (TextView) view.findViewById(R.id.devName);
        }
    }
}
