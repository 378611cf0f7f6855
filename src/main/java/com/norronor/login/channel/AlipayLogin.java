/*
 * Runs an Alipay authorization. Login takes the signed auth string from the sign entry, calls
 * AuthTask.authV2 on a new thread, and posts the result map to mHandler. The handler judges
 * success and reports through LoginManager.LoginRequestCallBack, which reaches
 * loginRequestCallBack when this instance is the one registered for Alipay. That method answers
 * the single stored callback and clears it.
 */
package com.norronor.login.channel;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.AuthTask;
import com.norronor.login.LoginCallBack;
import com.norronor.login.LoginManager;
import com.norronor.login.LoginService;
import com.norronor.login.enmus.LoginChannel;
import com.norronor.login.model.AuthResult;

import java.util.Map;

public class AlipayLogin implements LoginService {
    /**
     * Message what value that marks the auth result; the handler ignores any other value.
     */
    private static final int SDK_AUTH_FLAG = 2;
    private static final String TAG=AlipayLogin.class.getSimpleName();

    private Activity mActivity;
    private LoginCallBack callBack;
    /**
     * The no-argument Handler constructor binds it to the looper of the thread that creates this
     * object, which is how the background result gets back to that thread.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);

                    String resultStatus = authResult.getResultStatus();
                    Log.i(TAG, authResult.toString());
                    // Success needs both resultStatus "9000" and result code "200"; any other
                    // pair, null included, takes the failure branch.
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        // 成功
                        LoginManager.getInstance().LoginRequestCallBack(LoginChannel.Alipay,true, authResult,"登录成功");
                    } else {
                        // 失败
                        LoginManager.getInstance().LoginRequestCallBack(LoginChannel.Alipay,false,null,"登录失败");
                    }
                    break;
                }
                default:
                    break;
            }

            // Runs after every message, so a callback not answered through loginRequestCallBack is
            // dropped here.
            callBack=null;
        }
    };

    public AlipayLogin(){

    }
    public AlipayLogin(Activity activity){
        init(activity,"");
    }


    @Override
    public void init(Activity activity, String appId, Object... params) {
        mActivity=activity;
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

        if(!(result instanceof AuthResult)){
            callBack.onLoginError("登录失败");
            callBack=null;
            return;
        }

        AuthResult authResult=(AuthResult)result;
        callBack.onLoginSuccess(authResult.getAuthInfo());
        callBack=null;
    }

    @Override
    public void Login(Map<String, Object> data, LoginCallBack callBack) {
        this.callBack=callBack;

        // A missing or empty sign fails at once and no thread is started.
        if(!data.containsKey("sign") || TextUtils.isEmpty((String) data.get("sign"))){
            this.callBack.onLoginError("参数解析失败");
            this.callBack=null;
            return;
        }

        final String authInfo=(String) data.get("sign");
        Runnable authRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(mActivity);
                // 调用授权接口，获取授权结果
                Map<String, String> result = authTask.authV2(authInfo, true);

                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }
}
