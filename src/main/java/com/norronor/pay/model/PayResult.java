/*
 * Result of one payment, turned into the bridge map that JavaScript receives.
 */
package com.norronor.pay.model;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

/**
 * Result handed back to JavaScript as {success, error, errorMessage}.
 */
public class PayResult {
    private boolean success;
    private String code;
    private String message;

    public PayResult(boolean success, String code, String message) {
        this.success = success;
        this.code = code;
        this.message = message;
    }

    public WritableMap toWritableMap() {
        WritableMap resultMap = new WritableNativeMap();
        resultMap.putBoolean("success", this.success);
        // The code is exposed to JavaScript under the key error, not code, and may be null.
        resultMap.putString("error", this.code);
        resultMap.putString("errorMessage", this.message);
        return resultMap;
    }
}
