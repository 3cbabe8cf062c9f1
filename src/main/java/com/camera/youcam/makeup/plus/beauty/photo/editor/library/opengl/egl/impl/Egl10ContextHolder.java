/*
 * Holds one EGL10 context, starting at EGL_NO_CONTEXT; EglCore10Impl sets it after creating a
 * context, tests isNoContext to decide whether the ES2 fallback is needed, and clears it on
 * release.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.impl;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.EglContextBase;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

/**
 * context holder
 * 
 * 在EGL Context创建之前为不可用状态，
 * 创建好后需调用setContext更新当前context。
 *
 */
public class Egl10ContextHolder extends EglContextBase
{
	/**
	 * EGLContext context
	 */
	private EGLContext context= EGL10.EGL_NO_CONTEXT;

	public EGLContext getContext()
	{
		return context;
	}

	public void setContext(@NonNull EGLContext context)
	{
		this.context= context;
	}

	public boolean isNoContext()
	{
		// Identity comparison against the sentinel; any real context counts as present.
		return context == EGL10.EGL_NO_CONTEXT;
	}

	public void clear()
	{
		context= EGL10.EGL_NO_CONTEXT;
	}
}
