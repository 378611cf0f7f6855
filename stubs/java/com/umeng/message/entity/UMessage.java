// Stand-in for the Umeng push SDK (its served version needs unserved packages and a push server): only the members this app calls.
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * A pushed message: after_open tells what a click does (go_app, go_url, go_activity, go_custom).
 */
public class UMessage {
    public String after_open = "go_app";
    public Map<String, String> extra = new HashMap<>();
}
