// Stand-in for the AR kernel's hair-daub part: a brush (size, strength, hardness, position), the mask it paints and the hair data it paints with.
package com.meitu.mtlab.arkernelinterface.core.PartControl;

import com.meitu.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;
import com.meitu.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;

import java.util.Map;

public class ARKernelHairDaubControlInterfaceJNI extends ARKernelPartControlInterfaceJNI {
    private int brushSize;
    private int brushStrength;
    private float hardness;
    private int x;
    private int y;
    private String maskPath;
    private ARKernelPlistDataInterfaceJNI hairData;

    public ARKernelHairDaubControlInterfaceJNI(Map<String, Object> config) {
        super(config);
    }

    public void a(int brushSize) {
        this.brushSize = brushSize;
    }

    public void b(int brushStrength) {
        this.brushStrength = brushStrength;
    }

    public void a(float hardness) {
        this.hardness = hardness;
    }

    public void a(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Where the painted mask is saved.
     */
    public void a(String path) {
        maskPath = path;
    }

    public void a(ARKernelPlistDataInterfaceJNI hairData) {
        this.hairData = hairData;
    }

    public int getBrushSize() {
        return brushSize;
    }

    public int getBrushStrength() {
        return brushStrength;
    }

    public String getMaskPath() {
        return maskPath;
    }

    public ARKernelPlistDataInterfaceJNI getHairData() {
        return hairData;
    }
}
