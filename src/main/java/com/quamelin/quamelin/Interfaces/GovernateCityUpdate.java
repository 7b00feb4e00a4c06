/*
 * Callback reporting a chosen governorate model together with one of its towns.
 */
package com.quamelin.quamelin.Interfaces;

import com.quamelin.quamelin.Models.GovernateModel;
import com.quamelin.quamelin.Models.TownMOdel;

public interface GovernateCityUpdate {
    void onEvent(GovernateModel city , TownMOdel town);
}
