// Stand-in for com.tuenti.smsradar.SmsRadar (tuenti's SmsRadar): reading the device's SMS is a device feature this host lacks, so no message is ever delivered by itself.
package com.tuenti.smsradar;

import android.content.Context;

/**
 * Starts the radar; the host has no SMS to read, so the listener is never called.
 */
public class SmsRadar {

    public static void initializeSmsRadarService(Context context, SmsListener listener) {
    }
}
