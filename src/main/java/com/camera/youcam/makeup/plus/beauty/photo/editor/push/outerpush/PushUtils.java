/*
 * Static push helpers. clearPushCache blanks two keys in the "push_table" preferences, while
 * clearPushTable wipes that whole table. logPushClick records an analytics event for a push click,
 * and getInnerPushManager returns null.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.outerpush;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.innerpush.PushData;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.util.prefs.PreferenceUtils;

import java.util.HashMap;

public class PushUtils {
	public static void clearPushCache() {
		PreferenceUtils.putString("push_table", "push_bean", "");
		PreferenceUtils.putString("push_table", "PUSH_INFO", "");
	}

	public static void clearPushTable() {
		PreferenceUtils.clear(CameraApplication.getApplication(), "push_table");
	}

	public static void logPushClick(String str) {
		HashMap<String, String> map = new HashMap<>(1);
		// A one-entry map, sized 1, whose value is the caller's string.
		map.put("\u673a\u5916push\u70b9\u51fb\u91cf", str);
		AnalyticsAgent.logEvent("outpush_clicknew", map);
		CameraApplication.getApplication();
	}

	public static PushData getInnerPushManager() {
		return null;
	}
}
