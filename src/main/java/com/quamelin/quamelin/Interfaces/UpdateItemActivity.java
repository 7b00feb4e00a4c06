package com.quamelin.quamelin.Interfaces;

public interface UpdateItemActivity {
    /**
     * Both arguments are String, so swapping id and text still compiles.
     */
    void onEvent(String id, String text); //> itemID then the text to push
}
