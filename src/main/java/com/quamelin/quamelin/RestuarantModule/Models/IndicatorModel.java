/*
 * Holds one public selection flag, and the constructor replaces its default false.
 */
package com.quamelin.quamelin.RestuarantModule.Models;

public class IndicatorModel {
   public Boolean Selected=false;

    public IndicatorModel(Boolean selected) {
        Selected = selected;
    }
}
