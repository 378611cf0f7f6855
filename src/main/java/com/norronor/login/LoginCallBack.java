package com.norronor.login;

/**
 * Answer of one login: exactly one of the two methods is called.
 */
public interface LoginCallBack {
    void onLoginSuccess(String message);
    void onLoginError(String message);
}
