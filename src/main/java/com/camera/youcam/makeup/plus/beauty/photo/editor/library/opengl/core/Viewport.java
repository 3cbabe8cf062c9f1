/*
 * Holds an OpenGL viewport rectangle as origin and size in pixels; the origin is fixed at
 * construction while width and height can change afterwards.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.opengl.core;

/**
 * the Viewport in OpenGL
 *
 */
public class Viewport {
    private int x;
    private int y;
    private int width;
    private int height;

    /**
     * Gives a zero-size viewport at the origin, to be sized later through the setters.
     */
    public Viewport() {
        this(0, 0);
    }

    /**
     * Places the viewport at the origin.
     */
    public Viewport(int width, int height) {
        this(0, 0, width, height);
    }

    public Viewport(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public int getX() {
        return x;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getY() {
        return y;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
