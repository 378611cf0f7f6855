// Stand-in for React Native (a host that cannot run here): only the members this app calls.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.bridge.ReactContext;

/**
 * Starts the React context and keeps it told which activity is current.
 */
public class ReactActivity extends Activity {

    protected ReactContext getReactContext() {
        return ((ReactApplication) getApplication()).getReactNativeHost().getReactContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getReactContext().onHostResume(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getReactContext().onHostResume(this);
    }

    @Override
    protected void onDestroy() {
        getReactContext().onHostDestroy(this);
        super.onDestroy();
    }
}
