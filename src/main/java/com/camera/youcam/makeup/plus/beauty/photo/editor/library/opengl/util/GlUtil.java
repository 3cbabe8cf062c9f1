/*
 * Static helpers for GLES 2.0: shader compilation and program linking that return 0 on failure,
 * texture generation with fixed parameters, float buffers for vertex data, pixel readback into a
 * Bitmap, and error checks that log through GlLogger. The GL calls act on whatever context is
 * current on the calling thread.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.util;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class GlUtil
{
	private static final String TAG= "a";

	public static int loadShader(final int type, final String shaderCode)
	{
		final int shaderHandle= GLES20.glCreateShader(type);

		GLES20.glShaderSource(shaderHandle, shaderCode);

		// Compile the shader
		GLES20.glCompileShader(shaderHandle);

		// Get the compilation status.
		final int[] compileStatus= new int[1];
		GLES20.glGetShaderiv(shaderHandle, GLES20.GL_COMPILE_STATUS, compileStatus, 0);

		// On a failed compile the info log is logged, the shader deleted and 0 returned, which
		// createProgram checks.
		if (compileStatus[0] == 0)
		{
			GlLogger.error(TAG, "Could not compile shader " + type + ":");
			GlLogger.error(TAG, " " + GLES20.glGetShaderInfoLog(shaderHandle));
			GLES20.glDeleteShader(shaderHandle);
			return 0;
		}
		return shaderHandle;
	}

	public static int loadTexture(final Bitmap bitmap)
	{
		int[] texture= new int[1];
		GlUtil.createTextures(texture);

		// createTextures leaves the new texture bound to GL_TEXTURE_2D, so texImage2D below
		// uploads the bitmap into it at level 0.
		final int imageHandle= texture[0];

		GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);

		return imageHandle;
	}

	public static int createProgram(String vertexShaderCode, String fragmentShaderCode)
	{
		int vertexShader= loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
		if (vertexShader == 0)
		{
			return 0;
		}
		int pixelShader= loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShaderCode);
		// If the fragment shader fails, the already compiled vertex shader is deleted so it does
		// not stay behind.
		if (pixelShader == 0)
		{
			GLES20.glDeleteShader(vertexShader);
			return 0;
		}

		int program= GLES20.glCreateProgram();
		if (program == 0)
		{
			GlLogger.error(TAG, "Could not create program");
		}
		GLES20.glAttachShader(program, vertexShader);
		GLES20.glAttachShader(program, pixelShader);
		GLES20.glLinkProgram(program);
		int[] linkStatus= new int[1];
		GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
		// On link failure the program is deleted and 0 returned; the shaders are deleted below in
		// either case.
		if (linkStatus[0] != GLES20.GL_TRUE)
		{
			GlLogger.error(TAG, "Could not link program: ");
			GlLogger.error(TAG, GLES20.glGetProgramInfoLog(program));
			GLES20.glDeleteProgram(program);
			program= 0;
		}
		// Deleting attached shaders only flags them; GL frees them when the program is deleted.
		GLES20.glDeleteShader(vertexShader);
		GLES20.glDeleteShader(pixelShader);

		return program;
	}

	public static FloatBuffer createFloatBuffer(float[] coords)
	{
		// Allocate a direct ByteBuffer, using 4 bytes per coordinate
		ByteBuffer bb= ByteBuffer.allocateDirect(coords.length * 4);
		// Native byte order lets GL read the floats directly; at 4 bytes per float, 6 coordinates
		// take 24 bytes.
		bb.order(ByteOrder.nativeOrder());

		// Create a floating point buffer from the ByteBuffer
		FloatBuffer fb= bb.asFloatBuffer();
		// Add the coordinates to the FloatBuffer
		fb.put(coords);
		// Set the Buffer to read the first coordinate
		fb.position(0);

		return fb;
	}

	/**
	 * Read from the currently bound frame buffer object
	 * 
	 * @param bitmap receive the bytes
	 * @param buffer cached bytebuffer
	 */
	public static void readPixels(final Bitmap bitmap, final ByteBuffer buffer)
	{
		final int width= bitmap.getWidth();
		final int height= bitmap.getHeight();

		// buffer must hold at least width * height * 4 bytes, one RGBA quadruple per pixel; e.g. a
		// 100x50 bitmap needs 20000 bytes. Rows come from the bottom-left origin and are copied in
		// that order; rewinding before and after makes the read and the copy both start at
		// position 0.
		buffer.rewind();
		GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
		checkGlError("glReadPixels");
		buffer.rewind();
		bitmap.copyPixelsFromBuffer(buffer);
	}

	/**
	 * Checks to see if a GLES error has been raised.
	 */
	public static void checkGlError(String op)
	{
		int error= GLES20.glGetError();
		if (error != GLES20.GL_NO_ERROR)
		{
			String msg= "UNKNOWN";
			// Known codes get a name and others stay UNKNOWN; the message is logged and then
			// thrown, so any pending error aborts the caller.
			switch (error)
			{
				case GLES20.GL_INVALID_ENUM:
					msg= "GL_INVALID_ENUM";
					break;
				case GLES20.GL_INVALID_VALUE:
					msg= "GL_INVALID_VALUE";
					break;
				case GLES20.GL_INVALID_OPERATION:
					msg= "GL_INVALID_OPERATION";
					break;
				case GLES20.GL_INVALID_FRAMEBUFFER_OPERATION:
					msg= "GL_INVALID_FRAMEBUFFER_OPERATION";
					break;
				case GLES20.GL_OUT_OF_MEMORY:
					msg= "GL_OUT_OF_MEMORY";
					break;
			}
			msg= op + ": glError 0x" + Integer.toHexString(error) + "[" + msg + "]";
			GlLogger.error(TAG, msg);
			throw new RuntimeException(msg);
		}
	}

	public static void createTextures(int[] textures)
	{
		setupTextures(textures, GLES20.GL_TEXTURE_2D, GLES20.GL_CLAMP_TO_EDGE, GLES20.GL_LINEAR);
	}

	public static void allocateTextures(int[] textures, int width, int height)
	{
		GlUtil.createTextures(textures);
		// Null data allocates uninitialized RGBA storage of width x height for each texture; the
		// last texture stays bound.
		for (int i : textures)
		{
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, i);
			GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
		}
	}

	public static void setupTextures(int[] textures, int textureTarget, int textureWrap, int textureMin)
	{
		// Generates textures.length names in place; the same filter is set for minification and
		// magnification, and the last texture stays bound.
		GLES20.glGenTextures(textures.length, textures, 0);
		for (int i : textures)
		{
			GLES20.glBindTexture(textureTarget, i);
			GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_S, textureWrap);
			GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_WRAP_T, textureWrap);
			GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER, textureMin);
			GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER, textureMin);
		}
	}

	public static boolean checkFramebufferStatus(String step)
	{
		int status= GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
		// Unlike checkGlError this only logs and returns false, so the caller decides how to
		// react.
		if (status != GLES20.GL_FRAMEBUFFER_COMPLETE)
		{
			String reason= "UNKNOWN";
			switch (status)
			{
				case GLES20.GL_FRAMEBUFFER_BINDING:
					reason= "GL_FRAMEBUFFER_BINDING";
					break;
				case GLES20.GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT:
					reason= "GL_FRAMEBUFFER_INCOMPLETE_ATTACHMENT";
					break;
				case GLES20.GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT:
					reason= "GL_FRAMEBUFFER_INCOMPLETE_MISSING_ATTACHMENT";
					break;
				case GLES20.GL_FRAMEBUFFER_INCOMPLETE_DIMENSIONS:
					reason= "GL_FRAMEBUFFER_INCOMPLETE_DIMENSIONS";
					break;
				case GLES20.GL_FRAMEBUFFER_UNSUPPORTED:
					reason= "GL_FRAMEBUFFER_UNSUPPORTED";
					break;
				case GLES20.GL_RENDERBUFFER_BINDING:
					reason= "GL_RENDERBUFFER_BINDING";
					break;
			}
			GlLogger.error(TAG, step + ": invalid frame buffer status:0x" + Integer.toHexString(status) + "[" + reason + "]");
			return false;
		}
		return true;
	}
}
