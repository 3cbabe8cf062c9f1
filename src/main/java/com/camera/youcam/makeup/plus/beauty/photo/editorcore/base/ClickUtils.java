package com.camera.youcam.makeup.plus.beauty.photo.editorcore.base;

/**
 * Drops repeated taps: a tap within the interval of the previous one counts as fast.
 */
public class ClickUtils {
    private static long lastClickTime;

    /**
     * The time is updated on every call, so steady tapping faster than the interval stays fast.
     */
    public static synchronized boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastClickTime < interval;
        lastClickTime = now;
        return fast;
    }
}
