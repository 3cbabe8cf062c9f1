/*
 * Static logging gate for the GL code: nothing is written unless setEnabled(true) was called, and
 * the throttled variants share one lastLogTime across warn, debug and error.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.util;

import android.util.Log;

public class GlLogger
{
	private static final String TAG= "MLOpenGL";

	private static long lastLogTime= 0;

	private static boolean enabled;

	public static void warn(String name, String s)
	{
		warnThrottled(name, s, 0);
	}

	public static void warnThrottled(String name, String s, int interval)
	{
		if (!enabled)
		{
			return;
		}
		long now= System.currentTimeMillis();
		// A message is dropped if fewer than interval milliseconds have passed since the last
		// logged message of any level; e.g. with interval 1000 and a last log at 5000, a call at
		// 5400 is skipped and one at 6000 is logged. With interval 0 only a clock that went
		// backwards skips.
		if (now - lastLogTime < interval)
		{
			return;
		}
		lastLogTime= now;
		Log.w(TAG, "[" + name + "] " + s);
	}

	public static void debug(String name, String s)
	{
		debugThrottled(name, s, 0);
	}

	public static void debugThrottled(String name, String s, long interval)
	{
		if (!enabled)
		{
			return;
		}
		long now= System.currentTimeMillis();
		if (now - lastLogTime < interval)
		{
			return;
		}
		lastLogTime= now;
		Log.d(TAG, "[" + name + "] " + s);
	}

	public static void error(String name, String s)
	{
		errorThrottled(name, s, 0);
	}

	public static void errorThrottled(String name, String s, long interval)
	{
		if (!enabled)
		{
			return;
		}
		long now= System.currentTimeMillis();
		if (now - lastLogTime < interval)
		{
			return;
		}
		lastLogTime= now;
		Log.e(TAG, "[" + name + "] " + s);
	}

	public static void errorWithCause(String name, String s, Throwable t)
	{
		if (!enabled)
		{
			return;
		}
		// Bypasses throttling and leaves lastLogTime untouched.
		Log.e(TAG, "[" + name + "] " + s, t);
	}

	public static void error(String name, Throwable t)
	{
		if (!enabled)
		{
			return;
		}
		Log.e(TAG, "[" + name + "] ", t);
	}

	public static void setEnabled(boolean enabled)
	{
		GlLogger.enabled= enabled;
	}

	public static boolean isEnabled()
	{
		return enabled;
	}

}
