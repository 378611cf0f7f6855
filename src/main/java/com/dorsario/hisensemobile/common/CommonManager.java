/*
 * A React Native native module that hands an APK file to the system installer. It also publishes
 * two constants that JavaScript reads: the status bar height from StatusBarUtil, and whether the
 * device is taken to have an on-screen navigation bar.
 */
package com.dorsario.hisensemobile.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.dorsario.hisensemobile.utils.StatusBarUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class CommonManager extends ReactContextBaseJavaModule {
    public CommonManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CommonManager";
    }
    /**
     * Uses getCurrentActivity() for both the package name and the launch, so it is meant to be
     * called while an activity is in front.
     */
    @ReactMethod
    public void installApk(String path){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        File file = new File(path);
        Uri uri;
        Activity context = getCurrentActivity();
        // From API 24, file URIs may not be passed to other apps in an intent, so a FileProvider
        // content URI with grant flags is used instead. Its authority, the package name plus
        // ".fileprovider", must match a provider the app declares.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        // 执行动作
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    // 没有实体菜单键和返回键时认为有底部导航栏
    public static boolean checkDeviceHasNavigationBar(Context context) {
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // This uses a non-short-circuit & on the two negations, so it is true only when neither
        // key exists. For example, a device with a hardware back key gives false.
        return !hasMenuKey & !hasBackKey;
    }
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> map = new HashMap<>();
        map.put("STATUS_BAR_HEIGHT", StatusBarUtil.getStatusBarHeight(getReactApplicationContext()));
        map.put("HAS_BOTTOM_NAV", checkDeviceHasNavigationBar(getReactApplicationContext()));
        return map;
    }
}
