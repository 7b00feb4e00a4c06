package com.quamelin.quamelin.Models;

/**
 * An item of a stored order list (pref "items"); countType 0 is weight in grams, 1 grams, 2 pieces.
 */
public class ItemOfMedicine {

    int count;
    int countType;
    String imageCode;
    String titleAr;
    String titleEn;

    public int getCount() {
        return count;
    }

    public int getCountType() {
        return countType;
    }

    public String getImageCode() {
        return imageCode;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public String getTitleEn() {
        return titleEn;
    }
}
