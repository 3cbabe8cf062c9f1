/*
 * Sets up EGL through the EGL10 API: the constructor initializes the default display, picks an
 * RGB888 config with a 16-bit depth buffer, and creates a GLES context, trying version 3 when bit
 * 0x2 of version is set and using version 2 otherwise or when that attempt reports an error. The
 * display, config and the context in contextHolder are then shared by createSurface, makeCurrent
 * and destroySurface, which work on pbuffer surfaces. release unbinds and destroys the context,
 * terminates the display and resets the fields; finalize only warns when release was never called.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.impl;

import android.opengl.EGL14;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.EglContextBase;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.EglCore;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.EglSurface;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.exception.MTEglCheckRuntimeException;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.util.GlLogger;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * EGL v1默认实现 EGL相关设置 get & set
 * 
 */
public class EglCore10Impl extends EglCore
{

	private EGL10 egl;
	private EGLDisplay display= EGL10.EGL_NO_DISPLAY;

	private Egl10ContextHolder contextHolder= new Egl10ContextHolder();

	private EGLConfig config;

	private int glVersion= -1;

	/**
	 * a temp space for native method cache. Do not use in other place.
	 */
	private int[] tmp= new int[1];

	/**
	 * Color, depth and stencil sizes requested by the last chooseConfig call; selectConfig
	 * compares candidate configs against them.
	 */
	private int redBits;

	private int greenBits;
	private int blueBits;
	private int alphaBits;
	private int depthBits;
	private int stencilBits;

	public EglCore10Impl(EglContextBase sharedContextHolder, int version)
	{
		// The holder must be an Egl10ContextHolder or the cast fails; null means no shared
		// context.
		this(sharedContextHolder == null ? null : ((Egl10ContextHolder) sharedContextHolder).getContext(), version);
	}

	EglCore10Impl(EGLContext sharedContext, int version)
	{
		if (display != EGL10.EGL_NO_DISPLAY)
			throw new RuntimeException("EGL already set up");

		if (sharedContext == null)
		{
			sharedContext= EGL10.EGL_NO_CONTEXT;
		}
		egl= (EGL10) EGLContext.getEGL();
		display= egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

		if (display == EGL10.EGL_NO_DISPLAY)
		{
			throw new RuntimeException("unable to get EGL14 display");
		}

		int[] versions= new int[2];
		if (!egl.eglInitialize(display, versions))
		{
			display= null;
			throw new RuntimeException("unable to initialize EGL14");
		}

		// Bit 0x2 requests an ES3 attempt: version 2 or 3 tries it, version 1 goes straight to
		// ES2.
		if ((version & 0x2) != 0)
		{
			EGLConfig config= chooseConfig(egl, display, true, 3);
			if (config != null)
			{
				int[] attri3= new int[] {
						EGL14.EGL_CONTEXT_CLIENT_VERSION, 3,
						EGL14.EGL_NONE
				};
				EGLContext ctx3= egl.eglCreateContext(display, config, sharedContext, attri3);
				// Success is judged by eglGetError rather than by the returned handle; on error
				// the holder stays at EGL_NO_CONTEXT and the ES2 branch below runs.
				if (egl.eglGetError() == EGL10.EGL_SUCCESS)
				{
					this.config= config;
					contextHolder.setContext(ctx3);
					glVersion= 3;
				}
			}
		}
		// Reached when no ES3 attempt was made or it failed; a failure here throws through
		// checkEglError.
		if (contextHolder.isNoContext())
		{
			EGLConfig config= chooseConfig(egl, display, true, 2);
			if (config == null)
			{
				throw new RuntimeException("Unable to find a suitable EGLConfig");
			}
			// Configure context for OpenGL ES 2.0.
			int[] attrib_list= {
					EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
					EGL14.EGL_NONE
			};
			EGLContext context= egl.eglCreateContext(display, config, sharedContext, attrib_list);
			checkEglError("eglCreateContext");
			this.config= config;
			contextHolder.setContext(context);
			glVersion= 2;

		}
		// Confirm with query.
		int[] values= new int[1];
		egl.eglQueryContext(display, contextHolder.getContext(), EGL14.EGL_CONTEXT_CLIENT_VERSION,
				values);
		if (GlLogger.isEnabled())
		{
			GlLogger.debug("EglCore10Impl", "EGLContext created, client version " + values[0]);
		}

	}

