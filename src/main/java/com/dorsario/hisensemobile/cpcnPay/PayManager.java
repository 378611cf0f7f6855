/*
 * A process-wide registry that maps each PayChannel to its PayService, seeded with the Alipay and
 * WeChat services when first built. Pay dispatches to the registered service and keeps the
 * handler, so a later payResultCallBack can hand an asynchronous result back to the requester.
 */
package com.dorsario.hisensemobile.cpcnPay;

import android.content.Context;

import com.cpcn.cpcn_pay_sdk.PayResult;
import com.cpcn.cpcn_pay_sdk.ZhifubaoCallback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.dorsario.hisensemobile.cpcnPay.enums.PayChannel;
import com.dorsario.hisensemobile.cpcnPay.model.AliPay;
import com.dorsario.hisensemobile.cpcnPay.model.WechatPay;

import java.util.HashMap;
import java.util.Map;

public class PayManager {

    private Map<PayChannel, PayService> payChannel = new HashMap<>();
    private static PayManager manager = null;
    /**
     * Handler from the latest Pay call that reached a service. It is replaced on each such call
     * and is not cleared here.
     */
    private ZhifubaoCallback payHandler;

    private PayManager(ReactApplicationContext context) {
        payChannel.put(PayChannel.ALIPAY_APP, new AliPay());
        payChannel.put(PayChannel.WECHATPAY_APP, new WechatPay(context,"YOUR_WECHAT_APP_ID"));
    }

    public static PayManager getInstance(ReactApplicationContext context) {
        // Built on the first call only; later calls ignore their context argument.
        if (manager == null) {
            manager = new PayManager(context);
        }
        return manager;
    }

    /**
     * The manager once a payment has gone through it, else null; nothing is created here.
     */
    public static PayManager current() {
        return manager;
    }

    public void regist(PayChannel channel, PayService service) {
        // The first registration wins, so the two built-in channels cannot be replaced.
        if (payChannel.containsKey(channel)) {
            return;
        }
        payChannel.put(channel, service);
    }

    public void Pay(PayChannel channel, Context context, HashMap<String, Object> data, ZhifubaoCallback payHandler) {
        // An unregistered channel, such as null, is reported as a failure synchronously through
        // the given handler, and that handler is not stored.
        if (!payChannel.containsKey(channel)) {
            Map<String, String> param = new HashMap<>();
            param.put("resultStatus","false");
            param.put("result","pay.error");
            param.put("memo","支付初始化失败");
            payHandler.onResult(new PayResult(param));
            return;
        }
        this.payHandler = payHandler;
        payChannel.get(channel).pay(context, data,payHandler);
    }

    public void payResultCallBack(PayResult result){
        // There is nothing to deliver to until some Pay call has stored a handler.
        if(payHandler == null){
            return;
        }
        payHandler.onResult(result);
    }



}
