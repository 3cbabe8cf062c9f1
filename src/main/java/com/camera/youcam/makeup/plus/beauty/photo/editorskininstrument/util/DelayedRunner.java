package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread, now or after a delay.
 */
public class DelayedRunner {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable task) {
        HANDLER.post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }

    /**
     * Runs the task on the main thread after what is already queued there.
     */
    public static void runDelayed(Runnable task) {
        HANDLER.post(task);
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        HANDLER.postDelayed(task, delayMillis);
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Whether views may be touched right now, i.e. the caller is on the main thread.
     */
    public static boolean isReady() {
        return isMainThread();
    }

    public static void runOnMainThread(Runnable task) {
        if (isMainThread()) {
            task.run();
        } else {
            HANDLER.post(task);
        }
    }
}