	private int getConfigAttrib(EGL10 egl, EGLDisplay display, EGLConfig config, int attribute, int defaultValue)
	{
		// Reuses tmp, so the value must be read before the next call overwrites it; defaultValue
		// is returned when EGL rejects the query.
		if (egl.eglGetConfigAttrib(display, config, attribute, tmp))
		{
			return tmp[0];
		}
		return defaultValue;
	}

	private EGLConfig chooseConfig(EGL10 egl, EGLDisplay display, boolean hasDepthBuffer,
			int requestedVersion)
	{
		redBits= 8;
		greenBits= 8;
		blueBits= 8;
		alphaBits= 0;
		depthBits= hasDepthBuffer ? 16 : 0;
		stencilBits= 0;
		int[] attribList= new int[] {
				EGL14.EGL_RED_SIZE, redBits,
				EGL14.EGL_GREEN_SIZE, greenBits,
				EGL14.EGL_BLUE_SIZE, blueBits,
				EGL14.EGL_ALPHA_SIZE, alphaBits,
				EGL14.EGL_DEPTH_SIZE, depthBits,
				EGL14.EGL_STENCIL_SIZE, stencilBits,
				EGL14.EGL_NONE
		};

		// For version 2 the list gains EGL_RENDERABLE_TYPE with the ES2 bit; for version 3 it
		// stays as is.
		attribList= withRenderableType(attribList, requestedVersion);

		int[] numConfig= new int[1];
		// The first call with a null array only counts matching configs; the second fills an array
		// of that size. No match throws IllegalArgumentException instead of returning null.
		if (!egl.eglChooseConfig(display, attribList, null, 0, numConfig))
		{
			throw new IllegalArgumentException("eglChooseConfig failed");
		}
		int numConfigs= numConfig[0];

		if (numConfigs <= 0)
		{
			throw new IllegalArgumentException("No configs match configSpec");
		}

		EGLConfig[] configs= new EGLConfig[numConfigs];
		if (!egl.eglChooseConfig(display, attribList, configs, numConfigs, numConfig))
		{
			throw new IllegalArgumentException("eglChooseConfig#2 failed");
		}
		EGLConfig config= selectConfig(egl, display, configs);
		if (config == null)
		{
			throw new IllegalArgumentException("No config chosen");
		}
		return config;
	}

	private EGLConfig selectConfig(EGL10 egl, EGLDisplay display, EGLConfig[] configs)
	{
		for (EGLConfig config : configs)
		{
			int d= getConfigAttrib(egl, display, config, EGL10.EGL_DEPTH_SIZE, 0);
			int s= getConfigAttrib(egl, display, config, EGL10.EGL_STENCIL_SIZE, 0);
			// Depth and stencil only need to reach the requested minimum, but color and alpha must
			// match exactly, and the first such config in EGL's order wins; e.g. with 8/8/8/0 a
			// config with 8 alpha bits is skipped even if its depth is 24.
			if ((d >= depthBits) && (s >= stencilBits))
			{
				int r= getConfigAttrib(egl, display, config, EGL10.EGL_RED_SIZE, 0);
				int g= getConfigAttrib(egl, display, config, EGL10.EGL_GREEN_SIZE, 0);
				int b= getConfigAttrib(egl, display, config, EGL10.EGL_BLUE_SIZE, 0);
				int a= getConfigAttrib(egl, display, config, EGL10.EGL_ALPHA_SIZE, 0);
				if ((r == redBits) && (g == greenBits) && (b == blueBits) && (a == alphaBits))
				{
					return config;
				}
			}
		}
		return null;
	}

