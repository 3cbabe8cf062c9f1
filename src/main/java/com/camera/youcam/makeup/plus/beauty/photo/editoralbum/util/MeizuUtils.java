package com.camera.youcam.makeup.plus.beauty.photo.editoralbum.util;

import android.os.Build;

/**
 * Meizu's own gallery does not hand a picked picture back to other apps, so on those devices the
 * app's album is used instead.
 */
public class MeizuUtils {

    public static boolean isMediaGalleryError() {
        return "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
