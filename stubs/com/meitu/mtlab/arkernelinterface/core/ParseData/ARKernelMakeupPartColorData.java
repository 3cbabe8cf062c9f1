// Stand-in for the AR kernel's part colour data: part id, colour, strength and whether it is switched off, read from a colour file.
package com.meitu.mtlab.arkernelinterface.core.ParseData;

public class ARKernelMakeupPartColorData {
    private final int partId;
    private final float[] color;
    private final float strength;
    private final boolean disabled;

    public ARKernelMakeupPartColorData(int partId, float[] color, float strength, boolean disabled) {
        this.partId = partId;
        this.color = color;
        this.strength = strength;
        this.disabled = disabled;
    }

    public int b() {
        return partId;
    }

    public float[] c() {
        return color;
    }

    public float d() {
        return strength;
    }

    public boolean e() {
        return disabled;
    }
}
