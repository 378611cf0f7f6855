// Stand-in for React Native (a host that cannot run here): only the members this app calls.
package com.facebook.react.views.modal;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;

public class ReactModalHostManager extends ViewManager<ReactModalHostView> {

    @Override
    public String getName() {
        return "RCTModalHostView";
    }

    @Override
    protected ReactModalHostView createViewInstance(ThemedReactContext reactContext) {
        return new ReactModalHostView(reactContext);
    }

    @ReactProp(name = "animationType")
    public void setAnimationType(ReactModalHostView view, String animationType) {
        view.setAnimationType(animationType);
    }

    @ReactProp(name = "hardwareAccelerated", defaultBoolean = false)
    public void setHardwareAccelerated(ReactModalHostView view, boolean hardwareAccelerated) {
        view.setHardwareAccelerated(hardwareAccelerated);
    }

    /**
     * Back and show reach JavaScript as the topRequestClose and topShow events.
     */
    @Override
    protected void addEventEmitters(final ThemedReactContext reactContext, final ReactModalHostView view) {
        // React Native dispatches topRequestClose and topShow as view events through the UI
        // manager's event dispatcher; this stub sends them through the device event emitter, which
        // here only logs the name and view id.
        final DeviceEventManagerModule.RCTDeviceEventEmitter emitter =
                reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class);
        view.setOnRequestCloseListener(dialog -> emitter.emit("topRequestClose", view.getId()));
        view.setOnShowListener(dialog -> emitter.emit("topShow", view.getId()));
    }

    @Override
    protected void onAfterUpdateTransaction(ReactModalHostView view) {
        super.onAfterUpdateTransaction(view);
        view.showOrUpdate();
    }
}
