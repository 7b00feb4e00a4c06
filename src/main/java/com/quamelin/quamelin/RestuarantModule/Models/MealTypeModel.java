package com.quamelin.quamelin.RestuarantModule.Models;

/**
 * One choice in a meal's selection list. MealTypeAdapter reads select and name directly.
 */
public class MealTypeModel {

    boolean select;
    String name;
    String des;

    public MealTypeModel(boolean select, String name, String des) {
        this.select = select;
        this.name = name;
        this.des = des;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getDes() {
        return des;
    }
}
