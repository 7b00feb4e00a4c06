/*
 * Records one gift entry: its price in coins, a status string, a reason string, Arabic and English
 * names and an image URL. Each field has a plain getter and setter. The constructor sets all six
 * fields, and nothing is checked or derived.
 */
package com.quamelin.quamelin.Models;

public class GiftHistoryModel {

    /**
     * A primitive int, so it can never be null; nothing here rejects a negative value.
     */
    int giftCoinsPrice;
    /**
     * Free-form text; this class does not compare it against any fixed set of values.
     */
    String currentStatus;
    String reason;
    String giftNameAr;
    String giftNameEn;
    String giftImageUrl;

    public GiftHistoryModel(int giftCoinsPrice, String currentStatus, String reason, String giftNameAr, String giftNameEn, String giftImageUrl) {
        this.giftCoinsPrice = giftCoinsPrice;
        this.currentStatus = currentStatus;
        this.reason = reason;
        this.giftNameAr = giftNameAr;
        this.giftNameEn = giftNameEn;
        this.giftImageUrl = giftImageUrl;
    }

    public int getGiftCoinsPrice() {
        return giftCoinsPrice;
    }

    public void setGiftCoinsPrice(int giftCoinsPrice) {
        this.giftCoinsPrice = giftCoinsPrice;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getGiftNameAr() {
        return giftNameAr;
    }

    public void setGiftNameAr(String giftNameAr) {
        this.giftNameAr = giftNameAr;
    }

    public String getGiftNameEn() {
        return giftNameEn;
    }

    public void setGiftNameEn(String giftNameEn) {
        this.giftNameEn = giftNameEn;
    }

    public String getGiftImageUrl() {
        return giftImageUrl;
    }

    public void setGiftImageUrl(String giftImageUrl) {
        this.giftImageUrl = giftImageUrl;
    }
}
