package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.errorupload;

import com.meitu.library.util.d.c_2;

/**
 * Remembers when the last material error was recorded, so reports are sent only once errors have
 * stopped coming for a while.
 */
public class ErrorUploadState {
    private static final String TABLE = "material_error";
    private static final String KEY_LAST_ERROR_TIME = "last_error_time";

    public static long getLastErrorTime() {
        return c_2.a(TABLE, KEY_LAST_ERROR_TIME, 0L);
    }

    static void setLastErrorTime(long time) {
        c_2.b(TABLE, KEY_LAST_ERROR_TIME, time);
    }
}
