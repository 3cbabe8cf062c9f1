// Stand-in for the AR kernel's hair-daub part: a brush (size, strength, hardness, position) that paints nothing here, and where its mask is saved.
package com.meitu.mtlab.arkernelinterface.core.PartControl;

import com.meitu.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;
import com.meitu.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;

import java.util.Map;

public class ARKernelHairDaubControlInterfaceJNI extends ARKernelPartControlInterfaceJNI {
    private float hardness;
    private int x;
    private int y;
    private String maskPath;

    public ARKernelHairDaubControlInterfaceJNI(Map<String, Object> config) {
        super(config);
    }

    public void a(int brushSize) {
    }

    public void b(int brushStrength) {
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
    }

    public String getMaskPath() {
        return maskPath;
    }
}
