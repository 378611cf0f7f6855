package com.dorsario.hisensemobile;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;

import com.dorsario.hisensemobile.wxapi.WXEntryActivity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.WritableNativeMap;

import com.tencent.mm.opensdk.channel.MMessageActV2;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does and plays the JavaScript side: maps as the bridge builds them,
 * callbacks that keep what they receive, events read from the log.
 */
public class AppHarness {
    public final MainActivity activity;
    public final ReactApplicationContext react;
    public final List<Object> answers = new ArrayList<>();

    /** Installs the given apps, then starts MainActivity with the singletons of a fresh process. */
    public AppHarness(String... installedPackages) {
        for (String[] s : new String[][]{{"com.norronor.login.LoginManager", "manager"}, {"com.norronor.pay.PayManager", "manager"},
                {"com.dorsario.hisensemobile.cpcnPay.PayManager", "manager"}, {"com.umeng.socialize.UMShareAPI", "instance"},
                {"androidx.localbroadcastmanager.content.LocalBroadcastManager", "mInstance"}}) {
            setStatic(s[0], s[1], null);
        }
        com.norronor.SocialConfig.getShareChannels().clear();
        for (String name : installedPackages) {
            install(name);
        }
        ShadowLog.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        react = ((MainApplication) activity.getApplication()).getReactNativeHost().getReactContext();
    }

    public static void install(String name) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** WeChat as the SDK checks it: its certificate and the open SDK meta-data. */
    public static void installWeChat() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.mm";
        try {
            Field f = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm").getDeclaredField("WX_APP_SIGNATURE");
            f.setAccessible(true);
            info.signatures = new Signature[]{new Signature((String) f.get(null))};
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
        info.applicationInfo.metaData.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", "com.tencent.mm.plugin.wallet_index.ui.OrderHandlerUI");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Delivers a WeChat request or answer to WXEntryActivity as WeChat sends it, through the SDK's channel. */
    public static WXEntryActivity fromWeChat(Bundle message) {
        message.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.content = "weixin://message";
        args.bundle = message;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
    }

    /** Runs the main looper until an answer arrives from a worker thread, for up to 20 s. */
    public Object awaitAnswer() throws InterruptedException {
        return await(this::last);
    }

    /** Runs the main looper until what is asked for is there, for up to 20 s; null if it never is. */
    public static <T> T await(Supplier<T> what) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = what.get();
            if (value != null) return value;
            Thread.sleep(100);
        }
        return null;
    }

    /** The activity the app started last, from the application or the activity. */
    public Intent started() {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void setStatic(String className, String field, Object value) {
        try {
            Field f = Class.forName(className).getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, value);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <T> T module(String name) {
        return (T) react.getNativeModule(name);
    }

    public com.facebook.react.bridge.Callback callback() {
        return args -> answers.add(args.length == 1 ? args[0] : args);
    }

    public Object last() {
        return answers.isEmpty() ? null : answers.get(answers.size() - 1);
    }

    /** A map as the bridge hands it over: key, value, key, value… */
    public static WritableNativeMap map(Object... pairs) {
        WritableNativeMap map = new WritableNativeMap();
        for (int i = 0; i < pairs.length; i += 2) {
            Object v = pairs[i + 1];
            if (v instanceof Integer) map.putInt((String) pairs[i], (Integer) v);
            else if (v instanceof Boolean) map.putBoolean((String) pairs[i], (Boolean) v);
            else map.putString((String) pairs[i], (String) v);
        }
        return map;
    }

    /** What the JavaScript side received as events. */
    public static List<String> events() {
        List<String> events = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ReactNativeJS")) {
            events.add(item.msg);
        }
        return events;
    }
}
