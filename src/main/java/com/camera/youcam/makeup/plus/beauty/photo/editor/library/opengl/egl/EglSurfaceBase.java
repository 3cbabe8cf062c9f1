package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.egl;

/**
 * 
 * Base class of EGL surfaces created through an EglCore.
 *
 */
public abstract class EglSurfaceBase
{

}
