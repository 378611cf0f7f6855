// Stand-in for the Umeng share SDK (not served by a registry): only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Keeps the share that is waiting for its app's answer and hands that answer to its listener.
 */
public class UMShareAPI {
    public static final int REQUEST_SHARE = 10103;

    private static UMShareAPI instance;
    private SHARE_MEDIA pendingPlatform;
    private UMShareListener pendingListener;

    public static UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            activity.getPackageManager().getPackageInfo(platform.getPackageName(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    void waitFor(SHARE_MEDIA platform, UMShareListener listener) {
        pendingPlatform = platform;
        pendingListener = listener;
    }

    /**
     * errCode 0 is success, -2 cancel, anything else an error with errStr.
     */
    public void onShareResult(int errCode, String errStr) {
        UMShareListener listener = pendingListener;
        pendingListener = null;
        if (listener == null) {
            return;
        }
        if (errCode == 0) {
            listener.onResult(pendingPlatform);
        } else if (errCode == -2) {
            listener.onCancel(pendingPlatform);
        } else {
            listener.onError(pendingPlatform, new Throwable(errStr == null ? "分享失败" : errStr));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE) {
            return;
        }
        int errCode = resultCode == Activity.RESULT_OK ? 0 : resultCode == Activity.RESULT_CANCELED ? -2 : -1;
        onShareResult(errCode, data == null ? null : data.getStringExtra("errStr"));
    }
}
