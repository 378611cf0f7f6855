/*
 * The WeChat channel for PayManager. The two-argument constructor that PayManager uses runs init,
 * which creates the WeChat API object and registers the app id with it. checkSupport depends on
 * that object having been created. pay hands the app id and order string to CPCNPay.weixinPay.
 */
package com.dorsario.hisensemobile.cpcnPay.model;

import android.content.Context;

import com.cpcn.cpcn_pay_sdk.CPCNPay;
import com.cpcn.cpcn_pay_sdk.PayResult;
import com.cpcn.cpcn_pay_sdk.ZhifubaoCallback;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorsario.hisensemobile.cpcnPay.PayResultHandler;
import com.dorsario.hisensemobile.cpcnPay.PayService;

import java.util.HashMap;
import java.util.Map;

public class WechatPay implements PayService {

    private IWXAPI iwxapi;
    private String wechatAppId;
    private PayResultHandler payHandler;

    public WechatPay(){

    }
    public WechatPay(Context context, String wechatId){
       init(context ,wechatId);
    }

    @Override
    public void init(Context context, Object... data) {
       // The app id must be the first extra argument and must be a String; otherwise init returns
       // early and iwxapi stays unset.
       if(data.length <1){
           return;
       }
       if(!(data[0] instanceof String)){
           return;
       }
       wechatAppId = (String) data[0];
       iwxapi = WXAPIFactory.createWXAPI(context, wechatAppId,false);
       iwxapi.registerApp(wechatAppId);
    }

    @Override
    public boolean checkSupport(Context context) {
        // True when the installed WeChat reports an API level at or above the level the SDK
        // requires for payment.
        return iwxapi.getWXAppSupportAPI()>=Build.PAY_SUPPORTED_SDK_INT;
    }


    /**
     * Reads app_id and qrauthCode from data. payHandler hears here only when WeChat does not take
     * the request; otherwise PayManager.payResultCallBack delivers the result to the handler it
     * stored.
     */
    @Override
    public void pay(Context context, Map<String, Object> data, ZhifubaoCallback payHandler) {
        Boolean sent = CPCNPay.weixinPay(context,(String)data.get("app_id"),(String)data.get("qrauthCode"));
        System.out.println(sent);
        // A null or false result both count as not sent, because Boolean.TRUE.equals rejects null.
        if(!Boolean.TRUE.equals(sent)){
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus","false");
            result.put("result","pay.error");
            result.put("memo","支付失败");
            payHandler.onResult(new PayResult(result));
        }
    }
}
