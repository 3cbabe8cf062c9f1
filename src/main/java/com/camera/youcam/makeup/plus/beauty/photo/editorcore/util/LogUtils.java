package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import com.meitu.library.util.Debug.Debug;

/**
 * Steps of the editor's flow, in the debug log.
 */
public class LogUtils {
    private static final String TAG = "MakeupLog";

    public static void log(String message) {
        Debug.c(TAG, message);
    }
}
