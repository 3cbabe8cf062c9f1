/*
 * Shows short text tips as PopupWindows on an activity's decor view, keeping at most one per
 * activity in a WeakHashMap keyed by the activity. present closes any earlier tip, shows the new
 * one centred or above an anchor, and posts a timed close on the decor view. Every public show
 * method funnels through present, and every close method through cancel.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Short tips shown inside an activity's window (over the photo, or above a given view), one at a
 * time per activity, each closing by itself.
 */
public class ToastHelper {
    public static final int DEFAULT_DURATION = 2000;
    private static final Map<Activity, PopupWindow> TIPS = new WeakHashMap<>();

    private static PopupWindow create(Activity activity, CharSequence text) {
        TextView view = new TextView(activity);
        float density = activity.getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        view.setBackgroundColor(0xcc000000);
        view.setTextColor(0xffffffff);
        view.setGravity(Gravity.CENTER);
        view.setText(text);
        PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        // The tip takes no touches.
        popup.setTouchable(false);
        return popup;
    }

    private static void present(final Activity activity, CharSequence text, View anchor, int duration) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        cancel(activity);
        View root = activity.getWindow().getDecorView();
        // Without a window token the decor view isn't attached, so the tip is dropped; any earlier
        // tip has already been closed.
        if (root.getWindowToken() == null) {
            return;
        }
        final PopupWindow popup = create(activity, text);
        TIPS.put(activity, popup);
        if (anchor != null && anchor.getWindowToken() != null) {
            View content = popup.getContentView();
            // Measured unconstrained to learn its size before it is shown, for centring over the
            // anchor.
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            // Centred on the anchor and sitting just above it, in window coordinates: an anchor at
            // x 100 with width 200 and a tip width of 120 gives x 140. Both coordinates are held
            // at 0 or more so the tip doesn't start past the window's top or left edge.
            int x = location[0] + (anchor.getWidth() - content.getMeasuredWidth()) / 2;
            int y = location[1] - content.getMeasuredHeight();
            popup.showAtLocation(root, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
        } else {
            popup.showAtLocation(root, Gravity.CENTER, 0, 0);
        }
        root.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Each present replaces the map entry, so this identity check makes a timer from
                // an older tip leave a newer one showing.
                if (TIPS.get(activity) == popup) {
                    cancel(activity);
                }
            }
        }, duration);
    }

    /** A tip in the middle of the screen. */
    public static void show(Activity activity, CharSequence text) {
        present(activity, text, null, DEFAULT_DURATION);
    }

    /** A tip just above the view with the given id. */
    public static void show(Activity activity, int textRes, int anchorViewId) {
        if (activity == null) {
            return;
        }
        // If findViewById finds no view the anchor is null, and present shows the tip centred.
        present(activity, activity.getText(textRes), activity.findViewById(anchorViewId), DEFAULT_DURATION);
    }

    /** A tip in the middle of the screen for duration milliseconds. */
    public static void showTip(Activity activity, int textRes, int duration) {
        if (activity == null) {
            return;
        }
        present(activity, activity.getText(textRes), null, duration);
    }

    /** Closes the activity's tip, if one is showing. */
    public static void cancel(Activity activity) {
        // Removed before dismissing so the map never holds a closed tip.
        PopupWindow popup = TIPS.remove(activity);
        if (popup != null && popup.isShowing()) {
            try {
                popup.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window is already gone
            }
        }
    }

    public static void dismiss(Activity activity) {
        cancel(activity);
    }

    public static void cancelTip(Activity activity) {
        cancel(activity);
    }

    public static void release(Activity activity) {
        cancel(activity);
    }
}
