/*
 * Grid adapter for a provider's market or pharmacy items that lets the user build a selection.
 * Each bind shows the sale or plain price, the title and image for the language in lan, and a
 * check mark if the item's id is in SelectedItem. Tapping the card toggles the item in
 * SelectedItem while state is "open"; otherwise it shows a closed-provider toast in Arabic or
 * English. Tapping the itemData area opens a detail dialog, OneItemData for Type "market" and
 * PharmacyOneItemData otherwise, whose callback runs the same toggle. Each change reports the
 * selection size as a string through selectedItemInterface.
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.CustomViews.OneItemData;
import com.quamelin.quamelin.CustomViews.PharmacyOneItemData;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Interfaces.EmptyCard;
import com.quamelin.quamelin.Interfaces.SelectedItemInterface;
import com.quamelin.quamelin.Models.NewItemModel;
import com.quamelin.quamelin.R;

import java.util.ArrayList;

public class MarketItemAdapter extends RecyclerView.Adapter<MarketItemAdapter.MyViewHolder> {
    ArrayList<NewItemModel> itemModels;
    Activity activity;
    String Type;
    MarketItemAdapter itemAdapter;
    /**
     * lan "0" selects Arabic texts and any other value English; only state "open" allows selecting
     * items.
     */
    String lan , state;
    SelectedItemInterface selectedItemInterface;


    /**
     * Shared by every row and the detail dialogs; membership is decided by getId, so two model
     * objects with the same id count as one.
     */
    ArrayList<NewItemModel> SelectedItem = new ArrayList<>();

    public MarketItemAdapter(ArrayList<NewItemModel> itemModels, Activity activity, String type,
                       String lan,String state, SelectedItemInterface selectedItemInterface) {
        this.itemModels = itemModels;
        this.activity = activity;
        Type = type;
        itemAdapter = this;
        this.lan = lan;
        this.selectedItemInterface = selectedItemInterface;
        this.state = state;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Holders are recycled, so the check mark is hidden first and shown again only when the
        // item's id is found in SelectedItem.
        holder.selected.setVisibility(View.GONE);
        for (int i = 0; i < SelectedItem.size(); i++)
            if (SelectedItem.get(i).getId().equals(itemModels.get(position).getId())) {

                // Only ever sets the model flag to true; this adapter never sets it back to false.
                itemModels.get(position).setSelected(true);
                holder.selected.setVisibility(View.VISIBLE);
                break;
            }
        // Background is reset on every bind because a deselect in the click handler also sets it.
        holder.item.setBackgroundResource(R.drawable.right_bottom_grid);
        // Prepending "" turns the price value into text before it goes to the view.
        holder.price.setText("" + itemModels.get(position).getPrice());
        // On sale, the main field shows the discounted price and priceAf the original: price 50
        // and priceAfter 40 show "40" and "50".
        if (itemModels.get(position).isSale()==false){
            holder.sale.setVisibility(View.GONE);
            holder.isSalee.setVisibility(View.GONE);
        }else {
            holder.sale.setVisibility(View.VISIBLE);
            holder.isSalee.setVisibility(View.VISIBLE);
            holder.price.setText("" + itemModels.get(position).getPriceAfter());
            holder.priceAf.setText("" + itemModels.get(position).getPrice());
        }
        // Toggles selection while the provider is open
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle by id. Tapping C with [A, B] selected: i=0 gives no match and is not the
                // last index, i=1 gives no match and is the last index, so C is added, making [A,
                // B, C] and count "3". Tapping B instead matches at i=1 and removes it, leaving
                // [A].
                if(state.equals("open")) {
                    if (SelectedItem.size() != 0) {
                        for (int i = 0; i < SelectedItem.size(); i++) {
                            if (SelectedItem.get(i).getId().equals(itemModels.get(position).getId())) {
                                SelectedItem.remove(i);
                                holder.selected.setVisibility(View.GONE);
                                holder.item.setBackgroundResource(R.drawable.right_bottom_grid);
                                break;
                            }
                            // Reaching the last index without a match means the item is not
                            // selected yet; the break matters because the add grows the list and
                            // the loop would otherwise go on.
                            if (i == (SelectedItem.size() - 1)) {
                                SelectedItem.add(itemModels.get(position));
                                holder.selected.setVisibility(View.VISIBLE);
                                break;
                            }

                        }
                    } else {
                        // The loop cannot add to an empty list, so the first selection is handled
                        // here.
                        SelectedItem.add(itemModels.get(position));
                        holder.selected.setVisibility(View.VISIBLE);
                    }
                    // The listener gets the selection size as a string, not the item.
                    selectedItemInterface.onEvent(SelectedItem.size() + "");
                } else {
                    // lan "0" shows the Arabic message, anything else the English one.
                    if (lan.equals("0")) {
                        Toast.makeText(activity, " مقدم الخدمه مغلق الان , مقدم الخدمه سيكون متاح قريبا  ", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "Sorry Sp Is Closed Now, SP Is Be Available Soon ", Toast.LENGTH_SHORT).show();
                    }
                }
                // Also runs when the provider is closed, so the listener receives the current
                // count on every tap.
                selectedItemInterface.onEvent(SelectedItem.size() + "");
            }
        });

        if (lan.equals("0")) {
            // Items whose category id is "mine" show the local mar_def drawable instead of loading
            // getImageCode.
            if (itemModels.get(position).getCategoryItemObjectId().equals("mine")) {

                Glide.with(activity).load(R.drawable.mar_def).into(holder.imageView);
                holder.name.setText(itemModels.get(position).getTitleAr());
            } else {
                Glide.with(activity).load(itemModels.get(position).getImageCode()).thumbnail(0.2f).into(holder.imageView);
                holder.name.setText(itemModels.get(position).getTitleAr());
            }

        } else {
            if (itemModels.get(position).getCategoryItemObjectId().equals("mine")) {
                Glide.with(activity).load(R.drawable.mar_def).into(holder.imageView);
                holder.name.setText(itemModels.get(position).getTitleEn());
            } else {
                Glide.with(activity).load(itemModels.get(position).getImageCode()).thumbnail(0.2f).into(holder.imageView);
                holder.name.setText(itemModels.get(position).getTitleEn());
            }
        }

        // Opens a detail dialog for the item; its callback toggles the selection the same way the
        // card tap does and updates this holder's check mark.
        holder.itemData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tells the dialog whether the item is already selected, found by id in the same
                // way as in the bind loop.
                boolean Selected = false;
                for (int i = 0; i < SelectedItem.size(); i++) {
                    if (SelectedItem.get(i).getId().equals(itemModels.get(position).getId())) {
                        Selected = true;
                        break;
                    }
                }
                // Type "market" picks OneItemData; any other Type uses PharmacyOneItemData.
                if (Type.equals("market")) {
                    // The shown title is read back from the holder, so it is already in the
                    // language chosen by lan.
                    new OneItemData(activity, itemModels.get(position).getImageCode(), holder.name.getText().toString(), itemModels.get(position).getDescAr(),
                            itemModels.get(position).getDescEn(),
                            itemModels.get(position).getPrice() + "",itemModels.get(position).getPriceAfter() + "",itemModels.get(position).isSale(),
                            Selected, new EmptyCard() {
                        // Same toggle as the card click: it removes the item if its id is present,
                        // adds it if not, and adds it directly when the list is empty, all only
                        // while state is "open".
                        @Override
                        public void onEvent(String s) {
                            if(state.equals("open")) {
                                if (SelectedItem.size() != 0) {
                                    for (int i = 0; i < SelectedItem.size(); i++) {
                                        if (SelectedItem.get(i).getId().equals(itemModels.get(position).getId())) {
                                            SelectedItem.remove(i);
                                            holder.selected.setVisibility(View.GONE);
                                            holder.item.setBackgroundResource(R.drawable.right_bottom_grid);
                                            break;
                                        }
                                        if (i == (SelectedItem.size() - 1)) {
                                            SelectedItem.add(itemModels.get(position));
                                            holder.selected.setVisibility(View.VISIBLE);
                                            break;
                                        }

                                    }
                                } else {
                                    SelectedItem.add(itemModels.get(position));
                                    holder.selected.setVisibility(View.VISIBLE);
                                }
                                selectedItemInterface.onEvent(SelectedItem.size() + "");
                            } else {
                                if (lan.equals("0")) {
                                    Toast.makeText(activity, " مقدم الخدمه مغلق الان , مقدم الخدمه سيكون متاح قريبا  ", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(activity, "Sorry Sp Is Closed Now, SP Is Be Available Soon ", Toast.LENGTH_SHORT).show();
                                }
                            }
                            selectedItemInterface.onEvent(SelectedItem.size() + "");
                        }
                    }).show();
                } else {
                    // Same arguments as the market dialog plus four empty strings for the
                    // pharmacy-specific fields.
                    new PharmacyOneItemData(activity, itemModels.get(position).getImageCode(), holder.name.getText().toString(), itemModels.get(position).getDescAr(),
                            itemModels.get(position).getDescEn(),
                            itemModels.get(position).getPrice() + "",itemModels.get(position).getPriceAfter() + "",
                            itemModels.get(position).isSale(),
                            "", "", "", "",
                            Selected, new EmptyCard() {
                        // Identical toggle logic to the market branch, writing into the same
                        // shared SelectedItem list.
                        @Override
                        public void onEvent(String s) {
                            if (state.equals("open")) {
                                if (SelectedItem.size() != 0) {
                                    for (int i = 0; i < SelectedItem.size(); i++) {
                                        if (SelectedItem.get(i).getId().equals(itemModels.get(position).getId())) {
                                            SelectedItem.remove(i);
                                            holder.selected.setVisibility(View.GONE);
                                            holder.item.setBackgroundResource(R.drawable.right_bottom_grid);
                                            break;
                                        }
                                        if (i == (SelectedItem.size() - 1)) {
                                            SelectedItem.add(itemModels.get(position));
                                            holder.selected.setVisibility(View.VISIBLE);
                                            break;
                                        }

                                    }
                                } else {
                                    SelectedItem.add(itemModels.get(position));
                                    holder.selected.setVisibility(View.VISIBLE);
                                }
                                selectedItemInterface.onEvent(SelectedItem.size() + "");
                            } else {
                                if (lan.equals("0")) {
                                    Toast.makeText(activity, " مقدم الخدمه مغلق الان , مقدم الخدمه سيكون متاح قريبا  ", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(activity, "Sorry Sp Is Closed Now, SP Is Be Available Soon ", Toast.LENGTH_SHORT).show();
                                }
                            }
                            selectedItemInterface.onEvent(SelectedItem.size() + "");
                        }
                    }).show();
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return itemModels.size();
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public ArrayList<NewItemModel> getSelected() {
        return SelectedItem;
    }

    /**
     * Removes the first entry with a matching id and refreshes the whole grid; without a match
     * only the toast appears.
     */
    public void selectItem2(String id) {
        Toast.makeText(activity, id + "item", Toast.LENGTH_SHORT).show();
        for (int i = 0; i < SelectedItem.size(); i++) {
            if (SelectedItem.get(i).getId().equals(id)) {
                SelectedItem.remove(i);
                itemAdapter.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Replaces the selection with a list that Utils parses from the string; visible check marks
     * change only after the next bind.
     */
    public void setSelectedItem(String id) {
        SelectedItem = Utils.getListOFMedicineFromString2(id);
    }

    /**
     * Marks the model at index 0 as selected; an empty itemModels makes get(0) throw.
     */
    public void select_added_item() {
        SelectedItem.add(itemModels.get(0));
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the caller's list by reference and rebinds every row.
     */
    public void setItem(ArrayList<NewItemModel> itemModels) {
        this.itemModels = itemModels;
        itemAdapter.notifyDataSetChanged();
    }

    /**
     * Appends without checking for duplicates or notifying the adapter.
     */
    public void addToSelected(NewItemModel sel) {
        SelectedItem.add(sel);
    }

    /**
     * Clears without notifying the adapter, so check marks stay until rows are rebound.
     */
    public void emptySelected() {
        SelectedItem.clear();
    }

    /**
     * Appends to the current list without notifying the adapter, so new rows appear only after a
     * later refresh.
     */
    public void setData(ArrayList<NewItemModel> newData) {
        itemModels.addAll(newData);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * selected is the check-mark overlay and sale the sale badge; both are shown or hidden per
         * bind.
         */
        ImageView imageView,selected,sale;
        TextView name, price, priceAf;
        /**
         * item receives the selection tap and itemData opens the detail dialog; isSalee wraps the
         * original-price field that is shown only for sale items.
         */
        LinearLayout lin , itemData ,isSalee;
        LinearLayout item;

        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.img);
            sale = (ImageView) itemView.findViewById(R.id.sale);
            selected = (ImageView) itemView.findViewById(R.id.selected);
            name = (TextView) itemView.findViewById(R.id.txt);
            price = (TextView) itemView.findViewById(R.id.price);
            priceAf = (TextView) itemView.findViewById(R.id.priceAf);
            lin = (LinearLayout) itemView.findViewById(R.id.Lin);
            item = (LinearLayout) itemView.findViewById(R.id.item);
            itemData = (LinearLayout) itemView.findViewById(R.id.itemData);
            isSalee = (LinearLayout) itemView.findViewById(R.id.isSalee);

        }

    }
}
