/*
 * Converts a view's window position and measured size into a Rect, moved up by the status bar
 * height unless ignoreStatusBar is true.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.util;

import android.graphics.Rect;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ScreenUtils;

public class ViewBounds {
    /**
     * 返回view bounds的 {@link Rect} 对象。
     *
     * @param view               请确保view的大小已经被赋值。否则，这个函数的返回值无意义。
     * @param ignoreStatusBar    为true时top不需要减去状态栏高度。
     * @return 一个该view bounds的 {@link Rect} 对象。空数值为null。
     */
    public static Rect getViewRect(View view, boolean ignoreStatusBar) {
        if (view == null) {
            return null;
        }

        int[] location = new int[2];
        view.getLocationInWindow(location);

        if (!ignoreStatusBar) {
            // Example: window position (40, 300), status bar 60 and measured size 100x50 give
            // Rect(40, 240, 140, 290).
            location[1] -= ScreenUtils.getStatusBarHeight(view.getContext());
        }

        // The measured size is used rather than the laid-out size, so the view must have been
        // measured first.
        Rect rect = new Rect(location[0], location[1],
                location[0] + view.getMeasuredWidth(),
                location[1] + view.getMeasuredHeight());
        return rect;
    }
}
