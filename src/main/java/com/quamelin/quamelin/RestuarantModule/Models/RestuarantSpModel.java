/*
 * Holds one record as 24 package-private fields, each with a plain getter and setter: ids, Arabic
 * and English names, category and address hints, counts, fees, ratings, timing, document strings
 * and flags. It computes nothing. Values go in through the all-arguments constructor or the
 * setters and come back unchanged through the getters. Because the fields are package-private,
 * classes in the same package can also read or write them directly and bypass the accessors.
 */
package com.quamelin.quamelin.RestuarantModule.Models;

public class RestuarantSpModel {

    String objectId;
    String categoryHintEnglish;
    String categoryHintArabic;
    /**
     * Counts, fees, minimumCharge and averageDeliveryTime are ints, so they hold whole numbers
     * only.
     */
    int successfullOrdersCount;
    int shippingFees;
    /**
     * userToSPETA is a float, unlike the int fees and counts around it, so it can hold fractional
     * values.
     */
    float userToSPETA;
    String logo;
    String activityLicense;
    String texId;
    String commercialPapers;
    String adType;
    int ratersNumber;
    /**
     * favourite and receiveOnline use the Boolean wrapper, so they are null until set. Their
     * getters return the wrapper, and assigning a null one to a boolean throws
     * NullPointerException.
     */
    Boolean favourite;
    int minimumCharge;
    /**
     * averageRating is a float while ratersNumber is an int. Nothing here links the two, so
     * changing one leaves the other as it was.
     */
    float averageRating;
    String arabicName;
    String englishName;
    Boolean receiveOnline;
    String state;
    String englishAddressHint;
    String addressHint;
    int averageDeliveryTime;
    /**
     * sale is a primitive boolean, so it reads false rather than null when it is never set.
     */
    boolean sale;
    String type;

    /**
     * Leaves every field at its Java default: null for the Strings and the two Booleans, 0 for the
     * ints, 0.0f for the floats and false for sale.
     */
    public RestuarantSpModel(){

    }

    /**
     * Copies each of the 24 arguments into the field of the same name, with no checks or
     * conversion. Arguments match by position, and many neighbours share a type, such as the
     * String run from logo to adType or the ints successfullOrdersCount and shippingFees. A
     * swapped pair therefore compiles and stores values in the wrong fields.
     */
    public RestuarantSpModel(String objectId, String categoryHintEnglish, String categoryHintArabic, int successfullOrdersCount, int shippingFees, float userToSPETA, String logo, String activityLicense, String texId, String commercialPapers, String adType, int ratersNumber, Boolean favourite, int minimumCharge, float averageRating, String arabicName, String englishName, Boolean receiveOnline, String state, String englishAddressHint, String addressHint, int averageDeliveryTime, boolean sale, String type) {
        this.objectId = objectId;
        this.categoryHintEnglish = categoryHintEnglish;
        this.categoryHintArabic = categoryHintArabic;
        this.successfullOrdersCount = successfullOrdersCount;
        this.shippingFees = shippingFees;
        this.userToSPETA = userToSPETA;
        this.logo = logo;
        this.activityLicense = activityLicense;
        this.texId = texId;
        this.commercialPapers = commercialPapers;
        this.adType = adType;
        this.ratersNumber = ratersNumber;
        this.favourite = favourite;
        this.minimumCharge = minimumCharge;
        this.averageRating = averageRating;
        this.arabicName = arabicName;
        this.englishName = englishName;
        this.receiveOnline = receiveOnline;
        this.state = state;
        this.englishAddressHint = englishAddressHint;
        this.addressHint = addressHint;
        this.averageDeliveryTime = averageDeliveryTime;
        this.sale = sale;
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Primitive boolean, so this getter uses the is-prefix and can never return null, unlike
     * getFavourite and getReceiveOnline.
     */
    public boolean isSale() {
        return sale;
    }

    public void setSale(boolean sale) {
        this.sale = sale;
    }

    public int getAverageDeliveryTime() {
        return averageDeliveryTime;
    }

    public void setAverageDeliveryTime(int averageDeliveryTime) {
        this.averageDeliveryTime = averageDeliveryTime;
    }

    public String getEnglishAddressHint() {
        return englishAddressHint;
    }

    public void setEnglishAddressHint(String englishAddressHint) {
        this.englishAddressHint = englishAddressHint;
    }

    public String getAddressHint() {
        return addressHint;
    }

    public void setAddressHint(String addressHint) {
        this.addressHint = addressHint;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getCategoryHintEnglish() {
        return categoryHintEnglish;
    }

    public void setCategoryHintEnglish(String categoryHintEnglish) {
        this.categoryHintEnglish = categoryHintEnglish;
    }

    public String getCategoryHintArabic() {
        return categoryHintArabic;
    }

    public void setCategoryHintArabic(String categoryHintArabic) {
        this.categoryHintArabic = categoryHintArabic;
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

    public float getUserToSPETA() {
        return userToSPETA;
    }

    public void setUserToSPETA(float userToSPETA) {
        this.userToSPETA = userToSPETA;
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

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public int getRatersNumber() {
        return ratersNumber;
    }

    public void setRatersNumber(int ratersNumber) {
        this.ratersNumber = ratersNumber;
    }

    /**
     * Can return null when favourite was never set or was set to null.
     */
    public Boolean getFavourite() {
        return favourite;
    }

    public void setFavourite(Boolean favourite) {
        this.favourite = favourite;
    }

    public int getMinimumCharge() {
        return minimumCharge;
    }

    public void setMinimumCharge(int minimumCharge) {
        this.minimumCharge = minimumCharge;
    }

    public float getAverageRating() {
        return averageRating;
    }

    /**
     * Stores the value as given; ratersNumber is not updated alongside it.
     */
    public void setAverageRating(float averageRating) {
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

    /**
     * Can return null, like getFavourite; unbox only after a null check.
     */
    public Boolean getReceiveOnline() {
        return receiveOnline;
    }

    public void setReceiveOnline(Boolean receiveOnline) {
        this.receiveOnline = receiveOnline;
    }

    public String getState() {
        return state;
    }

    /**
     * Stores the string as given; no set of allowed state values is checked.
     */
    public void setState(String state) {
        this.state = state;
    }
}
