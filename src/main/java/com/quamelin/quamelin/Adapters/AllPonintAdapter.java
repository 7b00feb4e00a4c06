/*
 * Shows a vertical list of point groups in which each row has a title in the chosen language above
 * a nested horizontal list built from the matching entry of points. The row count comes from
 * points, but titles are read from names at the same index, so names must hold at least as many
 * entries as points. Each bind passes the shared language flag, userPoint and the MyPoints
 * reference down to a new PointOneAdapter for that row's inner list.
 */
package com.quamelin.quamelin.Adapters;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quamelin.quamelin.Activities.MyPoints;
import com.quamelin.quamelin.Models.PointModel;
import com.quamelin.quamelin.R;

import java.util.ArrayList;

public class AllPonintAdapter extends RecyclerView.Adapter<AllPonintAdapter.MyViewHolder> {
    ArrayList<PointModel> names;
    Boolean IsArabic;
    ArrayList<ArrayList> points;
    int userPoint;
    Activity activity;
    MyPoints myPoints;

    public AllPonintAdapter(ArrayList<PointModel> names, ArrayList<ArrayList> points, Activity activity, Boolean IsArabic, int userPoint, MyPoints myPoints) {
        this.names = names;
        this.points = points;
        this.activity = activity;
        this.userPoint = userPoint;
        this.IsArabic = IsArabic;
        this.myPoints = myPoints;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(activity).inflate(R.layout.all_ponit_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        if (IsArabic) {
            holder.name.setText(names.get(position).getNameAr());
        } else {
            holder.name.setText(names.get(position).getNameEn());
        }
        // A new inner adapter is built on every bind, so a recycled row never keeps the previous
        // row's items. The third argument is fixed at false for every row.
        PointOneAdapter adapter = new PointOneAdapter(points.get(position), activity, false, IsArabic, userPoint, myPoints);
        // Passing IsArabic as reverseLayout makes the horizontal list start from the opposite end
        // in Arabic mode.
        holder.data.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, IsArabic));
        holder.data.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The count follows points, not names, so a shorter names list throws
        // IndexOutOfBoundsException in onBindViewHolder.
        return points.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView data;
        TextView name;

        public MyViewHolder(View itemView) {
            super(itemView);
            data = itemView.findViewById(R.id.data);
            name = itemView.findViewById(R.id.name);
        }
    }

}
