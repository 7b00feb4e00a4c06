// Stand-in for com.tuenti.smsradar.SmsListener (tuenti's SmsRadar): reading the device's SMS is a device feature this host lacks.
package com.tuenti.smsradar;

/**
 * Hears SMS messages sent and received on the device.
 */
public interface SmsListener {

    void onSmsSent(Sms sms);

    void onSmsReceived(Sms sms);
}
