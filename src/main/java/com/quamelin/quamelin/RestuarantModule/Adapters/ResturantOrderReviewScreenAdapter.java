/*
 * Binds a list of ResturantItemData rows to a review list in which each row shows an image, a name
 * and quantity label in one of two languages, an editable count and a line price. The plus and
 * minus buttons change the count stored on each model in place, so get_items later serializes the
 * edited counts. The delete button opens a DeleteFromReviewScreenAdapter dialog and removes the
 * row only when that dialog fires its EmptyCard callback. The adapter keeps the caller's list by
 * reference, so removals and count edits are visible to whoever passed it in.
 */
package com.quamelin.quamelin.RestuarantModule.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.CustomViews.DeleteFromReviewScreenAdapter;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Interfaces.EmptyCard;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Models.ResturantItemData;

import java.util.List;

public class ResturantOrderReviewScreenAdapter extends RecyclerView.Adapter<ResturantOrderReviewScreenAdapter.MyViewHolder> {
    List<ResturantItemData> medicineList;
    Activity activity;
    String type;
    QuamelinParameters quamelinParameters;

    public ResturantOrderReviewScreenAdapter(List<ResturantItemData> medicineList, Activity activity, String type) {
        this.medicineList = medicineList;
        this.activity = activity;
        this.type = type;
        // The preferences helper is built once here and then read on every bind for the language
        // choice.
        quamelinParameters = new QuamelinParameters(activity);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_view_sceen_review_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        Glide.with(activity).load(medicineList.get(position).getImageUrl()).
                thumbnail(0.2f).into(holder.itemImge);
// A stored language value of 0 selects the Arabic name and quantity label; any other value selects
// the English ones.
if(quamelinParameters.getInt("language",0)==0){
    holder.name.setText(medicineList.get(position).getNameAr());
    holder.spinner.setText(medicineList.get(position).getQuantityNameAr());
}else {
    holder.name.setText(medicineList.get(position).getNameEn());
    holder.spinner.setText(medicineList.get(position).getQuantityNameEn());
}

        // The line price is count times getTotalPrice, so a count of 2 with a total price of 30
        // shows 60 followed by EGP.
        holder.price.setText(medicineList.get(position).getCount()*medicineList.get(position).getTotalPrice()+ " EGP");
        // A count of zero or less is raised to 1 on the model itself, so a row that has been bound
        // never reports fewer than one unit. The shown quantity is count times the increment step,
        // so a count of 3 with a step of 2 shows 6.
        if (medicineList.get(position).getCount()<=0){

            medicineList.get(position).setCount(1);
            holder.cont.setText(""+ medicineList.get(position).getCount()*medicineList.get(position).getQuantityIncrementStep());
        }else {
            holder.cont.setText(""+ medicineList.get(position).getCount()*medicineList.get(position).getQuantityIncrementStep());

        }

        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The model is updated first, and then both labels are recomputed from it so that
                // quantity and price stay in step.
                medicineList.get(position).setCount(medicineList.get(position).getCount()+1);
                holder.cont.setText(""+ medicineList.get(position).getCount()*medicineList.get(position).getQuantityIncrementStep());
                holder.price.setText(medicineList.get(position).getCount()*medicineList.get(position).getTotalPrice()+ " EGP");

            }
        });

        holder.min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                medicineList.get(position).setCount(medicineList.get(position).getCount()-1);
                // Decrementing is clamped at 1, so pressing minus on a count of 1 leaves it at 1
                // and redraws both labels unchanged.
                if (medicineList.get(position).getCount()<=0){

                    medicineList.get(position).setCount(1);
                }
                holder.cont.setText(""+ medicineList.get(position).getCount()*medicineList.get(position).getQuantityIncrementStep());
                holder.price.setText(medicineList.get(position).getCount()*medicineList.get(position).getTotalPrice()+ " EGP");

            }
        });
        holder.delte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The list changes only if the dialog fires its EmptyCard event.
                // notifyDataSetChanged then rebinds every row, so the remaining click listeners
                // pick up their new positions.
                DeleteFromReviewScreenAdapter deleteFromReviewScreenAdapter = new DeleteFromReviewScreenAdapter(activity, new EmptyCard() {
                    @Override
                    public void onEvent(String name) {
                        medicineList.remove(position);
                        notifyDataSetChanged();
                    }
                });
                deleteFromReviewScreenAdapter.show();
                // The dialog always receives the Arabic name, whatever the language setting,
                // together with the image URL and quantity object id.
                deleteFromReviewScreenAdapter.setData(medicineList.get(position).getNameAr(),medicineList.get(position).getImageUrl(),medicineList.get(position).getQuantityObjectId());

            }
        });


        // The sale badge is shown for a positive discount percentage and is hidden in every other
        // case, because recycled holders can carry the visibility left by an earlier row.
        if (medicineList.get(position).getPercentage()>0){
            holder.sale.setVisibility(View.VISIBLE);
        }
        else {
            holder.sale.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        return medicineList.size();
    }

    /**
     * Returns the whole list as one string, including the counts edited on this screen and only
     * the rows left after deletions.
     */
    public String get_items() {

        return Utils.convertResListToString(medicineList);
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout delte;
        ImageView itemImge,plus,sale,min;
        TextView name, cont, spinner,price;
        public MyViewHolder(View view) {
            super(view);
            delte=view.findViewById(R.id.delte);
            itemImge=view.findViewById(R.id.itemImge);
            plus=view.findViewById(R.id.plus);
            sale=view.findViewById(R.id.sale);
            min=view.findViewById(R.id.min);
            name=view.findViewById(R.id.name);
            cont=view.findViewById(R.id.cont);
            spinner=view.findViewById(R.id.spinner);
            price=view.findViewById(R.id.price);
        }
    }
}
