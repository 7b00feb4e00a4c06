package com.quamelin.quamelin.Models;

import com.google.gson.annotations.SerializedName;

/**
 * One branch of a provider, filled by Gson from the subBranches array of getOneProviderFullData.
 */
public class SubBranches {

    String objectId;
    String type;
    String logo;
    String arabicName;
    String englishName;
    int averageRating;
    double lat;
    /**
     * The server names the longitude "long", as it does for the provider itself.
     */
    @SerializedName("long")
    double lng;

    public String getObjectId() {
        return objectId;
    }

    /**
     * "restaurant" opens the restaurant screen; any other value the item screen. Must be non-null.
     */
    public String getType() {
        return type;
    }

    public String getLogo() {
        return logo;
    }

    public String getArabicName() {
        return arabicName;
    }

    public String getEnglishName() {
        return englishName;
    }

    public int getAverageRating() {
        return averageRating;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
