/*
 * Abstract handle to one EGL surface that can be cleared and tested for emptiness.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl;

/**
 * 
 * 封装EGLSurface [isEmpty release]
 *
 */
public abstract class EglSurface
{
	public abstract boolean isEmpty();

	public abstract void release();
}
