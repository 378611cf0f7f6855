/*
 * Runs a QQ login through the Tencent SDK. init creates the Tencent instance from the app key.
 * Login stores the callback and starts mTencent.login with the host Activity as the IUiListener,
 * so the SDK delivers its answer to that Activity. loginRequestCallBack handles whatever result is
 * routed back: it takes openid and access_token from the JSONObject and answers the stored
 * callback once before clearing it.
 */
package com.norronor.login.channel;

import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norronor.login.LoginCallBack;
import com.norronor.login.LoginService;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.Map;

import org.json.JSONObject;

public class QQLogin implements LoginService{
    /**
     * Permission scope requested in mTencent.login.
     */
    private final String SCOPE="snsapi_userinfo";
    private Tencent mTencent;
    private Activity mActivity;

    private LoginCallBack callBack;

    public QQLogin(){

    }

    public QQLogin(Activity activity, String appKey){
        init(activity,appKey);
    }

    @Override
    public void init(Activity activity, String appKey, Object... params){
        mActivity=activity;
        // mActivity must be non-null, since its application context is used to create the Tencent
        // instance.
        mTencent = Tencent.createInstance(appKey, mActivity.getApplicationContext());
    }


    @Override
    public void loginRequestCallBack(boolean success, Object result, String errorMessage) {
        if(callBack==null){
            return;
        }

        if(!success){
            callBack.onLoginError(errorMessage);
            callBack=null;
            return;
        }

        // A null result counts as a failure even when success is true.
        if(result==null){
            callBack.onLoginError("登录失败");
            callBack=null;
            return;
        }

        try{
            // The success payload is compact JSON holding only two keys, for example
            // {"openid":"x","access_token":"y"}, serialized by Gson.
            JsonObject authJson=new JsonObject();
            authJson.addProperty("openid",((JSONObject)result).getString("openid"));
            authJson.addProperty("access_token",((JSONObject)result).getString("access_token"));

            Gson gson=new Gson();
            String authString=gson.toJson(authJson);

            callBack.onLoginSuccess(authString);
            callBack=null;
        }catch (Exception ex){
            // A missing key or a non-JSONObject result is reported as a failure.
            ex.printStackTrace();
            callBack.onLoginError("登录失败");
            callBack=null;
        }

    }

    @Override
    public void Login(Map<String, Object> data, LoginCallBack callBack) {
        this.callBack=callBack;

        // 宿主Activity需实现IUiListener以接收登录结果
        if(!(IUiListener.class.isAssignableFrom(mActivity.getClass()))){
            this.callBack.onLoginError("QQ登录初始化失败，请检查配置");
            this.callBack=null;
            return;
        }

        // Without a Tencent instance the login ends here, and the callback is cleared so a later
        // result is ignored.
        if(mTencent==null){
            this.callBack.onLoginError("QQ登录初始化失败，请检查配置");
            this.callBack=null;
            return;
        }

        mTencent.login(mActivity, SCOPE, (IUiListener) mActivity);
    }
}
