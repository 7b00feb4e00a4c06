package com.quamelin.quamelin.DownloadFile;

/**
 * Holder for the download callback interfaces.
 */
public class Response {
    /**
     * Callback interface for delivering responses.
     */
    public interface Listener {
        /**
         * Called when a response is received.
         */
        public void onResponse(String response);
    }

    /**
     * Callback interface for delivering error responses.
     */
    public interface ErrorListener {
        /**
         * Called when an error has occurred, with the error text.
         */
        public void onError(String e);
    }
}
