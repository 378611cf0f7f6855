/*
 * Exposes sharing to JavaScript as the native module ReactShare, with three methods that each take
 * a params map and an optional callback. Each method checks params, moves to the current
 * activity's UI thread and hands off to Share. share first converts params into a ShareContent,
 * while the two image methods pass the raw map through. Outcomes come back through a ShareListener
 * and are turned into one {success, message} map by answer. Exceptions thrown while the share is
 * being set up go through fail instead.
 */
package com.norronor.share;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

public class ReactShareModule extends ReactContextBaseJavaModule {
    private static final String REACT_NAME = "ReactShare";

    public ReactShareModule(ReactApplicationContext context) {
        super(context);
    }

    /**
     * Opens the share board for a web link. A null params shows a toast and returns without
     * calling the callback. When no activity is current, nothing runs and the callback is never
     * invoked.
     */
    @ReactMethod
    public void share(final ReadableMap params, final Callback callback) {
        final Activity activity = this.getCurrentActivity();
        if (params == null) {
            Toast.makeText(activity, "分享参数异常", Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity != null) {
            // Share builds and opens board UI, so the call is posted to the UI thread. The try
            // below covers only this synchronous setup, not work done later when a platform is
            // tapped.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Share.share(activity, getShareContent(params), new ShareListener() {
                            @Override
                            public void onResult(boolean success, String message, Throwable error) {
                                answer(callback, success, message);
                            }
                        });
                    } catch (Exception e) {
                        fail(callback, e);
                    }
                }
            });
        }
    }

    /**
     * Same flow as share, except that Share reads imgBase64 and imgUrl straight from params once a
     * platform is picked on the board.
     */
    @ReactMethod
    public void shareImgWithBoard(final ReadableMap params, final Callback callback) {
        final Activity activity = this.getCurrentActivity();
        if (params == null) {
            Toast.makeText(activity, "分享参数异常", Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Share.shareImgWithBoard(activity, params, new ShareListener() {
                            @Override
                            public void onResult(boolean success, String message, Throwable error) {
                                answer(callback, success, message);
                            }
                        });
                    } catch (Exception e) {
                        fail(callback, e);
                    }
                }
            });
        }
    }

    /**
     * Shares one base64 image directly to WeChat friends or moments without a board. Share reads
     * platformType and imgBase64 from params.
     */
    @ReactMethod
    public void shareImg(final ReadableMap params, final Callback callback) {
        final Activity activity = this.getCurrentActivity();
        if (params == null) {
            Toast.makeText(activity, "分享参数异常", Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Share.shareImg(activity, params, new ShareListener() {
                            @Override
                            public void onResult(boolean success, String message, Throwable error) {
                                answer(callback, success, message);
                            }
                        });
                    } catch (Exception e) {
                        fail(callback, e);
                    }
                }
            });
        }
    }


    /**
     * The callback is optional; JS receives {success, message}.
     */
    private static void answer(Callback callback, boolean success, String message) {
        if (callback == null) return;
        WritableMap map = Arguments.createMap();
        map.putBoolean("success", success);
        map.putString("message", message);
        callback.invoke(map);
    }

    /**
     * A share that could not be built or started is logged and answers {success: false, message}.
     */
    private static void fail(Callback callback, Exception e) {
        Log.e(REACT_NAME, String.valueOf(e.getMessage()));
        answer(callback, false, e.getMessage());
    }

    /**
     * Copies only the keys present in params. Absent keys keep the ShareContent defaults, so an
     * empty map yields empty strings and both flags false.
     */
    private ShareContent getShareContent(ReadableMap params) {
        ShareContent content = new ShareContent();

        if (params.hasKey("title")) {
            content.title = params.getString("title");
        }

        if (params.hasKey("url")) {
            content.url = params.getString("url");
        }
        if (params.hasKey("content")) {
            content.content = params.getString("content");
        }
        if (params.hasKey("image")) {
            content.image = params.getString("image");
        }

        if (params.hasKey("useContentTitle")) {
            content.useContentTitle = params.getBoolean("useContentTitle");
        }

        if (params.hasKey("showPoster")) {
            content.showPoster = params.getBoolean("showPoster");
        }

        return content;
    }

    /**
     * React Native exposes the module to JavaScript under this name.
     */
    @Override
    public String getName() {
        return REACT_NAME;
    }

}
