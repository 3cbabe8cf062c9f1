// Stand-in for the AR kernel's part colour data: part id, colour and strength read from a colour file, and whether it holds a colour.
package com.meitu.mtlab.arkernelinterface.core.ParseData;

public class ARKernelMakeupPartColorData {
    private final int partId;
    private final float[] color;
    private final float strength;

    public ARKernelMakeupPartColorData(int partId, float[] color, float strength) {
        this.partId = partId;
        this.color = color;
        this.strength = strength;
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

    /**
     * Whether the file holds a colour.
     */
    public boolean e() {
        return color != null;
    }
}
