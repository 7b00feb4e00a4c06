package com.quamelin.quamelin.Models;

/**
 * One published app version, filled by Gson from the versionUpdates array of getUserMainScreen.
 */
public class UpdateModel {

    int versionCode;
    boolean forceUpdate;

    public int getVersionCode() {
        return versionCode;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}
