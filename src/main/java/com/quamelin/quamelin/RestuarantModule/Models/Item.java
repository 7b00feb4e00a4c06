/*
 * Describes one menu item: Arabic and English names and descriptions, an image link, category and
 * quantity details, small, medium and large prices, a discount percentage, a working count and
 * several status flags. Fields are filled through setters after creation, because the only
 * constructor builds an instance from a Parcel. Parceling carries just the Arabic name, so an Item
 * rebuilt through CREATOR holds null strings, zero numbers and false flags everywhere else.
 * Equality and hash codes depend only on the Arabic name and the favorite flag.
 */
package com.quamelin.quamelin.RestuarantModule.Models;

import android.os.Parcel;
import android.os.Parcelable;

public class Item implements Parcelable {

    String id;
    String nameAr;
    String nameEn;
    String imageUrl;
    String barCode;
    String categoryItemObjectId;
    String categoryItemImageBanner;
    String categoryItemImageIcon1;
    String categoryItemImageIcon2;
    String categoryItemNameAr;
    String categoryItemNameEn;
    String quantityObjectId;
    String quantityNameEn;
    String quantityNameAr;
    String quantityType;
    String quantityProviderType;
    String descAr;
    String descEn;
    /**
     * Starts at 0; nothing in this class bounds it.
     */
    int count=0;
    float largePrice;
    float mediumPrice;
    float smallPrice;
    float percentage;
    boolean showInSale;
    boolean activeStatus;
    boolean categoryItemActiveStatus;
    private boolean isFavorite;

    /**
     * Reads fields in the same order writeToParcel writes them, which here is just nameAr. A field
     * added to one side needs the same change on the other.
     */
    protected Item(Parcel in) {
        nameAr = in.readString();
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

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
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

    public String getQuantityType() {
        return quantityType;
    }

    public void setQuantityType(String quantityType) {
        this.quantityType = quantityType;
    }

    /**
     * Two items are equal when both their favorite flags and their Arabic names match, and two
     * null names count as equal. Ids, prices and counts are ignored, so sets and maps treat two
     * items with the same Arabic name and flag as one entry.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof Item)) return false;

        Item item = (Item) o;

        if (isFavorite() != item.isFavorite()) return false;
        return getNameAr() != null ? getNameAr().equals(item.getNameAr()) : item.getNameAr() == null;
    }

    @Override
    public int hashCode() {
        // Combines the same two values that equals uses, so equal items always get equal hash
        // codes. A null name contributes 0, so an unnamed item hashes to 0 when it is not a
        // favorite and to 1 when it is.
        int result = getNameAr() != null ? getNameAr().hashCode() : 0;
        result = 31 * result + (isFavorite() ? 1 : 0);
        return result;
    }

    public String getQuantityProviderType() {
        return quantityProviderType;
    }

    public void setQuantityProviderType(String quantityProviderType) {
        this.quantityProviderType = quantityProviderType;
    }

    /**
     * Returns the same CREATOR that the platform uses to rebuild items from a Parcel.
     */
    public static Creator<Item> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only nameAr, which has to match the single read in the Parcel constructor.
        dest.writeString(nameAr);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel in) {
            return new Item(in);
        }

        @Override
        public Item[] newArray(int size) {
            // Creates an array of the requested size with every slot null, as the Parcelable
            // contract expects.
            return new Item[size];
        }
    };
}
