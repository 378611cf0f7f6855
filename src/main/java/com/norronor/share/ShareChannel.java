/*
 * Share targets that can be configured; Share maps each one except Baidu to an SDK platform.
 */
package com.norronor.share;

public enum ShareChannel {
    Weixin,
    WeixinCycle,
    QQ,
    Weibo,
    QZONE,
    Baidu,
    AliPayShare,
    DingTalk
}
