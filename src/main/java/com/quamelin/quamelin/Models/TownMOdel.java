/*
 * Represents a town with an id, Arabic and English titles and an optional JsonArray of areas, and
 * can be passed through an Android Parcel. equals, hashCode and toString use only titleEn. Two
 * towns with different ids but the same English title are therefore equal and collapse to one
 * entry in a HashSet. The Parcel round trip carries only the three strings, so a town rebuilt
 * through CREATOR has areas set to null.
 */
package com.quamelin.quamelin.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;

public class TownMOdel implements Parcelable {

    String objectId,titleAr,titleEn;
    JsonArray areas;

    public TownMOdel(String objectId, String titleAr, String titleEn,JsonArray areas) {
        this.objectId = objectId;
        this.titleAr = titleAr;
        this.titleEn = titleEn;
        this.areas = areas;

    }

    /**
     * This constructor leaves areas null, so callers of getAreas must handle that case.
     */
    public TownMOdel(String objectId, String titleAr, String titleEn) {
        this.objectId = objectId;
        this.titleAr = titleAr;
        this.titleEn = titleEn;
    }

    /**
     * Reads back exactly what writeToParcel writes, which is three strings. The two must change
     * together and keep the same order.
     */
    protected TownMOdel(Parcel in) {
        objectId = in.readString();
        titleAr = in.readString();
        titleEn = in.readString();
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

    public JsonArray getAreas() {
        return areas;
    }

    public void setAreas(JsonArray areas) {
        this.areas = areas;
    }

    @Override
    public String toString() {
        // Returns titleEn as is, which can be null when the English title was never set.
        return getTitleEn();
    }

    /**
     * The comparison is null-safe. Two towns with a null titleEn are equal, and a null title never
     * equals a non-null one.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof TownMOdel))
            return false;

        TownMOdel item = (TownMOdel)obj;
        return (getTitleEn() != null ? (getTitleEn().equals(item.getTitleEn())) : (item.getTitleEn() == null));
    }

    /**
     * Hashes the same single field equals compares, which keeps the two consistent. A null titleEn
     * hashes to 0.
     */
    @Override
    public int hashCode() {
        return (getTitleEn() != null ? getTitleEn().hashCode() : 0);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances from a Parcel. It delegates
     * to the Parcel constructor, and newArray only allocates an empty array of the requested size.
     */
    public static final Creator<TownMOdel> CREATOR = new Creator<TownMOdel>() {
        @Override
        public TownMOdel createFromParcel(Parcel in) {
            return new TownMOdel(in);
        }

        @Override
        public TownMOdel[] newArray(int size) {
            return new TownMOdel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getObjectId());
        dest.writeString(getTitleAr());
        dest.writeString(getTitleEn());
    }
}
