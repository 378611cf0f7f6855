/*
 * Bridges a JavaScript pay request to PayManager. The "channel" code picks a PayChannel; a missing
 * or unknown code is answered at once with success false. Otherwise the whole map goes to that
 * channel, with a handler that turns the SDK's PayResult into success, error and errorMessage.
 * reactContext is static, so each new instance replaces it, but PayManager uses only the context
 * from its first creation.
 */
package com.dorsario.hisensemobile.cpcnPay;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.dorsario.hisensemobile.cpcnPay.enums.PayChannel;

public class CpcnPayModule extends ReactContextBaseJavaModule {
    private Callback callback;
    private static final String REACT_NAME = "CpcnPay";
    private static ReactApplicationContext reactContext;
    public CpcnPayModule(ReactApplicationContext reactContext) {
        super(reactContext);
        CpcnPayModule.reactContext = reactContext;
    }

    @ReactMethod
    public void pay(ReadableMap data, Callback callback){
        PayChannel channel = getPayChannel(data);
        if(channel == null){
            WritableMap param = new WritableNativeMap();
            param.putBoolean("success",false);
            param.putString("error","channel.error");
            param.putString("errorMessage","支付渠道错误");
            callback.invoke(param);
            return;
        }
        // Only the latest request's callback is kept. The handler fires it once and then clears
        // it, since a React Native Callback may be invoked only once.
        this.callback = callback;
        ReadableNativeMap map  = (ReadableNativeMap)data;
        PayManager.getInstance(reactContext).Pay(channel,getCurrentActivity(), map.toHashMap(), result->{
            WritableMap writableMap = new WritableNativeMap();
            writableMap.putString("error",result.getResult());
            writableMap.putString("errorMessage",result.getMemo());
            // Success means resultStatus "9000". The failure results built by PayManager and
            // WechatPay carry "false", so they arrive as success false.
            writableMap.putBoolean("success","9000".equals(result.getResultStatus()));
            if(this.callback != null)this.callback.invoke(writableMap);
            this.callback = null;
        });

    }

    private PayChannel getPayChannel(ReadableMap data){
        if(!data.hasKey("channel"))return null;
        return PayChannel.from(data.getString("channel"));
    }

    @Override
    public String getName() {
        return REACT_NAME;
    }
}
