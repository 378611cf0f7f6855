// Stand-in for the QQ wallet SDK (not served by a registry): only the members this app calls.
package com.tencent.mobileqq.openpay.data.base;

/**
 * QQ's answer to a request: retCode 0 is done, -1 is cancelled by the user, anything else failed.
 */
public class BaseResponse {
    public int retCode;
    public String retMsg;

    public boolean isSuccess() {
        return retCode == 0;
    }

    public boolean isCancel() {
        return retCode == -1;
    }
}
