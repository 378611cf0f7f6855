/*
 * Package that registers the app's own native modules: common utilities, CPCN pay and push. It
 * also registers one view manager for modals.
 */
package com.dorsario.hisensemobile;

import com.dorsario.hisensemobile.common.CommonManager;
import com.dorsario.hisensemobile.cpcnPay.CpcnPayModule;
import com.dorsario.hisensemobile.modal.RNModalManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.pellelix.ReactPushModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's own modules and the modal view manager.
 */
public class MainPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a new list holding new module instances bound to the given context.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new CommonManager(reactContext));
        modules.add(new CpcnPayModule(reactContext));
        // The push module is registered here and not through a package of its own.
        modules.add(new ReactPushModule(reactContext));
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The single view manager goes in an immutable one-element list.
        return Collections.<ViewManager>singletonList(new RNModalManager());
    }
}
