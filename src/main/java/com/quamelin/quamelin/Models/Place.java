/*
 * Describes one saved location: a name, a short and a full address text, an id, a type label and a
 * default flag, each passed straight through its getter and setter.
 */
package com.quamelin.quamelin.Models;

public class Place {

    private String locationName;
    private String firstAddress;
    /**
     * This is a primitive boolean, so an unset place reads as not default. Nothing here stops
     * several Place objects from all being marked default.
     */
    private boolean defaultState;
    private String fullAddress;
    private String locationId;
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLocationId() {
        return locationId;
    }

    public void setLocationId(String locationId) {
        this.locationId = locationId;
    }

    public boolean isDefaultState() {
        return defaultState;
    }

    public void setDefaultState(boolean defaultState) {
        this.defaultState = defaultState;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getFirstAddress() {
        return firstAddress;
    }

    public void setFirstAddress(String firstAddress) {
        this.firstAddress = firstAddress;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }
}
