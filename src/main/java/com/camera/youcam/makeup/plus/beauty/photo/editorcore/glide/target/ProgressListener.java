/*
 * Callback for one URL's download progress: cumulative bytes read, expected total, and an error
 * slot.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.glide.target;

import com.bumptech.glide.load.engine.GlideException;

public interface ProgressListener {
    void onProgress(String url, long bytesRead, long totalBytes, GlideException e);
}
