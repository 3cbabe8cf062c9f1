// Stand-in for the AR kernel's colour parameter: an RGBA colour and its intensity.
package com.meitu.mtlab.arkernelinterface.core.ParamControl;

public class ARKernelParamColorControlJNI extends ARKernelParamControlJNI {
    private float[] pendingColor;
    private float pendingIntensity;
    private float[] color;
    private float intensity;

    public ARKernelParamColorControlJNI(int flag, float[] color, float intensity) {
        super(flag);
        this.pendingColor = color;
        this.color = color;
        this.pendingIntensity = intensity;
        this.intensity = intensity;
    }

    public void a(float[] color) {
        pendingColor = color == null ? null : color.clone();
    }

    public void a(float intensity) {
        pendingIntensity = intensity;
    }

    @Override
    protected void commit() {
        color = pendingColor;
        intensity = pendingIntensity;
    }

    public float[] getColor() {
        return color;
    }

    public float getIntensity() {
        return intensity;
    }
}
