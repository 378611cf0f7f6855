// Stand-in for the CPCN pay SDK (not served by a registry): only the members this app calls.
package com.cpcn.cpcn_pay_sdk;

import java.util.Map;

/**
 * Alipay's result map: resultStatus, result and memo.
 */
public class PayResult {
    private final String resultStatus;
    private final String result;
    private final String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
