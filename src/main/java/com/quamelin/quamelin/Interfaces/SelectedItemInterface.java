package com.quamelin.quamelin.Interfaces;

/**
 * interface that contains one callback method to handel item click
 */
public interface SelectedItemInterface {
    /**
     * Single abstract method, so a lambda can implement this interface.
     */
    void onEvent(String id);
}
