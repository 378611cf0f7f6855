/*
 * Forwards Umeng push events to JavaScript by listening for local "umeng-push" broadcasts sent by
 * PushManager. A broadcast carrying a token becomes a "pushRegist" event 15 seconds later; any
 * other becomes an immediate "notificationAction" event holding the "UMessage" string. On creation
 * the module also emits any token already stored, after the same delay, so JS may get "pushRegist"
 * more than once. The receiver is unregistered when the Catalyst instance is destroyed.
 */
package com.pellelix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.pellelix.push.PushManager;

public class ReactPushModule extends ReactContextBaseJavaModule{
	
	private static final String REACT_NAME = "ReactPushNotification";

	private ReactContext reactContext;

	private LocalBroadcastReceiver mLocalBroadcastReceiver;

	public ReactPushModule(ReactApplicationContext reactContext) {
		super(reactContext);
		this.reactContext = reactContext;
		mLocalBroadcastReceiver = new LocalBroadcastReceiver();
		// Registered in the constructor so that broadcasts are caught for the module's whole life;
		// onCatalystInstanceDestroy undoes it.
		LocalBroadcastManager.getInstance(reactContext).registerReceiver(mLocalBroadcastReceiver,
				new IntentFilter("umeng-push"));
		checkDeviceToken();
	}

	private void checkDeviceToken() {
		String token = PushManager.getDeviceToken(this.reactContext);
		// A null or empty token means nothing is scheduled here; a token that arrives later comes
		// in through the receiver instead.
		if(TextUtils.isEmpty(token)) return;
		WritableMap params = Arguments.createMap();
		params.putString("token", token);
		//延迟15秒将token传递给React Native
		new Handler(reactContext.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				sendMessage("pushRegist", params);
			}
		}, 15000);
	}

	/**
	 * Events are dropped silently when the context or the device event emitter is missing.
	 */
	private void sendMessage(String event,WritableMap params) {
		if (this.reactContext != null) {
			if (this.reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class) != null) {
				this.reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(event, params);
			}
		}
	}

	@Override
	public String getName() {
		return REACT_NAME;
	}

	@Override
	public void onCatalystInstanceDestroy() {
		LocalBroadcastManager.getInstance(reactContext).unregisterReceiver(mLocalBroadcastReceiver);
	}

	public class LocalBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			WritableMap params = Arguments.createMap();
			// A token broadcast and a notification broadcast are told apart only by whether the
			// "token" extra is present.
			if(intent.hasExtra("token")) {
				params.putString("token",intent.getStringExtra("token"));
				new Handler(reactContext.getMainLooper()).postDelayed(new Runnable() {
					@Override
					public void run() {
						sendMessage("pushRegist", params);
					}
				}, 15000);
			} else {
				// A missing "UMessage" extra puts null into the map.
				params.putString("UMessage", intent.getStringExtra("UMessage"));
				sendMessage("notificationAction", params);
			}
		}
	}

}
