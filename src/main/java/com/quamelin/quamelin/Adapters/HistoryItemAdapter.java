/*
 * Lists the NewItemModel entries passed in as RecyclerView rows. Each row loads the item image
 * with Glide and shows the title, count and quantity unit in Arabic or English according to the
 * stored "language" setting. It also shows a line price: count times the sale price when the item
 * is on sale, otherwise count times the regular price. The note icon is hidden, and a tap on the
 * title area only shows a short toast.
 */
package com.quamelin.quamelin.Adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.NewItemModel;
import com.quamelin.quamelin.R;

import java.util.List;

public class HistoryItemAdapter extends RecyclerView.Adapter<HistoryItemAdapter.MyViewHolder> {
    List<NewItemModel> historyItemAdapterModels;
    Activity activity;
    QuamelinParameters quamelinParameters;
    String typeOFScreen;

    /**
     * QuamelinParameters is built once here and read on each bind to choose the language.
     */
    public HistoryItemAdapter(String typeOFScreen, Activity activity, List<NewItemModel> historyItemAdapterModels) {
        this.typeOFScreen = typeOFScreen;
        this.activity = activity;
        this.historyItemAdapterModels = historyItemAdapterModels;
        quamelinParameters = new QuamelinParameters(activity);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.history_item_view_model, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // thumbnail(0.1f) shows a tenth-size version first while the full image loads.
        Glide.with(activity).load(historyItemAdapterModels.get(position).getImageCode()).thumbnail(0.1f).into(holder.image);


        // Value 0, also the default, selects Arabic text; any other value selects English.
        if (quamelinParameters.getInt("language", 0) == 0) {
            // replace turns literal backslash-n pairs in the stored title into real line breaks,
            // so "A\nB" written with a backslash shows as two lines.
            holder.title.setText(historyItemAdapterModels.get(position).getTitleAr().replace("\\n", "\n").replace("\\n", "\n"));
            holder.texthint.setText(historyItemAdapterModels.get(position).getTitleAr().replace("\\n", "\n") + historyItemAdapterModels.get(position).getTitleAr().replace("\\n", "\n"));

            // Puts the count on one line and "x " plus the unit name on the next; a count of 3
            // with unit "kg" gives "3" above "x kg".
            holder.quantity.setText(historyItemAdapterModels.get(position).getCount() + "\nx " + historyItemAdapterModels.get(position).getQuantityNameAr());
        } else {
            holder.title.setText(historyItemAdapterModels.get(position).getTitleEn().replace("\\n", "\n"));
            holder.texthint.setText(historyItemAdapterModels.get(position).getTitleEn().replace("\\n", "\n") + historyItemAdapterModels.get(position).getTitleEn().replace("\\n", "\n"));

            holder.quantity.setText(historyItemAdapterModels.get(position).getCount() + "\nx " + historyItemAdapterModels
                    .get(position).getQuantityNameEn());
        }

        // On sale the sale price is used: priceAfter 20 with count 3 gives 60, turned into text by
        // string concatenation.
        if (historyItemAdapterModels.get(position).isSale()) {
            holder.price.setText("" + (historyItemAdapterModels.get(position).getPriceAfter()) * historyItemAdapterModels.get(position).getCount());
        } else {
            holder.price.setText("" + historyItemAdapterModels.get(position).getPrice() * historyItemAdapterModels.get(position).getCount());
        }

        // The note icon is hidden on every row, and the title area's click only shows a toast.
        holder.note.setVisibility(View.INVISIBLE);
        holder.titleh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(activity, "Will Open Note", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count follows the list handed to the constructor, so changes to that list need a
        // notify call to show.
        return historyItemAdapterModels.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView title, texthint, price, quantity;
        RelativeLayout titleh;
        ImageView note, image;

        public MyViewHolder(View itemView) {
            super(itemView);
            texthint = (TextView) itemView.findViewById(R.id.texthint);
            title = (TextView) itemView.findViewById(R.id.title);
            titleh = (RelativeLayout) itemView.findViewById(R.id.titleh);
            image = (ImageView) itemView.findViewById(R.id.image);
            price = (TextView) itemView.findViewById(R.id.price);
            quantity = (TextView) itemView.findViewById(R.id.quantity);
            note = (ImageView) itemView.findViewById(R.id.note);
        }
    }


}
