/*
 * Exposes login to React Native JavaScript as the native module ReactLogin. Login reads an integer
 * channel from the JS map and resolves it through LoginChannel.from. It forwards the whole map as
 * a HashMap to LoginManager. Success and error both reach the single JS callback as a
 * LoginResultDo map.
 */
package com.norronor.login;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.norronor.login.enmus.LoginChannel;

public class ReactLoginModule extends ReactContextBaseJavaModule {
    private static final String REACT_NAME = "ReactLogin";

    public ReactLoginModule(ReactApplicationContext reactContext){
        super(reactContext);

    }

    @ReactMethod
    public void Login(ReadableMap data, final Callback callback){
        LoginChannel channel=getChannel(data);
        // If the channel key is missing, or getChannel otherwise yields null, the call ends with a
        // failure map before LoginManager is involved.
        if(channel==null){
            callback.invoke(new LoginResultDo(false,null,"请检查登录渠道是否正确").toWritableMap());
            return;
        }

        // toHashMap passes the whole map, so services receive the channel entry along with their
        // own keys, such as the sign entry that AlipayLogin reads.
        ReadableNativeMap params=(ReadableNativeMap)data;
        LoginManager.getInstance().Login(channel, params.toHashMap(), new LoginCallBack() {
            @Override
            public void onLoginSuccess(String message) {
                callback.invoke(new LoginResultDo(true,message,null).toWritableMap());
            }

            @Override
            public void onLoginError(String message) {
                callback.invoke(new LoginResultDo(false,null,message).toWritableMap());
            }
        });

    }

    /**
     * 获取登录渠道
     */
    public LoginChannel getChannel(ReadableMap data){
        if(!data.hasKey("channel")){
            return  null;
        }

        int channelValue=data.getInt("channel");
        return LoginChannel.from(channelValue);
    }

    @Override
    public String getName() {
        return REACT_NAME;
    }
}
