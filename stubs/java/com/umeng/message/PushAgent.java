// Stand-in for the Umeng push SDK (its served version needs unserved packages and a push server): only the members this app calls.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.security.SecureRandom;

/**
 * Registers the device: issues the device token the push server would, keeps it, and answers the
 * register callback on the main thread.
 */
public class PushAgent {
    private static UmengNotificationClickHandler clickHandler = new UmengNotificationClickHandler();
    private final SharedPreferences prefs;

    private PushAgent(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public void onAppStart() {
        prefs.edit().putLong("last_start", System.currentTimeMillis()).apply();
    }

    public void register(final IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            String token = getRegistrationId();
            if (token.isEmpty()) {
                StringBuilder sb = new StringBuilder();
                SecureRandom random = new SecureRandom();
                for (int i = 0; i < 44; i++) {
                    sb.append(Character.forDigit(random.nextInt(36), 36));
                }
                token = sb.toString();
                prefs.edit().putString("device_token", token).apply();
            }
            Log.i("PushAgent", "registered, device token " + token);
            callback.onSuccess(token);
        });
    }

    public String getRegistrationId() {
        return prefs.getString("device_token", "");
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return clickHandler;
    }
}
