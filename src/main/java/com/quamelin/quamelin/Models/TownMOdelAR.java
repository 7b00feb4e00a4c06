/*
 * Carries the same town fields as TownMOdel but is Serializable instead of Parcelable. Its
 * toString returns the Arabic title rather than the English one, and it has no equals or hashCode
 * of its own.
 */
package com.quamelin.quamelin.Models;

import com.google.gson.JsonArray;

import java.io.Serializable;

public class TownMOdelAR implements Serializable {

    String objectId,titleAr,titleEn;
    /**
     * Java serialization writes every non-transient field, areas included. Writing succeeds only
     * if the stored object's runtime class is serializable; a null areas is written as null.
     */
    JsonArray areas;

    public TownMOdelAR(String objectId, String titleAr, String titleEn,JsonArray areas) {
        this.objectId = objectId;
        this.titleAr = titleAr;
        this.titleEn = titleEn;
        this.areas = areas;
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
        // Returns titleAr, which is null if never set.
        return getTitleAr();
    }

}
