package com.quamelin.quamelin.Models;

/**
 * The cancelled stage of an order, with its message, formatted time and the reason given.
 */
public class cancelStatus {

    boolean cancel;
    String message, time, reason;

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
