/*
 * Success callback that receives the response map holding the status and res keys.
 */
package com.quamelin.quamelin.netHelper;

import java.util.Map;

public interface VolleyCallback {
    void onSuccess(Map<String, String> map);
}
