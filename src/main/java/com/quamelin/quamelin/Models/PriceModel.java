/*
 * Pairs a price label with a value and an after-discount value, plus a Selected flag, all stored
 * as given.
 */
package com.quamelin.quamelin.Models;

public class PriceModel {

    String priceNAme;
    int priceValue,afterDiscount;
    /**
     * Selected starts as Boolean.FALSE, so getSelected returns false, not null, for a new object.
     * A later setSelected(null) would make it null.
     */
    Boolean Selected=false;

    /**
     * afterDiscount isn't checked against priceValue, so (name, 100, 80) and (name, 100, 120) are
     * both kept as given.
     */
    public PriceModel(String priceNAme, int priceValue, int afterDiscount) {
        this.priceNAme = priceNAme;
        this.priceValue = priceValue;
        this.afterDiscount = afterDiscount;
    }

    public int getAfterDiscount() {
        return afterDiscount;
    }

    public void setAfterDiscount(int afterDiscount) {
        this.afterDiscount = afterDiscount;
    }

    public Boolean getSelected() {
        return Selected;
    }

    public void setSelected(Boolean selected) {
        Selected = selected;
    }

    public String getPriceNAme() {
        return priceNAme;
    }

    public void setPriceNAme(String priceNAme) {
        this.priceNAme = priceNAme;
    }

    public int getPriceValue() {
        return priceValue;
    }

    public void setPriceValue(int priceValue) {
        this.priceValue = priceValue;
    }
}
