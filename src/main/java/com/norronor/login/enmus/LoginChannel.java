/*
 * Login channels with numeric codes and display text. from maps a code back to its channel.
 */
package com.norronor.login.enmus;

//登录渠道，编码与平台编码一致
public enum LoginChannel {
    Wechat(1, "微信登录"),
    QQ(4, "QQ登录"),
    Alipay(7, "支付宝登录");

    private int code;
    private String description;

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    LoginChannel(int code, String description) {
        this.code = code;
        this.description = description;
    }

    /**
     * Returns the channel with this code, or null when none matches.
     */
    public static LoginChannel from(int code) {
        // Linear scan over the three channels: from(4) returns QQ, and from(2) falls through to
        // null.
        for (LoginChannel channel : LoginChannel.values()) {
            if (channel.code == code) {
                return channel;
            }
        }
        return null;
    }
}
