package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl;

import android.os.Build;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.impl.EglCore10Impl;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.egl14.EglCore14Impl;

/**
 * EGL专属接口抽象类 - 用于管理EGL资源基类
 * 
 * includes:
 * EGLContext 申请创建、直至最终销毁。
 * EGLSurface 申请创建，最终销毁。
 * 
 */
public abstract class EglCore
{
	/**
	* 销毁EGLSurface的基本实现，继承类必须覆写
	* 
	* @param eglSurface EGLSurface对象, 类型: EglSurface
	*/
	public abstract boolean destroySurface(EglSurface eglSurface);

	/**
	 * 销毁EGLContext
	 */
	public abstract void release();

	/**
	 * 创建EGLSurface
	 */
	public abstract EglSurface createSurface(int width, int height);

	/**
	 * Binds the surface for both drawing and reading with this core's context.
	 */
	public abstract boolean makeCurrent(EglSurface eglSurface);

	int minVersion= 1;
	int maxVersion= 2;

	/**
	 * 创建EGL的builder，主要用于创建EGLCore对象
	 */
	public static class EglCoreBuilder
	{
		private int version;
		/**
		 * 表示共享的EGLContext，由EglContextBase的子类持有。
		 */
		private EglContextBase sharedContext;

		/**
		 * API 17 and above gets EglCore14Impl. sharedContext must be the holder type of the chosen
		 * implementation, because EglCore10Impl casts it to Egl10ContextHolder. Bit 0x2 of version
		 * asks for a GLES 3 attempt.
		 */
		public EglCore build()
		{
			if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				return new EglCore14Impl(sharedContext, version);
			} else {
				return new EglCore10Impl(sharedContext,version);
			}
		}
	}

}
