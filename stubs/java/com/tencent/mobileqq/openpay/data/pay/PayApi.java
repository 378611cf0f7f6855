// Stand-in for the QQ wallet SDK (not served by a registry): only the members this app calls.
package com.tencent.mobileqq.openpay.data.pay;

import android.text.TextUtils;

/**
 * A QQ wallet pay request.
 */
public class PayApi {
    public String appId;
    public String serialNumber;
    public String callbackScheme;
    public String sig;
    public String tokenId;
    public String pubAcc;
    public String pubAccHint;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sigType;

    /**
     * Every field but the public account ones must be filled in.
     */
    public boolean checkParams() {
        for (String value : new String[]{appId, serialNumber, callbackScheme, sig, tokenId, nonce, bargainorId, sigType}) {
            if (TextUtils.isEmpty(value)) {
                return false;
            }
        }
        return timeStamp > 0;
    }
}
