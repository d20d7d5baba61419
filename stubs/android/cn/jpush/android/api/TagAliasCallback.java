/*
 * Stand-in for cn.jpush.android.api.TagAliasCallback of the JPush Android SDK. Not the SDK's code:
 * written from the app's callers (JPushHelper). See JPushInterface.
 */
package cn.jpush.android.api;

import java.util.Set;

/**
 * Result of JPushInterface.setAliasAndTags. responseCode 0 means success.
 */
public interface TagAliasCallback {
	void gotResult(int responseCode, String alias, Set<String> tags);
}
