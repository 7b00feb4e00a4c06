/*
 * Shows a list of RestuarantSpModel entries as cards inflated from sp_item_layout. Tapping a card
 * starts ResturantMainActivity_ with the model's toString() in the "object" extra.
 * onCreateViewHolder builds an Item holder for every view type, and onBindViewHolder casts to Item
 * and attaches the click through itemFun. superStarFun and starFun attach the same click behaviour
 * to SuperStar and Star holders, which find the same cardItem view.
 */
package com.quamelin.quamelin.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Activities.ResturantMainActivity_;
import com.quamelin.quamelin.RestuarantModule.Models.RestuarantSpModel;

import java.util.ArrayList;

public class MyFavotiteSpAdapter extends RecyclerView.Adapter {
    ArrayList<RestuarantSpModel> restuarantSpModels;
    Activity activity;

    public MyFavotiteSpAdapter(ArrayList<RestuarantSpModel> restuarantSpModels, Activity activity) {
        this.restuarantSpModels = restuarantSpModels;
        this.activity = activity;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View spItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.sp_item_layout, parent, false);
        // Every view type gets an Item, which is what the cast in onBindViewHolder relies on.
        return new Item(spItem);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        itemFun((Item) holder, position);

    }

    @Override
    public int getItemCount() {
        // The list passed to the constructor must be non-null, because its size drives the row
        // count.
        return restuarantSpModels.size();
    }

    private void superStarFun(SuperStar holder, int position) {

        holder.cardItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, ResturantMainActivity_.class)
                        .putExtra("object", restuarantSpModels.get(position).toString())

                );
            }
        });
    }

    private void starFun(Star holder, int position) {

        holder.cardItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.startActivity(new Intent(activity, ResturantMainActivity_.class)
                        .putExtra("object", restuarantSpModels.get(position).toString())

                );


            }
        });
    }

    private void itemFun(Item holder, int position) {

        holder.cardItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound. If the list changes without a
                // rebind, the tap reads another entry or throws IndexOutOfBoundsException.
                activity.startActivity(new Intent(activity, ResturantMainActivity_.class)
                        .putExtra("object", restuarantSpModels.get(position).toString())

                );
            }
        });
    }

    public static class SuperStar extends RecyclerView.ViewHolder {
        CardView cardItem;

        public SuperStar(View itemView) {
            super(itemView);
            cardItem = itemView.findViewById(R.id.cardItem);

        }
    }


    public static class Star extends RecyclerView.ViewHolder {
        CardView cardItem;

        public Star(View itemView) {
            super(itemView);
            cardItem = itemView.findViewById(R.id.cardItem);

        }
    }


    public static class Item extends RecyclerView.ViewHolder {
        CardView cardItem;

        public Item(View itemView) {
            super(itemView);
            cardItem = itemView.findViewById(R.id.cardItem);

        }
    }
}
