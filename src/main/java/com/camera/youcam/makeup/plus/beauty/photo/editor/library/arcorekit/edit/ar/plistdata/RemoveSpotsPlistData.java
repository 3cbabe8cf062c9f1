/*
 * Holds one boolean for the spot removal data and writes it to check controls on onApply.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.flag.BitFlagSet;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.util.ListUtils;
import com.meitu.mtlab.arkernelinterface.core.ParamControl.ARKernelParamCheckControlJNI;

import java.util.ArrayList;

/**
 * One boolean sent to the check controls under param flag 4153, and only after setMidBrowProtect
 * has been called.
 */
public class RemoveSpotsPlistData extends PlistDataBase {
    private BitFlagSet dirty = new BitFlagSet();

    /**
     * Bit 1 is never cleared, so once set, the value is written and c() called on every onApply.
     * When there are no controls under that flag, nothing happens.
     */
    private void applyPartIds() {
        if (!dirty.hasFlag(1)) {
            return;
        }
        ArrayList<ARKernelParamCheckControlJNI> list = checkControls(4153);
        if (ListUtils.isEmpty(list)) {
            return;
        }
        for (ARKernelParamCheckControlJNI c : list) {
            c.a(midBrowProtect);
            c.c();
        }
    }

    /**
     * False until setMidBrowProtect is called.
     */
    private boolean midBrowProtect;

    public void setMidBrowProtect(boolean midBrowProtect) {
        this.midBrowProtect = midBrowProtect;
        dirty.addFlag(1);
    }

    @Override
    protected void onApply() {
        applyPartIds();
    }
}
