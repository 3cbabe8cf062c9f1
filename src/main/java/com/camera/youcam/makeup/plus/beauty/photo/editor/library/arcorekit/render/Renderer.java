/*
 * Output step that takes a TextureDrawer and a finished RenderOutput; the implementations copy to
 * a Bitmap or draw on screen.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.render;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.GLOffscreenRenderEngine;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.core.TextureDrawer;

/**
 * 渲染接口
 */
public interface Renderer {
    void draw(TextureDrawer textureDrawer, GLOffscreenRenderEngine.RenderOutput renderOutput);
}
