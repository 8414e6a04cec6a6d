// Stand-in for the JPush Android client SDK (cn.jpush.android.api.JPushInterface), which cannot be had.
// No push service is contacted. Written from the app's own callers (AppInitializer, HomeActivity,
// AliasHandler, JpushReceiver).
// Test hooks: getAlias() / getTags() return what the app last passed to setAliasAndTags;
// isInitialized(), getLastOpenedMsgId() report what the app did; reset() clears all of it.
// The ACTION_* values are the ones the manifest's receiver declares; a test broadcasts an intent with
// one of them (and the EXTRA_* keys below) to drive JpushReceiver.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
	public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

	public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
	public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
	public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

	private static boolean debugMode;
	private static boolean initialized;
	private static String alias;
	private static Set<String> tags;
	private static String lastOpenedMsgId;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		initialized = true;
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void reportNotificationOpened(Context context, String msgId) {
		lastOpenedMsgId = msgId;
	}

	/**
	 * Records the alias and tags, then reports success (code 0) to the callback.
	 */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags, TagAliasCallback callback) {
		JPushInterface.alias = alias;
		JPushInterface.tags = tags;
		if (callback != null) {
			callback.gotResult(0, alias, tags);
		}
	}

	// ---- test hooks ----

	public static String getAlias() {
		return alias;
	}

	public static Set<String> getTags() {
		return tags;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	public static boolean isDebugMode() {
		return debugMode;
	}

	public static String getLastOpenedMsgId() {
		return lastOpenedMsgId;
	}

	public static void reset() {
		initialized = false;
		alias = null;
		tags = null;
		lastOpenedMsgId = null;
	}
}
