/*
 * Handles push messages that arrive as broadcasts, reading the intent extras in onReceive and
 * following one of two paths. A "dash" message (extra "a") becomes a notification that opens its
 * URL through showNotification. It is also saved as an unread NotificationModel and announced
 * in-process with a "new_push" local broadcast. A "providerCancelRequest" message copies provider
 * and order fields into instance fields, and Cancel then reads them to launch the alert screen, so
 * those fields must be filled before Cancel runs. Failures are logged and not rethrown.
 */
package com.quamelin.quamelin.FCM;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.content.WakefulBroadcastReceiver;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.quamelin.quamelin.Activities.AlertNewOrder_;
import com.quamelin.quamelin.GeneralUtils.UtilsNotification;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;
import com.quamelin.quamelin.Models.NotificationModel;

public class FCMReceiver extends WakefulBroadcastReceiver {
    /**
     * Same channel id as in MyFirebaseMessagingService, so on Android 8+ both classes post into
     * one channel.
     */
    String CHANNEL_ID = "kiwi-user-channel";
    int importance = NotificationManager.IMPORTANCE_HIGH;
    /**
     * Written by onReceive for a cancel message and read by Cancel; they hold the values of the
     * latest cancel message.
     */
    String splogo, spType, spArName, spEnName, orderNumber;
    Context context;
    QuamelinParameters params;
    GoogleCloudMessaging gcm;
    Bundle extras;
    NotificationManager notificationManager;
    NotificationChannel mChannel;


    @Override
    public void onReceive(Context context, Intent intent) {

        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Log.d("FCM", "onReceive");

        // Kept in a field because Cancel takes no parameters and starts its activity from this
        // context.
        this.context=context;
        try {
            extras = intent.getExtras();

            gcm = GoogleCloudMessaging.getInstance(context);
            gcm.getMessageType(intent);
            params=new QuamelinParameters(context);
            if (extras != null && !extras.isEmpty()) {  // has effect of unparcelling Bundle
                // A message without "messageType" (and not a "dash" one) ends in the catch below.
                if ("dash".equals(extras.getString("a"))) {
                    // The notification opens the message's "url" in whatever app handles
                    // ACTION_VIEW for that address.
                    Intent intent1 = new Intent(Intent.ACTION_VIEW);
                    intent1.setData(Uri.parse(extras.getString("url")));
                    showNotification(context, intent1, extras.getString("title"), extras.getString("message"));
                    NotificationModel notificationModel = new NotificationModel();
                    notificationModel.setUrl(extras.getString("url"));
                    notificationModel.setHasRead(false);
                    notificationModel.setMessage(extras.getString("message"));
                    notificationModel.setTitle(extras.getString("title"));

                    UtilsNotification.addNotification(context, notificationModel);
                    // Sent through LocalBroadcastManager, so only receivers registered inside this
                    // app process get "new_push".
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("new_push"));
                } else  if (extras.getString("messageType").equals("providerCancelRequest")) {
                    splogo = extras.getString("logo");
                    spType = extras.getString("providerType");
                    spArName = extras.getString("arabicName");
                    spEnName = extras.getString("englishName");
                    orderNumber=extras.getString("orderNumber");
                    Cancel();
                }
            }
            }catch(Exception e){
                Log.e("FCM", "onReceive failed", e);
            }
        }

    void showNotification(Context context, Intent intent, String title, String text) {
        // Request code 0 and notification id 0 are fixed, so each dash message replaces the
        // previous notification, and FLAG_UPDATE_CURRENT makes the shared PendingIntent carry the
        // newest URL.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(R.drawable.kiwi_logo)
                        .setContentTitle(title)
                        .setContentText(text)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);
        // Channels exist only from Android 8 (O); creating a channel whose id already exists does
        // not add a duplicate, so repeating this on every message is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mChannel = new NotificationChannel(CHANNEL_ID, "kiwi-user-channel", importance);
            notificationManager.createNotificationChannel(mChannel);
        }
        notificationManager.notify(0, mBuilder.build());
    }
    public void Cancel() {
        // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an Activity; the
        // five extras come from the fields set in onReceive.
        context.startActivity(new Intent(context, AlertNewOrder_.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).
                putExtra("spArName", spArName).
                putExtra("spEnName", spEnName).
                putExtra("splogo", splogo).
                putExtra("spType", spType).
                putExtra("orderNumber",orderNumber));
    }
}
