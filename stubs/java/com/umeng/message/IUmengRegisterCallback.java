// Stand-in for the Umeng push SDK (its served version needs unserved packages and a push server): only the members this app calls.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
