// Stand-in for React Native (a host that cannot run here): only the members this app calls.
package com.facebook.react.bridge;

public interface ReadableMap {
    boolean hasKey(String name);

    String getString(String name);

    int getInt(String name);

    boolean getBoolean(String name);
}
