package com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.audio;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;

/**
 * Runs work on the main thread: execute runs at once when already there, post always queues.
 */
public class MainThreadDispatcher implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(@NonNull Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    public void post(@NonNull Runnable runnable) {
        handler.post(runnable);
    }
}
