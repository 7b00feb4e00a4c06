/*
 * Callback that passes one filter string to whoever implements it.
 */
package com.quamelin.quamelin.Interfaces;

public interface FilterInterFace {
    void onEvent(String filter);
}
