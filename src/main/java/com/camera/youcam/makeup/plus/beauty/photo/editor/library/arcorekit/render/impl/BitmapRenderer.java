/*
 * Copies the result FBO's pixels into a caller-supplied Bitmap, reusing one direct buffer sized to
 * that bitmap across draws.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.render.impl;

import android.graphics.Bitmap;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.GLOffscreenRenderEngine;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.render.Renderer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.util.ARCoreKitLog;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.core.Fbo;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.core.TextureDrawer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.util.GlUtil;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 实现了Renderer接口，把结果FBO的内容读取到Bitmap中。
 */
public class BitmapRenderer implements Renderer {
    private static final String TAG = "a";
    private Bitmap bitmap;
    private ByteBuffer pixelBuffer;

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Clearing the bitmap also drops the buffer; a new bitmap of another size keeps the old buffer
     * until draw sees the size change.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap == null) {
            pixelBuffer = null;
        }
    }

    @Override
    public void draw(TextureDrawer textureDrawer, GLOffscreenRenderEngine.RenderOutput output) {
        // With no bitmap, or a recycled one, the draw is skipped.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        // 计算大小
        int bufferSize = bitmap.getWidth() * bitmap.getHeight() * 4;
        // 检查是否需要重新申请空间
        if (pixelBuffer == null || pixelBuffer.capacity() != bufferSize) {
            // Four bytes per pixel, so a 1080×1920 bitmap needs 8,294,400 bytes. The buffer is
            // reallocated only when that size changes, so repeated draws to the same bitmap reuse
            // it.
            pixelBuffer = ByteBuffer.allocateDirect(bufferSize).order(ByteOrder.LITTLE_ENDIAN);
            ((Buffer) pixelBuffer).rewind();
        }
        // 将FBO切入当前渲染线程
        Fbo fbo = output.getFbo();
        // If binding fails, a warning is logged and the bitmap keeps its previous contents.
        if (!fbo.bind()) {
            ARCoreKitLog.warn(TAG, "display()... resultFbo.bindToCurrentGL() failed.");
            return;
        }
        // 从FBO中读取像素
        GlUtil.readPixels(bitmap, pixelBuffer);
    }
}
