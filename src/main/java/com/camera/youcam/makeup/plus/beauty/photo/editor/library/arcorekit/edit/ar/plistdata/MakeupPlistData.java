/*
 * Adds two switches to the generic parameter data, each pushed on onApply after the parent's
 * steps. neverClearVisible goes to parts chosen by b() and, for b() 1, by the static control's
 * f(); overlay goes to parts whose b() is 5. applyPartIds reports whether any part meets the
 * neverClearVisible rule, without changing anything.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.flag.BitFlagSet;
import com.meitu.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;
import com.meitu.mtlab.arkernelinterface.core.PartControl.ARKernelStaticPartControlInterfaceJNI;

/**
 * Own bits: 1 for neverClearVisible and 2 for overlay. They are kept apart from the parent's bits
 * of the same values.
 */
public class MakeupPlistData extends ParamPlistData {
    private boolean overlay;
    private boolean neverClearVisible;
    private BitFlagSet dirty = new BitFlagSet();

    private void applyColor() {
        if (!dirty.hasFlag(1)) {
            return;
        }
        ARKernelPartControlInterfaceJNI[] parts = getPartControls();
        if (parts == null) {
            return;
        }
        // neverClearVisible goes to parts whose b() is 3, and to parts whose b() is 1 only when they
        // are static controls whose f() is true.
        for (ARKernelPartControlInterfaceJNI c : parts) {
            // Reset for each part, so one matching part does not pass the value on to the parts
            // after it.
            boolean neverClear = false;
            switch (c.b()) {
                case 1:
                    if (c instanceof ARKernelStaticPartControlInterfaceJNI) {
                        neverClear = ((ARKernelStaticPartControlInterfaceJNI) c).f();
                    }
                    break;
                case 3:
                    neverClear = true;
                    break;
            }
            if (neverClear) {
                c.a(neverClearVisible);
            }
        }
    }

    private void applyLightenAlpha() {
        // The factory calls setOverlay(false) on every makeup object, so this bit is set from the
        // start and false is pushed on the first apply.
        if (!dirty.hasFlag(0x2)) {
            return;
        }
        ARKernelPartControlInterfaceJNI[] parts = getPartControls();
        if (parts == null) {
            return;
        }
        for (ARKernelPartControlInterfaceJNI c : parts) {
            if (c.b() == 5) {
                c.a(overlay);
            }
        }
    }

    public void setNeverClearVisible(boolean neverClearVisible) {
        this.neverClearVisible = neverClearVisible;
        dirty.addFlag(0x1);
    }

    public void setOverlay(boolean overlay) {
        this.overlay = overlay;
        dirty.addFlag(0x2);
    }

    @Override
    protected void onApply() {
        super.onApply();

        applyColor();
        applyLightenAlpha();
    }

    /**
     * Stops at the first matching part and returns true. It returns false when there are no parts,
     * or when no part has b() 3 and no static part with b() 1 has f() true. For parts with b()
     * values 2, then 1 with f() false, then 3, the answer true comes from the third part.
     */
    public boolean applyPartIds() {
        boolean neverClear = false;
        ARKernelPartControlInterfaceJNI[] parts = getPartControls();
        if (parts == null) {
            return false;
        }
        for (ARKernelPartControlInterfaceJNI c : parts) {
            switch (c.b()) {
                case 1:
                    if (c instanceof ARKernelStaticPartControlInterfaceJNI) {
                        neverClear = ((ARKernelStaticPartControlInterfaceJNI) c).f();
                    }
                    break;
                case 3:
                    neverClear = true;
                    break;
            }
            if (neverClear) {
                break;
            }
        }
        return neverClear;
    }
}
