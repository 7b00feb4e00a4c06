/*
 * Holds one notification as a plain bean of getter and setter pairs. It carries the English and
 * Arabic title and message side by side, so the reader can pick by display language. date is a
 * boxed Long, so it stays null when no date was set. hasRead and providerActivel are primitives
 * that start as false.
 */
package com.quamelin.quamelin.Models;

/**
 * A push message kept in the stored notification list; date is in epoch seconds.
 */
public class NotificationModel {

    String title;
    String message;
    String messageId;
    String titleAr;
    String messageAr;
    String url;
    String type;
    String serviceProviderType;
    String redirect;
    String providerId;
    /**
     * Boxed, so an entry without a date keeps null here, and unboxing it into a long would throw.
     */
    Long date;
    /**
     * A primitive, so an entry stored without this field reads back as unread.
     */
    boolean hasRead;
    /**
     * Has only a setter in this class, so it is written here but never read back through it.
     */
    boolean providerActivel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTitleAr() {
        return titleAr;
    }

    public void setTitleAr(String titleAr) {
        this.titleAr = titleAr;
    }

    public String getMessageAr() {
        return messageAr;
    }

    public void setMessageAr(String messageAr) {
        this.messageAr = messageAr;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getServiceProviderType() {
        return serviceProviderType;
    }

    public void setServiceProviderType(String serviceProviderType) {
        this.serviceProviderType = serviceProviderType;
    }

    public String getRedirect() {
        return redirect;
    }

    public void setRedirect(String redirect) {
        this.redirect = redirect;
    }

    public String getProviderId() {
        return providerId;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    /**
     * Can return null, so check for it before any arithmetic or comparison.
     */
    public Long getDate() {
        return date;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void setProviderActivel(boolean providerActivel) {
        this.providerActivel = providerActivel;
    }
}
