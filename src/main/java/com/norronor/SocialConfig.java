/*
 * Holds the static state behind the library's login, pay and share features. Per-platform init
 * methods register channel objects with LoginManager and PayManager, record share channels, and
 * push app keys into Umeng's PlatformConfig. Stored ids feed later calls, such as getWechatId for
 * the mini program launch. onActivityResult sends each activity result either to PayManager's
 * union pay handling or to UMShareAPI.
 */
package com.norronor;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.norronor.login.LoginManager;
import com.norronor.login.channel.AlipayLogin;
import com.norronor.login.channel.QQLogin;
import com.norronor.login.channel.WechatLogin;
import com.norronor.login.enmus.LoginChannel;
import com.norronor.pay.PayManager;
import com.norronor.pay.channel.AliPay;
import com.norronor.pay.channel.QQWalletPay;
import com.norronor.pay.channel.UnionPay;
import com.norronor.pay.channel.WechatPay;
import com.norronor.pay.emums.PayChannel;
import com.norronor.share.ShareChannel;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Static registry for login, pay and share channels. The init methods must run before any of those
 * features or isInstall is used. The Activity-taking inits overwrite activity, so the last one
 * called wins.
 */
public class SocialConfig {

	/**
	 * Kept free of duplicates and re-sorted after every setShareAppConfig call; all callers share
	 * it through getShareChannels.
	 */
	private static List<ShareChannel> shareChannels = new ArrayList<>();


	private static Activity activity;

	private static String wechatId = "";
	private static String QQWalletId = "";


	/**
	 * Each channel is added once, checked with indexOf, but its platform config is set again on
	 * every call, so the most recent keys win. A null channels array is ignored.
	 */
	public static void setShareAppConfig(String appId, String appSecret, ShareChannel... channels) {
		if (channels == null) {
			return;
		}
		for (ShareChannel channel : channels) {
			if (SocialConfig.shareChannels.indexOf(channel) < 0) {
				SocialConfig.shareChannels.add(channel);
			}
			// WeixinCycle gets the same WeChat keys as Weixin, and QZONE the same as QQ;
			// AliPayShare and DingTalk use only appId, so appSecret is ignored for them.
			if (channel == ShareChannel.Weixin || channel == ShareChannel.WeixinCycle) {
				PlatformConfig.setWeixin(appId, appSecret);
			} else if (channel == ShareChannel.Weibo) {
				PlatformConfig.setSinaWeibo(appId, appSecret, null);
			} else if (channel == ShareChannel.QQ || channel == ShareChannel.QZONE) {
				PlatformConfig.setQQZone(appId, appSecret);
			} else if (channel == ShareChannel.AliPayShare) {
				PlatformConfig.setAlipay(appId);
			} else if (channel == ShareChannel.DingTalk) {
				PlatformConfig.setDing(appId);
			}
		}
		// Enum compareTo orders by declaration, so the list follows ShareChannel's declaration
		// order whatever order the inits ran in; for example, initSina then initWechat gives the
		// same list as the reverse.
		Collections.sort(shareChannels, new Comparator<ShareChannel>() {
			@Override
			public int compare(ShareChannel lhs, ShareChannel rhs) {
				if (lhs == null || rhs == null) {
					return 0;
				}
				return lhs.compareTo(rhs);
			}
		});
	}

	/**
	 * Returns the list itself, so later inits show up in it and any change a caller makes reaches
	 * the registry.
	 */
	public static List<ShareChannel> getShareChannels() {
		return shareChannels;
	}

	public static void initAliPay(Activity context) {
		activity = context;
		// The same Activity backs both Alipay login and Alipay pay.
		LoginManager.getInstance().regist(LoginChannel.Alipay, new AlipayLogin(context));
		PayManager.getInstance().regist(PayChannel.ALIPAY_APP, new AliPay(context));
	}
	public static void initAliPayShare(Activity context,String AppKey){
		activity = context;
		// Only AppKey reaches PlatformConfig; the secret passed here is never used for
		// AliPayShare.
		setShareAppConfig(AppKey, "",ShareChannel.AliPayShare);
	}
	public static void initUnionPay(String schemes) {
		// No Activity is stored here; schemes goes to PayManager together with the UnionPay
		// channel.
		PayManager.getInstance().registUnion(PayChannel.UNIONPAY_APP, new UnionPay(), schemes);
	}
	public static void initQQPay(Activity context,String appid,String key) {
		// Kept for getQQWalletId. This init does not set activity.
		QQWalletId = appid;
		PayManager.getInstance().regist(PayChannel.QQPAY_APP, new QQWalletPay(context,appid,key));
	}
	public static void initWechat(Activity context, String appId, String secret) {
		activity = context;
		// One call registers WeChat for pay, login and both share targets; wechatId is read later
		// through getWechatId.
		PayManager.getInstance().regist(PayChannel.WECHATPAY_APP, new WechatPay(context, appId));
		LoginManager.getInstance().regist(LoginChannel.Wechat, new WechatLogin(context, appId, secret));
		wechatId = appId;
		setShareAppConfig(appId, secret, ShareChannel.Weixin, ShareChannel.WeixinCycle);
	}

	public static void initQQ(Activity context, String appId, String appKey) {
		activity = context;
		// QQLogin receives only appId; appKey goes only to the share config for QQ and QZONE.
		LoginManager.getInstance().regist(LoginChannel.QQ, new QQLogin(context, appId));
		setShareAppConfig(appId, appKey, ShareChannel.QQ,ShareChannel.QZONE);
	}

	public static void initSina(Activity context, String AppKey, String secret) {
		activity = context;
		setShareAppConfig(AppKey, secret, ShareChannel.Weibo);
	}

	public static void initDingTalk(Activity context,String AppKey,String secret){
		activity = context;
		setShareAppConfig(AppKey, secret,ShareChannel.DingTalk);
	}

	public static void onActivityResult(Activity context, int requestCode, int resultCode, Intent data) {
		// A union pay result is recognized only by a "pay_result" extra; every other result,
		// including a null data intent, goes to UMShareAPI.
		if(data!=null && data.hasExtra("pay_result")){
			PayManager.getInstance().unionPayResultCallBack(requestCode, resultCode, data);
		} else {
			UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
		}

	}

	/**
	 * Needs activity set by an Activity-taking init. Returns false only when the package is not
	 * found.
	 */
	public static boolean isInstall(String packageName) {
		try{
			// Only NameNotFoundException is caught; any other exception propagates to the caller.
			activity.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static String getWechatId() {
		return wechatId;
	}

	public static String getQQWalletId() {
		return QQWalletId;
	}
}
