/*
 * Holds one main add-on: its id, Arabic and English names, a type string, an optional flag, a sort
 * order, an active flag, and its sub add-ons as a raw Gson JsonArray. The constructor sets all
 * eight fields, and each field has a plain getter and setter. Nothing is parsed, validated or
 * derived here.
 */
package com.quamelin.quamelin.Models;

import com.google.gson.JsonArray;

public class MainAddonsData {

    String mainAddonObjectId;
    String mainAddonNameAr;
    String mainAddonNameEn;
    String mainAddonType;
    /**
     * These are a primitive boolean and int, unlike the Boolean fields in the neighbouring models,
     * so none of them can be null.
     */
    boolean mainAddonOptional;
    int mainAddonOrder;
    boolean mainAddonActiveStatus;
    /**
     * Stored and returned as the same reference, so a caller that adds to the array obtained from
     * getSubAddonsDataArray changes this object's contents.
     */
    JsonArray subAddonsDataArray;

    /**
     * The arguments are positional and include two booleans separated only by the int order, so
     * swapping the optional and active flags compiles without warning.
     */
    public MainAddonsData(String mainAddonObjectId, String mainAddonNameAr, String mainAddonNameEn, String mainAddonType, boolean mainAddonOptional, int mainAddonOrder, boolean mainAddonActiveStatus, JsonArray subAddonsDataArray) {
        this.mainAddonObjectId = mainAddonObjectId;
        this.mainAddonNameAr = mainAddonNameAr;
        this.mainAddonNameEn = mainAddonNameEn;
        this.mainAddonType = mainAddonType;
        this.mainAddonOptional = mainAddonOptional;
        this.mainAddonOrder = mainAddonOrder;
        this.mainAddonActiveStatus = mainAddonActiveStatus;
        this.subAddonsDataArray = subAddonsDataArray;
    }

    public String getMainAddonObjectId() {
        return mainAddonObjectId;
    }

    public void setMainAddonObjectId(String mainAddonObjectId) {
        this.mainAddonObjectId = mainAddonObjectId;
    }

    public String getMainAddonNameAr() {
        return mainAddonNameAr;
    }

    public void setMainAddonNameAr(String mainAddonNameAr) {
        this.mainAddonNameAr = mainAddonNameAr;
    }

    public String getMainAddonNameEn() {
        return mainAddonNameEn;
    }

    public void setMainAddonNameEn(String mainAddonNameEn) {
        this.mainAddonNameEn = mainAddonNameEn;
    }

    public String getMainAddonType() {
        return mainAddonType;
    }

    public void setMainAddonType(String mainAddonType) {
        this.mainAddonType = mainAddonType;
    }

    public boolean isMainAddonOptional() {
        return mainAddonOptional;
    }

    public void setMainAddonOptional(boolean mainAddonOptional) {
        this.mainAddonOptional = mainAddonOptional;
    }

    public int getMainAddonOrder() {
        return mainAddonOrder;
    }

    public void setMainAddonOrder(int mainAddonOrder) {
        this.mainAddonOrder = mainAddonOrder;
    }

    public boolean isMainAddonActiveStatus() {
        return mainAddonActiveStatus;
    }

    public void setMainAddonActiveStatus(boolean mainAddonActiveStatus) {
        this.mainAddonActiveStatus = mainAddonActiveStatus;
    }

    public JsonArray getSubAddonsDataArray() {
        return subAddonsDataArray;
    }

    public void setSubAddonsDataArray(JsonArray subAddonsDataArray) {
        this.subAddonsDataArray = subAddonsDataArray;
    }
}
