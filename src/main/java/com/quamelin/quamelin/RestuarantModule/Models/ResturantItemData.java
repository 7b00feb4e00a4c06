/*
 * Carries one item record as flat fields: names and descriptions in Arabic and English, three
 * prices, a percentage and flags. Alongside these it holds the category fields, the quantity
 * fields, an add-on list kept as a Gson JsonArray, and the totalPrice, count and note values. The
 * only way to build one is the 31-argument constructor, after which values are read and changed
 * through getters and setters. No method derives one field from another, so changing count or a
 * price leaves totalPrice as it was.
 */
package com.quamelin.quamelin.RestuarantModule.Models;

import com.google.gson.JsonArray;

public class ResturantItemData {

    /**
     * id is the first field but the last-but-one constructor argument.
     */
    String id;
    String nameAr;
    String descAr;
    String descEn;
    String nameEn;
    String imageUrl;
    /**
     * The large, medium and small prices are independent floats. percentage sits beside them, and
     * nothing in this class applies it to any price.
     */
    float largePrice;
    float mediumPrice;
    float smallPrice;
    float percentage;
    boolean showInSale;
    boolean activeStatus;
    String barCode;


    /**
     * Category values stored as separate flat fields. categoryItemActiveStatus is independent of
     * the item's own activeStatus.
     */
    String categoryItemObjectId;
    String categoryItemImageBanner;
    String categoryItemImageIcon1;
    String categoryItemImageIcon2;
    String categoryItemNameAr;
    String categoryItemNameEn;
    boolean categoryItemActiveStatus;

    /**
     * Quantity values, also flat. quantityIncrementStep and count are both floats and can hold
     * fractional values, but this class never applies the step to count.
     */
    String quantityObjectId;
    String quantityNameEn;
    String quantityNameAr;
    float quantityIncrementStep;
    String quantityType;
    String quantityProviderType;

    String sizeType;

    /**
     * Held by reference. The constructor, getter and setter all pass the same JsonArray object, so
     * changes made to it through another holder show here too.
     */
    JsonArray mainAddonsDataArray;

    /**
     * Stored exactly as supplied. No method in this class recalculates totalPrice from count or
     * from the prices.
     */
    float totalPrice;
    float count;
    String note;



