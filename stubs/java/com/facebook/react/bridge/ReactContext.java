// Stand-in for React Native (a host that cannot run here): only the members this app calls.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.Log;

import java.lang.reflect.Proxy;
import java.util.Arrays;

/**
 * Knows the current activity; a JavaScript module call is sent to the JavaScript side, which here
 * is the log (tag ReactNativeJS).
 */
public class ReactContext extends ContextWrapper {
    private Activity mCurrentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
    }

    public void onHostDestroy(Activity activity) {
        if (mCurrentActivity == activity) {
            mCurrentActivity = null;
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class[]{jsInterface},
                (proxy, method, args) -> {
                    Log.i("ReactNativeJS", method.getName() + " " + Arrays.toString(args));
                    return null;
                });
    }
}
