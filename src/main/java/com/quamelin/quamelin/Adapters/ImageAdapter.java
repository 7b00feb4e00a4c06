/*
 * Shows a list of image file paths as thumbnails, each with a delete button. A tap on delete
 * passes the path and "1" to the listener set through setCustomEventListener, then removes the
 * path from the list and redraws. The listener is static, so it is shared by every ImageAdapter
 * instance and stays until it is replaced.
 */
package com.quamelin.quamelin.Adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.quamelin.quamelin.Interfaces.UpdateItemActivity;
import com.quamelin.quamelin.R;

import java.io.File;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MyViewHolder> {
    List<String> images;
    Activity activity;

    public ImageAdapter(Activity activity, List<String> images) {
        this.images = images;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_adapter_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // Each entry is treated as a local file path; thumbnail(0.2f) shows a fifth-size preview
        // first.
        Glide.with(activity).load(new File(images.get(position))).thumbnail(0.2f).into(holder.imageView);
        holder.delte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, a tap does nothing at all; the path is not removed.
                if (mListener != null) {
                    mListener.onEvent(images.get(position), "1");
                    // notifyDataSetChanged rebinds every row, so each delete button picks up its
                    // shifted position after a removal. For example, deleting index 0 of three
                    // makes the old index 1 rebind as 0.
                    images.remove(position);
                    notifyDataSetChanged();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView, delte;

        public MyViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            delte = (ImageView) itemView.findViewById(R.id.delte);

        }
    }

    /**
     * Static, so the listener outlives any single adapter and is shared across all of them.
     */
    private static UpdateItemActivity mListener;

    public static void setCustomEventListener(UpdateItemActivity listener) {
        mListener = listener;
    }
}
