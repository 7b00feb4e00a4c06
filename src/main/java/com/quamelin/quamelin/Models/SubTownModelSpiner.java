package com.quamelin.quamelin.Models;

/**
 * One area of a town, filled by Gson from the town's areasArray.
 */
public class SubTownModelSpiner {

    String objectId, titleAr, titleEn;

    public String getObjectId() {
        return objectId;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public String getTitleEn() {
        return titleEn;
    }
}
