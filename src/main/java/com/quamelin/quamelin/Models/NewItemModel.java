/*
 * Describes one product: its id, image code, barcode, Arabic and English titles and descriptions,
 * guide category, stock and sale flags, price and sale price, type, size, producer and scientific
 * names. It also carries its quantity unit inline (id, names and increment step) and its category
 * item, using the same six fields as CategoryItemsArray. The constructor fills these 27 fields,
 * while count and selected are set later through their setters. Every accessor is a plain getter
 * or setter.
 */
package com.quamelin.quamelin.Models;

public class NewItemModel {

    /**
     * Not set by the constructor, so it is null until setSelected runs; unboxing it before then
     * throws NullPointerException.
     */
    Boolean selected;
    /**
     * Holds 0.0f until setCount is called. As a float it can hold fractional amounts such as 2.5,
     * but repeated steps like 0.1 do not land exactly on round values: adding 0.1f ten times gives
     * about 1.0000001, not 1.0.
     */
    float count;
    String id;
    String imageCode;
    String barCode;
    String titleEn;
    String descAr;
    String titleAr;
    String descEn;
    String guideCat;
    boolean stock;
    /**
     * price and priceAfter are independent values; nothing here ties priceAfter to the sale flag
     * or checks that it is lower than price.
     */
    float price;
    boolean sale;
    float priceAfter;
    String type;
    String size;
    String producer;
    String scientificName;
    String scientificNameEn;

    /**
     * These four fields hold the quantity unit inline rather than as a nested object.
     */
    String quantityObjectId;
    String quantityNameEn;
    String quantityNameAr;
    /**
     * Stored as given, like count, with no check that the step is positive.
     */
    float quantityIncrementStep;

    /**
     * These six fields match CategoryItemsArray one for one, but they are separate fields rather
     * than a reference to such an object, so setters on one do not change the other.
     */
    String categoryItemObjectId;
    String categoryItemImageBanner;
    String categoryItemNameEn;
    String categoryItemNameAr;
    String categoryItemImageIcon1;
    String categoryItemImageIcon2;

    /**
     * The arguments are positional and many share a type. The titles and descriptions come
     * interleaved as titleEn, descAr, titleAr, descEn. The floats price, priceAfter and
     * quantityIncrementStep and the booleans stock and sale sit among Strings, so a misplaced
     * String compiles silently.
     */
    public NewItemModel(String id, String imageCode, String barCode, String titleEn, String descAr, String titleAr, String descEn, String guideCat, boolean stock, float price, boolean sale, float priceAfter, String type, String size, String producer, String scientificName, String scientificNameEn, String quantityObjectId, String quantityNameEn, String quantityNameAr, float quantityIncrementStep, String categoryItemObjectId, String categoryItemImageBanner, String categoryItemNameEn, String categoryItemNameAr, String categoryItemImageIcon1, String categoryItemImageIcon2) {
        this.id = id;
        this.imageCode = imageCode;
        this.barCode = barCode;
        this.titleEn = titleEn;
        this.descAr = descAr;
        this.titleAr = titleAr;
        this.descEn = descEn;
        this.guideCat = guideCat;
        this.stock = stock;
        this.price = price;
        this.sale = sale;
        this.priceAfter = priceAfter;
        this.type = type;
        this.size = size;
        this.producer = producer;
        this.scientificName = scientificName;
        this.scientificNameEn = scientificNameEn;
        this.quantityObjectId = quantityObjectId;
        this.quantityNameEn = quantityNameEn;
        this.quantityNameAr = quantityNameAr;
        this.quantityIncrementStep = quantityIncrementStep;
        this.categoryItemObjectId = categoryItemObjectId;
        this.categoryItemImageBanner = categoryItemImageBanner;
        this.categoryItemNameEn = categoryItemNameEn;
        this.categoryItemNameAr = categoryItemNameAr;
        this.categoryItemImageIcon1 = categoryItemImageIcon1;
        this.categoryItemImageIcon2 = categoryItemImageIcon2;
    }

    /**
     * Returns 0.0f for a newly constructed item, because the constructor never sets count.
     */
    public float getCount() {
        return count;
    }

    public void setCount(float count) {
        this.count = count;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageCode() {
        return imageCode;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getDescAr() {
        return descAr;
    }

    public void setDescAr(String descAr) {
        this.descAr = descAr;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public void setTitleAr(String titleAr) {
        this.titleAr = titleAr;
    }

    public String getDescEn() {
        return descEn;
    }

    public void setDescEn(String descEn) {
        this.descEn = descEn;
    }

    public String getGuideCat() {
        return guideCat;
    }

    public void setGuideCat(String guideCat) {
        this.guideCat = guideCat;
    }

    public boolean isStock() {
        return stock;
    }

    public void setStock(boolean stock) {
        this.stock = stock;
    }

    /**
     * Returns the base price whatever the sale flag says; this class never chooses between price
     * and priceAfter.
     */
    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public boolean isSale() {
        return sale;
    }

    public void setSale(boolean sale) {
        this.sale = sale;
    }

    /**
     * Returns whatever was passed in, even when sale is false.
     */
    public float getPriceAfter() {
        return priceAfter;
    }

    public void setPriceAfter(float priceAfter) {
        this.priceAfter = priceAfter;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getProducer() {
        return producer;
    }

    public void setProducer(String producer) {
        this.producer = producer;
    }

    public String getScientificName() {
        return scientificName;
    }

    public void setScientificName(String scientificName) {
        this.scientificName = scientificName;
    }

    public String getScientificNameEn() {
        return scientificNameEn;
    }

    public void setScientificNameEn(String scientificNameEn) {
        this.scientificNameEn = scientificNameEn;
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

    /**
     * Returned as stored, for example 0.5f; nothing here rounds it or relates it to count.
     */
    public float getQuantityIncrementStep() {
        return quantityIncrementStep;
    }

    public void setQuantityIncrementStep(float quantityIncrementStep) {
        this.quantityIncrementStep = quantityIncrementStep;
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

    /**
     * May return null, unlike ItemModel's selected, which starts false.
     */
    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }
}
