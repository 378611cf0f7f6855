/*
 * Sends a WeChat pay request through the WeChat open SDK. init needs the app id as a String
 * argument; it creates the IWXAPI and registers the app. Without that argument iwxapi stays null
 * and pay reports an init error. pay checks the installed WeChat's API level, copies seven fields
 * from the data map into a PayReq and sends it. The payment outcome is not reported here; the
 * handler is only kept.
 */
package com.norronor.pay.channel;

import android.content.Context;

import com.norronor.pay.PayResultHandler;
import com.norronor.pay.PayService;
import com.norronor.pay.model.PayResult;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class WechatPay implements PayService {

    private IWXAPI iwxapi;
    private PayResultHandler payHandler;
    private String wechatAppId;

    public WechatPay(){}

    public WechatPay(Context context,String appid){
        init(context,appid);
    }

    @Override
    public void init(Context context, Object... args) {
        if(args.length < 1 || args[0] instanceof String == false){
            return;
        }
        wechatAppId = (String) args[0];
        iwxapi = WXAPIFactory.createWXAPI(context, wechatAppId,false);
        iwxapi.registerApp(wechatAppId);
    }

    @Override
    public boolean checkSupport(Context context) {
        // Compares the API level that WeChat reports with the SDK's minimum pay level, so a client
        // below that level counts as unsupported.
        return iwxapi.getWXAppSupportAPI() >= Build.PAY_SUPPORTED_SDK_INT;
    }

    @Override
    public void pay(Context context, Map<String, Object> data, PayResultHandler handler) {
       if(iwxapi==null){
           handler.onResult(new PayResult(false,"wechat.init.error","微信支付初始化失败"));
           return;
       }

       if(!checkSupport(context)){
           handler.onResult(new PayResult(false,"wechat.not.install","未安装微信客户端"));
           return;
       }
       payHandler = handler;
        PayReq req = new PayReq();
        try {
            // A missing key becomes a null field; only a non-String value throws, and that is
            // reported as a parse failure.
            req.appId = (String) data.get("appId");
            req.partnerId = (String) data.get("partnerId");
            req.prepayId = (String) data.get("prepayId");
            req.packageValue = (String) data.get("package");
            req.nonceStr = (String) data.get("nonceStr");
            req.timeStamp = (String) data.get("timeStamp");
            req.sign   = (String) data.get("sign");
        }catch (Exception e){
            handler.onResult(new PayResult(false,"pay.error","参数解析失败"));
            return;
        }

        iwxapi.sendReq(req);
    }

}
