package com.quamelin.quamelin.Models;

/**
 * One customer rating of a provider, filled by Gson from the ratings array of
 * getOneProviderFullData.
 */
public class SpEvaluationModel {

    String userName;
    String userLogo;
    String ratingComment;
    /**
     * Stars from 1 to 5.
     */
    int spRating;
    /**
     * Epoch seconds. Boxed, so a rating without createdAt leaves it null.
     */
    Long createdAt;

    public String getUserName() {
        return userName;
    }

    public String getUserLogo() {
        return userLogo;
    }

    public String getRatingComment() {
        return ratingComment;
    }

    public int getSpRating() {
        return spRating;
    }

    public Long getCreatedAt() {
        return createdAt;
    }
}
