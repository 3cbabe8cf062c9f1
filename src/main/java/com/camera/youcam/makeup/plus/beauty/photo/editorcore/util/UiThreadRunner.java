/*
 * Posts runnables to a handler bound to the main looper, so callers on any thread reach the UI
 * thread.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands work to the main thread.
 */
public class UiThreadRunner {
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
