/*
 * Groups a pharmcyName and phone with seven stage objects: waiting, accept, checking, prepare,
 * onDeliviery, cancel and skip. Each is held in its own field behind a plain getter and setter.
 * Nothing here decides which stage is current or checks the order in which stages are set.
 */
package com.quamelin.quamelin.Models;

public class OrderStatus {

    private  String pharmcyName,phone;
    /**
     * Each stage reference defaults to null. Callers reading a stage must handle null for any
     * stage whose setter hasn't been called.
     */
    private WaitingStatus waiting;
    private AcceptingStatus accept;
    private CheckingStatus checking;
    private PrepareStatus prepare;
    private OnDelivieryStatus onDeliviery;
    private cancelStatus cancel;
    private skipStatus skip;
    public String getPharmcyName() {
        return pharmcyName;
    }

    public void setPharmcyName(String pharmcyName) {
        this.pharmcyName = pharmcyName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public WaitingStatus getWaiting() {
        return waiting;
    }

    public void setWaiting(WaitingStatus waiting) {
        this.waiting = waiting;
    }

    public AcceptingStatus getAccept() {
        return accept;
    }

    public void setAccept(AcceptingStatus accept) {
        this.accept = accept;
    }

    public CheckingStatus getChecking() {
        return checking;
    }

    public void setChecking(CheckingStatus checking) {
        this.checking = checking;
    }

    public PrepareStatus getPrepare() {
        return prepare;
    }

    public void setPrepare(PrepareStatus prepare) {
        this.prepare = prepare;
    }

    public OnDelivieryStatus getOnDeliviery() {
        return onDeliviery;
    }

    public void setOnDeliviery(OnDelivieryStatus onDeliviery) {
        this.onDeliviery = onDeliviery;
    }

    public cancelStatus getCancel() {
        return cancel;
    }

    public void setCancel(cancelStatus cancel) {
        this.cancel = cancel;
    }

    public skipStatus getSkip() {
        return skip;
    }

    public void setSkip(skipStatus skip) {
        this.skip = skip;
    }
}
