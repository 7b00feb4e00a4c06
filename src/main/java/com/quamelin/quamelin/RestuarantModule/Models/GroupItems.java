/*
 * Groups a category's items for the expandable list library, carrying the category's id, Arabic
 * and English names and two image links alongside the child Item list. Both public constructors
 * pass the title and items to ExpandableGroup and copy the same category fields. The longer
 * constructor also sets the expandable flag, which otherwise stays false. The Parcel constructor
 * only hands the parcel to the base class, which leaves the category fields null and num at 0.
 */
package com.quamelin.quamelin.RestuarantModule.Models;

import android.os.Parcel;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class GroupItems extends ExpandableGroup<Item> {
    /**
     * Starts false, and only the longer constructor or setExpandable changes it.
     */
    private Boolean IsExpandable = false;

    /**
     * A plain counter that starts at 0 and changes only through setNum.
     */
    int num=0;
    String categoryItemObjectId;
    String categoryItemNameAr;
    String categoryItemNameEn;
    String categoryItemImageBanner;
    String categoryItemImageIcon2;
    /**
     * This class keeps its own reference to the children, separate from the one handed to super.
     */
    List<Item> items;

    public GroupItems(String title, String categoryItemObjectId, String categoryItemNameAr,
                      String categoryItemNameEn, String categoryItemImageBanner,
                      String categoryItemImageIcon2, List<Item> items) {
        super(title, items);
        this.categoryItemObjectId = categoryItemObjectId;
        this.categoryItemNameAr = categoryItemNameAr;
        this.categoryItemNameEn = categoryItemNameEn;
        this.categoryItemImageBanner = categoryItemImageBanner;
        this.categoryItemImageIcon2 = categoryItemImageIcon2;
        this.items = items;

    }

    public GroupItems(String title, String categoryItemObjectId, String categoryItemNameAr,
                      String categoryItemNameEn, String categoryItemImageBanner,
                      String categoryItemImageIcon2, Boolean isExpandable, List<Item> items) {
        super(title, items);
        this.categoryItemObjectId = categoryItemObjectId;
        this.categoryItemNameAr = categoryItemNameAr;
        this.categoryItemNameEn = categoryItemNameEn;
        this.categoryItemImageBanner = categoryItemImageBanner;
        this.categoryItemImageIcon2 = categoryItemImageIcon2;
        IsExpandable = isExpandable;
        this.items = items;



    }

    protected GroupItems(Parcel in) {
        super(in);
    }

    public Boolean getExpandable() {
        return IsExpandable;
    }

    public void setExpandable(Boolean expandable) {
        IsExpandable = expandable;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getCategoryItemObjectId() {
        return categoryItemObjectId;
    }

    public void setCategoryItemObjectId(String categoryItemObjectId) {
        this.categoryItemObjectId = categoryItemObjectId;
    }

    public String getCategoryItemNameAr() {
        return categoryItemNameAr;
    }

    public void setCategoryItemNameAr(String categoryItemNameAr) {
        this.categoryItemNameAr = categoryItemNameAr;
    }

    public String getCategoryItemNameEn() {
        return categoryItemNameEn;
    }

    public void setCategoryItemNameEn(String categoryItemNameEn) {
        this.categoryItemNameEn = categoryItemNameEn;
    }

    public String getCategoryItemImageBanner() {
        return categoryItemImageBanner;
    }

    public void setCategoryItemImageBanner(String categoryItemImageBanner) {
        this.categoryItemImageBanner = categoryItemImageBanner;
    }

    public String getCategoryItemImageIcon2() {
        return categoryItemImageIcon2;
    }

    public void setCategoryItemImageIcon2(String categoryItemImageIcon2) {
        this.categoryItemImageIcon2 = categoryItemImageIcon2;
    }

    /**
     * Returns this class's own list, so after setItems this override and the base class can hold
     * different lists.
     */
    @Override
    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }


}
