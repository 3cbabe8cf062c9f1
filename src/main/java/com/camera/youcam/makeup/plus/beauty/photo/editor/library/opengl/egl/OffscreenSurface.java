/*
 * Surface that creates its EGL surface of the given size in the constructor, so it can be made
 * current right away; logAndRelease logs when logging is on, then releases.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.util.GlLogger;

/**
 * Surface that can be used for out-of-screen rendering.
 *
 */
public class OffscreenSurface extends BaseEglSurface
{
	public OffscreenSurface(EglCore core, int width, int height)
	{
		super(core);

		create(width, height);
	}

	public void logAndRelease()
	{
		if (GlLogger.isEnabled())
		{
			GlLogger.warn("BaseEglSurface", "[EGLLifecycle] Surface OffscreenSurface release:" + this);
		}
		release();
	}

}
