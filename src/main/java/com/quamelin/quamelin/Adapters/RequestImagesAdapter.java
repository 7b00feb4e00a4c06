/*
 * Shows image entries as thumbnails loaded with Glide, laid out as a grid or a list depending on
 * isGrid. In edit mode each item shows a cancel glyph that removes its entry from the caller's
 * list and refreshes the adapter. Tapping an image opens ViewImage_ with that entry and the
 * isLocale flag.
 */
package com.quamelin.quamelin.Adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.Activities.ViewImage_;
import com.quamelin.quamelin.GeneralUtils.Utils;
import com.quamelin.quamelin.R;

import java.util.List;

public class RequestImagesAdapter extends RecyclerView.Adapter<RequestImagesAdapter.ViewHolder> {

    /**
     * This is the caller's list object, so removals made here change that same list.
     */
    List<String> URLs;
    Context context;
    boolean isGrid;

    boolean isLocale;
    boolean isEdit;


    public RequestImagesAdapter(Context context, List<String> URLs , boolean isGrid, boolean isLocale, boolean isEdit) {
        this.URLs = URLs;
        this.context = context;
        this.isGrid = isGrid;
        this.isLocale = isLocale;
        this.isEdit = isEdit;
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {
        // The position is captured for the click handlers below and stays valid only until the
        // list changes, which is why a removal rebinds every row.
        final int  i = position;

        holder.txtCancelImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View v) {
                // Removing an entry shifts later entries down by one, e.g. deleting index 1 of [a,
                // b, c] leaves [a, c]; notifyDataSetChanged then rebinds every row so each handler
                // captures its new index.
                URLs.remove(i);
                notifyDataSetChanged();
            }
        });

        // Outside edit mode the cancel glyph is hidden, so no entry can be removed.
        if(!isEdit){
            holder.txtCancelImage.setVisibility(View.GONE);
        }
        if (isLocale){
            Glide.with(context)
                    .load(URLs.get(position))
                    .into(holder.imRosheta);
        }else{

            Glide.with(context)
                    .load(URLs.get(position))
                    .into(holder.imRosheta);

        }
        holder. imRosheta.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The viewer receives the entry under the key "url" and the flag under the key
                // "isLocale".
                context.startActivity(new Intent(context, ViewImage_.class)
                        .putExtra("isLocale",isLocale)
                        .putExtra("url", URLs.get(i)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return URLs.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        View v;

        LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The same isGrid flag picks both the layout here and the image view id in the ViewHolder,
        // so the two must stay in step.
        if(isGrid) {
            Log.d("inflate1"," inflate1");
            v = li.inflate(R.layout.grid_rosheta_item, parent, false);
        }else {
            Log.d("inflate1"," inflate2");
            v = li.inflate(R.layout.rosheta_item,parent,false);
        }

        ViewHolder viewHolder = new ViewHolder(v,isGrid);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imRosheta;
        TextView txtCancelImage;


        public ViewHolder(View itemView,boolean isGrid) {
            super(itemView);
            // Both layouts use the id txtCancelImage for the cancel glyph but different ids for
            // the image.
            if(isGrid) {
                imRosheta = itemView.findViewById(R.id.imGridRosheta);
                txtCancelImage = itemView.findViewById(R.id.txtCancelImage);
                txtCancelImage.setTypeface(Utils.setFontawesome(context));

            }else {
                imRosheta = itemView.findViewById(R.id.imItemRosheta);
                txtCancelImage = itemView.findViewById(R.id.txtCancelImage);
                txtCancelImage.setTypeface(Utils.setFontawesome(context));
            }

        }
    }
}
