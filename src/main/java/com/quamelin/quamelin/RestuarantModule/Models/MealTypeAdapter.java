/*
 * Binds a list of MealTypeModel entries to rows that show a name, a description and a filled or
 * empty circle, and turns taps into a single selection. The click listener changes the select
 * flags on the models and records the chosen index in lastSelected. It then asks the RecyclerView
 * to rebind, and onBindViewHolder redraws each circle from those flags. The list and the activity
 * are kept by reference and used for inflation and for the Glide loads.
 */
package com.quamelin.quamelin.RestuarantModule.Models;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.R;

import java.util.List;

public class MealTypeAdapter extends RecyclerView.Adapter<MealTypeAdapter.ViewHolder> {
    List<MealTypeModel> mealTypeModels;
    Activity activity;
    /**
     * Index of the row this adapter last marked selected, or -1 when none is. It starts at -1 and
     * the constructor does not read the models' select flags, so it reflects only taps made
     * through this adapter.
     */
    int lastSelected=-1;
    public MealTypeAdapter(List<MealTypeModel> mealTypeModels, Activity activity) {
        this.mealTypeModels = mealTypeModels;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is still passed so the layout's root parameters apply.
        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.meal_iside_info,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Both branches load an image, so a recycled row never keeps the previous row's circle.
        // thumbnail(0.2f) makes Glide show a copy at 20% of full size first.
        if (mealTypeModels.get(position).select)
        {
            Glide.with(activity).load(R.drawable.fill_elipse)
                    .thumbnail(0.2f)
                    .into(holder.select);

        }
        else
            {
                Glide.with(activity).load(R.drawable.not_fill_elipse)
                        .thumbnail(0.2f)
                        .into(holder.select);
            }

        holder.name.setText(mealTypeModels.get(position).name);
        holder.des.setText(mealTypeModels.get(position).getDes());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three cases. With lastSelected at -1, tapping row 2 selects it and sets
                // lastSelected to 2. Tapping row 2 again clears it and resets lastSelected to -1.
                // Tapping row 4 while row 2 is selected clears row 2, sets lastSelected to 4 and
                // selects row 4.
                if (lastSelected==-1)
                {
                    lastSelected=position;
                    mealTypeModels.get(position).setSelect(true);
                }
                else if (lastSelected==position)
                {
                    lastSelected=-1;
                    mealTypeModels.get(position).setSelect(false);
                }
                else
                    {
                        mealTypeModels.get(lastSelected).setSelect(false);
                        notifyItemChanged(lastSelected);
                        lastSelected=position;
                        mealTypeModels.get(lastSelected).setSelect(true);

                    }
                // Runs after every branch and rebinds all rows, including the one just tapped, so
                // the circles match the new flags.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return mealTypeModels.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView select;
        TextView name;
        TextView des;
        public ViewHolder(View view) {
            super(view);
            select=view.findViewById(R.id.select);
            name=view.findViewById(R.id.name);
            des=view.findViewById(R.id.des);
        }
    }
}
