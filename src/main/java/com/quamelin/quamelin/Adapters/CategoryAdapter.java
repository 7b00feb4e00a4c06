/*
 * Shows a single-selection list of categories. Tapping a row marks it selected, redraws every row,
 * and then sends the row's object id to the FilterInterFace listener. Selection is kept in each
 * CategoryModel's own flag, so the list passed in is changed in place. The stored "language" int
 * chooses the text: 0 shows the Arabic name and any other value shows the English one.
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
import com.quamelin.quamelin.Models.CategoryModel;
import com.quamelin.quamelin.R;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {
    ArrayList<CategoryModel> categoryModels;
    Activity activity;
    QuamelinParameters parameters;
    private FilterInterFace mListener;

    public CategoryAdapter(ArrayList<CategoryModel> categoryModels, Activity activity, FilterInterFace mListener) {
        this.categoryModels = categoryModels;
        this.activity = activity;
        this.mListener = mListener;
        // Built once from the activity and read again on every bind, so a language change shows up
        // at the next rebind.
        parameters = new QuamelinParameters(activity);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // This adapter always hides the sale badge.
        holder.sale.setVisibility(View.INVISIBLE);
        if (parameters.getInt("language", 0) == 0) {
            holder.text.setText(categoryModels.get(position).getNameAr());
        } else {
            holder.text.setText(categoryModels.get(position).getNameEn());
        }

        // Selected rows get the cat_bk_wh background and the first icon. Other rows get cat_bk and
        // the second icon.
        if (categoryModels.get(position).getSelected()) {
            holder.itemView.setBackgroundResource(R.drawable.cat_bk_wh);
            Glide.with(activity).load(categoryModels.get(position).getImageIcon1()).into(holder.img);
        } else {
            Glide.with(activity).load(categoryModels.get(position).getImageIcon2()).into(holder.img);
            holder.itemView.setBackgroundResource(R.drawable.cat_bk);
        }

        // The listener captures position at bind time. Every list change goes through
        // notifyDataSetChanged, which rebinds the rows, so the captured index stays in step with
        // the list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is updated before the listener runs, so the highlight already
                // reflects the tap when onEvent is called.
                setSelected(position);
                mListener.onEvent(categoryModels.get(position).getObjectId());

            }
        });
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
            text = itemView.findViewById(R.id.text);
            par = itemView.findViewById(R.id.par);
            sale = itemView.findViewById(R.id.sale);

        }
    }

    /**
     * Swaps in the new list reference without copying it and rebinds every row. The highlight then
     * follows whatever selected flags the new models carry.
     */
    public void UpdataList(ArrayList<CategoryModel> categoryModels) {
        this.categoryModels = categoryModels;
        notifyDataSetChanged();
    }

    /**
     * Clears every flag and then sets the one at position, leaving exactly one selected row. For
     * example, tapping index 2 of four items leaves only item 2 true. A position outside the list
     * throws.
     */
    void setSelected(int position) {
        for (int i = 0; i < categoryModels.size(); i++) {
            categoryModels.get(i).setSelected(false);
        }
        categoryModels.get(position).setSelected(true);
        notifyDataSetChanged();
    }
}
