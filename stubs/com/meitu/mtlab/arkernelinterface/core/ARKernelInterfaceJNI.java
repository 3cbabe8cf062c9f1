// Stand-in for the AR kernel (ARKernelInterfaceJNI): keeps the effects loaded into it, their layers and the frame, face and view settings it is given; it draws nothing, so a frame goes out as it came in.
package com.meitu.mtlab.arkernelinterface.core;

import com.meitu.mtlab.arkernelinterface.callback.ARKernelCallback;
import com.meitu.mtlab.arkernelinterface.core.ParseData.ARKernelMakeupPartColorData;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ARKernelInterfaceJNI {
    private final List<ARKernelPlistDataInterfaceJNI> loaded = new ArrayList<>();
    private final List<String> baseConfigs = new ArrayList<>();
    private ARKernelCallback callback;
    private ARKernelFaceInterfaceJNI face;
    private boolean running;
    private boolean editing;
    private int maxFaceCount;
    private boolean aiEnabled;
    private float zoom = 1f;
    private boolean smooth;
    private boolean flipX;
    private boolean flip;
    private boolean mirrored;
    private int orientation;
    private int frameWidth;
    private int frameHeight;
    private int viewWidth;
    private int viewHeight;
    private int outputTexture;

    /** Sets the kernel up; the stand-in has nothing to set up, and b() starts it either way. */
    public void c() {
    }

    /** Frees everything the kernel holds. */
    public void f() {
        for (ARKernelPlistDataInterfaceJNI data : new ArrayList<>(loaded)) {
            data.release();
        }
        loaded.clear();
        baseConfigs.clear();
        running = false;
    }

    /** Starts rendering, on the GL thread. */
    public void b() {
        running = true;
    }

    /** Stops rendering. */
    public void m() {
        running = false;
    }

    public void a(ARKernelCallback callback) {
        this.callback = callback;
    }

    /** Loads a configuration every effect shares. */
    public void a(String path) {
        if (PlistFile.read(path) != null) {
            baseConfigs.add(path);
        }
    }

    /** Largest number of faces the effects are drawn on. */
    public void a(int maxFaceCount) {
        this.maxFaceCount = maxFaceCount;
    }

    public void b(boolean aiEnabled) {
        this.aiEnabled = aiEnabled;
    }

    public void a(float zoom) {
        this.zoom = zoom;
    }

    // editing

    /** Opens a batch of effect changes. */
    public void g() {
        editing = true;
    }

    /** Closes the batch: effects are then drawn in layer order. */
    public void h() {
        editing = false;
        java.util.Collections.sort(loaded, new java.util.Comparator<ARKernelPlistDataInterfaceJNI>() {
            @Override
            public int compare(ARKernelPlistDataInterfaceJNI a, ARKernelPlistDataInterfaceJNI b) {
                return Integer.compare(a.getLayer(), b.getLayer());
            }
        });
    }

    /** Whether an effect on screen needs body segmentation. */
    public boolean i() {
        return needsSegment("body");
    }

    /** Whether an effect on screen needs hair segmentation. */
    public boolean j() {
        return needsSegment("hair");
    }

    /** Whether an effect on screen needs sky segmentation. */
    public boolean k() {
        return needsSegment("sky");
    }

    private boolean needsSegment(String kind) {
        for (ARKernelPlistDataInterfaceJNI data : loaded) {
            if (data.isActive() && kind.equals(data.getSegment())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the effect configuration at path; it is loaded into the kernel by its e().
     */
    public ARKernelPlistDataInterfaceJNI a(String path, String basePath, String customDataXml, int priorRenderStatus) {
        return new ARKernelPlistDataInterfaceJNI(this, path, priorRenderStatus);
    }

    void attach(ARKernelPlistDataInterfaceJNI data) {
        if (!loaded.contains(data)) {
            loaded.add(data);
        }
        if (callback != null) {
            callback.configurationLoadEndCallback(data.getPath());
        }
    }

    /** Deletes an effect from the kernel. */
    public void a(ARKernelPlistDataInterfaceJNI data) {
        if (data != null) {
            data.release();
            loaded.remove(data);
        }
    }

    /**
     * Colour of a makeup part, read from the colour file at path; null when it can't be read.
     */
    public ARKernelMakeupPartColorData b(String path) {
        Map<String, Object> config = PlistFile.read(path);
        if (config == null) {
            return null;
        }
        return new ARKernelMakeupPartColorData(PlistFile.integer(config, "PartID", 0), PlistFile.reals(config, "Color"),
                PlistFile.real(config, "Strength", 1f));
    }

    // frames

    public void a(ByteBuffer pixels, int width, int height, ByteBuffer mask, int maskWidth, int maskHeight, ARKernelFaceInterfaceJNI face) {
        a(width, height);
        a(face);
    }

    public void a(byte[] pixels, int width, int height, byte[] mask, int maskWidth, int maskHeight, ARKernelFaceInterfaceJNI face) {
        a(width, height);
        a(face);
    }

    public void a(ByteBuffer pixels, int width, int height) {
        a(width, height);
    }

    public void a(byte[] pixels, int width, int height) {
        a(width, height);
    }

    /** Camera frame: pixels, size, row stride and bytes per pixel. */
    public void a(byte[] pixels, int width, int height, int stride, int bytesPerPixel) {
        a(width, height);
    }

    public void c(boolean flipX) {
        this.flipX = flipX;
    }

    public void b(int orientation) {
        this.orientation = orientation;
    }

    public void a(int width, int height) {
        frameWidth = width;
        frameHeight = height;
    }

    /** Crop of the view inside the reference area. */
    public void b(int left, int top, int width, int height, int referenceWidth, int referenceHeight) {
        viewWidth = width;
        viewHeight = height;
    }

    public void b(int width, int height) {
        viewWidth = width;
        viewHeight = height;
    }

    /** Aspect ratio of the output. */
    public void c(int width, int height) {
    }

    /** Device rotation as a quaternion. */
    public void a(float x, float y, float z, float w) {
    }

    /** Takes the frame settings given so far. */
    public void d() {
    }

    public void a(boolean smooth) {
        this.smooth = smooth;
    }

    public void d(boolean mirrored) {
        this.mirrored = mirrored;
    }

    public void e(boolean flip) {
        this.flip = flip;
    }

    /**
     * Draws the effects on screen from the input into the output texture. Nothing is drawn here, so
     * false: the input is the result.
     */
    public boolean a(int inputTexture, int outputTexture, int width, int height, int surfaceWidth, int surfaceHeight) {
        this.outputTexture = inputTexture;
        return false;
    }

    /** Texture the last draw wrote. */
    public int e() {
        return outputTexture;
    }

    public void a(ARKernelFaceInterfaceJNI face) {
        if (face != null) {
            this.face = face;
        }
    }

    public void a(ARKernelFace2DReconstructorInterfaceJNI face2D) {
    }

    public void a(ARKernelFace3DReconstructorInterfaceJNI face3D) {
    }

    /** Whether the kernel runs and has a face to draw on. */
    public boolean l() {
        return running && face != null && face.getFaceCount() > 0;
    }

    /** Screen size changed. */
    public void a(int width, int height, int rotation) {
    }

    /** Canvas size. */
    public void b(int width, int height, int rotation) {
    }

    /** Frame size changed. */
    public void c(int width, int height, int rotation) {
        a(width, height);
    }

    /** Output size. */
    public void d(int width, int height, int rotation) {
    }

    public void a(float x, float y, int time) {
    }

    public void b(float x, float y, int time) {
    }

    public void c(float x, float y, int time) {
    }

    public boolean isRunning() {
        return running;
    }
}
