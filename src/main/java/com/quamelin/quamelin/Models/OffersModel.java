/*
 * Holds one offer: English and Arabic titles, an end-amount type, the provider's logo, type, and
 * Arabic and English names, plus optional start and end timestamps. The constructor sets the seven
 * String fields, and the two timestamps are filled only through their setters. Every accessor is a
 * plain getter or setter with no checks.
 */
package com.quamelin.quamelin.Models;

public class OffersModel {

    String titleEn, titleAr;
    String serviceProviderLogo, serviceProviderType;
    /**
     * These boxed Long values stay null until setStartTimestamp or setEndTimestamp runs, so
     * unboxing either into a long before then throws NullPointerException.
     */
    Long startTimestamp, endTimestamp;
    String endAmountType;
    String serviceProviderArabicName;
    String serviceProviderEnglishName;

    /**
     * All seven arguments are Strings, and endAmountType comes third, before the provider fields,
     * unlike its place in the field list; a shifted argument therefore compiles and lands in the
     * wrong field.
     */
    public OffersModel(String  titleEn, String titleAr, String endAmountType, String serviceProviderLogo, String serviceProviderType, String serviceProviderArabicName, String serviceProviderEnglishName) {
        this.titleEn = titleEn;
        this.endAmountType=endAmountType;
        this.titleAr = titleAr;
        this.serviceProviderLogo = serviceProviderLogo;
        this.serviceProviderType = serviceProviderType;
        this.serviceProviderArabicName =serviceProviderArabicName;
        this.serviceProviderEnglishName =serviceProviderEnglishName;
    }

    public String getServiceProviderArabicName() {
        return serviceProviderArabicName;
    }

    public void setServiceProviderArabicName(String serviceProviderArabicName) {
        this.serviceProviderArabicName = serviceProviderArabicName;
    }

    public String getServiceProviderEnglishName() {
        return serviceProviderEnglishName;
    }

    public void setServiceProviderEnglishName(String serviceProviderEnglishName) {
        this.serviceProviderEnglishName = serviceProviderEnglishName;
    }

    public String getEndAmountType() {
        return endAmountType;
    }

    public void setEndAmountType(String endAmountType) {
        this.endAmountType = endAmountType;
    }

    /**
     * Nothing here checks that the end timestamp comes after the start timestamp.
     */
    public Long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(Long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public Long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(Long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public void setTitleAr(String titleAr) {
        this.titleAr = titleAr;
    }

    public String getServiceProviderLogo() {
        return serviceProviderLogo;
    }

    public void setServiceProviderLogo(String serviceProviderLogo) {
        this.serviceProviderLogo = serviceProviderLogo;
    }

    public String getServiceProviderType() {
        return serviceProviderType;
    }

    public void setServiceProviderType(String serviceProviderType) {
        this.serviceProviderType = serviceProviderType;
    }
}
