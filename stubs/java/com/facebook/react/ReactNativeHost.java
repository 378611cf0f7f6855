// Stand-in for React Native (a host that cannot run here): only the members this app calls.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.List;

/**
 * Builds the one React context of the application, with every package's modules and view
 * managers registered by name, as the bridge does when the JavaScript bundle starts.
 */
public abstract class ReactNativeHost {
    private final Application mApplication;
    private ReactApplicationContext mReactContext;

    protected ReactNativeHost(Application application) {
        mApplication = application;
    }

    protected abstract List<ReactPackage> getPackages();

    public ReactApplicationContext getReactContext() {
        if (mReactContext == null) {
            mReactContext = new ReactApplicationContext(mApplication);
            for (ReactPackage reactPackage : getPackages()) {
                for (NativeModule module : reactPackage.createNativeModules(mReactContext)) {
                    mReactContext.registerNativeModule(module);
                }
                for (ViewManager manager : reactPackage.createViewManagers(mReactContext)) {
                    mReactContext.registerViewManager(manager);
                }
            }
        }
        return mReactContext;
    }
}
