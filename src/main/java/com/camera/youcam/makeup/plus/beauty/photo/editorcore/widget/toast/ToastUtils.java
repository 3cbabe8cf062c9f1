/*
 * Keeps one Toast in the static field current. Each show path goes through showInternal, which
 * cancels the previous toast and builds the new one from the application context. That work runs
 * inline on the main thread or is posted to a main-looper Handler, so toasts are made and shown
 * only on the main thread. A negative offset keeps the default position; 0 or more places the
 * toast at the top.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.meitu.library.application.BaseApplication;

/**
 * Application-wide toasts. A new toast replaces the one still showing; calls from a worker thread
 * are moved to the main thread.
 */
public class ToastUtils {
    /**
     * Bound to the main looper, so posted tasks run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Holds the toast last shown, so the next show or cancel can hide it.
     */
    private static Toast current;

    private static String text(int resId) {
        return BaseApplication.a().getString(resId);
    }

    private static void showInternal(final CharSequence message, final int duration, final int topOffsetY) {
        // Null or empty messages show nothing and leave the current toast showing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Cancelling inside the task keeps replacement in the same order as the show
                // calls.
                cancel();
                current = Toast.makeText(BaseApplication.a(), message, duration);
                // 0 is valid and means the top edge; callers pass -1 for the default position.
                if (topOffsetY >= 0) {
                    current.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, topOffsetY);
                }
                current.show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            // The message, duration and offset are captured as finals; posted tasks run later, in
            // posting order.
            MAIN.post(task);
        }
    }

    public static void show(String message) {
        showInternal(message, Toast.LENGTH_SHORT, -1);
    }

    public static void show(int resId) {
        show(text(resId));
    }

    /** Shown near the top of the screen, offsetY pixels down. */
    public static void show(String message, int offsetY) {
        showInternal(message, Toast.LENGTH_SHORT, offsetY);
    }

    public static void show(int resId, int offsetY) {
        show(text(resId), offsetY);
    }

    public static void showAtTop(String message, int offsetY) {
        show(message, offsetY);
    }

    public static void showToast(String message) {
        show(message);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showText(String message) {
        show(message);
    }

    public static void showTextRes(int resId) {
        show(resId);
    }

    public static void showTip(int resId) {
        show(resId);
    }

    public static void showLong(int resId) {
        // The only LENGTH_LONG path takes a resource id.
        showInternal(text(resId), Toast.LENGTH_LONG, -1);
    }

    /** Hides the toast that is showing, if any. */
    public static void cancel() {
        if (current != null) {
            current.cancel();
            // Cleared so a second cancel does nothing.
            current = null;
        }
    }

    public static void cancelAll() {
        cancel();
    }
}
