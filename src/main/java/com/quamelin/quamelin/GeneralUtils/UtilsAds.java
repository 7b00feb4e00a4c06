/*
 * Caches the ad list as JSON under adsList in QuamelinParameters and picks ads for particular
 * screens from it. Each getter re-reads and re-parses the stored list, then scans it in stored
 * order for entries whose view type names that screen and whose status is "active". Until
 * saveAdsList has run, the "[]" default leaves every getter with no ads.
 */
package com.quamelin.quamelin.GeneralUtils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.Ad;

import java.lang.reflect.Type;
import java.util.List;

public class UtilsAds {

    /**
     * Replaces the whole stored list each time; no merging with earlier ads.
     */
    public static void saveAdsList(Context context, List<Ad> itemOfMedicineList) {
        QuamelinParameters quamelinParameters = new QuamelinParameters(context);
        Type listType = new TypeToken<List<Ad>>() {
        }.getType();
        JsonArray myCustomArray = new Gson().toJsonTree(itemOfMedicineList, listType).getAsJsonArray();
        String jsonArray = myCustomArray.toString();

        quamelinParameters.setString("adsList", jsonArray);

    }

    public static List<Ad> getAdsList(Context context) {
        Type listType = new TypeToken<List<Ad>>() {
        }.getType();
        QuamelinParameters quamelinParameters = new QuamelinParameters(context);
        Gson gson = new Gson();
        String json = quamelinParameters.getString("adsList", "[]");
        Log.d("adsList", json);
        return gson.fromJson(json, listType);
    }

    /**
     * Returns the first active main-screen banner in list order, or null when none matches.
     */
    public static Ad getAdMainScreen(Context context){
        List<Ad> adList = getAdsList(context);
        Ad retAd = null;
        for (int i = 0; i < adList.size(); i++) {
            if (adList.get(i).getViewType().equals("banner_main_screen") && adList.get(i).getAdStatus().equals("active")){
                retAd = adList.get(i);
                break;
            }
        }

        return retAd;
    }

    /**
     * Collects up to two active splash ads in list order. Slots with no match stay null, so a
     * single match leaves index 1 null and no match leaves both null.
     */
    public static Ad[] getAdSplashScreen(Context context){
        List<Ad> adList = getAdsList(context);
        Ad[] retAd = new Ad[2];
        int j = 0;
        for (int i = 0; i < adList.size(); i++) {
            if (adList.get(i).getViewType().equals("splash_screen") && adList.get(i).getAdStatus().equals("active")){
                retAd[j] = adList.get(i);
                j++;
                // Stops at two matches because the array has only two slots; without this break a
                // third match would index past the end.
                if (j == 2){
                    break;
                }
            }
        }

        return retAd;
    }

    /**
     * First active request-screen banner in list order, or null.
     */
    public static Ad getAdRequestScreen(Context context){
        List<Ad> adList = getAdsList(context);
        Ad retAd = null;
        for (int i = 0; i < adList.size(); i++) {
            if (adList.get(i).getViewType().equals("banner_request_screen") && adList.get(i).getAdStatus().equals("active")){
                retAd = adList.get(i);
                break;
            }
        }

        return retAd;
    }
    /**
     * First active receipt-screen banner in list order, or null.
     */
    public static Ad getAdReceiptScreen(Context context){
        List<Ad> adList = getAdsList(context);
        Ad retAd = null;
        for (int i = 0; i < adList.size(); i++) {
            if (adList.get(i).getViewType().equals("banner_receipt_screen") && adList.get(i).getAdStatus().equals("active")){
                retAd = adList.get(i);
                break;
            }
        }

        return retAd;
    }

}
