// Stand-in for the Umeng share SDK (not served by a registry): only the members this app calls.
package com.umeng.socialize;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.EnumMap;
import java.util.Map;

/**
 * App ids of the share platforms.
 */
public class PlatformConfig {
    private static final Map<SHARE_MEDIA, String> appIds = new EnumMap<>(SHARE_MEDIA.class);

    public static String getAppId(SHARE_MEDIA platform) {
        return appIds.get(platform);
    }

    public static void setWeixin(String appId, String appSecret) {
        appIds.put(SHARE_MEDIA.WEIXIN, appId);
        appIds.put(SHARE_MEDIA.WEIXIN_CIRCLE, appId);
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
        appIds.put(SHARE_MEDIA.SINA, appKey);
    }

    public static void setQQZone(String appId, String appKey) {
        appIds.put(SHARE_MEDIA.QQ, appId);
        appIds.put(SHARE_MEDIA.QZONE, appId);
    }

    public static void setAlipay(String appId) {
        appIds.put(SHARE_MEDIA.ALIPAY, appId);
    }

    public static void setDing(String appId) {
        appIds.put(SHARE_MEDIA.DINGTALK, appId);
    }
}
