/*
 * Contract for each login channel: init prepares it, Login starts a flow, and loginRequestCallBack
 * receives the result delivered later.
 */
package com.norronor.login;

import android.app.Activity;

import java.util.Map;

public interface LoginService {
    void init(Activity activity, String appKey, Object... params);
    void Login(Map<String, Object> data, LoginCallBack callBack);
    void loginRequestCallBack(boolean success,Object result,String errorMessage);
}
