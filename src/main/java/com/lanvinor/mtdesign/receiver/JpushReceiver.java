package com.lanvinor.mtdesign.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.AppUtils2;
import app.util.Logger;

import cn.jpush.android.api.JPushInterface;

import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.ui.activity.HomeActivity;
import com.lanvinor.mtdesign.view.ui.activity.SplashActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class JpushReceiver extends BroadcastReceiver {
	private static final String LOG_TAG = "JPush";

	/**
	 * Values of msg_action. Only 4 and 5 are tested. Any other value, including 0, 1 and 2, takes
	 * the default branch.
	 */
	private static final int MSG_ACTION_ZERO = 0;
	private static final int MSG_ACTION_ONE = 1;
	private static final int MSG_ACTION_TWO = 2;
	private static final int MSG_ACTION_FOUR = 4;
	private static final int MSG_ACTION_FIVE = 5;

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		Logger.debug(LOG_TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Logger.debug(LOG_TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Logger.debug(LOG_TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

			Logger.debug(LOG_TAG, "[MyReceiver] 接收到推送下来的通知");

			String msgJson = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// Missing or empty extras skip both the flag update and the broadcast.
			if (!TextUtils.isEmpty(msgJson)) {
				JSONObject msgJsonOb = null;
				try {
					msgJsonOb = new JSONObject(msgJson);
					// getInt throws JSONException when msg_action is missing or not a number. The
					// empty catch then drops the notification with no flags and no broadcast.
					int msgAction = msgJsonOb.getInt("msg_action");
					// Flags are single bits: action 4 adds 2 and action 5 adds 4, only for a
					// logged-in user. Any other action adds 1 whether logged in or not.
					if (msgAction == MSG_ACTION_FOUR) {
						if (UserSession.getInstance().isLoggedIn()) {
							UserSession.getInstance().addFlags((byte) 2);
						}
					} else if (msgAction == MSG_ACTION_FIVE) {
						if (UserSession.getInstance().isLoggedIn()) {
							UserSession.getInstance().addFlags((byte) 4);
						}
					} else {
						UserSession.getInstance().addFlags((byte) 1);
					}
					// Sent after the flags are set, so listeners see them. It is still sent when 4
					// or 5 arrive while logged out.
					context.sendBroadcast(new Intent("action_jpush_message"));
				} catch (JSONException e) {
				}
			}

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Logger.debug(LOG_TAG, "[MyReceiver] 用户点击打开了通知");

			// 打开自定义的Activity
			JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
			Intent i = new Intent();
			// NEW_TASK is needed because a receiver's context is not an Activity. CLEAR_TOP
			// removes activities above an existing instance of the target.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
			// A running app opens HomeActivity directly. Otherwise SplashActivity is started.
			if (AppUtils2.isAppRunning(context.getApplicationContext())) {
				i.setClass(context, HomeActivity.class);
			} else {
				i.setClass(context, SplashActivity.class);
			}
			context.startActivity(i);

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Logger.debug(LOG_TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
			// Defaults to false when the extra is missing.
			boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
			Logger.warn(LOG_TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
		} else {
			Logger.debug(LOG_TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// Each known key is read with the getter for its type. For any other key, a non-string
			// value prints as null, because Bundle.getString returns null on a type mismatch.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
}
