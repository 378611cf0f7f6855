// Stand-in for React Native (a host that cannot run here): only the members this app calls.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
