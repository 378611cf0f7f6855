/*
 * Payment channels, each pairing a string code with a human-readable Chinese label.
 */
package com.norronor.pay.emums;

public enum PayChannel {
    ALIPAY_APP("1", "支付宝app支付"),
    WECHATPAY_APP("2", "微信app支付"),
    UNIONPAY_APP("3", "银联支付"),
    MOCKPAY_APP("mockpay-app", "模拟app支付"),
    QQPAY_APP("4","qq钱包支付");

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    private String code;

    private String description;

    PayChannel(String code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Scans values() in declaration order and returns the first constant whose code equals the
     * argument. It returns null when nothing matches, including for a null argument, because
     * equals is called on the constant's code.
     */
    public static PayChannel from(String code) {
        PayChannel result = null;
        for (PayChannel channel : PayChannel.values()) {
            if (channel.code.equals(code)) {
                result = channel;
                break;
            }
        }
        return result;
    }
}
