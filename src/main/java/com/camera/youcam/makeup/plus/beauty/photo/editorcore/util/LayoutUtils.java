package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Layout helpers of the editing screens.
 */
public class LayoutUtils {

    /** Fits a panel of a full-screen page below the status bar. */
    public static void fitLayout(View view) {
        ScreenUtils.fitView(view);
    }

    public static void adaptLayout(View view) {
        ScreenUtils.fitView(view);
    }

    public static void adaptRootLayout(View view) {
        ScreenUtils.fitView(view);
    }

    /** Children that appear slide up from translationY, those that go slide down to it. */
    public static void animateLayoutChanges(ViewGroup layout, float translationY, long duration) {
        LayoutTransition transition = new LayoutTransition();
        transition.setAnimator(LayoutTransition.APPEARING,
                ObjectAnimator.ofFloat(null, "translationY", translationY, 0f).setDuration(duration));
        transition.setAnimator(LayoutTransition.DISAPPEARING,
                ObjectAnimator.ofFloat(null, "translationY", 0f, translationY).setDuration(duration));
        transition.setDuration(duration);
        layout.setLayoutTransition(transition);
    }

    /** Shows the title, then fades it out (start it each time the title changes). */
    public static ObjectAnimator createTitleAnimator(TextView title) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(title, "alpha", 1f, 1f, 0f);
        animator.setDuration(1500);
        return animator;
    }
}
