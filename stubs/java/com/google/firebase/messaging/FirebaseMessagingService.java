// Stand-in for com.google.firebase.messaging.FirebaseMessagingService (firebase-messaging): not served at a version that fits; the real one is fed by the Play services app, which this host lacks, so the host calls onMessageReceived itself.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service that is handed each push message through onMessageReceived.
 */
public class FirebaseMessagingService extends Service {

    public void onMessageReceived(RemoteMessage remoteMessage) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
