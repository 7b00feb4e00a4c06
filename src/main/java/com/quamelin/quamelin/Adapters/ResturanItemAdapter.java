/*
 * Shows a grid of items in which a tap adds an item to, or removes it from, the shared
 * SelectedItem list, while a tap on the final cell opens the add-new-item dialog instead. Taps
 * change the selection only while receiveOnline is true; otherwise they show a closed-now toast
 * with the from and to hours. Each bind redraws the highlight by matching ids against
 * SelectedItem, so callers that change the selection from outside must redraw the list themselves.
 * setData and setItem change the item list, and the selection methods expose or edit SelectedItem.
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

import com.quamelin.quamelin.CustomViews.CustomDialogClassAddNewItem;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.Interfaces.SelectedItemInterface;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.NewItemModel;
import com.quamelin.quamelin.R;

import java.util.ArrayList;

public class ResturanItemAdapter extends RecyclerView.Adapter<ResturanItemAdapter.MyViewHolder> {

    /**
     * Items in grid order; the click handler and setData both treat the final entry as the
     * add-new-item cell.
     */
    ArrayList<NewItemModel> itemModels = new ArrayList<>();
    /**
     * Language index read from the "language" preference in the constructor, 0 when unset.
     */
    int x = 0;
    Activity activity;
    /**
     * Gates every tap: true enables selection and the add dialog, false only shows the closed-now
     * toast.
     */
    Boolean receiveOnline = false;
    String Type;
    ResturanItemAdapter itemAdapter;
    /**
     * Current selection, matched to grid items by getId() equality rather than object identity.
     */
    ArrayList<NewItemModel> SelectedItem = new ArrayList<>();
    SelectedItemInterface selectedItemInterface;
    QuamelinParameters p;
    String lan;
    String spName;
    String from = "";
    String to = "";

    /**
     * Keeps the caller's list itself, so setData's removals and appends also change the caller's
     * list.
     */
    public ResturanItemAdapter(ArrayList<NewItemModel> itemModels, Activity activity, String type, String lan, Boolean receiveOnline, String from, String to, String spName, SelectedItemInterface selectedItemInterface) {
        this.itemModels = itemModels;
        this.activity = activity;
        Type = type;
        this.itemAdapter = this;
        this.receiveOnline = receiveOnline;
        this.lan = lan;
        this.selectedItemInterface = selectedItemInterface;
        p = new QuamelinParameters(activity);
        x = p.getInt("language", 0);
        this.from = from;
        this.to = to;
        this.spName = spName;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Reset to the unselected look first because holders are recycled; without it a reused
        // highlighted view would stay highlighted for an unselected item.
        holder.item.setBackgroundResource(R.drawable.right_bottom_grid);
        holder.shad.setVisibility(View.INVISIBLE);
        for (int k = 0; k < SelectedItem.size(); k++) {
            if (SelectedItem.get(k).getId().equals(
                    itemModels.get(position).getId())) {
                holder.item.setBackgroundResource(R.drawable.right_bottom_grida);
                holder.shad.setVisibility(View.VISIBLE);
                break;
            }
        }


        // The listener captures the position from bind time, so it relies on the list being
        // rebound after any insert or removal.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (receiveOnline) {
                    // the last cell opens the dialog for adding a new item
                    if (position == itemModels.size() - 1) {
                        CustomDialogClassAddNewItem cd = new CustomDialogClassAddNewItem(activity, Type, lan);
                        cd.show();
                    } else {
                        // Toggle walk: a matching id removes it, and reaching the last index
                        // without a match appends. Example: selection [a,b] and tapping c gives
                        // i=0 no match, i=1 is last, so c is added; tapping b removes it at i=1.
                        if (SelectedItem.size() != 0) {
                            for (int i = 0; i < SelectedItem.size(); i++) {

                                if (SelectedItem.get(i).getId().equals(
                                        itemModels.get(position).getId())) {
                                    SelectedItem.remove(i);
                                    holder.item.setBackgroundResource(R.drawable.right_bottom_grid);
                                    holder.shad.setVisibility(View.INVISIBLE);
                                    break;
                                } else {
                                    if (i == SelectedItem.size() - 1) {
                                        SelectedItem.add(itemModels.get(position));
                                        holder.item.setBackgroundResource(R.drawable.right_bottom_grida);
                                        holder.shad.setVisibility(View.VISIBLE);
                                        break;
                                    }
                                }

                            }
                        } else {

                            // An empty selection would skip the loop entirely, so the item is
                            // added directly here.
                            SelectedItem.add(itemModels.get(position));
                            holder.item.setBackgroundResource(R.drawable.right_bottom_grida);
                            holder.shad.setVisibility(View.VISIBLE);
                        }
                        // Reports the new selection size as a string, e.g. "3" after a third item
                        // is picked.
                        selectedItemInterface.onEvent(SelectedItem.size() + "");
                    }
                } else {
                    // Language "0" gets the Arabic message and any other value gets English; both
                    // include spName and the from/to hours.
                    if (lan.equals("0")) {
                        Toast.makeText(activity, "نأسف لك " + spName + " " +
                                "مقدم الخدمه مغلق الان , مقدم الخدمه متاح من  " + from + " إلى " + to
                                , Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity, "Sorry " + spName + " is closed Now, " +
                                "SP is be available from " + from + " to " + to
                                , Toast.LENGTH_SHORT).show();

                    }
                }


            }
        });

        // Holders start with font 0 from their constructor; non-Arabic languages switch to font 1
        // on every bind.
        if (!lan.equals("0")) {
            holder.textView.setTypeface(Utils.changeFont(activity, 1));
        }
    }

    @Override
    public int getItemCount() {
        return itemModels.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView, shad;
        TextView textView;
        LinearLayout item;
        LinearLayout Lin;

        public MyViewHolder(View view) {
            super(view);
            imageView = (ImageView) view.findViewById(R.id.img);
            textView = (TextView) view.findViewById(R.id.txt);
            textView.setTypeface(Utils.changeFont(activity, 0));
            Lin = (LinearLayout) view.findViewById(R.id.Lin);
            item = (LinearLayout) view.findViewById(R.id.item);
            shad = (ImageView) view.findViewById(R.id.shad);
        }
    }

    /**
     * Returns the live list rather than a copy, so callers see later taps and can change it
     * directly.
     */
    public ArrayList<NewItemModel> getSelected() {
        return this.SelectedItem;
    }

    public void setSelectedItem(String itemid) {


    }

    /**
     * Removes the first selected entry whose id matches, then redraws the whole grid; an absent id
     * changes nothing, though the toast still shows.
     */
    public void selectItem2(String id) {
        Toast.makeText(activity, id + "item", Toast.LENGTH_SHORT).show();
        for (int i = 0; i < SelectedItem.size(); i++) {
            if (SelectedItem.get(i).getId().equals(id)) {
                SelectedItem.remove(i);
                this.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Selects whatever item is at index 0 and redraws; an empty item list throws
     * IndexOutOfBoundsException.
     */
    public void select_added_item() {
        SelectedItem.add(itemModels.get(0));
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the list reference but leaves SelectedItem untouched, so matching ids stay
     * highlighted.
     */
    public void setItem(ArrayList<NewItemModel> item) {
        this.itemModels = item;
        this.notifyDataSetChanged();
    }


    /**
     * No redraw and no duplicate check; the highlight appears on the next bind.
     */
    public void addToSelected(NewItemModel item) {
        SelectedItem.add(item);
    }

    /**
     * Clears without notifying the adapter, so highlighted cells persist until they are rebound.
     */
    public void emptySelected() {
        this.SelectedItem.clear();
    }


    public void setData(ArrayList<NewItemModel> itemModelsa) {
        // drop the trailing "add new item" cell before appending
        try {
            // On an empty list this removes index -1 and throws; the exception is swallowed so the
            // append below still runs.
            itemModels.remove(itemModels.size() - 1);

        } catch (Exception e) {

        }
        // Appends without notifying the adapter; the caller must refresh the view.
        itemModels.addAll(itemModelsa);
    }
}