    /**
     * Takes 31 arguments by position, in an order that differs from the field layout. Names and
     * descriptions are interleaved (nameAr, descAr, descEn, nameEn), and id and sizeType come
     * last. Many neighbouring arguments share a type, so swapping two Strings or two floats
     * compiles and silently stores values in the wrong fields.
     */
    public ResturantItemData(String nameAr, String descAr, String descEn, String nameEn, String imageUrl, float largePrice, float mediumPrice, float smallPrice, float percentage, boolean showInSale, boolean activeStatus, String barCode, String categoryItemObjectId, String categoryItemImageBanner, String categoryItemImageIcon1, String categoryItemImageIcon2, String categoryItemNameAr, String categoryItemNameEn, boolean categoryItemActiveStatus, String quantityObjectId, String quantityNameEn, String quantityNameAr, float quantityIncrementStep, String quantityType, String quantityProviderType, JsonArray mainAddonsDataArray, float totalPrice, float count, String note, String id,String sizeType) {

        this.nameAr = nameAr;

        // Assigned out of field order. The order has no effect, because each statement writes a
        // different field.
        this.sizeType=sizeType;

        this.descAr = descAr;
        this.descEn = descEn;
        this.nameEn = nameEn;
        this.imageUrl = imageUrl;
        this.largePrice = largePrice;
        this.mediumPrice = mediumPrice;
        this.smallPrice = smallPrice;
        this.percentage = percentage;
        this.showInSale = showInSale;
        this.activeStatus = activeStatus;
        this.barCode = barCode;
        this.categoryItemObjectId = categoryItemObjectId;
        this.categoryItemImageBanner = categoryItemImageBanner;
        this.categoryItemImageIcon1 = categoryItemImageIcon1;
        this.categoryItemImageIcon2 = categoryItemImageIcon2;
        this.categoryItemNameAr = categoryItemNameAr;
        this.categoryItemNameEn = categoryItemNameEn;
        this.categoryItemActiveStatus = categoryItemActiveStatus;
        this.quantityObjectId = quantityObjectId;
        this.quantityNameEn = quantityNameEn;
        this.quantityNameAr = quantityNameAr;
        this.quantityIncrementStep = quantityIncrementStep;
        this.quantityType = quantityType;
        this.quantityProviderType = quantityProviderType;
        this.mainAddonsDataArray = mainAddonsDataArray;
        // totalPrice and count are copied as passed; the constructor does not multiply any price
        // by count.
        this.totalPrice = totalPrice;
        this.count = count;
        this.note = note;
        this.id = id;

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNameAr() {
        return nameAr;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public String getDescAr() {
        return descAr;
    }

    public void setDescAr(String descAr) {
        this.descAr = descAr;
    }

    public String getDescEn() {
        return descEn;
    }

    public void setDescEn(String descEn) {
        this.descEn = descEn;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public float getLargePrice() {
        return largePrice;
    }

    public void setLargePrice(float largePrice) {
        this.largePrice = largePrice;
    }

    public float getMediumPrice() {
        return mediumPrice;
    }

    public void setMediumPrice(float mediumPrice) {
        this.mediumPrice = mediumPrice;
    }

    public float getSmallPrice() {
        return smallPrice;
    }

    public void setSmallPrice(float smallPrice) {
        this.smallPrice = smallPrice;
    }

    public float getPercentage() {
        return percentage;
    }

    public void setPercentage(float percentage) {
        this.percentage = percentage;
    }

    public boolean isShowInSale() {
        return showInSale;
    }

    public void setShowInSale(boolean showInSale) {
        this.showInSale = showInSale;
    }

    public boolean isActiveStatus() {
        return activeStatus;
    }

    public void setActiveStatus(boolean activeStatus) {
        this.activeStatus = activeStatus;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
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

    /**
     * The category's flag, separate from isActiveStatus, which reports the item's own flag.
     */
    public boolean isCategoryItemActiveStatus() {
        return categoryItemActiveStatus;
    }

    public void setCategoryItemActiveStatus(boolean categoryItemActiveStatus) {
        this.categoryItemActiveStatus = categoryItemActiveStatus;
    }

    public String getQuantityObjectId() {
        return quantityObjectId;
    }

    public void setQuantityObjectId(String quantityObjectId) {
        this.quantityObjectId = quantityObjectId;
    }

    public String getQuantityNameEn() {
        return quantityNameEn;
    }

    public void setQuantityNameEn(String quantityNameEn) {
        this.quantityNameEn = quantityNameEn;
    }

    public String getQuantityNameAr() {
        return quantityNameAr;
    }

    public void setQuantityNameAr(String quantityNameAr) {
        this.quantityNameAr = quantityNameAr;
    }

    public float getQuantityIncrementStep() {
        return quantityIncrementStep;
    }

    public void setQuantityIncrementStep(float quantityIncrementStep) {
        this.quantityIncrementStep = quantityIncrementStep;
    }

    public String getQuantityType() {
        return quantityType;
    }

    public void setQuantityType(String quantityType) {
        this.quantityType = quantityType;
    }

    public String getQuantityProviderType() {
        return quantityProviderType;
    }

    public void setQuantityProviderType(String quantityProviderType) {
        this.quantityProviderType = quantityProviderType;
    }

    public JsonArray getMainAddonsDataArray() {
        return mainAddonsDataArray;
    }

    /**
     * Replaces the stored reference only; the previous array is left unmodified.
     */
    public void setMainAddonsDataArray(JsonArray mainAddonsDataArray) {
        this.mainAddonsDataArray = mainAddonsDataArray;
    }

    public float getTotalPrice() {
        return totalPrice;
    }

    /**
     * Sets totalPrice only. count and the three prices are untouched, and no check rejects
     * negative values.
     */
    public void setTotalPrice(float totalPrice) {
        this.totalPrice = totalPrice;
    }

    public float getCount() {
        return count;
    }

    /**
     * Sets count only and does not recompute totalPrice.
     */
    public void setCount(float count) {
        this.count = count;
    }

    public String getNote() {
        return note;
    }

    /**
     * Stores whatever is passed, including null.
     */
    public void setNote(String note) {
        this.note = note;
    }
}
