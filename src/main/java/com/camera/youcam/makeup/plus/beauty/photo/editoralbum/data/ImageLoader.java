/*
 * Contract for drawing the image at a given path into an ImageView.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoralbum.data;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(String path, ImageView imageView);
}
