/*
 * Lists ordered items, each with an image loaded through Glide, a localized name and a quantity
 * string. The unit wording depends on both the screen type (fruit/market or pharmacy) and the
 * item's count type. Language "0" selects titleAr, Arabic labels and Arabic-digit conversion
 * through Utils.changNumToArabicc; any other value selects titleEn and English labels. The font is
 * applied on every bind to match the language.
 */
package com.quamelin.quamelin.Adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Models.ItemOfMedicine;
import com.quamelin.quamelin.R;

import java.util.List;

public class SelecteMedicineItemsAdapter extends RecyclerView.Adapter<SelecteMedicineItemsAdapter.MyViewHolder> {
    List<ItemOfMedicine> data;
    String typeOFScreen;
    Context con;
    String lan;


    public SelecteMedicineItemsAdapter(Context con, List<ItemOfMedicine> data, String lan, String typeOFScreen) {
        this.con = con;
        this.data = data;
        this.typeOFScreen = typeOFScreen;
        this.lan = lan;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_item_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
        // thumbnail(0.2f) first shows a 20%-size version of the image while the full one loads.
        Glide.with(con).load(data.get(position).getImageCode())
                .thumbnail(0.2f)
                .into(holder.ph);
        // Only these screen types and "pharmacy" set the count and name text; any other
        // typeOFScreen leaves both TextViews as inflated or as last bound.
        if (typeOFScreen.equals("fakahany") || typeOFScreen.equals("market")) {

            if (lan.equals("0")) {
                // Count type 0 stores grams and is shown as "kg,grams". Example: 2500 gives j=2
                // and m=500, which displays as "2,500" with the Arabic kilogram label after both
                // numbers are converted to Arabic digits.
                if (data.get(position).getCountType() == 0) {
                    // count is stored in grams; shown as "kg,grams"
                    int j = data.get(position).getCount() / 1000;
                    int m = data.get(position).getCount() % 1000;
                    holder.count.setText(Utils.changNumToArabicc(j + "") + "," + Utils.changNumToArabicc(m + "")
                            + "   " + "ك.ج");
                } else if (data.get(position).getCountType() == 1) {
                    // Count type 1 shows the raw gram count and type 2 shows a piece count; any
                    // other count type leaves the count text unset.
                    holder.count.setText(Utils.changNumToArabicc(data.get(position).getCount() + "") + "   " + "جرام");
                } else if (data.get(position).getCountType() == 2) {
                    holder.count.setText(Utils.changNumToArabicc(data.get(position).getCount() + "") + "   " + "قطعه");
                }
                holder.name.setText(data.get(position).getTitleAr());
            } else {
                if (data.get(position).getCountType() == 0) {
                    // Same kilogram/gram split as the Arabic branch, using Western digits and a
                    // "KG" label.
                    int j = data.get(position).getCount() / 1000;
                    int m = data.get(position).getCount() % 1000;
                    holder.count.setText("" + j + "," + m
                            + " " + "KG");
                } else if (data.get(position).getCountType() == 1) {
                    // Unit labels are appended with no separator, e.g. a count of 250 shows as
                    // "250gram".
                    holder.count.setText(data.get(position).getCount() + "" + "gram");
                } else if (data.get(position).getCountType() == 2) {
                    holder.count.setText(data.get(position).getCount() + "" + "piece");

                }
                holder.name.setText(data.get(position).getTitleEn());
            }

        }
        // pharmacy
        else if (typeOFScreen.equals("pharmacy")) {
            if (lan.equals("0")) {


                // Pharmacy count types differ from the market ones: 0 is packets, 1 is strips
                // (labelled "ribbon" in English) and 2 is pieces.
                if (data.get(position).getCountType() == 0) {
                    holder.count.setText(Utils.changNumToArabicc("" + data.get(position).getCount()) + "" + "علبه");
                } else if (data.get(position).getCountType() == 1) {
                    holder.count.setText(Utils.changNumToArabicc("" + data.get(position).getCount()) + "   " + "شريط");
                } else if (data.get(position).getCountType() == 2) {
                    holder.count.setText(Utils.changNumToArabicc(data.get(position).getCount() + "") + "   " + "قطعه");

                }
                holder.name.setText(data.get(position).getTitleAr());
            } else {
                // English pharmacy labels use Western digits with no Arabic conversion.
                if (data.get(position).getCountType() == 0) {
                    holder.count.setText(data.get(position).getCount() + "" + " packet");
                } else if (data.get(position).getCountType() == 1) {
                    holder.count.setText(data.get(position).getCount() + "" + "ribbon ");
                } else if (data.get(position).getCountType() == 2) {
                    holder.count.setText(data.get(position).getCount() + "" + "piece");

                }

                holder.name.setText(data.get(position).getTitleEn());
            }
        }


        // Font 0 for Arabic and font 1 otherwise, applied on every bind to both the name and count
        // views.
        if (lan.equals("0")){
            holder.name.setTypeface(Utils.changeFont(con,0));
            holder.count.setTypeface(Utils.changeFont(con,0));
        }else {
            holder.name.setTypeface(Utils.changeFont(con,1));
            holder.count.setTypeface(Utils.changeFont(con,1));
        }



    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds the name, count and image views looked up once per inflated row.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ph;
        TextView count, name;

        public MyViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.namerrrr);
            count = (TextView) itemView.findViewById(R.id.countttt);
            ph = (ImageView) itemView.findViewById(R.id.ph);

        }
    }
}
