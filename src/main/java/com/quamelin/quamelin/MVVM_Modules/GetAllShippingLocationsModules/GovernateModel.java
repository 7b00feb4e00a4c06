/*
 * Room entity for one governorate row. objectId is the non-null primary key, titleAr, titleEn and
 * townsArray are nullable text, and the default flag is a boolean column. townsArray is kept as a
 * single string, and nothing in this class splits or parses it.
 */
package com.quamelin.quamelin.MVVM_Modules.GetAllShippingLocationsModules;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

@Entity(tableName = "GovernateModel_table")
public class GovernateModel {
    /**
     * Must be non-null: the table declares objectId TEXT NOT NULL as its primary key, and
     * inserting an id that already exists aborts.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "objectId")
    private String objectId;
    @ColumnInfo(name = "titleAr")
    private String titleAr;
    @ColumnInfo(name = "titleEn")
    private String titleEn;
    @ColumnInfo(name = "default_governorate")
    private boolean default_governorate;
    @ColumnInfo(name = "townsArray")
    private String townsArray;

    /**
     * Copies all five fields from another model into a new instance; reassigning a field on either
     * object later leaves the other unchanged.
     */
    public GovernateModel(GovernateModel model)
    {
        this.objectId = model.objectId;
        this.titleAr = model.titleAr;
        this.titleEn = model.titleEn;
        this.default_governorate = model.default_governorate;
        this.townsArray = model.townsArray;
    }

    /**
     * The DAO calls this when reading rows, passing arguments in column order: objectId, titleAr,
     * titleEn, the default flag, then townsArray.
     */
    public GovernateModel(@NonNull String objectId, String titleAr, String titleEn, boolean default_governorate, String townsArray) {
        this.objectId = objectId;
        this.titleAr = titleAr;
        this.titleEn = titleEn;
        this.default_governorate = default_governorate;
        this.townsArray = townsArray;
    }

    @NonNull
    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(@NonNull String objectId) {
        this.objectId = objectId;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public void setTitleAr(String titleAr) {
        this.titleAr = titleAr;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public boolean isDefault_governorate() {
        return default_governorate;
    }

    public void setDefault_governorate(boolean default_governorate) {
        this.default_governorate = default_governorate;
    }

    public String getTownsArray() {
        return townsArray;
    }

    public void setTownsArray(String townsArray) {
        this.townsArray = townsArray;
    }
}
