/*
 * Describes one service provider for display. It holds an id, Arabic and English names, address,
 * phone, logo URL, average rating, average delivery time, starting working hour and two boolean
 * flags, each behind a plain getter and setter.
 */
package com.quamelin.quamelin.Models;

public class ServiceProvider {

    /**
     * The field is named Id with a capital I. setId assigns it without this., which works only
     * because the parameter id differs in case.
     */
    private String Id;
    private String arabicName;
    private String englishName;
    private String address;
    private String phone;
    /**
     * Primitive flags default to false and the numeric fields to 0. An unset rating therefore
     * reads as 0.0 rather than missing.
     */
    private boolean newStatus;
    private double averageRating;
    private String logoUrl;
    private boolean ads;
    /**
     * These are whole ints, so fractional delivery times or hours can't be stored. No unit is
     * fixed by this class.
     */
    private int avgDeliveryTime;
    private int startWorkingHours;


    public String getId() {
        return Id;
    }
    public void setId(String id) {
        Id = id;
    }
    public String getArabicName() {
        return arabicName;
    }
    public void setArabicName(String arabicName) {
        this.arabicName = arabicName;
    }
    public String getEnglishName() {
        return englishName;
    }
    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }
    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
    }
    public String getPhone() {
        return phone;
    }
    public void setPhone(String phone) {
        this.phone = phone;
    }
    public boolean isNewStatus() {
        return newStatus;
    }
    public void setNewStatus(boolean newStatus) {
        this.newStatus = newStatus;
    }
    public double getAverageRating() {
        return averageRating;
    }
    public void setAverageRating(double averageRating) {
        this.averageRating = averageRating;
    }
    public String getLogoUrl() {
        return logoUrl;
    }
    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
    public boolean isAds() {
        return ads;
    }
    public void setAds(boolean ads) {
        this.ads = ads;
    }
    public int getAvgDeliveryTime() {
        return avgDeliveryTime;
    }
    public void setAvgDeliveryTime(int avgDeliveryTime) {
        this.avgDeliveryTime = avgDeliveryTime;
    }
    public int getStartWorkingHours() {
        return startWorkingHours;
    }
    public void setStartWorkingHours(int startWorkingHours) {
        this.startWorkingHours = startWorkingHours;
    }


}
