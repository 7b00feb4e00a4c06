package com.quamelin.quamelin.RestuarantModule.Adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quamelin.quamelin.Adapters.SubAddonsDataAdapter;
import com.quamelin.quamelin.Interfaces.EmptyCard;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.MainAddonsData;
import com.quamelin.quamelin.Models.SubAddonsData;
import com.quamelin.quamelin.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the addon groups of an item: each row has a group title and a nested list of that group's
 * options. The nested adapters are kept so that totals and selections can be read back later.
 */
public class AppAdapter extends RecyclerView.Adapter<AppAdapter.MyViewHolder> {
    ArrayList<MainAddonsData> mainAddonsData;
    /**
     * Holds one nested adapter per row, made at the row's first bind or first read and kept on
     * rebinds, so a choice is counted once. getSelectedPrice and getSelectedId both read from this list.
     */
    ArrayList<SubAddonsDataAdapter> subAddonsDataAdapters
            = new ArrayList<>();
    Activity activity;
    QuamelinParameters quamelinParameters;
    EmptyCard emptyCard;

    public AppAdapter(ArrayList<MainAddonsData> mainAddonsData, Activity activity, EmptyCard emptyCard) {
        this.mainAddonsData = mainAddonsData;
        this.activity = activity;
        this.emptyCard = emptyCard;
        quamelinParameters = new QuamelinParameters(activity);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.add_one_lay, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // A stored language of 0 shows the Arabic name; any other value shows the English name.
        int lang = quamelinParameters.getInt("language", 0);
        if (lang == 0) {
            myViewHolder.appetizers.setText(mainAddonsData.get(i).getMainAddonNameAr());
        } else {
            myViewHolder.appetizers.setText(mainAddonsData.get(i).getMainAddonNameEn());
        }
        // The adapter is looked up by row index; adapters of earlier rows that were never bound
        // are made on the way, so the list grows in step with the row indexes.
        myViewHolder.recApp.setAdapter(adapterAt(i));
        myViewHolder.recApp.setLayoutManager(new LinearLayoutManager(activity));
        subAddonsDataAdapters.get(i).notifyDataSetChanged();
        // Notifies the caller after every bind, with the payload "ll".
        emptyCard.onEvent("ll");
    }

    private SubAddonsDataAdapter adapterAt(int i) {
        while (subAddonsDataAdapters.size() <= i) {
            subAddonsDataAdapters.add(buildSubAdapter(subAddonsDataAdapters.size()));
        }
        return subAddonsDataAdapters.get(i);
    }

    private SubAddonsDataAdapter buildSubAdapter(int i) {
        // The options are parsed from the model's JSON array into a new list for each adapter.
        // Selection flags set below are therefore not written back to the model.
        ArrayList<SubAddonsData> subAddonsData = new Gson().fromJson(mainAddonsData.get(i).getSubAddonsDataArray()
                .toString(), new TypeToken<ArrayList<SubAddonsData>>() {
        }.getType());
        // Only required groups get a default, which is their first option, whether the type is
        // "multiple" or not. Optional groups start with nothing selected. A required group with no
        // options throws on get(0).
        if (mainAddonsData.get(i).getMainAddonType().equals("multiple")
                && mainAddonsData.get(i).isMainAddonOptional()) {

        } else if (mainAddonsData.get(i).getMainAddonType().equals("multiple") &&
                !mainAddonsData.get(i).isMainAddonOptional()) {
            // a required addon starts with its first option selected
            subAddonsData.get(0).setSelected(true);
        } else if (mainAddonsData.get(i).getMainAddonType().equals("multiple") ||
                (mainAddonsData.get(i).isMainAddonOptional())) {
        } else if (!mainAddonsData.get(i).getMainAddonType().equals("multiple") && !mainAddonsData.get(i).isMainAddonOptional()) {
            subAddonsData.get(0).setSelected(true);

        }
        // Any event from the nested list is passed up to the caller with the fixed payload "uu".
        SubAddonsDataAdapter subAddonsDataAdapter = new SubAddonsDataAdapter(subAddonsData, activity, mainAddonsData.get(i).isMainAddonOptional(), mainAddonsData.get(i).getMainAddonType(), new EmptyCard() {
            @Override
            public void onEvent(String data) {
                emptyCard.onEvent("uu");
            }
        });
        return subAddonsDataAdapter;
    }

    @Override
    public int getItemCount() {
        return mainAddonsData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView spe2;
        TextView appetizers;
        RecyclerView recApp;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            spe2 = itemView.findViewById(R.id.spe2);
            appetizers = itemView.findViewById(R.id.appetizers);
            recApp = itemView.findViewById(R.id.recApp);
        }
    }

    /**
     * Sums the selected price of the nested adapter of every row, making the adapters of rows
     * never bound. Returns 0 when there are no rows.
     */
    public int getSelectedPrice() {
        int x = 0;
        for (int i = 0; i < mainAddonsData.size(); i++) {
            x = x + adapterAt(i).getSelectedPrice();

        }
        return x;
    }

    /**
     * Builds one JSON object per addon group from its model fields plus the options chosen in its
     * nested adapter. Adapters are looked up by row index and made for rows never bound.
     */
    public JSONArray getSelectedId() throws JSONException {
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < mainAddonsData.size(); i++) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("mainAddonObjectId", mainAddonsData.get(i).getMainAddonObjectId());
            jsonObject.put("mainAddonNameAr", mainAddonsData.get(i).getMainAddonNameAr());
            jsonObject.put("mainAddonNameEn", mainAddonsData.get(i).getMainAddonNameEn());
            jsonObject.put("mainAddonType", mainAddonsData.get(i).getMainAddonType());
            jsonObject.put("mainAddonOptional", mainAddonsData.get(i).isMainAddonOptional());
            jsonObject.put("mainAddonOrder", mainAddonsData.get(i).getMainAddonOrder());
            jsonObject.put("mainAddonActiveStatus", mainAddonsData.get(i).isMainAddonActiveStatus());
            JSONArray subAddonsDataArray = adapterAt(i).getSelectedId();
            jsonObject.put("subAddonsDataArray", subAddonsDataArray);
            jsonArray.put(jsonObject);
        }
        return jsonArray;
    }
}
