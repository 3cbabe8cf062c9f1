/*
 * Writes HTTP timing, error and info lines under one tag, each line a prefix from a helper call
 * followed by bracketed fields; logUseTime("login", 12.5f) ends in "http use time[12.5ms][login]".
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.net;

import com.meitu.library.util.Debug.Debug;

public class HttpLog {

  private static final String TAG = "e";

  public static void logUseTime(String origin, float time) {
    Debug.a(TAG,
        com.obtelio.grace.http.c.b_2.a() + "http use time[" + time + "ms][" + origin + "]");
  }

  public static void logError(String origin, Exception e) {
    Debug.e(TAG, com.obtelio.grace.http.c.b_2.a() + "[" + origin + "][" + e + "]");
  }

  public static void logInfo(String origin, String message) {
    Debug.a(TAG, com.obtelio.grace.http.c.b_2.a() + "[" + origin + "][" + message + "]");
  }
}
