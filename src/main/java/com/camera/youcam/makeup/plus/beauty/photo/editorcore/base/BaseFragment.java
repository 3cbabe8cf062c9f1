package com.camera.youcam.makeup.plus.beauty.photo.editorcore.base;

import android.support.v4.app.Fragment;

/**
 * Base of the editor's panels and pages: support fragment with tap throttling.
 */
public class BaseFragment extends Fragment {
    private static long lastDoubleClickTime;

    /** A tap within the interval of the previous one (shared by every screen). */
    public static boolean isFastClick(long interval) {
        return ClickUtils.isFastClick(interval);
    }

    /**
     * Like isFastClick, with its own clock, for taps that must not be swallowed by another
     * control's throttle.
     */
    public static synchronized boolean isDoubleClick(long interval) {
        long now = System.currentTimeMillis();
        boolean fast = now - lastDoubleClickTime < interval;
        lastDoubleClickTime = now;
        return fast;
    }

    /** Whether the fragment is attached to a live activity. */
    public boolean isActive() {
        return getActivity() != null && !getActivity().isFinishing() && isAdded() && !isDetached();
    }
}
