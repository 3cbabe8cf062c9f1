// Stand-in for the AR kernel's ARKernelPlistDataInterfaceJNI: one effect configuration, parsed when created and loaded into the kernel by e().
package com.meitu.mtlab.arkernelinterface.core;

import java.util.List;
import java.util.Map;

public class ARKernelPlistDataInterfaceJNI {
    public enum DataRequireType {
        DataRequire_Face3DReconstructorV1,
        DataRequire_Face3DReconstructorV2
    }

    private final ARKernelInterfaceJNI kernel;
    private final String path;
    private final Map<String, Object> config;
    private ARKernelPartControlInterfaceJNI[] parts;
    private boolean loaded;
    private boolean active;
    private int layer;

    ARKernelPlistDataInterfaceJNI(ARKernelInterfaceJNI kernel, String path, int priorRenderStatus) {
        this.kernel = kernel;
        this.path = path;
        config = PlistFile.read(path);
        if (config != null) {
            List<Object> list = PlistFile.list(config, "Parts");
            parts = new ARKernelPartControlInterfaceJNI[list.size()];
            for (int i = 0; i < parts.length; i++) {
                parts[i] = ARKernelPartControlInterfaceJNI.create(PlistFile.asMap(list.get(i)));
            }
        }
    }

    /**
     * Layer the kernel draws this effect in; a higher layer is drawn above.
     */
    public void a(int layer) {
        this.layer = layer;
    }

    public void a(boolean enabled) {
    }

    /**
     * Loads the effect into the kernel; false when its configuration could not be read.
     */
    public boolean e() {
        if (config == null) {
            return false;
        }
        loaded = true;
        kernel.attach(this);
        return true;
    }

    /**
     * Whether the effect is loaded in the kernel.
     */
    public boolean f() {
        return loaded;
    }

    /**
     * Puts the loaded effect on screen.
     */
    public void g() {
        active = true;
    }

    /**
     * Takes the effect off screen.
     */
    public void h() {
        active = false;
    }

    /**
     * Parts of the effect; null when its configuration could not be read.
     */
    public ARKernelPartControlInterfaceJNI[] d() {
        return parts;
    }

    /**
     * Whether the configuration is read.
     */
    public boolean j() {
        return config != null;
    }

    /**
     * Data flags of the configuration.
     */
    public int i() {
        return config == null ? 0 : PlistFile.integer(config, "Flags", 0);
    }

    public boolean a(DataRequireType type) {
        return config != null && PlistFile.bool(config, type == DataRequireType.DataRequire_Face3DReconstructorV1 ? "Face3D" : "Face3DV2");
    }

    /**
     * Segmentation the effect needs: "body", "hair", "sky" or null.
     */
    String getSegment() {
        return config == null ? null : PlistFile.string(config, "Segment");
    }

    void release() {
        loaded = false;
        active = false;
    }

    public String getPath() {
        return path;
    }

    public int getLayer() {
        return layer;
    }

    public boolean isActive() {
        return active;
    }
}
