/*
 * Adapts a title and a list to the expandable RecyclerView library's ExpandableGroup. Objects
 * rebuilt from a Parcel leave the local items and title fields null.
 */
package com.quamelin.quamelin.RestuarantModule.Models;

import android.os.Parcel;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.ArrayList;

public class RsturantItemModel extends ExpandableGroup {

    ArrayList items;
    String title;
    public RsturantItemModel(String title, ArrayList<String> items) {
        super(title, items);
        this.items=items;
        this.title=title;

    }

    protected RsturantItemModel(Parcel in) {
        super(in);
    }
}
