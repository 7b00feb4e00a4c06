package com.quamelin.quamelin.Models;

/**
 * One delivery boy of a provider, filled by Gson from the deliveryBoys array of
 * getOneProviderFullData.
 */
public class DeliverBoyModel {

    String nameAr;
    String nameEn;
    String personalImage;
    double averageRating;

    public String getNameAr() {
        return nameAr;
    }

    public String getNameEn() {
        return nameEn;
    }

    public String getPersonalImage() {
        return personalImage;
    }

    public double getAverageRating() {
        return averageRating;
    }
}
