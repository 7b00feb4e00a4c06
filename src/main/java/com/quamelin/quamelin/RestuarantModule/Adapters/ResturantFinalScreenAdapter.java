/*
 * Lists the picked meals on the final order screen, each with image, localized name, count, unit
 * price and line total. Each row also has a tap area that shows the meal's note as a toast. The
 * list is shown as given, and the adapter never changes it.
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.Interfaces.UpdateItemActivity;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Models.ResturantItemData;

import java.util.List;

public class ResturantFinalScreenAdapter extends RecyclerView.Adapter<ResturantFinalScreenAdapter.MyViewHolder> {


    Activity activity;
    List<ResturantItemData> medicineList;
    QuamelinParameters quamelinParameters;
    String type;
    /**
     * Static, so the last listener passed to setCustomEventListener is shared by every instance of
     * the adapter.
     */
    private static UpdateItemActivity mListener;


    public ResturantFinalScreenAdapter(List<ResturantItemData> moviesList, Activity activity, String type) {
        this.medicineList = moviesList;
        this.activity = activity;
        quamelinParameters = new QuamelinParameters(activity);
        this.type = type;

    }

    @Override
    public ResturantFinalScreenAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.final_screen_item_adapter, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ResturantFinalScreenAdapter.MyViewHolder holder, final int position) {

        Glide.with(activity).load(medicineList.get(position).getImageUrl()).thumbnail(0.2f).into(holder.imageView);
        // Counts and prices become text by plain string concatenation, with no currency, rounding
        // or locale formatting.
        holder.count.setText(medicineList.get(position).getCount() + "");
        holder.price.setText( medicineList.get(position).getTotalPrice() + "");
        // The line total is unit price times count: a price of 50 with count 3 gives 150 before it
        // is turned into text.
        holder.total.setText( medicineList.get(position).getTotalPrice() * medicineList.get(position).getCount() + "");


        // Language value 0 shows the Arabic name; any other value shows the English one.
        if (quamelinParameters.getInt("language", 0) == 0) {
            holder.name.setText(medicineList.get(position).getNameAr());
        } else {
            holder.name.setText(medicineList.get(position).getNameEn());

        }



        // The listener is replaced on each bind, so a recycled row reads the note at its current
        // position.
        holder.noteClick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty note falls back to the noComment string resource.
                if (!medicineList.get(position).getNote().equals("")) {
                    Toast.makeText(activity, medicineList.get(position).getNote(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.noComment), Toast.LENGTH_SHORT).show();

                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return medicineList.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name, count, price,total;
        LinearLayout noteClick;
        ImageView imageView;

        public MyViewHolder(View view) {
            super(view);

            imageView = view.findViewById(R.id.ph);
            noteClick = view.findViewById(R.id.noteClick);
            name = (TextView) view.findViewById(R.id.name);
            count = (TextView) view.findViewById(R.id.count);
            price = (TextView) view.findViewById(R.id.price);
            total = (TextView) view.findViewById(R.id.total);


        }
    }

    public static void setCustomEventListener(UpdateItemActivity eventListener) {
        mListener = eventListener;
    }

}
