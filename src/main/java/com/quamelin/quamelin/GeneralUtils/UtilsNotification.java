/*
 * Keeps the notification list as a JSON array under NotificationList in QuamelinParameters.
 * Readers parse the whole list each time, and writers load it, change it in memory and save it all
 * back. A missing key reads as "[]", so the first read gives an empty list.
 */
package com.quamelin.quamelin.GeneralUtils;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.reflect.TypeToken;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.Models.NotificationModel;

import java.lang.reflect.Type;
import java.util.List;

public class UtilsNotification {

    /**
     * Overwrites the stored list with exactly the given entries.
     */
    public static void saveNotificationList(Context context, List<NotificationModel> notificationModels) {
        QuamelinParameters quamelinParameters = new QuamelinParameters(context);
        Type listType = new TypeToken<List<NotificationModel>>() {
        }.getType();
        JsonArray myCustomArray = new Gson().toJsonTree(notificationModels, listType).getAsJsonArray();
        String jsonArray = myCustomArray.toString();

        quamelinParameters.setString("NotificationList", jsonArray);

    }

    public static List<NotificationModel> getNotificationList(Context context) {
        Type listType = new TypeToken<List<NotificationModel>>() {
        }.getType();
        QuamelinParameters quamelinParameters = new QuamelinParameters(context);
        Gson gson = new Gson();
        String json = quamelinParameters.getString("NotificationList", "[]");
        Log.d("NotificationList", json);
        return gson.fromJson(json, listType);
    }

    /**
     * Counts entries whose read flag is false; five stored notifications with two read give 3.
     */
    public static int getUnReadNotification(Context context) {
        List<NotificationModel> notificationModelList = getNotificationList(context);
        int count = 0;
        for (int i = 0; i < notificationModelList.size(); i++) {
            if (!notificationModelList.get(i).isHasRead())
                count++;
        }
        Log.d("all_notification",notificationModelList.size()+"");
        return count;
    }

    /**
     * Places the new notification at index 0 so the list stays newest first (both branches put it
     * there), then rewrites the whole list.
     */
    public static void addNotification(Context context, NotificationModel notificationModel) {
        List<NotificationModel> notificationModelList = getNotificationList(context);
        if(notificationModelList.size()==0){
            notificationModelList.add(notificationModel);
        }else{
            notificationModelList.add(0,notificationModel);
        }

        saveNotificationList(context, notificationModelList);
    }

}
