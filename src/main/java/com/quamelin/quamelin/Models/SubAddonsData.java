/*
 * Describes one sub-add-on choice: an object id, Arabic and English names, a price, a position
 * number and a Selected flag. The only constructor takes every field, and each setter can change
 * its field later.
 */
package com.quamelin.quamelin.Models;

public class SubAddonsData {
    String subAddonObjectId,subAddonNameAr,subAddonNameEn;
    /**
     * The price is a whole int. Nothing here sorts by subAddonOrder or adds up prices across
     * items.
     */
    int subAddonPrice,subAddonOrder;
    /**
     * Unlike PriceModel's boxed Selected, this primitive boolean can never be null.
     */
    boolean Selected;

    /**
     * This is the only constructor, so every field must be supplied up front. The arguments are
     * stored unchanged.
     */
    public SubAddonsData(String subAddonObjectId, String subAddonNameAr, String subAddonNameEn, int subAddonPrice, int subAddonOrder, boolean selected) {
        this.subAddonObjectId = subAddonObjectId;
        this.subAddonNameAr = subAddonNameAr;
        this.subAddonNameEn = subAddonNameEn;
        this.subAddonPrice = subAddonPrice;
        this.subAddonOrder = subAddonOrder;
        Selected = selected;
    }

    public String getSubAddonObjectId() {
        return subAddonObjectId;
    }

    public void setSubAddonObjectId(String subAddonObjectId) {
        this.subAddonObjectId = subAddonObjectId;
    }

    public String getSubAddonNameAr() {
        return subAddonNameAr;
    }

    public void setSubAddonNameAr(String subAddonNameAr) {
        this.subAddonNameAr = subAddonNameAr;
    }

    public String getSubAddonNameEn() {
        return subAddonNameEn;
    }

    public void setSubAddonNameEn(String subAddonNameEn) {
        this.subAddonNameEn = subAddonNameEn;
    }

    public int getSubAddonPrice() {
        return subAddonPrice;
    }

    public void setSubAddonPrice(int subAddonPrice) {
        this.subAddonPrice = subAddonPrice;
    }

    public int getSubAddonOrder() {
        return subAddonOrder;
    }

    public void setSubAddonOrder(int subAddonOrder) {
        this.subAddonOrder = subAddonOrder;
    }

    public boolean isSelected() {
        return Selected;
    }

    public void setSelected(boolean selected) {
        Selected = selected;
    }
}
