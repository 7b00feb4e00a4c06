/*
 * Callback types that report an upload's reply text or its error text.
 */
package com.quamelin.quamelin.UploadImage;

public class Response {
    public interface Listener {
        void onResponse(String res);
    }

    public interface ErrorListener {
        void onError(String err);
    }
}
