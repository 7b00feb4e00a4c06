package com.quamelin.quamelin.Models;

/**
 * The checking stage of an order, with its message and formatted time.
 */
public class CheckingStatus {

    boolean checking;
    String message, time;

    public void setChecking(boolean checking) {
        this.checking = checking;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
