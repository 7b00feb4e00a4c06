/*
 * Holds the list of items under review, inflates an order-review row per item and looks up its
 * views in the holder. get_items turns the whole list into a string through
 * Utils.convertListToString. UpdateList drops the first item with a given id and animates that
 * single removal.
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

public class ResturantOrderReviewScreenAdapter extends RecyclerView.Adapter<ResturantOrderReviewScreenAdapter.MyViewHolder> {

    private static UpdateItemActivity mListener;
    /**
     * The same list the caller passed in, so UpdateList's removals also change the caller's list.
     */
    List<NewItemModel> medicineList;
    Activity activity;
    String[] itemFlag = new String[1];
    String lan;
    String type;

    public ResturantOrderReviewScreenAdapter(List<NewItemModel> medicineList, Activity activity, String lan, String type) {
        this.medicineList = medicineList;
        this.activity = activity;
        this.lan = lan;
        this.type = type;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_view_sceen_review_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


    }

    @Override
    public int getItemCount() {
        return medicineList.size();
    }

    /**
     * Serialises the current list, including any removals made by UpdateList.
     */
    public String get_items() {
        return Utils.convertListToString(medicineList);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout delte;
        ImageView itemImge,plus,min;
        TextView name,cont;
        Spinner spinner;


        public MyViewHolder(View itemView) {
            super(itemView);


            delte= (LinearLayout) itemView.findViewById(R.id.delte);
            itemImge= (ImageView) itemView.findViewById(R.id.itemImge);
            plus= (ImageView) itemView.findViewById(R.id.plus);
            min= (ImageView) itemView.findViewById(R.id.min);
            name= (TextView) itemView.findViewById(R.id.name);
            cont= (TextView) itemView.findViewById(R.id.cont);
        }
    }

    /**
     * After the break, idee holds the removed item's index. Example: ids [a,b,c] with id "b" stops
     * at idee=1, and row 1 is animated out.
     */
    void UpdateList(String id) {

        int idee;
        for (idee = 0; idee < medicineList.size(); idee++) {
            if (medicineList.get(idee).getId().equals(id)) {
                medicineList.remove(idee);
                break;

            }
        }
        // Notifying a single removal animates just that row instead of rebinding the whole list.
        notifyItemRemoved(idee);
    }


}
