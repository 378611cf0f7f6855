// Stand-in for React Native (a host that cannot run here): only the members this app calls.
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Map-backed: a missing key reads as null.
 */
public class ReadableNativeMap implements ReadableMap {
    protected final HashMap<String, Object> mMap = new HashMap<>();

    @Override
    public boolean hasKey(String name) {
        return mMap.containsKey(name);
    }

    @Override
    public String getString(String name) {
        return (String) mMap.get(name);
    }

    @Override
    public int getInt(String name) {
        return ((Number) mMap.get(name)).intValue();
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) mMap.get(name);
    }

    public HashMap<String, Object> toHashMap() {
        return new HashMap<>(mMap);
    }

    @Override
    public String toString() {
        return mMap.toString();
    }
}
