package com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp;

import java.lang.ref.WeakReference;

/**
 * A presenter holding its view weakly, so that a finished screen can be collected while work it
 * started is still running.
 */
public class BasePresenter<V> {
    private final WeakReference<V> viewRef;

    public BasePresenter(V view) {
        viewRef = new WeakReference<>(view);
    }

    /** The view, or null once it is gone. */
    public V getView() {
        return viewRef.get();
    }
}
