/*
 * Shows the items of an order for review: image, localized name and unit, a quantity equal to
 * count times the item's increment step, and a price equal to count times the unit price, using
 * the sale price for sale items. The plus and minus buttons change the count stored on the model
 * in the shared list, then rewrite that row's quantity and price text without notifying the
 * adapter, and the count never drops below 1. The delete button opens a
 * DeleteFromReviewScreenAdapter dialog, and its callback removes the item and rebinds the list.
 * get_items serializes the list as it is, so it includes every count change.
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
import com.quamelin.quamelin.CustomViews.DeleteFromReviewScreenAdapter;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Interfaces.EmptyCard;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.NewItemModel;
import com.quamelin.quamelin.R;

import java.util.List;

public class OrderReviewScreenAdapter extends RecyclerView.Adapter<OrderReviewScreenAdapter.MyViewHolder> {
    List<NewItemModel> medicineList;
    Activity activity;
    String type;
    QuamelinParameters quamelinParameters;

    public OrderReviewScreenAdapter(List<NewItemModel> medicineList, Activity activity, String type) {
        this.medicineList = medicineList;
        this.activity = activity;
        this.type = type;
        // The "language" setting is read from this object on every bind, so a change to it shows
        // on the next rebind.
        quamelinParameters = new QuamelinParameters(activity);

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_view_sceen_review_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Glide.with(activity)
                .load(medicineList.get(position).getImageCode())
                .thumbnail(0.2f)
                .into(holder.itemImge);

        // A stored 0, or no stored value (default 0), picks the Arabic description and unit; any
        // other value picks the English ones.
        if (quamelinParameters.getInt("language", 0) == 0) {
            holder.name.setText(medicineList.get(position).getDescAr());
            holder.spinner.setText(medicineList.get(position).getQuantityNameAr());
        } else {
            holder.name.setText(medicineList.get(position).getDescEn());
            holder.spinner.setText(medicineList.get(position).getQuantityNameEn());
        }

        // Binding a count of zero or less stores 1 on the model, so showing a row can change what
        // get_items returns. Example: count 0 with step 5 is stored as 1 and shows "5".
        if (medicineList.get(position).getCount() <= 0) {
            medicineList.get(position).setCount(1);
            holder.cont.setText("" + (medicineList.get(position).getCount() * medicineList.get(position).getQuantityIncrementStep()));
        } else
            holder.cont.setText("" + (medicineList.get(position).getCount() * medicineList.get(position).getQuantityIncrementStep()));

        // Sale items are priced with getPriceAfter instead of getPrice; a count of 3 at a sale
        // price of 10 shows 3 × 10 = 30 followed by " EGP".
        if (medicineList.get(position).isSale()) {
            holder.sale.setVisibility(View.VISIBLE);
            holder.price.setText((medicineList.get(position).getCount() * medicineList.get(position).getPriceAfter()) + " EGP");
        } else {
            holder.sale.setVisibility(View.GONE);
            holder.price.setText(medicineList.get(position).getCount() * medicineList.get(position).getPrice() + " EGP");
        }
        // These listeners capture the position from bind time, and they edit the model in
        // medicineList and the views in place.
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                medicineList.get(position).setCount(medicineList.get(position).getCount() + 1);
                holder.cont.setText("" + (medicineList.get(position).getCount() * medicineList.get(position).getQuantityIncrementStep()));
                if (medicineList.get(position).isSale()) {
                    holder.price.setText((medicineList.get(position).getCount() * medicineList.get(position).getPriceAfter()) + " EGP");
                } else
                    holder.price.setText((medicineList.get(position).getCount() * medicineList.get(position).getPrice()) + " EGP");

            }
        });
        holder.min.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From a count of 1 the decrement gives 0, which is reset to 1, so the lowest
                // quantity shown is one increment step.
                medicineList.get(position).setCount(medicineList.get(position).getCount() - 1);
                if (medicineList.get(position).getCount() <= 0) {
                    medicineList.get(position).setCount(1);
                }

                holder.cont.setText("" + (medicineList.get(position).getCount() * medicineList.get(position).getQuantityIncrementStep()));
                if (medicineList.get(position).isSale()) {
                    holder.price.setText((medicineList.get(position).getCount() * medicineList.get(position).getPriceAfter()) + " EGP");
                } else
                    holder.price.setText((medicineList.get(position).getCount() * medicineList.get(position).getPrice()) + " EGP");
            }
        });
        holder.delte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The callback ignores the id it receives and removes the item at the captured
                // position. notifyDataSetChanged then rebinds every row, so the remaining rows get
                // listeners with their new positions.
                DeleteFromReviewScreenAdapter k = new DeleteFromReviewScreenAdapter(activity, new EmptyCard() {
                    @Override
                    public void onEvent(String id) {
                        medicineList.remove(position);
                        notifyDataSetChanged();
                    }
                });
                // The dialog is shown first and then filled with the item's Arabic title, image
                // and id; the id is what the dialog can pass back through onEvent.
                k.show();
                k.setData(medicineList.get(position).getTitleAr(), medicineList.get(position).getImageCode(), medicineList.get(position).getId());
            }
        });

    }

    @Override
    public int getItemCount() {
        return medicineList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout delte;
        ImageView itemImge, plus, sale, min;
        TextView name, cont, spinner, price;

        public MyViewHolder(View view) {
            super(view);
            delte = (LinearLayout) view.findViewById(R.id.delte);
            itemImge = (ImageView) view.findViewById(R.id.itemImge);
            plus = view.findViewById(R.id.plus);
            sale = view.findViewById(R.id.sale);
            min = view.findViewById(R.id.min);
            name = (TextView) view.findViewById(R.id.name);
            cont = (TextView) view.findViewById(R.id.cont);
            spinner = (TextView) view.findViewById(R.id.spinner);
            price = (TextView) view.findViewById(R.id.price);
        }
    }

    /**
     * Serializes the current list with Utils, including counts changed by the buttons and counts
     * raised to 1 during binding.
     */
    public String get_items() {
        return Utils.convertListToString(medicineList);
    }

    /**
     * Removes only the first item whose id equals i and animates just that row; if no id matches,
     * nothing changes. A null id on any item checked before a match makes equals throw a
     * NullPointerException.
     */
    void UpdateList(String i) {
        for (int x = 0; x < medicineList.size(); x++) {
            if (medicineList.get(x).getId().equals(i)) {
                medicineList.remove(x);
                notifyItemRemoved(x);
                break;
            }
        }
    }

}
