/*
 * Callback that hands a single text value to its listener.
 */
package com.quamelin.quamelin.Interfaces;

public interface EmptyCard {
    void onEvent(String text);
}
