/*
 * Holds one OpenGL texture id with its width and height and deletes the texture on release.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.core;

import android.opengl.GLES20;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.util.GlLogger;

public class Texture {
    /**
     * Set to null on release, which is exactly what isValid tests; getId must not be called after
     * release.
     */
    private int[] ids = new int[1];
    // Texture's width and height
    private int width;
    private int height;

    Texture(int id, int width, int height) {
        ids[0] = id;
        this.width = width;
        this.height = height;
    }

    public boolean isValid() {
        return ids != null;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getId() {
        return ids[0];
    }

    /**
     * A second call logs an error instead of deleting again.
     */
    public void release() {
        GlLogger.debug("GLTexture", "release");
        if (isValid()) {
            GLES20.glDeleteTextures(ids.length, ids, 0);
            ids = null;
        } else {
            GlLogger.error("GLTexture", "error! it has been released");
        }
    }
}
