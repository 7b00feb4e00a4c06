/*
 * Callback run when a failed request is abandoned rather than retried.
 */
package com.quamelin.quamelin.netHelper;

public interface OnCancelRetry {
    public void OnCacelRetry();
}
