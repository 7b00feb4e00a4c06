/*
 * Shows the sub-addon choices of one main addon as selectable rows, and keeps the selection in
 * each model's selected flag. A tap changes the flags according to two settings: whether the main
 * addon type is "multiple" and whether the addon is optional. It then sends "update" to the
 * EmptyCard listener and redraws every row. getSelectedPrice and getSelectedId scan the same list,
 * so the selection lives only in the models passed in.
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
import com.quamelin.quamelin.Interfaces.EmptyCard;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.SubAddonsData;
import com.quamelin.quamelin.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubAddonsDataAdapter extends RecyclerView.Adapter<SubAddonsDataAdapter.MyViewHolder> {

    ArrayList<SubAddonsData> subAddonsData;
    Activity activity;
    EmptyCard emptyCard;
    boolean mainAddonOptional;
    String mainAddonType;
    QuamelinParameters quamelinParameters;

    public SubAddonsDataAdapter(ArrayList<SubAddonsData> subAddonsData, Activity activity, boolean mainAddonOptional,
                                String mainAddonType, EmptyCard emptyCard) {
        this.subAddonsData = subAddonsData;
        this.activity = activity;
        this.emptyCard = emptyCard;
        this.mainAddonOptional = mainAddonOptional;
        this.mainAddonType = mainAddonType;
        // Parameter store read on each bind for the language setting.
        quamelinParameters=new QuamelinParameters(activity);
    }



    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new SubAddonsDataAdapter.MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.type_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The separator is hidden only under the last row.
        if (position == (subAddonsData.size()-1)){
            holder.sep.setVisibility(View.GONE);
        } else {
            holder.sep.setVisibility(View.VISIBLE);
        }

        // The filled or empty ellipse is loaded again on every bind, because recycled holders keep
        // whatever image they last showed.
        if (subAddonsData.get(position).isSelected()){
            Glide.with(activity).load(R.drawable.fill_elipse).thumbnail(0.2f).into(holder.select);
        }else {
            Glide.with(activity).load(R.drawable.not_fill_elipse).thumbnail(0.2f).into(holder.select);
        }

        // A stored language of 0, or no stored value, shows the Arabic name. Any other value shows
        // the English name.
        if (quamelinParameters.getInt("language",0) == 0)
        {
            holder.name.setText(subAddonsData.get(position).getSubAddonNameAr());
        }
        else
        {
            holder.name.setText(subAddonsData.get(position).getSubAddonNameEn());
        }
        holder.price.setText(subAddonsData.get(position).getSubAddonPrice()+ " EGP");


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Multiple and optional: each tap toggles only this item, so any number of items,
                // including none, may be selected.
                if (mainAddonType.equals("multiple")&&mainAddonOptional) {
                    if (subAddonsData.get(position).isSelected()) {
                        subAddonsData.get(position).setSelected(false);
                    } else {
                        subAddonsData.get(position).setSelected(true);
                    }
                }else if (mainAddonType.equals("multiple")&&mainAddonOptional==false){
                    if (getSelectedCount()>1){
                        if (subAddonsData.get(position).isSelected()) {
                            subAddonsData.get(position).setSelected(false);
                        } else {
                            subAddonsData.get(position).setSelected(true);
                        }
                    }else {
                        subAddonsData.get(position).setSelected(true);
                    }
                }else if (mainAddonType.equals("multiple")==false&&mainAddonOptional){
                    if (subAddonsData.get(position).isSelected()) {
                        subAddonsData.get(position).setSelected(false);
                    } else {
                        for (int y = 0; y < subAddonsData.size(); y++) {
                            subAddonsData.get(y).setSelected(false);
                        }
                        subAddonsData.get(position).setSelected(true);
                    }
                }else if (mainAddonType.equals("multiple")==false&&mainAddonOptional == false){
                    for (int y = 0; y < subAddonsData.size(); y++) {
                        subAddonsData.get(y).setSelected(false);
                    }
                    subAddonsData.get(position).setSelected(true);
                }
                // The listener runs after the flags change, so any calls it makes to the getters
                // see the new selection. notifyDataSetChanged redraws every row because one tap
                // may clear other items.
                emptyCard.onEvent("update");
                notifyDataSetChanged();
            }
        });

    }



    @Override
    public int getItemCount() {
        return subAddonsData.size();
    }


    /**
     * Sums the prices of the selected items and returns 0 when none is selected. For example,
     * selected prices 5 and 10 give 15.
     */
    public int getSelectedPrice() {
        int price = 0;
        for (int i = 0; i < subAddonsData.size(); i++) {
            if (subAddonsData.get(i).isSelected()) {
                price += subAddonsData.get(i).getSubAddonPrice();
            }
        }
        return price;
    }

    /**
     * Counts the selected items for the multiple-and-required tap rule.
     */
    int getSelectedCount() {
        int count = 0;
        for (int i = 0; i < subAddonsData.size(); i++) {
            if (subAddonsData.get(i).isSelected()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Builds one JSON object per selected item, in list order, holding its id, both names, price
     * and order. Returns an empty array when nothing is selected.
     */
    public JSONArray getSelectedId() throws JSONException {
        JSONArray selectedSubAddonsId = new JSONArray();
        for (int i = 0; i < subAddonsData.size(); i++) {
            // Created for every item, but added to the array only when that item is selected.
            JSONObject id = new JSONObject();
            if (subAddonsData.get(i).isSelected()) {
                id.put("subAddonObjectId", subAddonsData.get(i).getSubAddonObjectId());
                id.put("subAddonNameAr", subAddonsData.get(i).getSubAddonNameAr());
                id.put("subAddonNameEn", subAddonsData.get(i).getSubAddonNameEn());
                id.put("subAddonPrice", subAddonsData.get(i).getSubAddonPrice());
                id.put("subAddonOrder", subAddonsData.get(i).getSubAddonOrder());
                selectedSubAddonsId.put(id);
            }
        }
        return selectedSubAddonsId;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView select,sep;
        TextView name;
        TextView price;
        TextView Price;
        LinearLayout priceLin;

        public MyViewHolder(View itemView) {
            super(itemView);
            select=(ImageView)itemView.findViewById(R.id.select);
            name=(TextView)itemView.findViewById(R.id.name);
            price=(TextView)itemView.findViewById(R.id.price);
            Price=(TextView)itemView.findViewById(R.id.Price);
            priceLin=(LinearLayout)itemView.findViewById(R.id.priceLin);
            sep=(ImageView)itemView.findViewById(R.id.sep);
            // The priceLin container is hidden in every row this adapter creates.
            priceLin.setVisibility(View.GONE);
        }
    }
}
