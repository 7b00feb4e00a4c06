/*
 * Shows a list of TypeModel rows, each with its English name and its price followed by " EGP ",
 * and hides the separator image on the last row. Tapping any row opens SelectionActivity_.
 * getSelectedPrice reads the selected flag held in each model rather than any state kept by the
 * adapter.
 */
package com.quamelin.quamelin.RestuarantModule.Adapters;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamelin.quamelin.Interfaces.EmptyCard;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Activities.SelectionActivity_;
import com.quamelin.quamelin.RestuarantModule.Models.TypeModel;

import java.util.ArrayList;

public class MealAdapter extends RecyclerView.Adapter<MealAdapter.MyViewHolder> {
    ArrayList<TypeModel> typeModels;
    Activity activity;
    Boolean IsArabic;
    int lastSelected = -1;
    EmptyCard emptyCard;

    public MealAdapter(ArrayList<TypeModel> typeModels, Activity activity, Boolean isArabic, EmptyCard emptyCard) {
        this.typeModels = typeModels;
        this.activity = activity;
        IsArabic = isArabic;
        this.emptyCard = emptyCard;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.meal_selection_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // The separator is hidden only at the last index, so with 4 rows only position 3 has none.
        // The VISIBLE branch is needed because a recycled holder may still carry GONE from an
        // earlier bind at the last position.
        if (i == typeModels.size() - 1) {
            myViewHolder.sep.setVisibility(View.GONE);
        } else {
            myViewHolder.sep.setVisibility(View.VISIBLE);
        }
        myViewHolder.name.setText(typeModels.get(i).getEnName());
        myViewHolder.price.setText(typeModels.get(i).getPrice() + " EGP ");
        // A new listener is set on every bind and replaces the one left on a recycled holder. The
        // intent carries no extras, so the opened screen is not told which row was tapped.
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.startActivity(new Intent(activity, SelectionActivity_.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return typeModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, price;
        TextView select;
        ImageView sep;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);


            select = itemView.findViewById(R.id.select);
            name = itemView.findViewById(R.id.name);
            price = itemView.findViewById(R.id.price);
            sep = itemView.findViewById(R.id.sep);

        }
    }

    /**
     * Returns the parsed price of the selected row and 0 when none is selected. If several are
     * selected, the last one wins: with prices "10" and "25" both selected, the result is 25. A
     * price that is not a plain decimal integer makes Integer.parseInt throw
     * NumberFormatException.
     */
    public int getSelectedPrice() {
        int x = 0;
        for (int i = 0; i < typeModels.size(); i++) {
            if (typeModels.get(i).getSelected()) {
                x = Integer.parseInt(typeModels.get(i).getPrice());
            }
        }
        return x;
    }

}
