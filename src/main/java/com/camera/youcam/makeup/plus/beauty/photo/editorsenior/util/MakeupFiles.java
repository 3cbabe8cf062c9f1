/*
 * Holds the folder for makeup bitmaps and the fixed file names of two images stored there.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.storage.AppStorage;

public class MakeupFiles {

    /**
     * The folder for makeup bitmaps.
     */
    public static final String bitmapDir = AppStorage.baseDir + "/MakeupBitmap/";

    /**
     * The returned name is spelled "earse.jpg", and every writer and reader must use this exact
     * string.
     */
    public static String getEraseFileName() {
        return "earse.jpg";
    }

    public static String getFoundationFileName() {
        return "foundation.jpg";
    }
}
