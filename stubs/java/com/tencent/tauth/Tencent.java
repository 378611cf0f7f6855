// Stand-in for the QQ open SDK (not served by a registry): only the members this app calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.json.JSONObject;

/**
 * QQ login: starts QQ for a result; the answer comes back through onActivityResultData, whose
 * "key_response" extra holds the JSON with openid and access_token.
 */
public class Tencent {
    public static final int REQUEST_LOGIN = 11101;
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    private static Tencent loggingIn;
    private final String appId;
    private String accessToken;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isSessionValid() {
        // The real SDK also checks the token's expiry time; this stub only checks that a token was
        // stored.
        return accessToken != null;
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        try {
            activity.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The real SDK can fall back to a web login when QQ is missing; this stub reports an
            // error instead.
            listener.onError(new UiError(-6, "未安装QQ", null));
            return -1;
        }
        Intent intent = new Intent("com.tencent.open.agent.Login").setPackage(QQ_PACKAGE);
        intent.putExtra("client_id", appId).putExtra("scope", scope);
        activity.startActivityForResult(intent, REQUEST_LOGIN);
        loggingIn = this;
        return 0;
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_LOGIN) {
            return false;
        }
        Tencent tencent = loggingIn;
        loggingIn = null;
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return true;
        }
        try {
            JSONObject response = new JSONObject(data.getStringExtra("key_response"));
            if (response.optInt("ret", 0) != 0) {
                listener.onError(new UiError(response.optInt("ret"), response.optString("msg"), null));
                return true;
            }
            if (tencent != null) {
                tencent.accessToken = response.optString("access_token", null);
            }
            listener.onComplete(response);
        } catch (Exception e) {
            listener.onError(new UiError(-4, "返回数据解析失败", String.valueOf(e.getMessage())));
        }
        return true;
    }
}
