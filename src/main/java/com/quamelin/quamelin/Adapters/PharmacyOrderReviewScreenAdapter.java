/*
 * Inflates the same row layout as OrderReviewScreenAdapter, one row per item in medicineList.
 * onBindViewHolder sets no data, so every row shows what the layout holds when inflated. get_items
 * serializes the list through Utils, and UpdateList removes an item by id and animates its row
 * out.
 */
package com.quamelin.quamelin.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Interfaces.UpdateItemActivity;
import com.quamelin.quamelin.Models.NewItemModel;
import com.quamelin.quamelin.R;

import java.util.List;

public class PharmacyOrderReviewScreenAdapter extends RecyclerView.Adapter<PharmacyOrderReviewScreenAdapter.MyViewHolder> {



    List<NewItemModel> medicineList;
    Activity activity;
    String[] itemFlag = new String[3];
    Boolean firstLoaded = false;

    /**
     * Static, so the value is shared by every instance of this adapter.
     */
    private static UpdateItemActivity mListener;
    String lan;

    public PharmacyOrderReviewScreenAdapter(List<NewItemModel> medicineList, Activity activity, String lan) {
        this.medicineList = medicineList;
        this.activity = activity;
        this.lan = lan;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_view_sceen_review_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {


    }

    @Override
    public int getItemCount() {
        return medicineList.size();
    }

    /**
     * Looks up the delete area, image, plus and minus buttons, and name and count text views once
     * per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout delte;
        ImageView itemImge, plus, min;
        TextView name, cont;
        Spinner spinner;

        public MyViewHolder(View view) {
            super(view);
            delte = (LinearLayout) view.findViewById(R.id.delte);
            itemImge = (ImageView) view.findViewById(R.id.itemImge);
            plus = view.findViewById(R.id.plus);
            min = view.findViewById(R.id.min);
            name = (TextView) view.findViewById(R.id.name);
            cont = (TextView) view.findViewById(R.id.cont);

        }
    }

    /**
     * Returns the serialized list as it is, including any removals made through UpdateList.
     */
    public String get_items() {
        return Utils.convertListToString(medicineList);
    }

    /**
     * Only the first item with a matching id is removed; when none matches, the list and views
     * stay unchanged. A null id on an item checked before a match makes getId().equals throw a
     * NullPointerException.
     */
    void UpdateList(String i) {
        for (int x = 0; x < medicineList.size(); x++) {
            if (medicineList.get(x).getId().equals(i)) {
                notifyItemRemoved(x);
                medicineList.remove(x);
                break;
            }

        }


    }

}
