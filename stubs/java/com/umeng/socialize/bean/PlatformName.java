// Stand-in for the Umeng share SDK (not served by a registry): only the members this app calls.
package com.umeng.socialize.bean;

/**
 * Board labels; the app may rename them.
 */
public class PlatformName {
    public static String SINA = "新浪";
    public static String WEIXIN = "微信";
    public static String WEIXIN_CIRCLE = "微信朋友圈";
    public static String QQ = "QQ";
    public static String QZONE = "QQ空间";
    public static String ALIPAY = "支付宝";
    public static String DINGTALK = "钉钉";
}
