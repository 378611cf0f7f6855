/*
 * Contract for one payment channel: setup with channel-specific arguments, a device support check,
 * and starting a payment.
 */
package com.dorsario.hisensemobile.cpcnPay;

import android.content.Context;

import com.cpcn.cpcn_pay_sdk.ZhifubaoCallback;

import java.util.Map;

public interface PayService {
    public void init(Context context ,Object... data);
    public boolean checkSupport(Context context);
    public void pay(Context context, Map<String, Object> data,ZhifubaoCallback payHandler);
}
