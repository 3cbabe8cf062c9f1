/*
 * Runs an EGL core on its own worker thread. start launches the thread and posts a task that
 * builds the core and a 1x1 offscreen surface made current. It then blocks on a two-party barrier
 * until that task ends. Listeners get onPrepare before creation, onGlCreated after it, and onPause
 * before teardown. State moves from THREAD_QUITED to THREAD_RUNNING to GL_CREATED and back, and is
 * written only on the egl thread. postAndWait blocks callers on latches that quitThread releases,
 * so no caller stays stuck once the thread quits.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.engine;

import android.os.Handler;
import android.os.Looper;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.EglCore;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.OffscreenSurface;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.util.GlLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.CyclicBarrier;

public class EglEngine {
    /**
     * The two parties are the thread calling start and the creation task; each pass needs one
     * await from each side.
     */
    private final CyclicBarrier barrier;
    private final String name;
    private EglWorkerThread handlerThread;
    private Handler handler;
    private EglCore eglCore;
    private OffscreenSurface offscreenSurface;
    /**
     * Volatile because it is written on the egl thread and read by isCurrentThread callers and by
     * start on other threads.
     */
    private volatile EglEngineState state;
    private FailureCallback failureCallback;
    private List<EglEngineListener> listeners;
    /**
     * Latches of postAndWait callers that are still waiting, guarded by the list's own monitor.
     * quitThread counts every one down, because quitting removes queued tasks that would otherwise
     * never release them.
     */
    private final List<CountDownLatch> pendingLatches = new ArrayList<>();

    public EglEngine(String name) {
        handlerThread = null;
        handler = null;
        state = EglEngineState.THREAD_QUITED;
        failureCallback = null;
        barrier = new CyclicBarrier(2);
        listeners = new ArrayList<>();
        this.name = name;
    }

    private void notifyGlCreated(EglCore eglCore) {
        List<EglEngineListener> listeners = this.listeners;
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            listeners.get(i).onGlCreated(eglCore);
        }
    }

    /**
     * Off the egl thread the change is posted, so it takes effect only when the handler reaches
     * it. If there is no handler, post drops it and the state stays as it was.
     */
    private void setState(final EglEngineState state) {
        runOnEglThread(new Runnable() {
            public void run() {
                GlLogger.warn(getLogTag(), "[LifeCycle]engine state change to " + state + " from " + EglEngine.this.state.getName());
                EglEngine.this.state = state;
            }
        });
    }

    /**
     * The worker must start first, because its handler is built from the new looper. The posted
     * THREAD_RUNNING change is queued ahead of the creation task that start posts next, so the
     * handler's FIFO order applies it first.
     */
    private void startHandlerThread() {
        handlerThread.start();
        handler = handlerThread.getHandler();
        setState(EglEngineState.THREAD_RUNNING);
    }

    private void notifyPrepare() {
        List<EglEngineListener> listeners = this.listeners;
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            listeners.get(i).onPrepare();
        }
    }

    private void releaseGl() {
        if (GlLogger.isEnabled()) {
            GlLogger.debug(getLogTag(), "[LifeCycle]release");
        }
        // Acts only from GL_CREATED. Listeners pause while the context is still current, then the
        // surface is released, then the core, and finally the state drops back to THREAD_RUNNING.
        if (!state.equals(EglEngineState.GL_CREATED)) {
            GlLogger.error(getLogTag(), "[LifeCycle]the curr state is " + state.getName() + ", try pause error!");
            return;
        }
        List<EglEngineListener> listeners = this.listeners;
        int size = listeners.size();
        for (int i = 0; i < size; i++) {
            listeners.get(i).onPause();
        }
        if (offscreenSurface != null) {
            offscreenSurface.logAndRelease();
            offscreenSurface = null;
        }
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
        setState(EglEngineState.THREAD_RUNNING);
    }

    private void quitThread() {
        // A wrong state is only logged; the quit goes ahead anyway.
        if (!EglEngineState.THREAD_RUNNING.equals(state))
            if (GlLogger.isEnabled()) {
                GlLogger.error(getLogTag(), "try release egl thread error, current state is " + state);
            }
        // When reached through release, this runs on the egl thread while handlerThread is still
        // set, so the state changes at once instead of being posted.
        setState(EglEngineState.THREAD_QUITED);
        if (handlerThread != null) {
            handlerThread.quit();
            handlerThread = null;
        }
        handler = null;
        // The worker's quit has already removed queued runnables, so every pending latch is
        // counted down here to let waiting callers return.
        synchronized (pendingLatches) {
            for (CountDownLatch latch : pendingLatches) {
                latch.countDown();
            }
            pendingLatches.clear();
        }
    }


    private String getLogTag() {
        return name;
    }

    public interface FailureCallback {
        void onFailed();
    }

    public interface ReleaseCallback {
        void onReleased();
    }

    public void release(final ReleaseCallback releaseCallback) {
        // Teardown and quit both run on the egl thread, and the callback runs there afterwards. If
        // there is no handler and the caller is not the egl thread, nothing runs, including the
        // callback.
        runOnEglThread(new Runnable() {
            public void run() {
                releaseGl();
                quitThread();
                if (releaseCallback != null) {
                    releaseCallback.onReleased();
                }
            }
        });
    }

    /**
     * The one listener of the engine; null removes it.
     */
    public void setListener(EglEngineListener listener) {
        // The list is cleared each time, so it never holds more than one listener.
        listeners.clear();
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * Like post, but waits until the runnable has run; on the egl thread it runs inline.
     */
    public void postAndWait(final Runnable runnable) {
        if (isCurrentThread()) {
            runnable.run();
            return;
        }
        Handler handler = getHandler();
        // No handler means the engine is not started or has already quit; the runnable is then
        // skipped without running.
        if (handler == null) {
            return;
        }
        final CountDownLatch latch = new CountDownLatch(1);
        // The latch is registered before posting so that quitThread can release it even if the
        // task is removed from the queue.
        synchronized (pendingLatches) {
            pendingLatches.add(latch);
        }
        if (!handler.post(new Runnable() {
            public void run() {
                try {
                    runnable.run();
                } finally {
                    latch.countDown();
                    synchronized (pendingLatches) {
                        pendingLatches.remove(latch);
                    }
                }
            }
        })) {
            // post returns false when the looper is quitting; the latch is unregistered and the
            // method returns without running the runnable.
            synchronized (pendingLatches) {
                pendingLatches.remove(latch);
            }
            return;
        }
        try {
            latch.await();
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and the caller returns possibly before the runnable
            // has run.
            Thread.currentThread().interrupt();
        }
    }

    public void post(Runnable runnable) {
        // Without a handler the runnable is dropped silently.
        if (getHandler() != null)
            getHandler().post(runnable);
    }

    public boolean isCurrentThread() {
        // Thread identity is checked while the worker exists; after that, the check falls back to
        // comparing the handler's looper with the caller's.
        if (handlerThread != null) {
            return handlerThread.isCurrentThread();
        }
        return handler != null && handler.getLooper() == Looper.myLooper();
    }

    public void start() {
        // Only a quit engine gets a new thread. In any other state this only logs, but it still
        // posts the creation task and waits at the barrier.
        if (state.equals(EglEngineState.THREAD_QUITED)) {
            handlerThread = new EglWorkerThread(name);
            handlerThread.createThread();
            startHandlerThread();
            if (GlLogger.isEnabled()) {
                GlLogger.debug(getLogTag(), "[LifeCycle]thread started");
            }
        } else {
            GlLogger.error(getLogTag(), "[LifeCycle]onCreate,but state is " + state);
        }
        post(new Runnable() {
            public void run() {
                // The task checks again, because the engine may already hold a GL core; in that
                // case it only meets the caller at the barrier.
                if (!state.equals(EglEngineState.GL_CREATED)) {
                    notifyPrepare();
                    try {
                        eglCore = new EglCore.EglCoreBuilder().build();
                        offscreenSurface = new OffscreenSurface(eglCore, 1, 1);
                        offscreenSurface.makeCurrent();
                    } catch (Exception e) {
                        if (GlLogger.isEnabled()) {
                            GlLogger.errorWithCause(getLogTag(), "[LifeCycle]create egl core fail", e);
                        }
                        if (failureCallback != null) {
                            failureCallback.onFailed();
                        }
                    } finally {
                        // Runs whether or not creation succeeded, so listeners can receive a null
                        // core and the caller at the barrier is released in every case.
                        if (GlLogger.isEnabled()) {
                            GlLogger.debug(getLogTag(), "[LifeCycle]create eglCore success");
                        }
                        notifyGlCreated(eglCore);
                        setState(EglEngineState.GL_CREATED);
                        try {
                            // Pairs with the caller's await in start; the barrier trips only when
                            // both sides arrive.
                            barrier.await();
                        } catch (InterruptedException | BrokenBarrierException e) {
                            GlLogger.error(getLogTag(), e);
                        }
                    }
                } else {
                    GlLogger.error(getLogTag(), "try to prepare but state is GL_CREATED");

                    try {
                        barrier.await();
                    } catch (InterruptedException | BrokenBarrierException e) {
                        GlLogger.error(getLogTag(), e);
                    }
                }
            }
        });

        try {
            // Returns once the creation task reaches its own await, so by then the attempt to
            // create the core has finished.
            barrier.await();
        } catch (InterruptedException | BrokenBarrierException e) {
            GlLogger.error(getLogTag(), e);
        }
    }


    public void runOnEglThread(Runnable r) {
        // On the egl thread the runnable runs inline and synchronously; from any other thread it
        // is posted and may be dropped if there is no handler.
        if (isCurrentThread()) {
            r.run();
        } else {
            post(r);
        }
    }

    public Handler getHandler() {
        return handler;
    }
}
