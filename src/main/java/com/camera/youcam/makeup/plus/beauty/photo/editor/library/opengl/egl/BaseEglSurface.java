/*
 * Wraps one EglSurface made by the given EglCore: create asks the core for a surface of the given
 * size, makeCurrent binds it, and release destroys it and resets the size to -1.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl;

import android.annotation.TargetApi;
import android.os.Build;

/**
 * Common base class for Surface
 * 
 * 由EglCore创建 create和release
 *
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class BaseEglSurface extends EglSurfaceBase
{
	/** EglCore对象*/
	protected EglCore core;
	private EglSurface surface;

	private int width= -1;
	private int height= -1;

	protected BaseEglSurface(EglCore core)
	{
		this.core= core;
	}

	public void release()
	{
		core.destroySurface(surface);
		if (surface != null)
		{
			surface.release();
		}
		width= -1;
		height= -1;
	}

	public void create(int width, int height)
	{
		// A surface that exists but is empty may be replaced; only a non-empty one blocks a second
		// create.
		if (surface != null && !surface.isEmpty())
		{
			throw new IllegalStateException("surface already created");
		}

		this.surface= core.createSurface(width, height);
		this.width= width;
		this.height= height;
	}

	public boolean makeCurrent()
	{
		return core.makeCurrent(surface);
	}

}
