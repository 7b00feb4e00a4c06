// Stand-in for com.tuenti.smsradar.SmsRadar (tuenti's SmsRadar): reading the device's SMS is a device feature this host lacks, so no message is ever delivered by itself.
package com.tuenti.smsradar;

import android.content.Context;

/**
 * Keeps the listener that SMS messages would be delivered to while the radar runs.
 */
public class SmsRadar {

    static SmsListener smsListener;

    public static void initializeSmsRadarService(Context context, SmsListener listener) {
        smsListener = listener;
    }

    public static void stopSmsRadarService(Context context) {
        smsListener = null;
    }
}
