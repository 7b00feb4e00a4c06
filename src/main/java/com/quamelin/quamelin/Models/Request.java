/*
 * These are package-access fields with no methods, so only same-package code can read or set them.
 */
package com.quamelin.quamelin.Models;

public class Request {
    String requestId,status,socketChannelName;
    double orderStartedTime;

}
