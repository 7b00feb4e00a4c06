/*
 * Holds one selectable option: an id, Arabic and English names, a price and a selected flag, all
 * set by the constructor and exposed through getters and setters.
 */
package com.quamelin.quamelin.RestuarantModule.Models;

public class TypeModel {

    String Id;
    String arName;
    String enName;
    /**
     * Price is kept as a String, so it must be parsed before any arithmetic.
     */
    String Price;
    /**
     * Selected is a Boolean wrapper and can be null; unboxing a null one throws
     * NullPointerException.
     */
    Boolean Selected;

    public TypeModel(String id, String arName, String enName, String price, Boolean selected) {
        Id = id;
        this.arName = arName;
        this.enName = enName;
        Price = price;
        Selected = selected;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getArName() {
        return arName;
    }

    public void setArName(String arName) {
        this.arName = arName;
    }

    public String getEnName() {
        return enName;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public Boolean getSelected() {
        return Selected;
    }

    public void setSelected(Boolean selected) {
        Selected = selected;
    }
}
