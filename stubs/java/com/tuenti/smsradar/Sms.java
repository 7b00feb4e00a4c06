// Stand-in for com.tuenti.smsradar.Sms (tuenti's SmsRadar): reading the device's SMS is a device feature this host lacks.
package com.tuenti.smsradar;

/**
 * One SMS message's text.
 */
public class Sms {

    private final String msg;

    public Sms(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
