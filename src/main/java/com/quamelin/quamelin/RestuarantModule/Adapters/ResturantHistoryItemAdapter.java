/*
 * Shows the meals of a past order, each with image, localized name, count with quantity name, line
 * price and a flattened list of chosen sub-addons. A tap area on each row toasts the meal's note.
 * Addons arrive as a JSON array per meal. Each bind reparses that array with Gson into main
 * addons, then parses each main addon's sub-addon array, and joins their localized names into one
 * text block.
 */
package com.quamelin.quamelin.RestuarantModule.Adapters;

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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.MainAddonsData;
import com.quamelin.quamelin.Models.SubAddonsData;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.RestuarantModule.Models.ResturantItemData;

import java.util.ArrayList;
import java.util.List;

public class ResturantHistoryItemAdapter extends RecyclerView.Adapter<ResturantHistoryItemAdapter.MyViewHolder> {
    QuamelinParameters quamelinParameters;

    Activity activity;

    String typeOFScreen;

    List<ResturantItemData> historyItemAdapterModels;

    public ResturantHistoryItemAdapter(String typeOFscreen, Activity activity, List<ResturantItemData> historyItemAdapterModels) {
        this.typeOFScreen = typeOFscreen;
        this.activity = activity;
        this.historyItemAdapterModels = historyItemAdapterModels;
        quamelinParameters = new QuamelinParameters(activity);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView title, price, quantity, texthint;
        ImageView image,  note;
        RelativeLayout titleh;

        public MyViewHolder(View view) {
            super(view);

            texthint = view.findViewById(R.id.texthint);
            title = view.findViewById(R.id.title);
            titleh = view.findViewById(R.id.titleh);
            image = view.findViewById(R.id.image);
            price = view.findViewById(R.id.price);
            quantity = view.findViewById(R.id.quantity);
            note = view.findViewById(R.id.note);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.history_item_view_model, parent, false));

    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        Glide.with(activity).load(historyItemAdapterModels.get(position).getImageUrl()).thumbnail(0.1f).into(holder.image);
        if (quamelinParameters.getInt("language", 0) == 0) {
            // Names may hold a literal backslash-n pair, and replace turns it into a real line
            // break.
            holder.title.setText((historyItemAdapterModels.get(position).getNameAr()).replace("\\n","\n").replace("\\n","\n"));
            // Count and quantity name go on two lines: count 2 gives "2", a line break, then "x "
            // followed by the quantity name.
            holder.quantity.setText(historyItemAdapterModels.get(position).getCount() + "\nx " + (historyItemAdapterModels.get(position).getQuantityNameAr()));

        } else {
            holder.title.setText(historyItemAdapterModels.get(position).getNameEn().replace("\\n","\n"));
            holder.quantity.setText(historyItemAdapterModels.get(position).getCount() + "\nx " + (historyItemAdapterModels.get(position).getQuantityNameEn()));

        }

        // The line price is the stored total price times count.
        holder.price.setText(historyItemAdapterModels.get(position).getTotalPrice() * historyItemAdapterModels.get(position).getCount() + "");

        List<SubAddonsData> subAddonsData = new ArrayList<>();

        // Round-trips the stored array through toString so Gson can read it as a list of
        // MainAddonsData.
        List<MainAddonsData> mainAddonsData = new Gson().fromJson(
                historyItemAdapterModels.get(position).getMainAddonsDataArray().toString(),
                new TypeToken<ArrayList<MainAddonsData>>() {
                }.getType());
        // Flattens every main addon's sub-addons into one list, keeping their order.
        for (int i = 0; i < mainAddonsData.size(); i++) {
            subAddonsData.addAll(new Gson().fromJson(
                    mainAddonsData.get(i).getSubAddonsDataArray().toString(),
                    new TypeToken<ArrayList<SubAddonsData>>() {
                    }.getType()));

        }
        // Each name is followed by a newline, so sub-addons A and B give "A", newline, "B",
        // newline. With no sub-addons the text is empty, which also clears whatever a recycled row
        // showed.
        String addones="";
        for (int pos = 0; pos < subAddonsData.size(); pos++) {
            // The language is read again for each sub-addon; 0 picks Arabic names and any other
            // value English.
            if (quamelinParameters.getInt("language", 0) == 0)
                addones=addones+subAddonsData.get(pos).getSubAddonNameAr()+"\n";
            else
                addones = addones + subAddonsData.get(pos).getSubAddonNameEn() + "\n";

        }

        holder.texthint.setText(addones);

        // Set on every bind, so the toast uses the note of the row's current position.
        holder.titleh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty note shows the noComment string resource instead.
                if (!historyItemAdapterModels.get(position).getNote().equals("")) {
                    Toast.makeText(activity, historyItemAdapterModels.get(position).getNote(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.noComment), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return historyItemAdapterModels.size();
    }
}
