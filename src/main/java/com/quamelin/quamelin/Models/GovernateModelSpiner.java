/*
 * Holds a governorate's id, its Arabic and English titles, and its towns as a raw Gson JsonArray.
 * All of these are set in the constructor and exposed through plain getters and setters.
 */
package com.quamelin.quamelin.Models;

import com.google.gson.JsonArray;

public class GovernateModelSpiner {
    String objectId,titleAr,titleEn;
    /**
     * Kept as the array passed in, and getTownsArray returns that same reference, so changes made
     * through it show up here too.
     */
    JsonArray townsArray;

    public GovernateModelSpiner(String objectId, String titleAr, String titleEn, JsonArray townsArray) {
        this.objectId = objectId;
        this.titleAr = titleAr;
        this.titleEn = titleEn;
        this.townsArray = townsArray;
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

    public JsonArray getTownsArray() {
        return townsArray;
    }

    public void setTownsArray(JsonArray townsArray) {
        this.townsArray = townsArray;
    }
}
