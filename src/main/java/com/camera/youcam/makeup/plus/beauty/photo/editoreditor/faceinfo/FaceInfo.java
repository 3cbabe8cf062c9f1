package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.faceinfo;

/**
 * The face points saved with a model picture: the picture's width and height, the face size, and
 * the points as interleaved x, y in picture pixels.
 */
public class FaceInfo {
    private int width;
    private int height;
    private float[] size;
    private float[] points;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float[] getSize() {
        return size;
    }

    public float[] getPoints() {
        return points;
    }
}
