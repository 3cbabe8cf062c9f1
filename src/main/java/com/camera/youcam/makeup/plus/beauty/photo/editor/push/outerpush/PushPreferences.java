/*
 * Static wrappers over PreferenceUtils that keep push state. The device token, the previous token
 * and the uploaded client key are kept in one table, and the time of the last notification sound
 * in another. isRingtoneTimeAllowed both checks and updates that time, so every call that returns
 * true uses up the next hour.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.outerpush;

import android.content.Context;
import android.text.TextUtils;

import com.meitu.library.util.prefs.PreferenceUtils;

import java.util.Calendar;

public class PushPreferences {
	private static final String GETUI = "GeTui";
	private static final String PREFERENCES_KEY_DEVICE_TOKEN = "PREFERENCES_KEY_DEVICE_TOKEN";
	private static final String PREFERENCES_KEY_RINGTONE_PUSH_TIME = "PREFERENCES_KEY_RINGTONE_PUSH_TIME";
	private static final String PushInfoKeeper = "PushInfoKeeper";
	private static final String KEY_OLD_TOKEN = "KEY_OLD_TOKEN";
	private static final String KEY_ADD_TOKEN_INFO = "KEY_ADD_TOKEN_INFO";


	static long getRingtonePushTime(Context context) {
		// The literal names equal PushInfoKeeper and PREFERENCES_KEY_RINGTONE_PUSH_TIME; the
		// default 0 lets the very first check pass on the time gap.
		return PreferenceUtils.getLong("PushInfoKeeper", "PREFERENCES_KEY_RINGTONE_PUSH_TIME", 0L);
	}

	public static String getAddTokenInfo() {
		return PreferenceUtils.getString(GETUI, KEY_ADD_TOKEN_INFO, "");
	}

	public static void saveRingtonePushTime(Context context, long time) {
		PreferenceUtils.putLong(PushInfoKeeper, PREFERENCES_KEY_RINGTONE_PUSH_TIME, time);
	}

	public static void saveDeviceToken(Context context, String deviceToken) {
		PreferenceUtils.putString(GETUI, PREFERENCES_KEY_DEVICE_TOKEN, deviceToken);
	}


	public static void saveAddTokenInfo(String tokenInfo) {
		PreferenceUtils.putString(GETUI, KEY_ADD_TOKEN_INFO, tokenInfo);
	}

	public static void saveOldToken(Context context, String oldToken) {
		PreferenceUtils.putString(GETUI, KEY_OLD_TOKEN, oldToken);
	}


	/**
	 * 判断是否允许Push推送铃声
	 */
	public static boolean isRingtoneTimeAllowed(Context context) {
		long time = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		int hra = calendar.get(Calendar.HOUR_OF_DAY);// 小时
		// Hours 9 through 23 inclusive, so sound is allowed from 09:00 to 23:59 local time.
		if (hra >= 9 && hra <= 23) {
			long lastTime = getRingtonePushTime(context);
			// 3600 * 1000 ms is one hour: after a sound at 10:00:00, a check at 10:30 (gap
			// 1,800,000) fails and one at 11:00:01 (gap 3,601,000) passes; a negative gap, after
			// the clock is set back, also passes.
			boolean isOverTime = time - lastTime < 0 || time - lastTime > 3600 * 1000;
			if (isOverTime) {
				// The time is stored only when the sound is allowed, so refused checks don't push
				// the window back.
				saveRingtonePushTime(context, time);
				return true;
			}
		}
		return false;
	}


	public static String getDeviceToken(Context context) {
		// An empty stored token is returned as null, the same as a missing one.
		String deviceToken = PreferenceUtils.getString(GETUI, PREFERENCES_KEY_DEVICE_TOKEN, null);
		if (TextUtils.isEmpty(deviceToken)) {
			deviceToken = null;
			if (deviceToken != null) {
				saveDeviceToken(context, deviceToken);
			}
		}
		return deviceToken;
	}

	public static String getOldToken(Context context) {
		return PreferenceUtils.getString(GETUI, KEY_OLD_TOKEN, null);
	}
}