	private int[] withRenderableType(int[] attribList, int requestedVersion)
	{
		if (requestedVersion != 2)
		{
			return attribList;
		}

		// The trailing EGL_NONE is dropped and re-added after the new pair: for the 13-entry list
		// from chooseConfig, entries 0 to 11 are copied, 12 and 13 take the renderable type and
		// ES2 bit, and 14 is EGL_NONE, giving 15 entries.
		int attrs= attribList.length;
		int[] newAttribList= new int[attrs + 2];

		System.arraycopy(attribList, 0, newAttribList, 0, attrs - 1);

		newAttribList[attrs - 1]= EGL14.EGL_RENDERABLE_TYPE;
		newAttribList[attrs]= EGL14.EGL_OPENGL_ES2_BIT;
		newAttribList[attrs + 1]= EGL14.EGL_NONE;

		return newAttribList;
	}

	@Override
	public EglSurface createSurface(int width, int height)
	{
		// Each call makes a new pbuffer of the given size using the config chosen in the
		// constructor.
		Egl10Surface surface= new Egl10Surface(createPbufferSurface(width, height));
		return surface;
	}

	@Override
	public void release()
	{
		if (GlLogger.isEnabled())
		{
			GlLogger.warn("EglCore10Impl", "[EGLLifecycle] EglCore release:" + this);
		}
		if (display != EGL10.EGL_NO_DISPLAY)
		{
			// The context is unbound before it is destroyed; a failed destroy is only logged with
			// the thread id, and termination still proceeds.
			egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			if (!egl.eglDestroyContext(display, contextHolder.getContext()))
			{
				if (GlLogger.isEnabled())
				{
					GlLogger.error("EglCore10Impl", "display:" + display + " context: " + contextHolder + " tid=" + Long.toString(Thread.currentThread().getId()));
				}
			}
			egl.eglTerminate(display);
		}
		// Fields are reset even if the display was already gone, so a second release skips the EGL
		// calls.
		display= EGL10.EGL_NO_DISPLAY;
		contextHolder.clear();
		config= null;
	}

	public void checkEglError(String msg)
	{
		int error;
		// eglGetError returns and clears the pending error; any code other than EGL_SUCCESS throws
		// with the code in hex.
		if ((error= egl.eglGetError()) != EGL14.EGL_SUCCESS)
		{
			throw new MTEglCheckRuntimeException(error, msg + ": EGL error: 0x" + Integer.toHexString(error));
		}
	}

	@Override
	public boolean makeCurrent(EglSurface eglSurface)
	{
		// The surface must be an Egl10Surface, or the cast throws.
		return makeCurrent(((Egl10Surface) eglSurface).getSurface());
	}

	public boolean makeCurrent(EGLSurface surface)
	{
		// Without a display only a note is logged; eglMakeCurrent below still runs and its result
		// is returned.
		if (display == EGL10.EGL_NO_DISPLAY)
		{
			// called makeCurrent() before create?
			if (GlLogger.isEnabled())
			{
				GlLogger.debug("EglCore10Impl", "NOTE: makeCurrent w/o display");
			}
		}

		return egl.eglMakeCurrent(display, surface, surface, contextHolder.getContext());
	}

	public EGLSurface createPbufferSurface(int width, int height)
	{
		// Create a pbuffer surface.
		int[] surfaceAttribs= {
				EGL14.EGL_WIDTH, width,
				EGL14.EGL_HEIGHT, height,
				EGL14.EGL_NONE
		};
		EGLSurface surface= egl.eglCreatePbufferSurface(display, config, surfaceAttribs);
		checkEglError("eglCreatePbufferSurface");
		if (surface == null)
		{
			throw new RuntimeException("surface was null");
		}
		return surface;
	}

	@Override
	public boolean destroySurface(EglSurface eglSurface)
	{
		return destroySurface(((Egl10Surface) eglSurface).getSurface());
	}
	public boolean destroySurface(EGLSurface eglSurface)
	{
		return egl.eglDestroySurface(display, eglSurface);
	}

	@Override
	protected void finalize() throws Throwable
	{
		// Only warns when release was never called; it frees nothing itself.
		try
		{
			// Should call release(), so this is just a fail-safe.
			if (display != EGL10.EGL_NO_DISPLAY)
			{
				if (GlLogger.isEnabled())
				{
					GlLogger.warn("EglCore10Impl", "[EGLLifecycle] EglCore WARNING: EglCore was not explicitly released -- state may be leaked:" + this);
				}
			}
		}
		finally
		{
			super.finalize();
		}
	}
}
