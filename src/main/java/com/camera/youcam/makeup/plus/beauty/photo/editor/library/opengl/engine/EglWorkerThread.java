/*
 * Wraps an Android HandlerThread that runs at foreground priority. createThread builds the thread,
 * start runs it and attaches a handler to its looper, and quit clears queued work and stops the
 * thread. Each message goes to onMessage, which does nothing here.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.engine;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

/**
 * Handler thread that runs the egl work
 */
public class EglWorkerThread {
    private final String name;
    private HandlerThread thread = null;
    private WorkerHandler handler;

    public EglWorkerThread(String name) {
        this.name = name;
    }

    class WorkerHandler extends Handler {
        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            onMessage(msg);
        }
    }

    public void onMessage(Message message) {
    }

    public boolean isCurrentThread() {
        return Thread.currentThread() == thread;
    }


    public void createThread() {
        thread = new HandlerThread(name, Process.THREAD_PRIORITY_FOREGROUND);
    }

    /**
     * quit the worker thread, safely where supported
     */
    public void quit() {
        // Every pending runnable and message is removed first, so none of them runs during the
        // quit.
        handler.removeCallbacksAndMessages(null);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            thread.quitSafely();
        } else {
            thread.quit();
        }
        handler = null;
        thread = null;
    }

    public void start() {
        thread.start();
        // getLooper blocks until the new thread has prepared its looper, so the handler is ready
        // when start returns.
        handler = new WorkerHandler(thread.getLooper());
    }

    public WorkerHandler getHandler() {
        return handler;
    }
}
