/*
 * Makes React Native create RNModal in place of the stock modal host view, and adds a
 * softInputModeAdjustPan prop that defaults to false.
 */
package com.dorsario.hisensemobile.modal;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.views.modal.ReactModalHostManager;
import com.facebook.react.views.modal.ReactModalHostView;

public class RNModalManager extends ReactModalHostManager {
    @Override
    protected RNModal createViewInstance(ThemedReactContext context) {
        return new RNModal(context);
    }

    /**
     * The cast holds because createViewInstance builds only RNModal instances.
     */
    @ReactProp(name = "softInputModeAdjustPan", defaultBoolean = false)
    public void setSoftInputModeAdjustPan(ReactModalHostView view, boolean adjustPan) {
        ((RNModal) view).setSoftInputModeAdjustPan(adjustPan);
    }

}
