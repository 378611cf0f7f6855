// Stand-in for React Native (a host that cannot run here): only the members this app calls.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * Creates views and applies the props JavaScript sends through the @ReactProp setters.
 */
public abstract class ViewManager<T extends View> {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    protected void addEventEmitters(ThemedReactContext reactContext, T view) {
    }

    protected void onAfterUpdateTransaction(T view) {
    }

    public T createView(ThemedReactContext reactContext) {
        // Unlike React Native, which sets each new view's id to its React tag, this stub leaves
        // the id unset, so view.getId() stays View.NO_ID.
        T view = createViewInstance(reactContext);
        addEventEmitters(reactContext, view);
        return view;
    }

    public void updateProperties(T view, ReadableNativeMap props) {
        for (Map.Entry<String, Object> prop : props.toHashMap().entrySet()) {
            for (Method method : getClass().getMethods()) {
                ReactProp reactProp = method.getAnnotation(ReactProp.class);
                if (reactProp == null || !reactProp.name().equals(prop.getKey())) {
                    continue;
                }
                Object value = prop.getValue();
                if (value == null && method.getParameterTypes()[1] == boolean.class) {
                    value = reactProp.defaultBoolean();
                }
                try {
                    method.invoke(this, view, value);
                } catch (Exception e) {
                    throw new RuntimeException("Error while updating prop " + prop.getKey(), e);
                }
            }
        }
        onAfterUpdateTransaction(view);
    }
}
