/*
 * Holds the signed-in user as a bean of string fields with getter and setter pairs. Gson writes it
 * to JSON whole, so each field name is the stored key. Renaming a field stops it from reading back
 * from users saved earlier.
 */
package com.quamelin.quamelin.Models;

/**
 * The signed-in user, stored as Gson JSON under "user" (Utils.saveUser / getuser). Social is "true" for a Facebook account.
 */
public class User {

    String userId;
    String token;
    /**
     * Kept as text rather than a boolean, so null, a missing value and any text other than "true"
     * all differ from the Facebook case.
     */
    String social;
    /**
     * The JSON key has this same spelling, so keep it when editing or stored users lose their
     * first name.
     */
    String fristName;
    String lastName;
    String email;
    String phone;
    String profileLogo;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSocial() {
        return social;
    }

    public void setSocial(String social) {
        this.social = social;
    }

    public String getFristName() {
        return fristName;
    }

    public void setFristName(String fristName) {
        this.fristName = fristName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getProfileLogo() {
        return profileLogo;
    }

    public void setProfileLogo(String profileLogo) {
        this.profileLogo = profileLogo;
    }
}
