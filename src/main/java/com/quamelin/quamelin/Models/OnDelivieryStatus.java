package com.quamelin.quamelin.Models;

/**
 * The on-delivery stage of an order: its message and time, the provider's comment, the order's
 * total price and the phone the status list dials.
 */
public class OnDelivieryStatus {

    boolean onDeliviery;
    String message, time, comment, totalPrice, phone;

    public void setOnDeliviery(boolean onDeliviery) {
        this.onDeliviery = onDeliviery;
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

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Without the leading 0, which the status list adds when it dials.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
