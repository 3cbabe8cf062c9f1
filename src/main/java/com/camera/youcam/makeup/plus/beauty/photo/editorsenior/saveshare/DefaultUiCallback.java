/*
 * Pairs a SaveAndShareAdFragment with a View and exposes a handler that receives ad feed details:
 * source, video flag, unit id, placement key and size.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare;

import android.view.View;

class DefaultUiCallback {
    final SaveAndShareAdFragment fragment;
    final View view;

    DefaultUiCallback(SaveAndShareAdFragment target, View view) {
        fragment = target;
        this.view = view;
    }

    public void showDefaultUi(String feedSource, boolean isAdVideo, String adUnitId, String placementKey, int width, int height) {
    }
}
