/*
 * Application that owns the single React Native host and starts push registration when the process
 * starts.
 */
package com.dorsario.hisensemobile;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.norronor.ReactSocialPackage;
import com.pellelix.push.PushManager;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    /**
     * Created once per Application and then only handed out, so every caller of getReactNativeHost
     * shares this host and its package list.
     */
    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            return Arrays.<ReactPackage>asList(
                    new ReactSocialPackage(),
                    new MainPackage()
            );
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        // super.onCreate runs before push setup, so the Application is initialised before
        // PushManager receives it.
        super.onCreate();
        // 推送注册，token 经本地广播交给 ReactPushModule
        PushManager.init(this);
    }
}
