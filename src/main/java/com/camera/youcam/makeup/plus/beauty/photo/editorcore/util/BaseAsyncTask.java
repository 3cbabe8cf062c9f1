package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.os.AsyncTask;
import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * An AsyncTask bound weakly to a target (a screen or presenter). The target hooks run on the main
 * thread only while the target is still there.
 *
 * @param <T>      the target
 * @param <Params> the background input
 * @param <Result> the background result
 */
public abstract class BaseAsyncTask<T, Params, Result> extends AsyncTask<Params, Void, Result> {
    private final WeakReference<T> targetRef;

    public BaseAsyncTask(T target) {
        targetRef = new WeakReference<>(target);
    }

    public T getTarget() {
        return targetRef.get();
    }

    @Override
    protected final void onPreExecute() {
        T target = getTarget();
        if (target != null) {
            onPreExecute(target);
        }
    }

    @Override
    protected final void onPostExecute(Result result) {
        T target = getTarget();
        if (target != null) {
            onPostExecute(target, result);
        }
    }

    @Override
    protected void onCancelled() {
        T target = getTarget();
        if (target != null) {
            onCancel(target);
        }
    }

    /** After a cancel, instead of onPostExecute, on the main thread. */
    protected void onCancel(@NonNull T target) {
    }

    /** Before the background work, on the main thread. */
    protected void onPreExecute(T target) {
    }

    /** With the result, on the main thread. */
    protected void onPostExecute(@NonNull T target, Result result) {
    }
}
