/*
 * Single-method callback that receives a PayResult.
 */
package com.dorsario.hisensemobile.cpcnPay;

import com.cpcn.cpcn_pay_sdk.PayResult;

public interface PayResultHandler {
    void onResult(PayResult result);
}
