// Stand-in for the AR kernel's slider parameter: a value from 0 to 1.
package com.meitu.mtlab.arkernelinterface.core.ParamControl;

public class ARKernelParamSliderControlJNI extends ARKernelParamControlJNI {
    private float pending;
    private float value;

    public ARKernelParamSliderControlJNI(int flag, float value) {
        super(flag);
        this.pending = value;
        this.value = value;
    }

    public void a(float value) {
        pending = value;
    }

    @Override
    protected void commit() {
        value = pending;
    }

    /**
     * The value the kernel renders with.
     */
    public float getValue() {
        return value;
    }
}
