/*
 * Grid adapter over a list of NewItemModel that keeps a separate list of selected models, matched
 * by getId. Views are inflated from grid_item_layout, and the holder applies the app font to the
 * title. Callers manage the selection through addToSelected, selectItem2, select_added_item and
 * emptySelected, and read it back with getSelected. The constructor reads the stored "language"
 * setting into x.
 */
package com.quamelin.quamelin.Adapters;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Interfaces.SelectedItemInterface;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.NewItemModel;
import com.quamelin.quamelin.R;

import java.util.ArrayList;

public class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.MyViewHolder> {
    ArrayList<NewItemModel> itemModels;
    Activity activity;
    String Type;
    ItemAdapter itemAdapter;
    String lan, from, to , spName;
    SelectedItemInterface selectedItemInterface;
    /**
     * Language setting from QuamelinParameters under the "language" key, 0 when unset.
     */
    int x = 0;
    QuamelinParameters p;
    Boolean receiveOnline;
    /**
     * Separate from itemModels and holds references to models; entries are compared by getId, not
     * by identity.
     */
    ArrayList<NewItemModel> SelectedItem = new ArrayList<>();

    public ItemAdapter(ArrayList<NewItemModel> itemModels, Activity activity, String type,
                       String lan, Boolean receiveOnline , String from , String to , String spName,
                       SelectedItemInterface selectedItemInterface) {
        this.itemModels = itemModels;
        this.activity = activity;
        Type = type;
        itemAdapter = this;
        this.lan = lan;
        this.selectedItemInterface = selectedItemInterface;
        this.receiveOnline = receiveOnline;
        p = new QuamelinParameters(activity);
        x = p.getInt("language", 0);
        this.from = from;
        this.to = to;
        this.spName = spName;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_layout, parent, false);
        MyViewHolder holder = new MyViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


    }

    @Override
    public int getItemCount() {
        return itemModels.size();
    }

    /**
     * Returns the adapter's own list, so changes the caller makes to it change the selection here.
     */
    public ArrayList<NewItemModel> getSelected() {
        return SelectedItem;
    }

    /**
     * Removes only the first entry whose id matches and refreshes the grid only then; an unknown
     * id leaves the list unchanged after the toast.
     */
    public void selectItem2(String id) {
        Toast.makeText(activity, id + "item", Toast.LENGTH_SHORT).show();
        for (int i = 0; i < SelectedItem.size(); i++) {
            if (SelectedItem.get(i).getId().equals(id)) {
                SelectedItem.remove(i);
                itemAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    public void setSelectedItem(String id) {

    }

    /**
     * Selects whatever model sits at index 0; an empty itemModels makes get(0) throw.
     */
    public void select_added_item() {
        SelectedItem.add(itemModels.get(0));
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Swaps in the caller's list by reference, so later setData calls append to that same list.
     */
    public void setItem(ArrayList<NewItemModel> itemModels) {
        this.itemModels = itemModels;
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * No duplicate check and no refresh: adding the same model twice leaves it in the list twice.
     */
    public void addToSelected(NewItemModel sel) {
        SelectedItem.add(sel);
    }

    /**
     * Clears without notifying the adapter, so visible rows keep their state until the next
     * refresh.
     */
    public void emptySelected() {
        SelectedItem.clear();
    }

    // Drops the trailing entry before appending the new page
    public void setData(ArrayList<NewItemModel> newData) {
        try {
            itemModels.remove(itemModels.size() - 1);
        } catch (Exception e) {
        }
        itemModels.addAll(newData);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView, shad;
        TextView textView;
        CardView item;
        LinearLayout Lin;


        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img);
            textView = (TextView) itemView.findViewById(R.id.txt);
            // Font index 0 from Utils is applied once per holder, so recycled rows keep it.
            textView.setTypeface(Utils.changeFont(activity,0));
            Lin = (LinearLayout)itemView.findViewById(R.id.Lin);
        }

    }
}
