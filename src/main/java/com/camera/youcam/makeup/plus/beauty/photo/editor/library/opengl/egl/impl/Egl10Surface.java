/*
 * Wraps one EGL10 surface handle, defaulting to EGL_NO_SURFACE.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.impl;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.EglSurface;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * 简单封装 EGLSurface
 * 
 * 
 */

public class Egl10Surface extends EglSurface
{
	private EGLSurface surface= EGL10.EGL_NO_SURFACE;

	public Egl10Surface()
	{
		// nop
	}

	public Egl10Surface(EGLSurface s)
	{
		this.surface= s;
	}

	/**
	 * Only resets the handle to the sentinel; the EGL surface itself is destroyed through
	 * EglCore10Impl.destroySurface, which reads getSurface and so has to run before this.
	 */
	@Override
	public void release()
	{
		surface= EGL10.EGL_NO_SURFACE;
	}

	@Override
	public boolean isEmpty()
	{
		return surface == EGL10.EGL_NO_SURFACE;
	}

	public EGLSurface getSurface()
	{
		return surface;
	}
}
