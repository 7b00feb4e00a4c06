/*
 * Holds one category item's id, banner image, English and Arabic names, two icon images and a
 * selection flag. It is a mutable bean with a plain getter and setter for each field. The
 * constructor fills the six descriptive fields and leaves the flag out, so the flag only changes
 * through setSelected. The fields are package-private, so code in the same package can read or
 * write them without going through the accessors.
 */
package com.quamelin.quamelin.Models;

public class CategoryItemsArray {

    String categoryItemObjectId;
    String categoryItemImageBanner;
    String categoryItemNameEn;
    String categoryItemNameAr;
    String categoryItemImageIcon1;
    String categoryItemImageIcon2;
    /**
     * Stays null until setSelected is called, because the constructor never touches it.
     */
    Boolean Selected;

    /**
     * All six arguments are Strings, so swapping two of them, such as the English and Arabic
     * names, still compiles; each value is stored exactly as passed, with no null check.
     */
    public CategoryItemsArray(String categoryItemObjectId, String categoryItemImageBanner, String categoryItemNameEn, String categoryItemNameAr, String categoryItemImageIcon1, String categoryItemImageIcon2) {
        this.categoryItemObjectId = categoryItemObjectId;
        this.categoryItemImageBanner = categoryItemImageBanner;
        this.categoryItemNameEn = categoryItemNameEn;
        this.categoryItemNameAr = categoryItemNameAr;
        this.categoryItemImageIcon1 = categoryItemImageIcon1;
        this.categoryItemImageIcon2 = categoryItemImageIcon2;
    }

    /**
     * Returns a boxed Boolean that is null before any setSelected call, so unboxing it in a
     * boolean condition throws NullPointerException.
     */
    public Boolean getSelected() {
        return Selected;
    }

    public void setSelected(Boolean selected) {
        Selected = selected;
    }

    public String getCategoryItemObjectId() {
        return categoryItemObjectId;
    }

    public void setCategoryItemObjectId(String categoryItemObjectId) {
        this.categoryItemObjectId = categoryItemObjectId;
    }

    public String getCategoryItemImageBanner() {
        return categoryItemImageBanner;
    }

    public void setCategoryItemImageBanner(String categoryItemImageBanner) {
        this.categoryItemImageBanner = categoryItemImageBanner;
    }

    public String getCategoryItemNameEn() {
        return categoryItemNameEn;
    }

    public void setCategoryItemNameEn(String categoryItemNameEn) {
        this.categoryItemNameEn = categoryItemNameEn;
    }

    public String getCategoryItemNameAr() {
        return categoryItemNameAr;
    }

    public void setCategoryItemNameAr(String categoryItemNameAr) {
        this.categoryItemNameAr = categoryItemNameAr;
    }

    public String getCategoryItemImageIcon1() {
        return categoryItemImageIcon1;
    }

    public void setCategoryItemImageIcon1(String categoryItemImageIcon1) {
        this.categoryItemImageIcon1 = categoryItemImageIcon1;
    }

    public String getCategoryItemImageIcon2() {
        return categoryItemImageIcon2;
    }

    public void setCategoryItemImageIcon2(String categoryItemImageIcon2) {
        this.categoryItemImageIcon2 = categoryItemImageIcon2;
    }
}
