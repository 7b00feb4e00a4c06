/*
 * Shows a single-choice list of size and price options from PriceModel rows. The chosen row gets a
 * filled circle and the others get an empty one. The selected flag lives on each PriceModel, and
 * lastSelected remembers which row carries it so that a tap can clear the old choice. After every
 * tap the EmptyCard receives "update" and the whole list is redrawn. getSelectedPrice and
 * getSelectedSize read the first row whose flag is set.
 */
package com.quamelin.quamelin.RestuarantModule.Adapters;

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
import com.quamelin.quamelin.Models.PriceModel;
import com.quamelin.quamelin.R;

import java.util.ArrayList;

public class TypesAdapter extends RecyclerView.Adapter<TypesAdapter.MyViewHolder> {
    ArrayList<PriceModel> priceModels;
    Activity activity;
    EmptyCard emptyCard;
    QuamelinParameters quamelinParameters;
    public TypesAdapter(ArrayList<PriceModel> priceModels, Activity activity, EmptyCard emptyCard) {
        this.priceModels = priceModels;
        this.activity = activity;
        this.emptyCard = emptyCard;
        quamelinParameters=new QuamelinParameters(activity);
        // The loop stops at the first row whose flag is already set, so lastSelected starts at
        // that row.
        for (int i = 0; i < priceModels.size(); i++) {
            if (priceModels.get(i).getSelected()){
                lastSelected=i;
                break;
            }
        }
    }
    /**
     * This starts at -1, or at the first row the data preselects. A first tap with no selection
     * takes the -1 branch.
     */
    int lastSelected=-1;

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
       return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.type_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // The separator is hidden under the last row only. It is set visible on every other row
        // because holders are recycled.
        if (position==(priceModels.size())-1){
            holder.sep.setVisibility(View.GONE);
        }else {
            holder.sep.setVisibility(View.VISIBLE);
        }

        // The circle image is chosen from the model's flag on every bind, so the redraw after a
        // tap moves the filled circle to the new choice.
        if (priceModels.get(position).getSelected()){
            Glide.with(activity).load(R.drawable.fill_elipse).thumbnail(0.2f)
                    .into(holder.select);
        }else {
            Glide.with(activity).load(R.drawable.not_fill_elipse).thumbnail(0.2f)
                    .into(holder.select);
        }

        // With language 0, only the names Small, Medium and Large get Arabic labels. Other size
        // names show their raw name in that branch.
        if (quamelinParameters.getInt("language",0)==0){

            if (priceModels.get(position).getPriceNAme().equals("Small")){
                holder.name.setText("صغير");
            }
            else if (priceModels.get(position).getPriceNAme().equals("Medium")){
                holder.name.setText("متوسط");
            }else if (priceModels.get(position).getPriceNAme().equals("Large")){
                holder.name.setText("كبير");
            }else {
                holder.name.setText(priceModels.get(position).getPriceNAme());
            }
        }
        else {
            holder.name.setText(priceModels.get(position).getPriceNAme());
        }


        // An after-discount value of 0 means no discount: priceLin is hidden and price shows the
        // plain value. Otherwise Price shows the original and price the discounted one, so a value
        // of 50 with an after-discount of 40 shows 50 EGP in Price and 40 EGP in price.
        if (priceModels.get(position).getAfterDiscount()==0){
            holder.priceLin.setVisibility(View.GONE);
            holder.price.setText(priceModels.get(position).getPriceValue()+" EGP");
        }
        else {
            holder.priceLin.setVisibility(View.VISIBLE);
            holder.Price.setText(priceModels.get(position).getPriceValue()+" EGP");



            holder.price.setText(priceModels.get(position).getAfterDiscount()+" EGP");
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Tapping a new row clears the previous one. With lastSelected at 0, a tap on row 2
               // sets row 0 false, sets row 2 true and moves lastSelected to 2. Tapping the row
               // that is already selected changes no flags but still fires the event.
               if (lastSelected==-1){
                   lastSelected=position;
                   priceModels.get(position).setSelected(true);
               }else if (lastSelected!=position){
                   priceModels.get(lastSelected).setSelected(false);
                   notifyItemChanged(lastSelected);
                   lastSelected=position;
                   priceModels.get(lastSelected).setSelected(true);
               }
               // The event is sent after the flags change, so a listener that reads
               // getSelectedPrice or getSelectedSize sees the new choice.
               emptyCard.onEvent("update");
               notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return priceModels.size();
    }

    /**
     * Returns the after-discount price of the first selected row when it is nonzero, and its plain
     * price value otherwise. With no row selected it returns 0.
     */
    public int getSelectedPrice(){
        int price=0;
        for (int i = 0; i < priceModels.size(); i++) {
            if (priceModels.get(i).getSelected()){
                if (priceModels.get(i).getAfterDiscount()==0){
                    price=priceModels.get(i).getPriceValue();
                }
                else {
                    price=priceModels.get(i).getAfterDiscount();
                }
                break;
            }

        }

        return price;
    }
    /**
     * Returns the raw size name of the first selected row, not the Arabic label shown for it, or
     * an empty string when nothing is selected.
     */
    public String getSelectedSize(){
        String selectedSize="";
        for (int i = 0; i < priceModels.size(); i++) {
            if (priceModels.get(i).getSelected()){
                selectedSize=priceModels.get(i).getPriceNAme();
                break;
            }

        }
        return selectedSize;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView select,sep;
        /**
         * price shows the amount actually charged, while Price sits inside priceLin and shows the
         * original value only when a discount exists.
         */
        TextView name,price,Price;
        LinearLayout priceLin;
        public MyViewHolder(View view) {
            super(view);
            select=view.findViewById(R.id.select);
            name=view.findViewById(R.id.name);
            price=view.findViewById(R.id.price);
            Price=view.findViewById(R.id.Price);
            priceLin=view.findViewById(R.id.priceLin);
            sep=view.findViewById(R.id.sep);

        }
    }
}
