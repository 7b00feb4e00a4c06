/*
 * Holds one order as a mutable bean. It carries the provider and delivery person's names and logo
 * references, the money amounts, two forms of status text, address hints, cancellation and outcome
 * flags, rating data, request identifiers and a request timestamp. Each accessor reads or writes
 * one field directly, with no checks and no derived values. Any consistency between the amounts
 * must therefore be kept by whoever fills the object. The fields have package access, so other
 * classes in this package can also skip the accessors.
 */
package com.quamelin.quamelin.Models;

public class Order {

    /**
     * These text fields start as null until something sets them.
     */
    String serviceProviderName,serviceProviderLogo,deliveryBoyName,deliveryBoyLogo;
    /**
     * All money amounts are float and default to 0.0. Nothing here relates them; for example,
     * finalInvoiceFee is not computed from orderTotalPrice, shippingFee, discount or commission.
     */
    float shippingFee,orderTotalPrice,commission,discount,deliveryBoyFee,finalInvoiceFee;
    /**
     * addressHint and englishAddressHint start as empty strings, so their getters return non-null
     * unless a caller sets null. The other three fields start as null.
     */
    String currentStatus,enCurrentStatus,type,addressHint="",englishAddressHint="";
    /**
     * These boxed Boolean flags default to null, not false. Using a getter's result directly in an
     * if or with ! unboxes it and throws NullPointerException while the flag is unset.
     */
    Boolean nearest,spCancelled,dbCancelled,userCancelled,failed,notFound;
    /**
     * Primitive ints default to 0, so an unset order number or rating can't be told apart from a
     * real 0.
     */
    int orderName,spRating;
    String requestId,socketChannelName,ratingComment;
    /**
     * This is a boxed Long, so getRequestDate returns null until it is set. Unboxing it to long
     * before then throws NullPointerException.
     */
    Long requestDate;

    /**
     * This is one of two setCommission overloads. A float argument picks this one, while an int
     * argument such as a literal 5 picks the int version below. Both store into the same float
     * field.
     */
    public void setCommission(float commission) {
        this.commission = commission;
    }

    public String getAddressHint() {
        return addressHint;
    }

    public void setAddressHint(String addressHint) {
        this.addressHint = addressHint;
    }

    public String getEnglishAddressHint() {
        return englishAddressHint;
    }

    public void setEnglishAddressHint(String englishAddressHint) {
        this.englishAddressHint = englishAddressHint;
    }

    public int getSpRating() {
        return spRating;
    }

    public void setSpRating(int spRating) {
        this.spRating = spRating;
    }

    public String getRatingComment() {
        return ratingComment;
    }

    public void setRatingComment(String ratingComment) {
        this.ratingComment = ratingComment;
    }

    public String getSocketChannelName() {
        return socketChannelName;
    }

    public void setSocketChannelName(String socketChannelName) {
        this.socketChannelName = socketChannelName;
    }

    public int getOrderName() {
        return orderName;
    }

    public void setOrderName(int orderName) {
        this.orderName = orderName;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public Long getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(Long requestDate) {
        this.requestDate = requestDate;
    }

    public Boolean getFailed() {
        return failed;
    }

    public void setFailed(Boolean failed) {
        this.failed = failed;
    }

    public Boolean getNotFound() {
        return notFound;
    }

    public void setNotFound(Boolean notFound) {
        this.notFound = notFound;
    }

    public Boolean getSpCancelled() {
        return spCancelled;
    }

    public void setSpCancelled(Boolean spCancelled) {
        this.spCancelled = spCancelled;
    }

    public Boolean getDbCancelled() {
        return dbCancelled;
    }

    public void setDbCancelled(Boolean dbCancelled) {
        this.dbCancelled = dbCancelled;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getServiceProviderName() {
        return serviceProviderName;
    }

    public void setServiceProviderName(String serviceProviderName) {
        this.serviceProviderName = serviceProviderName;
    }

    public String getServiceProviderLogo() {
        return serviceProviderLogo;
    }

    public void setServiceProviderLogo(String serviceProviderLogo) {
        this.serviceProviderLogo = serviceProviderLogo;
    }

    public float getOrderTotalPrice() {
        return orderTotalPrice;
    }

    public void setOrderTotalPrice(float orderTotalPrice) {
        this.orderTotalPrice = orderTotalPrice;
    }

    public String getDeliveryBoyName() {
        return deliveryBoyName;
    }

    public void setDeliveryBoyName(String deliveryBoyName) {
        this.deliveryBoyName = deliveryBoyName;
    }

    public String getDeliveryBoyLogo() {
        return deliveryBoyLogo;
    }

    public void setDeliveryBoyLogo(String deliveryBoyLogo) {
        this.deliveryBoyLogo = deliveryBoyLogo;
    }

    public String getEnCurrentStatus() {
        return enCurrentStatus;
    }

    public void setEnCurrentStatus(String enCurrentStatus) {
        this.enCurrentStatus = enCurrentStatus;
    }

    public Boolean getUserCancelled() {
        return userCancelled;
    }

    public void setUserCancelled(Boolean userCancelled) {
        this.userCancelled = userCancelled;
    }

    public Boolean getNearest() {
        return nearest;
    }

    public void setNearest(Boolean nearest) {
        this.nearest = nearest;
    }



    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public float getDeliveryBoyFee() {
        return deliveryBoyFee;
    }

    public void setDeliveryBoyFee(float deliveryBoyFee) {
        this.deliveryBoyFee = deliveryBoyFee;
    }

    public float getFinalInvoiceFee() {
        return finalInvoiceFee;
    }

    public void setFinalInvoiceFee(float finalInvoiceFee) {
        this.finalInvoiceFee = finalInvoiceFee;
    }

    public float getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(float shippingFee) {
        this.shippingFee = shippingFee;
    }

    /**
     * Returns the float field whichever setCommission overload last wrote it.
     */
    public float getCommission() {
        return commission;
    }

    /**
     * The int argument is widened to float. The value is exact up to 16,777,216 in magnitude, and
     * larger values can round: 16,777,217 is stored as 16,777,216.
     */
    public void setCommission(int commission) {
        this.commission = commission;
    }
}
