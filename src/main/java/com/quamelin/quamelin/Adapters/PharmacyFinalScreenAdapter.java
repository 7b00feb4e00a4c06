/*
 * Shows a list of items as final_screen_item_adapter rows, each with a Glide image that first
 * shows a thumbnail at 0.2 of full size, the item count, and an Arabic or English title chosen by
 * lan. setCustomEventListener stores a listener in a static field, so every instance shares it.
 */
package com.quamelin.quamelin.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.Interfaces.UpdateItemActivity;
import com.quamelin.quamelin.Models.NewItemModel;
import com.quamelin.quamelin.R;

import java.util.List;

public class PharmacyFinalScreenAdapter extends RecyclerView.Adapter<PharmacyFinalScreenAdapter.MyViewHolder> {
    List<NewItemModel> medicineList;
    Activity activity;
    String[] itemFlag = new String[3];
    /**
     * Static, so one listener is shared by every instance of the adapter, and each call to
     * setCustomEventListener replaces the last one.
     */
    private static UpdateItemActivity mListener;
    String lan;

    /**
     * lan must not be null, because each bind calls lan.equals on it.
     */
    public PharmacyFinalScreenAdapter(List<NewItemModel> medicineList, Activity activity, String lan) {
        this.medicineList = medicineList;
        this.activity = activity;
        this.lan = lan;
    }

    /**
     * Finds the image, name and count views once per inflated row, for reuse on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name;
        TextView count;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.ph);
            name = (TextView) view.findViewById(R.id.name);
            count = (TextView) view.findViewById(R.id.count);


        }


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.final_screen_item_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Glide.with(activity).load(medicineList.get(position).getImageCode()).thumbnail(0.2f)
                .into(holder.imageView);
        // Appending "" turns the count into a String, because TextView.setText with a bare int
        // would treat it as a string resource id.
        holder.count.setText(medicineList.get(position).getCount() + "");
        // lan "0" shows the Arabic title; any other value the English one.
        if (lan.equals("0")) {
            holder.name.setText(medicineList.get(position).getTitleAr());
        } else {
            holder.name.setText(medicineList.get(position).getTitleEn());
        }
    }


    @Override
    public int getItemCount() {
        return medicineList.size();
    }

    public static void setCustomEventListener(UpdateItemActivity eventListener) {
        mListener = eventListener;
    }
}
