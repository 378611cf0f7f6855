// Stand-in for the CPCN pay SDK (not served by a registry): only the members this app calls.
package com.cpcn.cpcn_pay_sdk;

public interface ZhifubaoCallback {
    void onResult(PayResult result);
}
