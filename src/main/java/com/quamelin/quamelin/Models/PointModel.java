package com.quamelin.quamelin.Models;

/**
 * A gift, or a gift label. MyPoints fills the label fields (nameEn, nameAr, giftId) by hand from
 * labelNameEn, labelNameAr and labelId, and Gson fills the gifts of a label's giftsArray by these
 * field names.
 */
public class PointModel {

    String nameEn;
    String nameAr;
    String giftId;
    String imageUrl;
    /**
     * An int, so prices are whole points only.
     */
    int coinsPrice;

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameAr() {
        return nameAr;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getCoinsPrice() {
        return coinsPrice;
    }
}
