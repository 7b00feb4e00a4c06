/*
 * Models a governorate as an ExpandableGroup of TownMOdel children for the thoughtbot expandable
 * RecyclerView library. The public constructor passes the id and the town list to the superclass,
 * and also keeps that same list in townMOdels along with the two titles and two flags. A raw Gson
 * JsonArray of towns is set only through its setter.
 */
package com.quamelin.quamelin.Models;

import android.os.Parcel;

import com.google.gson.JsonArray;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class GovernateModel extends ExpandableGroup<TownMOdel> {


    private List<TownMOdel> townMOdels;
    private String objectId,titleAr,titleEn;
    private boolean default_governorate;
    private JsonArray townsArray;
    /**
     * Starts false, but the public constructor overwrites it with whatever Boolean it receives,
     * including null.
     */
    private Boolean IsExpandable=false;

    public List<TownMOdel> getTownMOdels() {
        return townMOdels;
    }

    public void setTownMOdels(List<TownMOdel> townMOdels) {
        this.townMOdels = townMOdels;
    }

    public Boolean getExpandable() {
        return IsExpandable;
    }

    public void setExpandable(Boolean expandable) {
        IsExpandable = expandable;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public void setTitleAr(String titleAr) {
        this.titleAr = titleAr;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public boolean isDefault_governorate() {
        return default_governorate;
    }

    public void setDefault_governorate(boolean default_governorate) {
        this.default_governorate = default_governorate;
    }

    /**
     * Only the superclass reads the Parcel, so on this path the titles, objectId, townMOdels and
     * townsArray stay null and default_governorate stays false.
     */
    protected GovernateModel(Parcel in) {
        super(in);
    }

    public GovernateModel(String title, String titleAr,String titleEn, boolean default_governorate,
                          Boolean IsExpandable,
                          List<TownMOdel> items) {
        // The first argument becomes the ExpandableGroup title and is also stored as objectId, so
        // the group title holds the id rather than titleAr or titleEn.
        super(title, items);
        this.titleAr=titleAr;
        this.titleEn=titleEn;
        this.default_governorate=default_governorate;
        this.IsExpandable=IsExpandable;
        this.townMOdels=items;
        this.objectId=title;
    }


    public JsonArray getTownsArray() {
        return townsArray;
    }

    public void setTownsArray(JsonArray townsArray) {
        this.townsArray = townsArray;
    }
}
