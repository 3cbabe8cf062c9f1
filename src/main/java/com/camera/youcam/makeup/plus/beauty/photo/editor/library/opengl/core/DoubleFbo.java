/*
 * Holds two framebuffers for ping-pong rendering, a front and a back, and records which one holds
 * the latest output by matching its texture id. When the back one holds the result, the pair is
 * swapped, so the result becomes the front and the other is free to be written next.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.core;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.util.GlLogger;

/**
 * Describe：GLDoubleFbo
 *
 */
public class DoubleFbo {

    private Fbo frontFbo;                // 前景值
    private Fbo backFbo;                // 后景值

    private Fbo resultFbo;                // 最新值

    public DoubleFbo(@NonNull final Fbo front, @NonNull final Fbo back) {
        this.frontFbo = front;
        this.backFbo = back;
        // Until updateResult is called, the front framebuffer is reported as the result.
        resultFbo = this.frontFbo;
    }

    public Fbo getFrontFbo() {
        return frontFbo;
    }

    /**
     * Expects the id of the texture just written; an id matching neither attached texture only
     * logs a warning and leaves the result unchanged.
     */
    public void updateResult(int resultTexture) {
        if (resultTexture == frontFbo.getTexture().getId()) {
            resultFbo = frontFbo;
        } else if (resultTexture == backFbo.getTexture().getId()) {
            resultFbo = backFbo;
            swap();
        } else {
            GlLogger.warn("GLDoubleFbo", "invalidate resultTexture:" + resultTexture);
        }
    }

    public Fbo getBackFbo() {
        return backFbo;
    }

    public Fbo getResultFbo() {
        return resultFbo;
    }

    public void swap() {
        Fbo tmp = frontFbo;
        frontFbo = backFbo;
        backFbo = tmp;
    }

    /**
     * Releases both framebuffers together with their attached textures and clears the fields, so a
     * second call does nothing.
     */
    public void release() {
        if (frontFbo != null) {
            frontFbo.release();
            frontFbo = null;
        }
        if (backFbo != null) {
            backFbo.release();
            backFbo = null;
        }
    }
}
