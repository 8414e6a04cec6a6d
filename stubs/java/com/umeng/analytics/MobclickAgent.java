// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent), which cannot be had.
// Nothing is sent anywhere; every call does nothing. No test hooks.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void setDebugMode(boolean debug) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onKillProcess(Context context) {
	}
}
