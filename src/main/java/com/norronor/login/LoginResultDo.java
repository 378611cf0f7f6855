/*
 * Holds one login outcome and converts it into a React Native WritableMap with the keys success,
 * result and errorMessage, which is the shape ReactLoginModule hands to JavaScript callbacks.
 */
package com.norronor.login;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

public class LoginResultDo {
    private boolean success;
    private String result;
    private String errorMessage;


    public LoginResultDo(boolean success, String result, String errorMessage){
        this.success=success;
        this.result=result;
        this.errorMessage=errorMessage;
    }

    public WritableMap toWritableMap(){
        WritableMap resultMap=new WritableNativeMap();
        resultMap.putBoolean("success",this.success);
        resultMap.putString("result",this.result);
        resultMap.putString("errorMessage",this.errorMessage);

        return resultMap;
    }
}
