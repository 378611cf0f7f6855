/*
 * Payment channels that JavaScript selects by a code string, "1" or "2".
 */
package com.dorsario.hisensemobile.cpcnPay.enums;

//支付渠道
public enum PayChannel {
    ALIPAY_APP("1","支付宝app支付"),
    WECHATPAY_APP("2","微信app支付");


    private String code;
    private String description;

    public String getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    PayChannel(String code, String description) {
      this.code = code;
      this.description = description;
    }
    /**
     * Linear scan with an exact, case-sensitive comparison. An unknown or null code returns null,
     * which CpcnPayModule reports as a channel error.
     */
    public static PayChannel from(String code){
        for (PayChannel channel : PayChannel.values()) {
            if(channel.code.equals(code)){
                return channel;
            }
        }
        return null;
    }
}
