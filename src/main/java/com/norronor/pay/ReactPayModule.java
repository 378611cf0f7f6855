/*
 * Exposes payment to React Native under the module name ReactPay. Pay resolves the "channel" key
 * with PayChannel.from and hands the whole map and the current activity to the shared PayManager.
 * Each PayResult is converted to a writable map and passed to the JavaScript callback.
 */
package com.norronor.pay;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.norronor.pay.emums.PayChannel;
import com.norronor.pay.model.PayResult;

public class ReactPayModule  extends ReactContextBaseJavaModule {

    private final static String REACT_NAME = "ReactPay";

    public ReactPayModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void Pay(ReadableMap payInfo, final Callback handler){
        PayChannel channel = getPayChannel(payInfo);
        // A missing "channel" key, or a value that PayChannel.from maps to null, fails here
        // without reaching PayManager.
        if(channel==null){
            handler.invoke(new PayResult(false,"channel.error","支付渠道错误").toWritableMap());
            return;
        }
        // The cast gives access to toHashMap, and the forwarded map still contains the "channel"
        // entry.
        ReadableNativeMap map = (ReadableNativeMap) payInfo;
        PayManager.getInstance().Pay(channel,getCurrentActivity(),map.toHashMap(), new PayResultHandler() {
            @Override
            public void onResult(PayResult result) {
                handler.invoke(result.toWritableMap());
            }
        });
    }

    private PayChannel getPayChannel(ReadableMap map){
        if(!map.hasKey("channel")){
            return  null;
        }
        return PayChannel.from(map.getString("channel"));
    }

    @Override
    public String getName() {
        return REACT_NAME;
    }

}
