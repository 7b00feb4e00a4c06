/*
 * Shows each GovernateModel as an expandable group row and each of its TownMOdel entries as a
 * child row, with the English or Arabic title chosen from the stored "language" setting. The list
 * given to the constructor goes to the library base class, which turns flat positions into a
 * group, or a group and child index, before the bind methods run. Group rows keep their expanded
 * flag in the model and set the arrow rotation to match. Child rows report a tap on a town,
 * together with its group, to the GovernateCityUpdate callback passed in.
 */
package com.quamelin.quamelin.Adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quamelin.quamelin.Interfaces.GovernateCityUpdate;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.GovernateModel;
import com.quamelin.quamelin.Models.TownMOdel;
import com.quamelin.quamelin.R;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GovernateAdapter extends ExpandableRecyclerViewAdapter<GovernateAdapter.MyParentViewHolder, GovernateAdapter.MyChileViewHolder> {
    GovernateCityUpdate updateItemActivity;
    Context context;
    QuamelinParameters quamelinParameters;
    ArrayList<GovernateModel> parentList;
    List<GovernateModel> groups;

    Activity activity;

    /**
     * The Activity is used both to inflate rows and to build QuamelinParameters, so it must
     * outlive the adapter's use in the list.
     */
    public GovernateAdapter(List<GovernateModel> governateModelArr, Activity context, GovernateCityUpdate updateItemActivity) {
        super(governateModelArr);
        this.context = context;
        groups = governateModelArr;
        activity = context;
        // One QuamelinParameters instance is read on every bind, so a change to "language" shows
        // up on the next rebind without recreating the adapter.
        quamelinParameters = new QuamelinParameters(activity);
        this.updateItemActivity = updateItemActivity;
    }

    @Override
    public MyParentViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {

        return new MyParentViewHolder(LayoutInflater.from(context).inflate(R.layout.govern, parent, false));
    }

    @Override
    public MyChileViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        return new MyChileViewHolder(LayoutInflater.from(context).inflate(R.layout.townnchild, parent, false));
    }

    @Override
    public void onBindChildViewHolder(MyChileViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {

        // childIndex is the position inside this group's town list, not the flat list position,
        // which is why setData indexes getTownMOdels() with it.
        holder.setData(group, childIndex);
    }

    @Override
    public void onBindGroupViewHolder(MyParentViewHolder holder, int flatPosition, ExpandableGroup group) {
        holder.setGenreTitle(group);
    }

    class MyParentViewHolder extends GroupViewHolder {
        TextView name;
        ImageView arrow;
        ExpandableGroup genre;

        public MyParentViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);
            arrow = (ImageView) view.findViewById(R.id.arrow);


        }

        /**
         * Must run before expand() or collapse() can be called on this holder, because both cast
         * and write to the genre field set here.
         */
        public void setGenreTitle(ExpandableGroup genre) {
            this.genre = genre;

            // Value 1 selects English; any other value, including the default 0 when nothing is
            // stored, selects Arabic.
            if (quamelinParameters.getInt("language", 0) == 1) {
                name.setText(((GovernateModel) genre).getTitleEn());
            } else {
                name.setText(((GovernateModel) genre).getTitleAr());
            }

            // Rows are recycled, so the model's stored flag is re-applied on every bind to make
            // the arrow match this group rather than the last one shown; expand() and collapse()
            // also write that same flag back.
            if (((GovernateModel) genre).getExpandable()) {
                expand();

            } else {
                collapse();

            }
        }

        /**
         * Records the expanded state in the model, so a later setGenreTitle on a recycled holder
         * restores the right arrow.
         */
        @Override
        public void expand() {
            ((GovernateModel) genre).setExpandable(true);
            animateExpand();
        }

        @Override
        public void collapse() {
            ((GovernateModel) genre).setExpandable(false);
            animateCollapse();
        }


        private void animateExpand() {
            arrow.setRotation(0);
        }

        /**
         * Collapsed arrows point -90 degrees when language is 1 and 90 degrees otherwise; expanded
         * arrows go back to 0.
         */
        private void animateCollapse() {
            if (quamelinParameters.getInt("language", 0) == 1) {
                arrow.setRotation(-90);
            } else {
                arrow.setRotation(90);
            }

        }
    }

    class MyChileViewHolder extends ChildViewHolder {
        TextView name;
        ExpandableGroup genre;

        public MyChileViewHolder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.name);

        }

        /**
         * Both casts assume every group is a GovernateModel whose town list holds TownMOdel
         * objects at childIndex.
         */
        public void setData(final ExpandableGroup group, final int childIndex) {
            if (quamelinParameters.getInt("language", 0) == 1) {
                name.setText(((TownMOdel) ((GovernateModel) group).getTownMOdels().get(childIndex)).getTitleEn());
                
            } else {
                name.setText(((TownMOdel) ((GovernateModel) group).getTownMOdels().get(childIndex)).getTitleAr());
            }

            // A new listener replaces the old one on each bind, so a recycled row always reports
            // the town it shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    updateItemActivity.onEvent((GovernateModel) group, (TownMOdel) ((GovernateModel) group).getTownMOdels().get(childIndex));
                }
            });
        }
    }
}
