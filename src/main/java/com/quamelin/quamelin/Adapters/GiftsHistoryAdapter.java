/*
 * Lists a user's gift requests. Each row shows the gift image, its coin price followed by the
 * localized point label, a status text mapped from currentStatus, and the gift name in Arabic or
 * English. The language comes from the IsArabic flag given at construction, not from stored
 * settings, so changing the language needs a new adapter.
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
import com.quamelin.quamelin.Models.GiftHistoryModel;
import com.quamelin.quamelin.R;

import java.util.ArrayList;

public class GiftsHistoryAdapter extends RecyclerView.Adapter<GiftsHistoryAdapter.MyViewHolder> {
    ArrayList<GiftHistoryModel> giftHistoryModels;
    Activity activity;
    Boolean IsArabic;

    public GiftsHistoryAdapter(ArrayList<GiftHistoryModel> giftHistoryModels, Activity activity, Boolean IsArabic) {
        this.giftHistoryModels = giftHistoryModels;
        this.activity = activity;
        this.IsArabic = IsArabic;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder
                (LayoutInflater.from(parent.getContext()).inflate(R.layout.gift_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Glide.with(activity)
                .load(giftHistoryModels.get(position).getGiftImageUrl())
                .thumbnail(0.2f)
                .into(holder.image);
        // The price and the localized point string are joined with two spaces. For example, 50
        // becomes "50  " followed by that string.
        holder.points.setText(giftHistoryModels.get(position).getGiftCoinsPrice() + "  " + activity.getResources().getString(R.string.point));

        // Only "created", "approved" and "notApproved" are mapped, and matching is exact and
        // case-sensitive. Any other status leaves the text the row already had, which on a
        // recycled row is the previous row's status. Calling equals on the returned status means a
        // null status throws.
        if (giftHistoryModels.get(position).getCurrentStatus().equals("created")) {
            holder.status.setText(activity.getResources().getString(R.string.gCreated));

        } else if (giftHistoryModels.get(position).getCurrentStatus().equals("approved")) {
            holder.status.setText(activity.getResources().getString(R.string.gApproved));

        } else if (giftHistoryModels.get(position).getCurrentStatus().equals("notApproved")) {
            holder.status.setText(activity.getResources().getString(R.string.gNotApproved));

        }
        // IsArabic is fixed when the adapter is built. Unlike the adapters that read the
        // "language" setting, this choice does not follow later setting changes.
        if (IsArabic) {
            holder.name.setText(giftHistoryModels.get(position).getGiftNameAr());
        } else {
            holder.name.setText(giftHistoryModels.get(position).getGiftNameEn());

        }


    }

    @Override
    public int getItemCount() {
        return giftHistoryModels.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name, points, status;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            points = itemView.findViewById(R.id.points);
            status = itemView.findViewById(R.id.status);
        }
    }
}
