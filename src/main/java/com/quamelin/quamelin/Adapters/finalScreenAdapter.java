/*
 * Binds a list of NewItemModel entries to final_screen_item_adapter rows in a RecyclerView. Each
 * row shows the item's image, count, unit price and line total, with the title chosen by the
 * stored language setting. The list passed to the constructor is read directly at bind time. The
 * caller therefore owns it and must notify the adapter after changing it. The listener set through
 * setCustomEventListener is static, so every instance shares it.
 */
package com.quamelin.quamelin.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.Interfaces.UpdateItemActivity;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.NewItemModel;
import com.quamelin.quamelin.R;

import java.util.List;

public class finalScreenAdapter extends RecyclerView.Adapter<finalScreenAdapter.MyViewHolder> {
    List<NewItemModel> medicineList;
    Activity activity;
    private static UpdateItemActivity mListener;
    QuamelinParameters quamelinParameters;
    String type;

    public finalScreenAdapter(List<NewItemModel> medicineList, Activity activity, String type) {
        this.medicineList = medicineList;
        this.activity = activity;
        // Created once per adapter, so each bind reads the language from this object instead of
        // building a new one.
        quamelinParameters = new QuamelinParameters(activity);
        this.type = type;
    }

    @Override
    public finalScreenAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.final_screen_item_adapter, parent, false);

        return new finalScreenAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        Glide.with(activity).load(medicineList.get(position).getImageCode()).thumbnail(0.2f)
                .into(holder.imageView);
        holder.count.setText(medicineList.get(position).getCount() + "");
        if (medicineList.get(position).isSale()) {
            holder.price.setText(medicineList.get(position).getPriceAfter() + "");
            holder.total.setText(medicineList.get(position).getPriceAfter() * medicineList.get(position).getCount() + " EGP");
        } else {
            holder.price.setText(medicineList.get(position).getPrice() + "");
            holder.total.setText(medicineList.get(position).getPrice() * medicineList.get(position).getCount() + " EGP");
        }

        // Language 0, which is also the default when nothing is stored, selects the Arabic title;
        // any other value selects the English one.
        if (quamelinParameters.getInt("language", 0) == 0) {
            holder.name.setText(medicineList.get(position).getTitleAr());
        } else {
            holder.name.setText(medicineList.get(position).getTitleEn());
        }

        // The note icon is hidden on every row of this list.
        holder.note.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return medicineList.size();
    }

    public static void setCustomEventListener(UpdateItemActivity eventListener) {
        mListener = eventListener;
    }

    /**
     * Looks up each row's views once, so binding only has to set values.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        ImageView note;
        TextView name;
        LinearLayout noteClick;
        TextView count;
        TextView price;
        TextView total;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.ph);
            note = (ImageView) view.findViewById(R.id.note);
            name = (TextView) view.findViewById(R.id.name);
            noteClick = (LinearLayout) view.findViewById(R.id.noteClick);
            count = (TextView) view.findViewById(R.id.count);
            price = (TextView) view.findViewById(R.id.price);
            total = (TextView) view.findViewById(R.id.total);

        }
    }

}
