/*
 * Exposes two calls to JavaScript, under the name returned by getName: a check for whether a
 * social app is installed, and a launch of a WeChat mini program. Both rely on SocialConfig.
 * isInstall passes a package name to SocialConfig.isInstall, and launchMiniProgram takes the
 * WeChat app id that SocialConfig stored. The matching SocialConfig init must therefore run first.
 */
package com.norronor;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ReactSocialModule extends ReactContextBaseJavaModule {

  private static final String REACT_NAME = "ReactSocial";

  /**
   * Static, so each new module instance replaces it; launchMiniProgram uses whichever context was
   * set last.
   */
  public static ReactApplicationContext context;


  private static String wechatName = "com.tencent.mm";
  private static String qqName = "com.tencent.mobileqq";
  private static String sinaName = "com.sina.weibo";
  private static String aliName = "com.eg.android.AlipayGphone";

  public ReactSocialModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.context = reactContext;
  }
  @ReactMethod
  public void isInstall(int platforms, Callback callback){
    String pkn = null;
    // Maps the JS platform code to a package name: 0 Weibo, 1 WeChat, 4 QQ, 7 Alipay; any other
    // code leaves pkn null, and null is passed on.
    switch (platforms){
      case 0:
        pkn = sinaName;
        break;
      case 1:
        pkn = wechatName;
        break;
      case 4:
        pkn = qqName;
        break;
      case 7:
        pkn = aliName;
      default:
        break;
    }

    // The callback receives one boolean.
    callback.invoke(SocialConfig.isInstall(pkn));
  }
  //小程序跳转
  @ReactMethod
  public void launchMiniProgram(ReadableMap data) {
    String APP_ID = SocialConfig.getWechatId();
    // Uses the id stored by SocialConfig.initWechat; until that call runs, it holds its initial
    // value.
    IWXAPI api = WXAPIFactory.createWXAPI(context,APP_ID);
    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
    req.userName = data.getString("appId");  // 小程序原始id
    req.path = data.getString("path");                  //拉起小程序页面的可带参路径
    // A non-numeric string makes Integer.valueOf throw NumberFormatException before sendReq runs.
    if (data.getString("miniprogramType") != null) {
      req.miniprogramType =  Integer.valueOf(data.getString("miniprogramType"));// 可选打开 开发版，体验版和正式版
    }

    api.sendReq(req);
  }

  @Override
  public String getName() {
    return REACT_NAME;
  }

}
