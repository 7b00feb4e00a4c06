/*
 * Room data access contract for the governorate table: inserts one row, deletes every row, and
 * exposes all rows as LiveData that refreshes after the table changes.
 */
package com.quamelin.quamelin.MVVM_Modules.GetAllShippingLocationsModules;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface GovernateDOA
{
    @Insert
    void insert(GovernateModel governateModel);

    @Query("DELETE FROM GovernateModel_table")
    void deleteAll();

    @Query("SELECT * from GovernateModel_table")
    LiveData<List<GovernateModel>> getAllGovernates();

}
