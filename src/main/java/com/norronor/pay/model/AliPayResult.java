/*
 * Reads only resultStatus from the semicolon-separated string that Alipay's pay call returns. An
 * empty input leaves it null.
 */
package com.norronor.pay.model;

import android.text.TextUtils;

/**
 * The string PayTask.pay returns: resultStatus={9000};memo={...};result={...}
 */
public class AliPayResult {
    private String resultStatus;

    public AliPayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Each segment starting with resultStatus overwrites the field, so the last such segment
        // wins.
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus")) {
                resultStatus = getValue(resultParam, "resultStatus");
            }
        }
    }

    private String getValue(String content, String key) {
        String prefix = key + "={";
        // Takes the text between "key={" and the last "}": "resultStatus={9000}" gives 9000.
        return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
