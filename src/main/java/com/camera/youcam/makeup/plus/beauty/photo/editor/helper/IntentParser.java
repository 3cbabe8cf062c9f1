/*
 * Reads image locations and parameters from Intents sent by other apps. getActionType and
 * getUriString recognise this app's two makeup actions, and getIntentUri covers the standard view,
 * send and edit actions. getResultCode and getPathParam read the "result" and "path" query
 * parameters of the Intent's data URI. Where the input is checked, missing or unusable input gives
 * -1, 0 or null.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.helper;

import android.content.Intent;
import android.net.Uri;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.UriUtil;
import com.meitu.library.util.Debug.Debug;
import com.meitu.library.util.storage.FileUtils;

/**
 * Description: Other Application 传递的Intent 参数解析
 *
 */

public class IntentParser {

  /**
   * Returns 1 for the MAKEUPBEAUTY action, 2 for ONEKEYMAKEUPBEAUTY, and -1 for a null Intent, a
   * missing action or any other action.
   */
  public static int getActionType(Intent intent) {
    if (intent == null) {
      return -1;
    }

    if (intent.getAction() == null) {
      return -1;
    }

    int rst = -1;

    String action = intent.getAction();
    if ("com.camera.youcam.makeup.plus.beauty.photo.editor.intent.action.MAKEUPBEAUTY".equals(action)) {
      rst = 1;
    } else if ("com.camera.youcam.makeup.plus.beauty.photo.editor.intent.action.ONEKEYMAKEUPBEAUTY"
        .equals(action)) {
      rst = 2;
    }

    return rst;
  }

  /**
   * 解析 Intent 数据中的 result 参数
   */
  public static int getResultCode(Intent intent) {
    if (intent == null) {
      return 0;
    }

    Uri localUri = intent.getData();
    if (localUri == null) {
      return 0;
    }

    String rst = localUri.getQueryParameter("result");

    Debug.info("hsl", "localUri =" + localUri + "==rst=" + rst);

    if (rst == null) {
      return 0;
    }

    // For example "?result=3" gives 3, while "?result=abc" fails to parse and gives 0, the same as
    // a missing parameter.
    try {
      return Integer.parseInt(rst);
    } catch (NumberFormatException e) {
      e.printStackTrace();
      return 0;
    }
  }

  /**
   * Intent 获取图片路径
   */
  public static String getUriString(Intent intent) {
    String rst = null;
    Uri imageUri = null;

    // The intent must not be null here; for any other action imageUri stays null when it is handed
    // to UriUtil.
    String action = intent.getAction();
    if ("com.camera.youcam.makeup.plus.beauty.photo.editor.intent.action.MAKEUPBEAUTY".equals(action)
        || "com.camera.youcam.makeup.plus.beauty.photo.editor.intent.action.ONEKEYMAKEUPBEAUTY"
        .equals(action)) {
      imageUri = intent.getData();
    }

    rst = UriUtil.getPathFromUri(imageUri);

    return rst;
  }

  /**
   * 获取PATH参量
   */
  public static String getPathParam(Intent intent) {
    if (intent == null) {
      return null;
    }

    Uri localUri = intent.getData();
    if (localUri == null) {
      return null;
    }
    String path;
    try {
      path = localUri.getQueryParameter("path");
      // The path is returned only if that file exists, so a well-formed but stale path still gives
      // null.
      if (FileUtils.isFileExist(path)) {
        return path;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  public static String getIntentUri(Intent intent) {
    String action = intent.getAction();
    Uri mUri = null;

    // ACTION_SEND carries the image in EXTRA_STREAM, while the view and edit actions carry it as
    // the data URI; for any other action a null Uri goes to UriUtil.
    if (Intent.ACTION_VIEW.equals(action)) {
      mUri = intent.getData();
    } else if (Intent.ACTION_SEND.equals(action)) {
      mUri = (Uri) intent.getParcelableExtra(Intent.EXTRA_STREAM);
    } else if (Intent.ACTION_EDIT.equals(action) || "com.camera.youcam.makeup.plus.beauty.photo.editor.intent.action.MEIOS_EDIT"
        .equals(action)) {
      mUri = intent.getData();
    }

    return UriUtil.getPathFromUri(mUri);
  }
}
