/*
 * Pairs an image string with a text label and a selection flag, each behind a plain getter and
 * setter.
 */
package com.quamelin.quamelin.Models;

public class ItemModel {

    String Image,text;
    /**
     * Starts false rather than null, so getSelected can be unboxed before any setter call.
     */
    Boolean selected=false;

    public ItemModel(String Image, String text) {
        this.Image = Image;
        this.text = text;
    }

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public String getImage() {
        return Image;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
