package com.camera.youcam.makeup.plus.beauty.photo.editorcore.presenter;

/**
 * The presenter base under its presenter-package name.
 */
public class BasePresenter<V> extends com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter<V> {

    public BasePresenter(V view) {
        super(view);
    }
}
