/*
 * Holds a town's id, Arabic and English titles and a JsonArray. Without equals, hashCode or
 * toString overrides, instances compare by identity and print in Object's default form.
 */
package com.quamelin.quamelin.Models;

import com.google.gson.JsonArray;

public class TownModelSpiner {

    String objectId,titleAr,titleEn;
    JsonArray areasArray;

    public TownModelSpiner(String objectId, String titleAr, String titleEN,JsonArray areasArray) {
        this.objectId = objectId;
        this.titleAr = titleAr;
        this.titleEn = titleEN;
        this.areasArray = areasArray;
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

    /**
     * Despite the getTownsArray/setTownsArray names, this pair reads and writes areasArray, the
     * constructor's last argument.
     */
    public JsonArray getTownsArray() {
        return areasArray;
    }

    public void setTownsArray(JsonArray areasArray) {
        this.areasArray = areasArray;
    }
}
