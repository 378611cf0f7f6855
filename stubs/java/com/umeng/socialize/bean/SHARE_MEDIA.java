// Stand-in for the Umeng share SDK (not served by a registry): only the members this app calls.
package com.umeng.socialize.bean;

import com.umeng.socialize.shareboard.SnsPlatform;

/**
 * Share platforms with the package of the app that takes their shares.
 */
public enum SHARE_MEDIA {
    SINA("com.sina.weibo"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    ALIPAY("com.eg.android.AlipayGphone"),
    DINGTALK("com.alibaba.android.rimet");

    private final String packageName;

    SHARE_MEDIA(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getShowWord() {
        switch (this) {
            case SINA: return PlatformName.SINA;
            case WEIXIN: return PlatformName.WEIXIN;
            case WEIXIN_CIRCLE: return PlatformName.WEIXIN_CIRCLE;
            case QQ: return PlatformName.QQ;
            case QZONE: return PlatformName.QZONE;
            case ALIPAY: return PlatformName.ALIPAY;
            default: return PlatformName.DINGTALK;
        }
    }

    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(getShowWord(), name(), null, this);
    }
}
