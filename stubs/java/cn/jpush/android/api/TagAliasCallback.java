// Stand-in for the JPush Android client SDK (cn.jpush.android.api.TagAliasCallback), which cannot be had.
// Written from the app's own callers (JPushTagAliasCallback, AliasHandler).
package cn.jpush.android.api;

import java.util.Set;

/**
 * Result of {@link JPushInterface#setAliasAndTags}: code 0 means success.
 */
public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}
