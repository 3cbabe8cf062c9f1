/*
 * Creates framebuffers through the GL context current on the calling thread, either bare or with a
 * fresh texture of a given size attached as color target.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.core;

import android.opengl.GLES20;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.util.GlLogger;

/**
 * Describe：FBO工厂类
 *
 */

public class FboFactory {

    public static Fbo createFbo() {
        GlLogger.debug("GLFboFactory", "create");
        int[] tmp = new int[1];
        // Generates one framebuffer name; the returned Fbo wraps it with no texture yet.
        GLES20.glGenFramebuffers(1, tmp, 0);
        GlLogger.debug("GLFboFactory", "createFbo id:" + tmp[0]);
        return new Fbo(tmp[0]);
    }

    /**
     * 创建FBO，并绑定相应的纹理
     *
     * @param width  绑定纹理的宽
     * @param height 绑定纹理的高
     * @return Fbo
     */
    public static Fbo createFboWithTexture(final int width, final int height) {
        final Texture texture = TextureFactory.createTexture(width, height);
        final Fbo fbo = createFbo();
        // The completeness result of attachTexture is discarded, so callers receive the
        // framebuffer even if it is incomplete.
        fbo.attachTexture(texture);
        return fbo;
    }

}
