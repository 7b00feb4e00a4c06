/*
 * Holds a provider's profile as package-access fields: ids, names, texId, activityLicense and
 * commercialPapers text, working hours, logo, an online flag and several counts. Each getter and
 * setter copies its value straight through. Nothing checks ranges or links fields together, so
 * validation belongs to whoever fills the object.
 */
package com.quamelin.quamelin.Models;

public class ServiceProvidersModel {


    /**
     * workingHourFrom and workingHourTo are kept as strings, so no parsing or range check happens
     * here. If they are compared with String.compareTo, the order is by character: "9:00" sorts
     * after "10:00".
     */
    String texId,workingHourFrom,workingHourTo,logo,arabicName,englishName,activityLicense,commercialPapers,objectId,userToSPETA;
    /**
     * receiveOnline is boxed, so it is null until set. Unboxing it before then throws
     * NullPointerException.
     */
    Boolean receiveOnline;
    /**
     * averageRating is an int here, unlike the double in ServiceProvider, so a rating such as 4.5
     * must be rounded or truncated by the caller before storing. All three ints default to 0.
     */
    int averageRating,successfullOrdersCount,shippingFees;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public int getSuccessfullOrdersCount() {
        return successfullOrdersCount;
    }

    public void setSuccessfullOrdersCount(int successfullOrdersCount) {
        this.successfullOrdersCount = successfullOrdersCount;
    }

    public int getShippingFees() {
        return shippingFees;
    }

    public void setShippingFees(int shippingFees) {
        this.shippingFees = shippingFees;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getActivityLicense() {
        return activityLicense;
    }

    public void setActivityLicense(String activityLicense) {
        this.activityLicense = activityLicense;
    }

    public String getTexId() {
        return texId;
    }

    public void setTexId(String texId) {
        this.texId = texId;
    }

    public String getCommercialPapers() {
        return commercialPapers;
    }

    public void setCommercialPapers(String commercialPapers) {
        this.commercialPapers = commercialPapers;
    }

    public int getAverageRating() {
        return averageRating;
    }

    public void setAverageRating(int averageRating) {
        this.averageRating = averageRating;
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

    public Boolean getReceiveOnline() {
        return receiveOnline;
    }

    public void setReceiveOnline(Boolean receiveOnline) {
        this.receiveOnline = receiveOnline;
    }

    public String getUserToSPETA() {
        return userToSPETA;
    }

    public void setUserToSPETA(String userToSPETA) {
        this.userToSPETA = userToSPETA;
    }

    public String getWorkingHourFrom() {
        return workingHourFrom;
    }

    public void setWorkingHourFrom(String workingHourFrom) {
        this.workingHourFrom = workingHourFrom;
    }

    public String getWorkingHourTo() {
        return workingHourTo;
    }

    public void setWorkingHourTo(String workingHourTo) {
        this.workingHourTo = workingHourTo;
    }


}
