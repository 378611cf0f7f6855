/*
 * Runs a WeChat authorization. init creates the IWXAPI and registers the app key. Login sends a
 * SendAuth.Req carrying a fresh random state. loginRequestCallBack receives the SendAuth.Resp
 * routed back through LoginManager, checks its error code and state, and passes the authorization
 * code to the stored callback.
 */
package com.norronor.login.channel;

import android.app.Activity;
import android.text.TextUtils;

import com.norronor.login.LoginCallBack;
import com.norronor.login.LoginService;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Map;

public class WechatLogin implements LoginService {
    private final String SCOPE="snsapi_userinfo";
    private String appId;

    private IWXAPI api;

    private final SecureRandom random = new SecureRandom();

    /**
     * Holds the state sent with the latest request. A response is accepted only if it echoes this
     * value, and the field is cleared once checked so one value cannot be matched twice.
     */
    private String state;

    private LoginCallBack callBack;

    public WechatLogin(){

    }

    public WechatLogin(Activity activity,String appKey,String appSecret){
        init(activity,appKey,appSecret);
    }

    @Override
    public void init(Activity activity, String appKey, Object... params) {
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), appKey, true);
        api.registerApp(appKey);
        this.appId=appKey;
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

        if(!(result instanceof SendAuth.Resp)){
            callBack.onLoginError("登录失败");
            return;
        }

        SendAuth.Resp resp = (SendAuth.Resp) result;

        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            String message = resp.errStr;
            // An empty errStr gets a default message for user cancel or auth denied; for other
            // codes errStr is passed on unchanged, even if it is empty.
            if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL && TextUtils.isEmpty(message)) {
                message = "取消登录";
            }
            if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED && TextUtils.isEmpty(message)) {
                message = "登录失败";
            }

            callBack.onLoginError(message);
            callBack=null;
            return;
        }

        String expectedState=state;
        state=null;
        if (expectedState == null || !expectedState.equals(resp.state)) {
            callBack.onLoginError("登录失败");
            callBack=null;
            return;
        }

        String code=resp.code;
        callBack.onLoginSuccess(code);
        callBack=null;
    }



    @Override
    public void Login(Map<String, Object> data, LoginCallBack callBack) {

        // When the check fails, no request is sent and callBack is not stored.
        if (api == null || !api.isWXAppInstalled()) {
            callBack.onLoginError("微信登录初始化失败，请检查配置");
            return;
        }

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = SCOPE;
        // 130 random bits printed in base 32 need at most 26 digits, because 32^26 equals 2^130.
        state = new BigInteger(130, random).toString(32);
        req.state = state;
        api.sendReq(req);

        this.callBack=callBack;
    }
}
