/*
 * Status bar helpers for full-screen layouts, plus a pressed-state dimming effect. The value from
 * ScreenUtils.getStatusBarHeight is stored in a static until layoutCached is set false. The many
 * adjust*, apply* and setup* methods all route to fitStatusBar, which hands the view to
 * ScreenUtils.fitView.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * View helpers for the full-screen screens (see ScreenUtils) and pressed feedback.
 */
public class ViewUtils {
    /** Whether the cached status bar height is still valid; a configuration change clears it. */
    public static boolean layoutCached;
    /**
     * Meaningful only while layoutCached is true.
     */
    private static int statusBarHeight;

    public static int getStatusBarHeight(Context context) {
        // The first call, or the first after layoutCached is cleared, asks ScreenUtils; later
        // calls return the stored value whatever context they pass.
        if (!layoutCached) {
            statusBarHeight = ScreenUtils.getStatusBarHeight(context);
            layoutCached = true;
        }
        return statusBarHeight;
    }

    /** Extra room above a camera preview: the status bar it is drawn under. */
    public static int getExtraTopMargin(Context context) {
        return getStatusBarHeight(context);
    }

    public static void fitStatusBar(View view) {
        ScreenUtils.fitView(view);
    }

    public static void adjust(View view) {
        fitStatusBar(view);
    }

    public static void setupView(View view) {
        fitStatusBar(view);
    }

    public static void adaptView(View view) {
        fitStatusBar(view);
    }

    public static void applyViewStyle(View view) {
        fitStatusBar(view);
    }

    public static void applyTitleStyle(View view) {
        fitStatusBar(view);
    }

    public static void applyStatusBarPadding(View view) {
        fitStatusBar(view);
    }

    public static void adjustForStatusBar(View view) {
        fitStatusBar(view);
    }

    public static void adjustTopBar(View view) {
        fitStatusBar(view);
    }

    public static void adjustTopLayout(View view) {
        fitStatusBar(view);
    }

    public static void adjustTopContainer(View view) {
        fitStatusBar(view);
    }

    public static void adjustContentLayout(View view) {
        fitStatusBar(view);
    }

    public static void adjustContentView(View view) {
        fitStatusBar(view);
    }

    /** Dims the view to half while it is pressed. */
    @SuppressLint("ClickableViewAccessibility")
    public static void applyPressedEffect(View view) {
        if (view == null) {
            return;
        }
        // Replaces any touch listener already set on the view.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getActionMasked();
                // Alpha goes back to 1 on both up and cancel, so a press that is cancelled, for
                // example by a parent taking over the gesture, doesn't leave the view dimmed.
                if (action == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(0.5f);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    v.setAlpha(1f);
                }
                // Returning false leaves the event unconsumed, so the view's own click handling
                // still runs.
                return false;
            }
        });
    }

    public static void applyTouchFeedback(View view) {
        applyPressedEffect(view);
    }
}
