/*
 * Adds a float array to the generic parameter data. onApply runs the parent's slider and color
 * steps first, then sends the array to every static part control. applyPartIds reads the array
 * back.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.flag.BitFlagSet;
import com.meitu.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;
import com.meitu.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI;

public class HairPlistData extends ParamPlistData {
    private BitFlagSet dirty = new BitFlagSet();


    private void applyColor() {
        if (!dirty.hasFlag(1)) {
            return;
        }
        ARKernelPartControlInterfaceJNI[] parts = getPartControls();
        if (parts == null) {
            return;
        }
        // Sends to all static controls, whereas applyPartIds reads only the first one.
        for (ARKernelPartControlInterfaceJNI c : parts) {
            if (c instanceof ARKernelStaticPartControlInterfaceJNI) {
                ((ARKernelStaticPartControlInterfaceJNI) c).a(values);
            }
        }
    }

    private float[] values;

    public void setValues(float[] values) {
        this.values = values;
        dirty.addFlag(1);
    }

    @Override
    protected void onApply() {
        super.onApply();
        applyColor();
    }

    /**
     * Bit 1 is never cleared, so after any setValues call this returns the stored array, even a
     * null one. Before that it returns d() of the first static control, or null when there is
     * none.
     */
    public float[] applyPartIds() {
        if (dirty.hasFlag(1)) {
            return values;
        }

        ARKernelPartControlInterfaceJNI[] parts = getPartControls();
        if (parts == null) {
            return null;
        }
        for (ARKernelPartControlInterfaceJNI c : parts) {
            if (c instanceof ARKernelStaticPartControlInterfaceJNI) {
                return ((ARKernelStaticPartControlInterfaceJNI) c).d();
            }
        }
        return null;
    }
}
