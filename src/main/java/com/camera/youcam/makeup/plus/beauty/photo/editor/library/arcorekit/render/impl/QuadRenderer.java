/*
 * Draws the result texture to the default framebuffer as a quad placed by a scale and a pixel
 * offset inside an optional Viewport, after clearing with a settable color. The setters store
 * values that the next draw reads, and draw recomputes the quad's corners only when a viewport is
 * set.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.render.impl;

import android.opengl.GLES20;
import android.support.annotation.FloatRange;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.GLOffscreenRenderEngine;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.render.Renderer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.core.Fbo;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.core.TextureDrawer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.core.Viewport;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.util.GlUtil;

import java.nio.Buffer;
import java.nio.FloatBuffer;

/**
 * 实现了Renderer接口，把结果纹理绘制到默认的Frame Buffer。
 */
public class QuadRenderer implements Renderer {
    private static final String TAG = "b";

    /**
     * Corners in order top-left, bottom-left, top-right, bottom-right in normalized device
     * coordinates; the default quad fills the viewport.
     */
    private static final float[] VERTICES = {
            -1.0f, 1.0f,
            -1.0f, -1.0f,
            1.0f, 1.0f,
            1.0f, -1.0f
    };

    /**
     * Texture corner i pairs with vertex i, so (0,0) sits on the top-left vertex.
     */
    private static final float[] TEX_COORDS = {
            0.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 0.0f,
            1.0f, 1.0f
    };

    private FloatBuffer vertexBuffer = GlUtil.createFloatBuffer(VERTICES);
    private FloatBuffer texCoordBuffer = GlUtil.createFloatBuffer(TEX_COORDS);
    /**
     * Stored as alpha, red, green, blue; draw reorders it for glClearColor.
     */
    private volatile float[] clearColor = new float[4];
    private volatile float scale = 1f;
    /**
     * Offsets are in viewport pixels, measured from its bottom-left corner.
     */
    private volatile float offsetX = 0;
    private volatile float offsetY = 0;
    private Viewport viewport;

    /**
     * Converts the texture's pixel size and the offset to normalized device coordinates, where the
     * viewport spans 2 units. Example: viewport 1000×2000, texture 500×1000, scale 1, offset (250,
     * 0) give scaleX 1.0, scaleY 1.0 and offX 0.5, so left is -0.5, right 0.5, bottom -1 and top
     * 0. Scale grows the quad from its bottom-left corner, not from its centre.
     */
    private void updateVertices(int width, int height, int textureWidth, int textureHeight) {
        float scaleX = (float) textureWidth / width * 2 * scale;
        float scaleY = (float) textureHeight / height * 2 * scale;
        float offX = offsetX / width * 2;
        float offY = offsetY / height * 2;
        float fLeft = offX - 1.0f;
        float fBottom = offY - 1.0f;
        float fRight = scaleX + fLeft;
        float fTop = scaleY + fBottom;

        ((Buffer) vertexBuffer).position(0);
        // The indexed puts below overwrite all eight values in the same corner order as VERTICES.
        vertexBuffer.put(VERTICES);
        vertexBuffer.put(0, fLeft);
        vertexBuffer.put(1, fTop);

        vertexBuffer.put(2, fLeft);
        vertexBuffer.put(3, fBottom);

        vertexBuffer.put(4, fRight);
        vertexBuffer.put(5, fTop);

        vertexBuffer.put(6, fRight);
        vertexBuffer.put(7, fBottom);
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setOffset(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
    }

    public void setClearColor(@FloatRange(from = 0f, to = 1f) float alpha,
                              @FloatRange(from = 0f, to = 1f) float red,
                              @FloatRange(from = 0f, to = 1f) float green,
                              @FloatRange(from = 0f, to = 1f) float blue) {
        clearColor[0] = alpha;
        clearColor[1] = red;
        clearColor[2] = green;
        clearColor[3] = blue;
    }

    public void setViewport(Viewport viewport) {
        this.viewport = viewport;
    }

    @Override
    public void draw(TextureDrawer textureDrawer, GLOffscreenRenderEngine.RenderOutput output) {
        // 切回默认的Frame Buffer
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // Indices 1, 2, 3, 0 turn the stored alpha-first order into the red, green, blue, alpha
        // order that glClearColor takes.
        GLES20.glClearColor(clearColor[1], clearColor[2], clearColor[3], clearColor[0]);
        // Clears both color and depth of the default framebuffer before drawing.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // 获取渲染结果
        Fbo resultFbo = output.getFbo();
        int textureWidth = resultFbo.getTextureWidth();
        int textureHeight = resultFbo.getTextureHeight();
        // 更新ViewPort和顶点信息
        if (viewport != null) {
            // Without a viewport, the GL viewport isn't touched and the vertex buffer keeps its
            // last corners, which are the full-screen defaults until one is set.
            int width = viewport.getWidth();
            int height = viewport.getHeight();
            GLES20.glViewport(viewport.getX(), viewport.getY(), width, height);
            // 根据缩放和view宽高更新顶点坐标
            updateVertices(width, height, textureWidth, textureHeight);
        }
        // 渲染生成的纹理
        textureDrawer.drawWithBuffers(resultFbo.getTexture().getId(), null, vertexBuffer, 2, texCoordBuffer, 2);
    }
}
