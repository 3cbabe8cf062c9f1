// Stand-in for the AR kernel's check parameter: on or off.
package com.meitu.mtlab.arkernelinterface.core.ParamControl;

public class ARKernelParamCheckControlJNI extends ARKernelParamControlJNI {
    private boolean pending;
    private boolean checked;

    public ARKernelParamCheckControlJNI(int flag, boolean checked) {
        super(flag);
        this.pending = checked;
        this.checked = checked;
    }

    public void a(boolean checked) {
        pending = checked;
    }

    @Override
    protected void commit() {
        checked = pending;
    }

    public boolean isChecked() {
        return checked;
    }
}
