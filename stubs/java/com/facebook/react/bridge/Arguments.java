// Stand-in for React Native (a host that cannot run here): only the members this app calls.
package com.facebook.react.bridge;

public class Arguments {
    public static WritableMap createMap() {
        return new WritableNativeMap();
    }
}
