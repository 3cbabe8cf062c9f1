/*
 * Holds one cached thread pool that every accessor returns, so all callers share its threads.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared pool for work off the main thread.
 */
public class BackgroundExecutor {
    /**
     * A cached pool makes threads on demand and reuses idle ones, with no cap on how many run at
     * once.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }

    public static ExecutorService get() {
        return EXECUTOR;
    }

    public static ExecutorService getInstance() {
        return EXECUTOR;
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
