// Stand-in for React Native (a host that cannot run here): only the members this app calls.
package com.facebook.react.bridge;

import android.content.Context;

import com.facebook.react.uimanager.ViewManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the created native modules and view managers by the names JavaScript uses.
 */
public class ReactApplicationContext extends ReactContext {
    private final Map<String, NativeModule> mNativeModules = new HashMap<>();
    private final Map<String, ViewManager> mViewManagers = new HashMap<>();

    public ReactApplicationContext(Context context) {
        super(context.getApplicationContext());
    }

    public void registerNativeModule(NativeModule module) {
        mNativeModules.put(module.getName(), module);
    }

    public void registerViewManager(ViewManager manager) {
        mViewManagers.put(manager.getName(), manager);
    }

    public NativeModule getNativeModule(String name) {
        return mNativeModules.get(name);
    }

    public ViewManager getViewManager(String name) {
        return mViewManagers.get(name);
    }
}
