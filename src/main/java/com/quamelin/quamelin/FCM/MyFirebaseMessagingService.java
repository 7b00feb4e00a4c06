/*
 * Turns Firebase data messages into system notifications. onMessageReceived copies the data map
 * into a JSONObject and routes on "messageType". "dash" messages go to handeleKiwiStore or
 * generalPuch by their "redirect" value, five order-status types go to statusNotification, and all
 * other types are dropped. statusNotification first rebroadcasts the nested order JSON as
 * "statusUpdate", then posts a notification that reopens NewOrderScreen_ for that order. Texts
 * follow the "language" preference, where 0 (also the default) selects Arabic, and every
 * notification uses one high-importance channel that is created on Android 8+ just before posting.
 */
package com.quamelin.quamelin.FCM;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.quamelin.quamelin.Activities.AllNotification_;
import com.quamelin.quamelin.Activities.MyPoints;
import com.quamelin.quamelin.Activities.NewOrderScreen_;
import com.quamelin.quamelin.QuamelinParameters;
import com.quamelin.quamelin.R;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    NotificationManager notificationManager;
    NotificationChannel mChannel;
    /**
     * Same id as FCMReceiver's channel, so both classes post into one channel.
     */
    String CHANNEL_ID = "kiwi-user-channel";
    int importance = NotificationManager.IMPORTANCE_HIGH;
    Boolean bStatus;
    String value, valueCancel;
    String res;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        remoteMessage.getData();
        // Only the data payload is read; a notification block in the message, if any, is not
        // looked at here.
        Map<String, String> params = remoteMessage.getData();
        JSONObject object = new JSONObject(params);
        // Messages without "messageType" are ignored without any log.
        if (object.has("messageType")) {
            try {
                // getString throws JSONException when a key is missing, so a "dash" message
                // without "redirect" ends in the catch below and shows nothing.
                if (object.getString("messageType").equals("dash")) {
                    if (object.getString("redirect").equals("kiwiStore")) {
                        handeleKiwiStore(object);
                    } else {
                        generalPuch(object);
                    }
                } else if (object.getString("messageType").equals("acceptOrder")) {
                    // Each status name is passed on unchanged; statusNotification branches on it
                    // again and also broadcasts it as the "status" extra.
                    statusNotification("acceptOrder", object);
                } else if (object.getString("messageType").equals("prepareOrder")) {
                    statusNotification("prepareOrder", object);
                } else if (object.getString("messageType").equals("startOrderDelivery")) {
                    statusNotification("startOrderDelivery", object);
                } else if (object.getString("messageType").equals("orderShippingStarted")) {
                    statusNotification("orderShippingStarted", object);
                } else if (object.getString("messageType").equals("providerNotFound")) {
                    // no notification for this type
                } else if (object.getString("messageType").equals("orderShippingFinished")) {
                    statusNotification("orderShippingFinished", object);
                } else if (object.getString("messageType").equals("kiwiStore")) {
                    // no notification for this type
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts one status notification per call, or two for startOrderDelivery. Each status has a
     * fixed notification id equal to its PendingIntent request code (112 to 116). Different
     * statuses therefore stay side by side, while a repeat of the same status replaces the earlier
     * notification and its tap target.
     */
    void statusNotification(String value, JSONObject remoteMessage) throws JSONException {
        // The payload's "message" field holds the order details as a JSON string, so it is parsed
        // a second time here; if it is missing or not JSON, the exception leaves the method before
        // any broadcast or notification.
        JSONObject object = new JSONObject(remoteMessage.getString("message"));

        String objectId = "";
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String decription = "";
        // Sent with sendBroadcast on the service context as an implicit "statusUpdate" action,
        // before any text is built, so receivers get the status even when a field read below is
        // missing.
        Intent messageIntentBrodcast = new Intent();
        messageIntentBrodcast.setAction("statusUpdate");
        messageIntentBrodcast.putExtra("status", value);
        messageIntentBrodcast.putExtra("data", object.toString());
        sendBroadcast(messageIntentBrodcast);
        Log.e("dataaaaa", object.toString());


        // Read on every call, so a language change takes effect with the next message.
        QuamelinParameters params = new QuamelinParameters(MyFirebaseMessagingService.this);
        String appTitle;
        String PointTitle;
        String acceptOrder = "";
        String prepareOrder = "";
        String startOrderDelivery = "";
        String orderShippingStarted = "";
        String orderShippingFinished = "";


        // A missing "language" preference reads as 0, so Arabic is the default.
        int deviceLang = params.getInt("language", 0);
        if (deviceLang == 0) {
            appTitle = "كيويهات";
            PointTitle = "مبروك";
        } else {
            appTitle = "KIWI";
            PointTitle = "Congratulations";
        }
        if (value.equals("acceptOrder")) {
            // A missing field is only printed: the branch still posts its notification, with empty
            // text and, if "orderId" was absent, an empty requstId.
            try {
                objectId = object.getString("orderId");
                Log.e("dataaaaaid", " acceptOrder " + objectId);
                if (deviceLang == 0)
                    acceptOrder = "تم قبول طلبكم " + object.getString("orderNumber") + " من قبل " + object.getString("name");
                else
                    acceptOrder = "Order No. " + object.getString("orderNumber") + " has been accepted by " + object.getString("name");
            } catch (JSONException e) {
                e.printStackTrace();
            }


            Intent notificationIntent = new Intent(this, NewOrderScreen_.class);
            notificationIntent.putExtra("notification", "yes");
            notificationIntent.putExtra("requstId", objectId);
            // CLEAR_TASK together with NEW_TASK clears any existing task for NewOrderScreen_, so
            // it opens as the root activity with a fresh back stack.
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // FLAG_UPDATE_CURRENT keeps one PendingIntent per request code and overwrites its
            // extras, so tapping opens the order id from the latest message of this status.
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 112, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setSmallIcon(R.drawable.kiwi_logo)
                            .setContentTitle(appTitle)
                            .setContentText(acceptOrder)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH);
            // Repeated before every post; re-creating an existing channel id adds nothing, and
            // channels exist only on Android 8 and later.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mChannel = new NotificationChannel(CHANNEL_ID, "kiwi-user-channel", importance);
                notificationManager.createNotificationChannel(mChannel);
            }
            notificationManager.notify(112, mBuilder.build());
        } else if (value.equals("prepareOrder")) {
            try {
                objectId = object.getString("orderId");
                Log.e("dataaaaaid", " prepareOrder " + objectId);
                if (deviceLang == 0)
                    prepareOrder = object.getString("name") + " يقوم بتجهز طلبكم الان ! ";
                else
                    prepareOrder = object.getString("name") + " has started preparing your order ! ";
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent notificationIntent = new Intent(this, NewOrderScreen_.class);
            notificationIntent.putExtra("notification", "yes");
            notificationIntent.putExtra("requstId", objectId);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 113, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setSmallIcon(R.drawable.kiwi_logo)
                            .setContentTitle(appTitle)
                            .setContentText(prepareOrder)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mChannel = new NotificationChannel(CHANNEL_ID, "kiwi-user-channel", importance);
                notificationManager.createNotificationChannel(mChannel);
            }
            notificationManager.notify(113, mBuilder.build());
        } else if (value.equals("startOrderDelivery")) {
            int orderPoints = 0;
            try {
                objectId = object.getString("orderId");
                // The old and new point totals are read only as a check: getInt throws if either
                // is absent or not a number, which skips the text assignments and leaves both
                // notifications with empty text.
                object.getInt("userOldKiwiPoints");
                orderPoints = object.getInt("earnedKiwiPoints");
                object.getInt("userNewKiwiPoints");
                Log.e("dataaaaaid", " startOrderDelivery " + objectId);
                // Example in English: earnedKiwiPoints 50 and orderId "A7" give " 50KP's has been
                // added to your wallet from your order no. A7 ...". The Arabic branch sets the
                // shipping text before the points text, and the English branch sets it after. A
                // missing "name" therefore leaves the Arabic points text empty but the English one
                // filled.
                if (deviceLang == 0) {
                    startOrderDelivery = object.getString("name") + " يقوم بشحن طلبكم الان ! ";
                    decription = " تم اضافه  "+ orderPoints+ "  كيوى بوينت الى محفظتك عن طريق الأوردر رقم  " + objectId + " قدر تستمتع بالرصيد فى أى وقت مع كيوى هات انت دايما كسبان. \uD83D\uDE09";
                }
                else {
                    decription = " "+ orderPoints + "KP's has been added to your wallet from your order no. " + objectId + " you can enjoy them any time only with Quamelin. \uD83D\uDE09 ";
                    startOrderDelivery = object.getString("name") + " has started shipping your order ! ";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The points notification uses its own id 205 and has no content intent, so tapping it
            // opens nothing; it is posted before the status notification of the same message.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                    .setSmallIcon(R.drawable.kiwi_logo)
                    .setContentTitle(PointTitle)
                    .setContentText(decription)
                    .setAutoCancel(true)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mChannel = new NotificationChannel(CHANNEL_ID, "kiwi-user-channel", importance);
                notificationManager.createNotificationChannel(mChannel);
            }
            notificationManager.notify(205, builder.build());

            Intent notificationIntent = new Intent(this, NewOrderScreen_.class);
            notificationIntent.putExtra("notification", "yes");
            notificationIntent.putExtra("requstId", objectId);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 114, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setSmallIcon(R.drawable.kiwi_logo)
                            .setContentTitle(appTitle)
                            .setContentText(startOrderDelivery)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mChannel = new NotificationChannel(CHANNEL_ID, "kiwi-user-channel", importance);
                notificationManager.createNotificationChannel(mChannel);
            }
            notificationManager.notify(114, mBuilder.build());
        } else if (value.equals("orderShippingStarted")) {
            try {
                // objectId is never assigned in this branch, so the log shows an empty id and the
                // intent below passes an empty requstId.
                Log.e("dataaaaaid", " orderShippingStarted " + objectId);
                // Both language branches read "deliveryBoyNameAr" for the name in the text.
                if (deviceLang == 0)
                    orderShippingStarted = " كابتن " + object.getString("deliveryBoyNameAr") + " بدأ رحلته اليكم ";
                else
                    orderShippingStarted = " Captain  " + object.getString("deliveryBoyNameAr") + " has started delivery towards your destination ";
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent notificationIntent = new Intent(this, NewOrderScreen_.class);
            notificationIntent.putExtra("notification", "yes");
            notificationIntent.putExtra("requstId", "");
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 115, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setSmallIcon(R.drawable.kiwi_logo)
                            .setContentTitle(appTitle)
                            .setContentText(orderShippingStarted)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mChannel = new NotificationChannel(CHANNEL_ID, "kiwi-user-channel", importance);
                notificationManager.createNotificationChannel(mChannel);
            }
            notificationManager.notify(115, mBuilder.build());
        } else if (value.equals("orderShippingFinished")) {
            try {
                // Only "orderId" is read here and the text is fixed, so a message with just an
                // order id is enough for a complete notification.
                objectId = object.getString("orderId");
                Log.e("dataaaaaid", " orderShippingFinished " + objectId);
                if (deviceLang == 0)
                    orderShippingFinished = " تم توصيل الطلب بنجاح من فضلك قم بتأكيد الاستلام  ";
                else
                    orderShippingFinished = "Order Delivered Successfully  , Please Rate & Confirm !";
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Intent notificationIntent = new Intent(this, NewOrderScreen_.class);
            notificationIntent.putExtra("notification", "yes");
            notificationIntent.putExtra("requstId", objectId);
            notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 116, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(this, CHANNEL_ID)
                            .setSmallIcon(R.drawable.kiwi_logo)
                            .setContentTitle(appTitle)
                            .setContentText(orderShippingFinished)
                            .setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setPriority(NotificationCompat.PRIORITY_HIGH);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mChannel = new NotificationChannel(CHANNEL_ID, "kiwi-user-channel", importance);
                notificationManager.createNotificationChannel(mChannel);
            }
            notificationManager.notify(116, mBuilder.build());
        }
    }

    /**
     * Reads title and text from top-level keys of the payload, not from the nested "message" JSON
     * that statusNotification uses: "titleAr"/"messageAr" when language is 0, and
     * "title"/"message" otherwise. A missing key throws back to onMessageReceived, which prints
     * it, and nothing is shown. The whole payload reaches MyPoints as the "jsonObject" string with
     * "hasAttach" true. The fixed id and request code 1112 make each such message replace the
     * previous one.
     */
    void handeleKiwiStore(JSONObject remoteMessage) throws JSONException {
        String subject = "";
        String descreption = "";
        QuamelinParameters params = new QuamelinParameters(MyFirebaseMessagingService.this);
        int deviceLang = params.getInt("language", 0);
        if (deviceLang == 0) {
            subject = remoteMessage.getString("titleAr");
            descreption = remoteMessage.getString("messageAr");

        } else {
            subject = remoteMessage.getString("title");
            descreption = remoteMessage.getString("message");
        }

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(MyFirebaseMessagingService.this, MyPoints.class);
        notificationIntent.putExtra("jsonObject",remoteMessage.toString());
        notificationIntent.putExtra("hasAttach",true);
        PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 1112, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(MyFirebaseMessagingService.this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.kiwi_logo)
                        .setContentTitle(subject)
                        .setContentText(descreption)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mChannel = new NotificationChannel(CHANNEL_ID, "kiwi-user-channel", importance);
            notificationManager.createNotificationChannel(mChannel);
        }
        notificationManager.notify(1112, mBuilder.build());
    }
    /**
     * Picks title and text the same way as handeleKiwiStore, but the tap opens AllNotification_
     * with no extras.
     */
    void generalPuch(JSONObject remoteMessage) throws JSONException {
        QuamelinParameters params = new QuamelinParameters(MyFirebaseMessagingService.this);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String notificationTitle = "";
        String notificationContent = "";
        int deviceLang = params.getInt("language", 0);
        if (deviceLang == 0) {
            notificationTitle = remoteMessage.getString("titleAr");
            notificationContent = remoteMessage.getString("messageAr");

        } else {
            notificationTitle = remoteMessage.getString("title");
            notificationContent = remoteMessage.getString("message");
        }
        Intent notificationIntent = new Intent(MyFirebaseMessagingService.this, AllNotification_.class);
        // Flags 0 with request code 0 reuse an equal existing PendingIntent unchanged; that intent
        // cannot hold old data here because it carries no extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, 0, notificationIntent, 0);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(MyFirebaseMessagingService.this, CHANNEL_ID)
                        .setSmallIcon(R.drawable.kiwi_logo)
                        .setContentTitle(notificationTitle)
                        .setContentText(notificationContent)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true)
                        .setPriority(NotificationCompat.PRIORITY_HIGH);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mChannel = new NotificationChannel(CHANNEL_ID, "kiwi-user-channel", importance);
            notificationManager.createNotificationChannel(mChannel);
        }
        // FCMReceiver.showNotification also posts with id 0, so a general push and a dash
        // broadcast notification replace each other, and within this class each general push
        // replaces the previous one.
        notificationManager.notify(0, mBuilder.build());
    }
}
