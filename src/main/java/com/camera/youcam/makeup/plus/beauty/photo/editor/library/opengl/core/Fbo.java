/*
 * Wraps one OpenGL framebuffer id and the texture attached as its color target, and owns that
 * texture, since release deletes both. The constructor is package-private, so instances come from
 * a factory in this package. attachTexture must run before getTexture or the size getters return
 * anything meaningful.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.core;

import android.opengl.GLES20;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.util.GlLogger;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.util.GlUtil;

public class Fbo {
    private int fboId = 0;
    private Texture texture;

    /**
     * Id 0 means no framebuffer: bind refuses it and release treats it as already released.
     */
    Fbo(int id) {
        this.fboId = id;
    }

    public int getFboId() {
        return fboId;
    }

    /**
     * Leaves both the framebuffer and the texture bound on the current GL context and returns the
     * completeness check, but the texture is stored even when that check fails.
     */
    public boolean attachTexture(Texture texture) {
        this.texture = texture;
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.getId());
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, texture.getId(), 0);
        return GlUtil.checkFramebufferStatus("attachTexture");
    }

    public boolean bind() {
        if (fboId == 0) {
            GlLogger.error("GLFbo", "bing to a valid fbo");
            return false;
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fboId);
        // Returns false when the framebuffer is incomplete, though it stays bound.
        return GlUtil.checkFramebufferStatus("bindToCurrentGL[id=" + fboId + "]");
    }

    /**
     * Reports 0 until a texture is attached.
     */
    public int getTextureWidth() {
        return texture != null ? texture.getWidth() : 0;
    }

    public int getTextureHeight() {
        return texture != null ? texture.getHeight() : 0;
    }

    public void release() {
        GlLogger.debug("GLFbo", "release：" + this.fboId);
        int[] tmp = new int[1];
        // Zeroing the id after deletion makes a second release log an error instead of deleting
        // again.
        if (this.fboId != 0) {
            tmp[0] = fboId;
            GLES20.glDeleteFramebuffers(1, tmp, 0);
            fboId = 0;
        } else {
            GlLogger.error("GLFbo", "error! it has been released");
        }

        if (texture != null) {
            GlLogger.debug("GLFbo", "release: the texture of this binding");
            texture.release();
            texture = null;
        }
    }

    public Texture getTexture() {
        return texture;
    }
}
