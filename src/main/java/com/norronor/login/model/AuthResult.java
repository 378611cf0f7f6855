/*
 * Parses the Alipay SDK's auth result map into its three raw fields and pulls result_code out of
 * the result string, with the surrounding quotes optionally removed.
 */
package com.norronor.login.model;

import android.text.TextUtils;

import java.util.Map;

/**
 * Auth result map of the Alipay SDK: resultStatus, result and memo. The result string holds
 * "key=value" pairs joined by "&", among them result_code.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null, and so does every getter.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        // With an empty result string, resultCode stays null while resultStatus and memo keep
        // their values.
        if (TextUtils.isEmpty(result)) {
            return;
        }
        // Every pair is checked, so if result_code appears twice the later value wins.
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = pair.substring("result_code=".length());
                // "\"200\"" becomes "200" when asked.
                if (removeBrackets && resultCode.length() > 1 && resultCode.startsWith("\"") && resultCode.endsWith("\"")) {
                    resultCode = resultCode.substring(1, resultCode.length() - 1);
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthInfo() {
        return result;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
