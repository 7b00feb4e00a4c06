/*
 * Shows a single-selection row of category items. Tapping an item highlights it and sends its
 * index as a string to the FilterInterFace listener. Position 1 is special: its icon is always
 * replaced by the discount drawable, and its sale badge is shown only when saleCount is above
 * zero. UpdataList replaces the items and the sale count together so both change in one redraw.
 * The list field is public, so callers can read the selection flags directly.
 */
package com.quamelin.quamelin.Adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.Interfaces.FilterInterFace;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.CategoryItemsArray;
import com.quamelin.quamelin.R;

import java.util.ArrayList;

public class CategoryItemAdapter extends RecyclerView.Adapter<CategoryItemAdapter.MyViewHolder> {
    public ArrayList<CategoryItemsArray> categoryModels;
    Activity activity;
    QuamelinParameters parameters;
    private FilterInterFace mListener;
    /**
     * Used only to decide whether the badge on position 1 is visible. Any value above zero shows
     * it.
     */
    int saleCount = 0;

    public CategoryItemAdapter(ArrayList<CategoryItemsArray> categoryModels, Activity activity, int saleCount, FilterInterFace mListener) {

        this.categoryModels = categoryModels;
        this.activity = activity;
        this.mListener = mListener;
        this.saleCount = saleCount;
        parameters = new QuamelinParameters(activity);

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        holder.sale.setVisibility(View.INVISIBLE);
        if (parameters.getInt("language", 0) == 0) {
            holder.text.setText(categoryModels.get(position).getCategoryItemNameAr());
        } else {
            holder.text.setText(categoryModels.get(position).getCategoryItemNameEn());
        }

        if (categoryModels.get(position).getSelected()) {
            // The highlight background goes on the inner par layout, not on the whole item view.
            holder.par.setBackgroundResource(R.drawable.cat_bk_wh);
            Glide.with(activity).load(categoryModels.get(position).getCategoryItemImageIcon1()).into(holder.img);
        } else {
            Glide.with(activity).load(categoryModels.get(position).getCategoryItemImageIcon2()).into(holder.img);
            holder.par.setBackgroundResource(R.drawable.cat_bk);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelected(position);
                // The listener receives the index as text. For example, tapping the third row
                // sends "2".
                mListener.onEvent(position + "");

            }
        });
        // This runs after the selection branch. For position 1, the discount image load targets
        // the same ImageView, so Glide replaces the icon request made above. The background still
        // follows the selection.
        if (position == 1) {
            Glide.with(activity).load(R.drawable.discount).into(holder.img);
            // The badge is set both ways because rows are recycled. Without the else branch, a
            // badge could stay visible after saleCount drops to 0.
            if (saleCount > 0) {
                holder.sale.setVisibility(View.VISIBLE);
            } else {
                holder.sale.setVisibility(View.INVISIBLE);
            }

        }
    }

    @Override
    public int getItemCount() {
        return categoryModels.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img, sale;
        TextView text;
        LinearLayout par;

        public MyViewHolder(View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.img);
            sale = itemView.findViewById(R.id.sale);
            text = itemView.findViewById(R.id.text);
            par = itemView.findViewById(R.id.par);

        }
    }

    /**
     * Both values are replaced before the single notifyDataSetChanged, so the badge on position 1
     * reflects the new count.
     */
    public void UpdataList(ArrayList<CategoryItemsArray> categoryModels, int saleCount) {
        this.categoryModels = categoryModels;
        this.saleCount = saleCount;
        notifyDataSetChanged();
    }

    /**
     * Public so callers can preselect an item. It clears every flag and then sets the one at
     * position, leaving exactly one selected row.
     */
    public void setSelected(int position) {
        for (int i = 0; i < categoryModels.size(); i++) {
            categoryModels.get(i).setSelected(false);
        }
        categoryModels.get(position).setSelected(true);
        notifyDataSetChanged();
    }
}
