/*
 * Sets up Umeng push for the application and reports its outcomes through local broadcasts on the
 * "umeng-push" action, which ReactPushModule listens for. init must be called with the
 * Application. A successful registration broadcasts the device token, and a click on a
 * notification broadcasts the message's extra fields as a JSON string. getDeviceToken reads the
 * stored registration id directly.
 */
package com.pellelix.push;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;

public class PushManager {

    public static void init(final Application context){
        PushAgent.getInstance(context).onAppStart();
        // A broadcast sent before any receiver is registered is lost, which is why ReactPushModule
        // also reads getDeviceToken when it is constructed.
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LocalBroadcastManager localManager = LocalBroadcastManager.getInstance(context);
                Intent intent = new Intent("umeng-push");
                intent.putExtra("token", deviceToken);
                localManager.sendBroadcast(intent);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                // Failures are only logged; no broadcast is sent, so JS gets no event.
                Log.d("umeng token error",errCode);
            }
        });
        // All three click actions go through sendAction, so JS sees a custom action, an activity
        // open and a URL open the same way.
        PushAgent.getInstance(context).setNotificationClickHandler(new UmengNotificationClickHandler() {
            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                sendAction(msg);
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                sendAction(msg);
            }

            @Override
            public void openUrl(Context context, UMessage msg) {
                sendAction(msg);
            }

            public void sendAction(UMessage msg){
                try {
                    // context here is the Application passed to init, not a click callback's
                    // parameter, because sendAction takes no context argument.
                    LocalBroadcastManager localManager = LocalBroadcastManager.getInstance(context);
                    Intent intent = new Intent("umeng-push");
                    // Any exception while building the JSON or broadcasting is printed, and the
                    // click is not forwarded.
                    intent.putExtra("UMessage", new JSONObject(msg.extra).toString());
                    localManager.sendBroadcast(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    public static String getDeviceToken(Context context){
        return PushAgent.getInstance(context).getRegistrationId();
    }

}
