/*
 * Sets up an EGL14 display and rendering context, creates and binds offscreen pbuffer surfaces,
 * and tears the setup down. The constructor initializes the default display and tries a GLES3
 * context when the flags ask for one. Otherwise, or if that attempt fails, it falls back to GLES2.
 * It keeps the chosen config, context and version in fields that the surface and bind methods use
 * later. Shared contexts and surfaces arrive as the EglContext14 and EglSurface14 wrappers and are
 * unwrapped to raw EGL handles. release resets every field to its empty value, and finalize only
 * logs a warning if that reset never happened.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.egl14;

import android.annotation.TargetApi;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Build;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.EglContextBase;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.EglCore;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.EglSurface;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl.exception.MTEglCheckRuntimeException;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.util.GlLogger;

/**
 * setup, teardown, regular egl operation, such as egl context
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class EglCore14Impl extends EglCore {
    private static final String TAG = "EglCore14Impl";
    /**
     * Bit in the flags argument that asks for a config that can feed a recorder; FLAG_TRY_GLES3 is
     * the bit that asks for a GLES3 attempt first.
     */
    private static final int FLAG_RECORDABLE = 1;
    private static final int FLAG_TRY_GLES3 = 2;
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;
    private static final int EGL_OPENGL_ES3_BIT_KHR = 0x40;

    /**
     * EGLDisplay is an identifier for the EGL display connection
     */
    private EGLDisplay display = EGL14.EGL_NO_DISPLAY;

    /**
     * EGL context
     */
    private EglContext14 eglContext = new EglContext14();
    /**
     * Stays -1 until a context exists, then becomes 3 or 2 to match the client version that was
     * requested.
     */
    private int version = -1;
    /**
     * Config the live context was created with; createPbufferSurface builds every pbuffer against
     * it.
     */
    private EGLConfig config;

    /**
     * Prepares EGL display and creates a context.
     *
     * @param sharedContext context to share with, or null
     * @param flags         Configuration bit flags, e.g. FLAG_RECORDABLE.
     */
    EglCore14Impl(EGLContext sharedContext, int flags) {
        if (display != EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("EGL already set up");
        }

        // A null argument means no sharing; EGL expects the EGL_NO_CONTEXT sentinel rather than
        // null.
        if (sharedContext == null) {
            sharedContext = EGL14.EGL_NO_CONTEXT;
        }
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
        }
        // must call this before configure the display
        int[] eglVersions = new int[2];
        // The major and minor versions are written into indices 0 and 1 of the same array; on
        // failure the EGL error code goes into the exception message.
        if (!EGL14.eglInitialize(display, eglVersions, 0, eglVersions, 1)) {
            display = null;
            throw new RuntimeException("unable to initialize EGL14:" + EGL14.eglGetError());
        }

        // try to get a valid OpenGl context
        if ((flags & FLAG_TRY_GLES3) != 0) {
            EGLConfig config = findConfig(flags, 3);
            if (config != null) {
                int[] attrib3List = {
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, 3,
                        EGL14.EGL_NONE
                };

                EGLContext c = EGL14.eglCreateContext(display, config, sharedContext, attrib3List, 0);
                // Success is judged by eglGetError, which also clears the pending error so that a
                // later check does not see it.
                if (EGL14.eglGetError() == EGL14.EGL_SUCCESS) {
                    this.config = config;
                    this.eglContext.setContext(c);
                    this.version = 3;
                }
            }
        }

        // Reached when the GLES3 bit was not set, no GLES3 config was found, or GLES3 context
        // creation failed.
        if (eglContext.isEmpty()) {
            EGLConfig config = findConfig(flags, 2);
            if (config == null) {
                throw new RuntimeException("Unable to find a suitable EGLConfig");
            }
            int[] attrib2List = {
                    EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
                    EGL14.EGL_NONE
            };
            EGLContext c = EGL14.eglCreateContext(display, config, sharedContext, attrib2List, 0);
            try {
                checkEglError("eglCreateContext");
            } catch (MTEglCheckRuntimeException e) {
                if (GlLogger.isEnabled()) {
                    GlLogger.errorWithCause(TAG, "eglCreateContext error! " + e.getEglErrorCode(), e);
                }
                // Only EGL_BAD_CONFIG on releases before Lollipop gets a retry, using a config
                // chosen with an extra renderable-type attribute. Every other error, and the same
                // error on newer releases, is rethrown. If the retry also fails, the check at 140
                // throws.
                if (e.getEglErrorCode() == EGL14.EGL_BAD_CONFIG && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    config = chooseConfig(flags, 2, true);
                    if (config == null) {
                        throw new RuntimeException("Unable to find a suitable EGLConfig");
                    }
                    c = EGL14.eglCreateContext(display, config, sharedContext, attrib2List, 0);
                    checkEglError("eglCreateContext");
                } else {
                    throw e;
                }
            }
            // This is the local config, which shadows the field: whichever config actually
            // produced the context, including the retry's.
            this.config = config;
            this.eglContext.setContext(c);
            this.version = 2;
        }

        // Asks EGL which client version the context really has; the value is used only for the
        // debug log.
        int[] values = new int[1];
        EGL14.eglQueryContext(display, eglContext.getContext(), EGL14.EGL_CONTEXT_CLIENT_VERSION,
                values, 0);
        if (GlLogger.isEnabled()) {
            GlLogger.debug(TAG, "EGLContext created, client version " + values[0]);
        }
    }

    /**
     * Unwraps the shared context; null passes through as null and becomes EGL_NO_CONTEXT. Any
     * wrapper that is not an EglContext14 fails the cast with ClassCastException.
     */
    public EglCore14Impl(EglContextBase sharedContext, int flags) {
        this(sharedContext == null ? null : ((EglContext14) sharedContext).getContext(), flags);
    }

    /**
     * Builds an RGBA 8888 attribute list. For gl 3 or higher the renderable-type mask holds both
     * the ES3 and ES2 bits, so a matching config must support both. Returns the first match, or
     * null.
     */
    private EGLConfig chooseConfig(int flags, int gl, boolean needRenderableType) {
        int[] attrList4CfgChooser = {
                EGL14.EGL_RED_SIZE, 8,
                EGL14.EGL_GREEN_SIZE, 8,
                EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, (gl >= 3) ? (EGL_OPENGL_ES3_BIT_KHR | EGL14.EGL_OPENGL_ES2_BIT) : EGL14.EGL_OPENGL_ES2_BIT,
                EGL14.EGL_NONE,     0,      // placeholder for recordable flag
                EGL14.EGL_NONE
        };
        // Fills the placeholder pair at indices 10 and 11 of the 13-element list. Without the flag
        // that pair stays EGL_NONE, 0, and the list ends there for EGL.
        if ((flags & FLAG_RECORDABLE) != 0) {
            attrList4CfgChooser[attrList4CfgChooser.length - 3] = EGL_RECORDABLE_ANDROID;
            attrList4CfgChooser[attrList4CfgChooser.length - 2] = 1;
        }
        if (needRenderableType) {
            attrList4CfgChooser = appendRenderableType(attrList4CfgChooser, gl);
        }
        EGLConfig[] configs = new EGLConfig[1];
        int[] numOfCfgs = new int[1];
        // Only one slot is asked for. A failed call returns null, and a successful call with no
        // matches leaves configs[0] null, so null comes back in that case too.
        if (!EGL14.eglChooseConfig(display, attrList4CfgChooser, 0, configs, 0, configs.length,
                numOfCfgs, 0)) {
            if (GlLogger.isEnabled()) {
                GlLogger.warn(TAG, "unable to find RGB8888 / " + gl + " EGLConfig");
            }
            return null;
        }
        return configs[0];

    }

    /**
     * For gl 2, this drops the final terminator and appends a renderable-type pair and a new
     * terminator. Example: a 13-element list copies indices 0 to 11, then sets 12 to
     * EGL_RENDERABLE_TYPE, 13 to the ES2 bit and 14 to EGL_NONE, giving 15 elements.
     */
    private int[] appendRenderableType(int[] attrList, int gl) {
        int[] newAttrList;
        switch (gl) {
            case 2:
                int len = attrList.length;
                newAttrList = new int[len + 2];
                int start = len - 1;
                System.arraycopy(attrList, 0, newAttrList, 0, start);
                newAttrList[start] = EGL14.EGL_RENDERABLE_TYPE;
                newAttrList[len] = EGL14.EGL_OPENGL_ES2_BIT;
                newAttrList[len + 1] = EGL14.EGL_NONE;
                break;
            case 3:
            // For gl 3 or any other value, the same array is returned unchanged.
            default:
                newAttrList = attrList;
                break;
        }
        return newAttrList;
    }


    /**
     * Always chooses without the extra renderable-type attribute; only the pre-Lollipop retry in
     * the constructor adds it.
     */
    private EGLConfig findConfig(int flags, int gl) {
        EGLConfig config;
        config = chooseConfig(flags, gl, false);
        return config;
    }


    @Override
    public EglSurface createSurface(int width, int height) {
        // The pbuffer uses the config held in the field, so this works only while the core holds a
        // config, that is, after successful construction and before release.
        return new EglSurface14(createPbufferSurface(width, height));
    }

    /**
     * Discards all resources held by this class, notably the EGL
     * context.
     */
    @Override
    public void release() {
        if (GlLogger.isEnabled()) {
            GlLogger.warn(TAG, "[EGLLifecycle] EglCore release:" + this);
        }
        if (display != EGL14.EGL_NO_DISPLAY) {
            // Unbinds any context from the calling thread before the context is destroyed.
            EGL14.eglMakeCurrent(display,
                    EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_SURFACE,
                    EGL14.EGL_NO_CONTEXT);
            // A failed destroy is only logged; release still goes on to release the thread and
            // terminate the display.
            if (!EGL14.eglDestroyContext(display, eglContext.getContext())) {
                GlLogger.error(TAG, "display:" + display
                        + " context: " + eglContext
                        + " tid=" + Long.toString(Thread.currentThread().getId()));
            }
            // Samsung devices up to API 19 skip eglReleaseThread
            boolean manufacturer = "samsung".equalsIgnoreCase(Build.MANUFACTURER);
            boolean apiLevel = (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT);
            if (!manufacturer || apiLevel) {
                EGL14.eglReleaseThread();
            }
            EGL14.eglTerminate(display);
        }
        // Resetting to the empty values makes a second release skip the EGL calls and keeps
        // finalize from warning.
        display = EGL14.EGL_NO_DISPLAY;
        eglContext.clear();
        config = null;
    }

    /**
     * eglGetError returns the calling thread's last error and resets it. Any value other than
     * EGL_SUCCESS throws with both the code and a hex message; for example, code 12293 with msg
     * "eglCreateContext" gives "eglCreateContext: EGL error: 0x3005".
     */
    public void checkEglError(String msg) {
        int error = EGL14.eglGetError();
        if (error != EGL14.EGL_SUCCESS) {
            throw new MTEglCheckRuntimeException(error, msg + ": EGL error: 0x" + Integer.toHexString(error));
        }
    }

    /**
     * Makes our EGL Context and the specified Surface current.
     *
     * @return false on failure
     */
    public boolean makeCurrent(EGLSurface eglSurface) {
        // A missing display is only logged; the bind below is still attempted and its result
        // returned.
        if (display == EGL14.EGL_NO_DISPLAY) {
            // called makeCurrent() before create?
            if (GlLogger.isEnabled()) {
                GlLogger.debug(TAG, "NOTE: makeCurrent w/o display");
            }
        }
        // The same surface is bound for both drawing and reading.
        return EGL14.eglMakeCurrent(
                display,
                eglSurface,
                eglSurface,
                eglContext.getContext());
    }

    /**
     * Makes our EGL Context and the specified surface current.
     */
    @Override
    public boolean makeCurrent(EglSurface eglSurface) {
        // The wrapper must be an EglSurface14; any other subclass fails the cast.
        return makeCurrent(((EglSurface14) eglSurface).getSurface());
    }

    /**
     * Creates an EGL surface associated with an offscreen buffer.
     */
    public EGLSurface createPbufferSurface(int width, int height) {
        int[] surfaceAttribs = {
                EGL14.EGL_WIDTH, width,
                EGL14.EGL_HEIGHT, height,
                EGL14.EGL_NONE
        };
        // Width and height pass straight to EGL as the pbuffer size; the error check runs before
        // the null check.
        EGLSurface eglSurface = EGL14.eglCreatePbufferSurface(display, config, surfaceAttribs, 0);
        checkEglError("eglCreatePbufferSurface");
        if (eglSurface == null) {
            throw new RuntimeException("surface was null");
        }
        return eglSurface;
    }

    /**
     * Destroys the specified surface.  Note the EGLSurface won't actually be
     * destroyed if it's still current in a context.
     */
    public boolean destroySurface(EGLSurface eglSurface) {
        // Returns EGL's result as it stands and does not touch any wrapper that holds this
        // surface.
        return EGL14.eglDestroySurface(display, eglSurface);
    }

    /**
     * Destroys the specified surface.  Note the EGLSurface won't actually be
     * destroyed if it's still current in a context.
     */
    @Override
    public boolean destroySurface(EglSurface eglSurface) {
        return destroySurface(((EglSurface14) eglSurface).getSurface());
    }

    @Override
    protected void finalize() throws Throwable {
        // A display that is still set means release never ran. Only a warning is logged here; no
        // EGL cleanup happens.
        try {
            if (display != EGL14.EGL_NO_DISPLAY) {
                if (GlLogger.isEnabled()) {
                    // Only warn here when the core was not released explicitly.
                    GlLogger.warn(TAG, "[EGLLifecycle] EglCore WARNING: EglCore was not explicitly released -- state may be leaked:" + this);
                }
            }
        } finally {
            super.finalize();
        }
    }
}
