/*
 * Carries one category with an id, Arabic and English names, a visibility flag, a sort order, a
 * banner and two icon images. It also has a selection flag that the constructor leaves unset.
 * Every field has a plain getter and setter with no validation, so values stay exactly as given.
 */
package com.quamelin.quamelin.Models;

public class CategoryModel {

    String objectId;
    String nameAr;
    String nameEn;
    /**
     * Boxed, so a null passed to the constructor is kept, and unboxing it later throws
     * NullPointerException.
     */
    Boolean visible;
    int order;
    String imageBanner;
    String imageIcon1;
    String imageIcon2;
    Boolean Selected;

    /**
     * Takes nameAr before nameEn, the reverse of the order in CategoryItemsArray's constructor;
     * both are Strings, so a swap is not caught at compile time.
     */
    public CategoryModel(String objectId, String nameAr, String nameEn, Boolean visible, int order, String imageBanner, String imageIcon1, String imageIcon2) {
        this.objectId = objectId;
        this.nameAr = nameAr;
        this.nameEn = nameEn;
        this.visible = visible;
        this.order = order;
        this.imageBanner = imageBanner;
        this.imageIcon1 = imageIcon1;
        this.imageIcon2 = imageIcon2;
    }

    /**
     * Returns null until setSelected has run.
     */
    public Boolean getSelected() {
        return Selected;
    }

    public void setSelected(Boolean selected) {
        Selected = selected;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getNameAr() {
        return nameAr;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public Boolean getVisible() {
        return visible;
    }

    public void setVisible(Boolean visible) {
        this.visible = visible;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getImageBanner() {
        return imageBanner;
    }

    public void setImageBanner(String imageBanner) {
        this.imageBanner = imageBanner;
    }

    public String getImageIcon1() {
        return imageIcon1;
    }

    public void setImageIcon1(String imageIcon1) {
        this.imageIcon1 = imageIcon1;
    }

    public String getImageIcon2() {
        return imageIcon2;
    }

    public void setImageIcon2(String imageIcon2) {
        this.imageIcon2 = imageIcon2;
    }
}
