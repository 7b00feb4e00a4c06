package com.quamelin.quamelin.Models;

/**
 * The waiting stage of an order. OrderScreen marks it waiting; message and time stay unset.
 */
public class WaitingStatus {

    boolean waiting;
    String message, time;

    public void setWaiting(boolean waiting) {
        this.waiting = waiting;
    }

    public String getMessage() {
        return message;
    }

    public String getTime() {
        return time;
    }
}
