package com.quamelin.quamelin.Models;

/**
 * The preparing stage of an order, with its message and formatted time.
 */
public class PrepareStatus {

    boolean prepare;
    String message, time;

    public void setPrepare(boolean prepare) {
        this.prepare = prepare;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
