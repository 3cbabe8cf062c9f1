package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl;

/**
 * 
 * 记录EGL Context的持有者. Sub class原则上会持有有EGLContext对象
 *
 */
public abstract class EglContextBase
{

}
