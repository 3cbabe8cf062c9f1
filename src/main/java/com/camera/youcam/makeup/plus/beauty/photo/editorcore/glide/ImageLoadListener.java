package com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;

/**
 * Follows one image load of GlideImageLoader, on the main thread. totalBytes is -1 when the server
 * sends no length.
 */
public interface ImageLoadListener {

    void onLoadStarted(String imageUrl, ImageView view);

    void onLoadProgress(String imageUrl, ImageView view, long bytesRead, long totalBytes);

    void onLoadFailed(String imageUrl, ImageView view, GlideException exception);

    void onLoadCompleted(String imageUrl, ImageView view);
}
