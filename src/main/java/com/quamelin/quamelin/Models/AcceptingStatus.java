package com.quamelin.quamelin.Models;

/**
 * The accepted stage of an order, with its message and formatted time.
 */
public class AcceptingStatus {

    boolean accept;
    String message, time;

    public void setAccept(boolean accept) {
        this.accept = accept;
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
}
