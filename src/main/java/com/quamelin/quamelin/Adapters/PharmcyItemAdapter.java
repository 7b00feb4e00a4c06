/*
 * Shows pharmacy items as a grid of cells and keeps its own list of the items the user has picked.
 * Selection is matched by item id, not by object identity. onBindViewHolder highlights a cell when
 * its id is in SelectedItem, and a tap toggles membership, repaints that one cell and reports the
 * new count through SelectedItemInterface. When receiveOnline is false, taps only show a toast
 * with the provider name and opening hours. The public methods let callers read, replace, extend
 * or clear the selection, and only some of them trigger a redraw.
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
import com.quamelin.quamelin.Interfaces.SelectedItemInterface;
import com.quamelin.quamelin.Models.NewItemModel;
import com.quamelin.quamelin.R;

import java.util.ArrayList;

public class PharmcyItemAdapter extends RecyclerView.Adapter<PharmcyItemAdapter.MyViewHolder>{
    Activity activity;
    ArrayList<NewItemModel> itemModels;
    /**
     * Selected items across all positions; getSelected hands out this same list, so changes a
     * caller makes to it change the adapter's selection.
     */
    ArrayList<NewItemModel> SelectedItem = new ArrayList<>();
    String lan;
    PharmcyItemAdapter itemAdapter;
    /**
     * Unboxed on every tap, so it must be non-null by the time a cell is clicked.
     */
    Boolean receiveOnline ;
    SelectedItemInterface selectedItemInterface;
    /**
     * Used only to build the closed-provider toast.
     */
    String from,to,spName;

    String Type;

    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView , shad ;
        TextView name;
        LinearLayout lin ;
        LinearLayout item ;
        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.img);
            name = itemView.findViewById(R.id.txt);
            lin = itemView.findViewById(R.id.Lin);
            item = itemView.findViewById(R.id.item);
            shad = itemView.findViewById(R.id.shad);
        }
    }

    public PharmcyItemAdapter(ArrayList<NewItemModel> itemModels , Activity activity,String Type,  String Lang ,
                              Boolean receiveOnline , String from , String to , String spName,
                              SelectedItemInterface selectedItemInterface) {
        this.itemModels = itemModels;
        this.activity = activity;
        this.Type = Type;
        this.itemAdapter = this;
        this.receiveOnline = receiveOnline ;
        this.selectedItemInterface = selectedItemInterface;
        this.lan = Lang ;
        this.from = from ;
        this.to = to;
        this.spName = spName;
    }

    @Override
    public PharmcyItemAdapter.MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.grid_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder,final int i) {

        // Reset to the unselected look first, because a recycled holder may still carry the
        // highlight from the position it showed before.
        myViewHolder.item.setBackgroundResource(R.drawable.right_bottom_grid);
        myViewHolder.shad.setVisibility(View.INVISIBLE);
        // Linear scan by id on every bind; the first match applies the highlighted background and
        // the visible shadow.
        for (int index = 0;index<SelectedItem.size();index++) {
            if (SelectedItem.get(index).getId().equals(itemModels.get(i).getId())) {
                myViewHolder.item.setBackgroundResource(R.drawable.right_bottom_grida);
                myViewHolder.shad.setVisibility(View.VISIBLE);
                break;
            }
        }
        myViewHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (receiveOnline) {
                    // the last cell opens the dialog for adding a new item
                    if (i == itemModels.size() - 1)
                        new CustomDialogClassAddNewItem(activity, "pharmacy", lan).show();
                    else {
                        // Toggle by id: a match removes the item and clears the highlight;
                        // reaching the last index without a match appends it. Example: with
                        // selected ids [a, b], tapping c misses at index 0, then misses at index 1
                        // (the last), so c is added and the size becomes 3. Tapping b matches at
                        // index 1 and removes it. Each branch breaks at once, so the loop never
                        // reads the list after changing it.
                        if (SelectedItem.size() != 0) {
                            for (int index = 0; index < SelectedItem.size(); index++) {
                                if (SelectedItem.get(index).getId().equals(itemModels.get(i).getId())) {
                                    SelectedItem.remove(index);
                                    myViewHolder.item.setBackgroundResource(R.drawable.right_bottom_grid);
                                    myViewHolder.shad.setVisibility(View.INVISIBLE);
                                    break;
                                } else if (index == SelectedItem.size() - 1) {
                                    SelectedItem.add(itemModels.get(i));
                                    myViewHolder.item.setBackgroundResource(R.drawable.right_bottom_grida);
                                    myViewHolder.shad.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }
                        } else {
                            // An empty selection never enters the loop, so the add branch above
                            // could not run; the item is added here instead.
                            SelectedItem.add(itemModels.get(i));
                            myViewHolder.item.setBackgroundResource(R.drawable.right_bottom_grida);
                            myViewHolder.shad.setVisibility(View.VISIBLE);
                        }
                        // Sent as text, for example "3" after the third pick, and only for
                        // ordinary items, not the add-new cell.
                        selectedItemInterface.onEvent("" + SelectedItem.size());
                    }
                } else {
                    // A language code of "0" selects the Arabic-text message; any other value gets
                    // the English one.
                    if (lan.equals("0"))
                        Toast.makeText(activity, "نأسف لك " + spName + " مقدم الخدمه مغلق الان , مقدم الخدمه متاح من  " + from + " إلى " + to, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(activity, "Sorry " + spName + " is closed Now, SP is be available from " + from + " to " + to, Toast.LENGTH_SHORT).show();
                }
            }
        });

        lan.equals("0");
    }

    @Override
    public int getItemCount() {
        // The last position here is the one the click handler treats as the add-new cell when
        // online.
        return itemModels.size();
    }
    public ArrayList<NewItemModel> getSelected (){
        return SelectedItem;
    }

    public void setSelectedItem(String id){

    }
    /**
     * Shows a toast, then removes only the first selected entry whose id matches and redraws all
     * cells so that entry loses its highlight; an unknown id leaves the selection unchanged.
     */
    public void selectItem2 (String id){
        Toast.makeText(activity, id+"item", Toast.LENGTH_SHORT).show();
        for (int i = 0 ; i<SelectedItem.size();i++){
            if (SelectedItem.get(i).getId().equals(id)){
                SelectedItem.remove(i);
                notifyDataSetChanged();
                break;
            }
        }
    }
    public void select_added_item(){
        // Takes position 0 as the newly added item, so itemModels must not be empty here, or
        // get(0) throws.
        SelectedItem.add(itemModels.get(0));
        notifyDataSetChanged();
    }
    public void setItem (ArrayList<NewItemModel> itemModels){
        // The selection is kept, so cells whose ids are still selected are highlighted again when
        // rebound.
        this.itemModels = itemModels;
        notifyDataSetChanged();
    }
    public void addToSelected(NewItemModel newItemModel){
        // No duplicate check and no redraw; visible cells keep their old look until they are
        // rebound.
        SelectedItem.add(newItemModel);
    }

    public void emptySelected() {
        // Clears without notifyDataSetChanged, so highlighted cells stay highlighted until the
        // next rebind.
        SelectedItem.clear();
    }
}
