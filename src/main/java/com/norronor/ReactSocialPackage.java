/*
 * Registers the library's four native modules (share, pay, login and ReactSocialModule) with React
 * Native and supplies no view managers or JS modules. Each time the modules are created, it first
 * sets up the Umeng SDK from manifest meta-data. The modules are then built whether or not that
 * setup succeeded.
 */
package com.norronor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.norronor.login.ReactLoginModule;
import com.norronor.pay.ReactPayModule;
import com.norronor.share.ReactShareModule;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReactSocialPackage implements ReactPackage {
	private static final String DEFAULT_UMENG_CHANNEL = "northwind";
	private static final String UMENG_APPKEY_MANIFEST = "UMENG_APPKEY";
	private static final String UMENG_CHANNEL_MANIFEST = "UMENG_CHANNEL";

	@Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Runs on every call, so a recreated React context initializes Umeng again.
        UMengInit(reactContext);
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new ReactShareModule(reactContext));
        modules.add(new ReactPayModule(reactContext));
        modules.add(new ReactLoginModule(reactContext));
        modules.add(new ReactSocialModule(reactContext));
        return modules;
    }

    public List<Class<? extends JavaScriptModule>> createJSModules() {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();

    }
    /**
     * Reads the UMENG_APPKEY and UMENG_CHANNEL meta-data entries from the app's manifest; the
     * channel falls back to DEFAULT_UMENG_CHANNEL when the entry is absent.
     */
    private void UMengInit(Context appCtx) {
		ApplicationInfo appInfo = null;
		try {
			appInfo = appCtx.getApplicationContext().getPackageManager().getApplicationInfo(appCtx.getPackageName(), PackageManager.GET_META_DATA);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		if (appInfo != null && appInfo.metaData != null) {
			String UMengAppkey = appInfo.metaData.getString(UMENG_APPKEY_MANIFEST, null);
			String UMengChannel = appInfo.metaData.getString(UMENG_CHANNEL_MANIFEST, DEFAULT_UMENG_CHANNEL);
			// Without an app key, Umeng is not initialized at all, even if a channel is present.
			if (TextUtils.isEmpty(UMengAppkey)) {
				return;
			}
			// Initialized with the phone device type and the key and channel read above.
			UMConfigure.init(appCtx, UMengAppkey, UMengChannel, UMConfigure.DEVICE_TYPE_PHONE, "");
		} else {
			return;
		}
	}
}
