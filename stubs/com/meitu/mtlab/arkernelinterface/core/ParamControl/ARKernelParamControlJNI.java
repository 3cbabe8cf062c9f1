// Stand-in for the AR kernel's ARKernelParamControlJNI: one adjustable parameter of a part, known by its flag.
package com.meitu.mtlab.arkernelinterface.core.ParamControl;

public abstract class ARKernelParamControlJNI {
    private final int flag;

    protected ARKernelParamControlJNI(int flag) {
        this.flag = flag;
    }

    /**
     * The parameter's flag.
     */
    public int b() {
        return flag;
    }

    /**
     * Hands the values set so far to the kernel.
     */
    public void c() {
        commit();
    }

    protected abstract void commit();
}
