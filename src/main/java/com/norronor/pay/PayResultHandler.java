/*
 * Receives the PayResult that a PayService pay call reports back.
 */
package com.norronor.pay;

import com.norronor.pay.model.PayResult;

public interface PayResultHandler {
    void onResult(PayResult result);
}
