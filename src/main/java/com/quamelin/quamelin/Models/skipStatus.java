package com.quamelin.quamelin.Models;

/**
 * The skipped stage of an order (the provider passed on it), with its message and formatted time.
 */
public class skipStatus {

    boolean skip;
    String message, time;

    public void setSkip(boolean skip) {
        this.skip = skip;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
