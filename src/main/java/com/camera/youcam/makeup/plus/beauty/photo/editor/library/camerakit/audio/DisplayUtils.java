/*
 * Converts density-independent values to pixels and reads the screen size, all from the context's
 * current display metrics.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.audio;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25, which becomes 26.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
