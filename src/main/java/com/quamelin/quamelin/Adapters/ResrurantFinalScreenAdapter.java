/*
 * Shows the items of a final order summary: each row has its image loaded by Glide with a
 * thumbnail, a title and a count followed by a unit label. The lan string picks the language, with
 * "0" selecting the Arabic title and label and any other value the English ones.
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

public  class ResrurantFinalScreenAdapter extends RecyclerView.Adapter<ResrurantFinalScreenAdapter.MyViewHolder>  {
    private static UpdateItemActivity mListener;

    String [] itemFlag = new String[1];


    List<NewItemModel> medicineList;
    String type;
    String lan;
    Activity activity;

    public ResrurantFinalScreenAdapter(List<NewItemModel> medicineList ,Activity activity,String lan,String type) {
        this.medicineList = medicineList;
        this.activity = activity;
        this.lan = lan;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder( ViewGroup parent, final int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.final_screen_item_adapter, parent, false));


    }

    @Override
    public void onBindViewHolder( final MyViewHolder holder, int position) {

         // thumbnail(0.2f) first shows a copy at a fifth of the full size while the full image
         // loads.
         Glide.with(activity).load(medicineList.get(position).getImageCode()).thumbnail(0.2f)
                 .into(holder.imageView);
         // lan is compared with equals, so it must not be null. For example, lan "1" with a count
         // of 3 shows "3   Piece" next to the English title.
         if (lan.equals("0")) {
            // The leading spaces pad the unit label from the count before it.
            String s = "" + medicineList.get(position).getCount() + "   قطعه";
            holder.count.setText(s);
            holder.name.setText(medicineList.get(position).getTitleAr());

        }
       else {
             String s = "" + medicineList.get(position).getCount() + "   Piece";
             holder.count.setText(s);
            holder.name.setText(medicineList.get(position).getTitleEn());

        }


    }

    @Override
    public int getItemCount() {

        // One row for each NewItemModel.
        return medicineList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView name;
        TextView count;
        public MyViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.ph);
            name = view.findViewById(R.id.name);
            count = view.findViewById(R.id.count);
        }
    }

    /**
     * mListener is static, so this replaces the listener for every instance of the adapter, not
     * just one.
     */
    public static void setCustomEventListener(UpdateItemActivity eventListener) {
        mListener = eventListener;
    }

}
