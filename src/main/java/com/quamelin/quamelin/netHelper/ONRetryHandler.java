/*
 * Callback that receives the name of the call the user chose to retry.
 */
package com.quamelin.quamelin.netHelper;

public interface ONRetryHandler {
    public void onRetryHandler(String funName);
}
