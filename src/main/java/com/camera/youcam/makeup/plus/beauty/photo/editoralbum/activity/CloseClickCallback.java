/*
 * Keeps the album fragment given at construction and exposes a close-click hook that receives the
 * ad container view.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoralbum.activity;

import android.view.View;

class CloseClickCallback {
    final AlbumBucketImageFragment fragment;
    CloseClickCallback(AlbumBucketImageFragment fragment) {
        this.fragment = fragment;
    }
    public void onCloseClick(View adContainerView) {
    }
}
