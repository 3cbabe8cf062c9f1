/*
 * Static helpers that each pass a fixed pair of enter and exit animation resources to
 * overridePendingTransition. Each call must run right after startActivity or finish for the
 * platform to apply it to that transition.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.app.Activity;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;

/**
 * Activity transitions.
 */
public class ActivityTransitions {

    /**
     * Clear transition.
     */
    public static void clearTransition(Activity activity) {
        // Passing 0 for both resources turns off the enter and exit animations.
        activity.overridePendingTransition(0, 0);
    }

    public static void slideDownOut(Activity activity) {
        // Pairs fade_none_300 for the incoming activity with slide_bottom_out for the outgoing
        // one.
        activity.overridePendingTransition(R.anim.fade_none_300, R.anim.slide_bottom_out);
    }

    public static void slideUpIn(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_bottom_in, R.anim.fade_none_300);
    }

    public static void fadeIn(Activity activity) {
        activity.overridePendingTransition(R.anim.fade_in_300, R.anim.fade_none_300);
    }

    public static void fadeOut(Activity activity) {
        activity.overridePendingTransition(R.anim.fade_none_300, R.anim.fade_out_300);
    }

    public static void fadeInSlideOutRight(Activity activity) {
        activity.overridePendingTransition(R.anim.fade_in_300, R.anim.slide_right_out);
    }

}
