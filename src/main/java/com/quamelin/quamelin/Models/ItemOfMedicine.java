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

    public void setCount(int count) {
        this.count = count;
    }

    public int getCountType() {
        return countType;
    }

    public void setCountType(int countType) {
        this.countType = countType;
    }

    public String getImageCode() {
        return imageCode;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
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
}
