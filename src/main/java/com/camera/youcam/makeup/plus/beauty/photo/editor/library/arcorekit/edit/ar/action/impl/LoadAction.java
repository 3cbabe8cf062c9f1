/*
 * Adds its items to the shared list and marks them unavailable, so delete steps skip them.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.action.impl;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.action.ActionCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.meitu.mtlab.arkernelinterface.core.ARKernelInterfaceJNI;

import java.util.List;

/**
 * 向kernel中加入action
 */

public class LoadAction extends BaseAction implements ActionCallback.NativeReverter {

    public LoadAction(List<PlistDataBase> plistDatas) {
        super(plistDatas);
    }

    @Override
    public void apply(ARKernelInterfaceJNI kernel) {
        if (isEmpty()) {
            return;
        }

        // apply only updates items that already hold kernel objects; the others are skipped.
        for (PlistDataBase data : getPlistDatas()) {
            applyPlistData(data);
        }
    }

    @Override
    public void applyAll(List<PlistDataBase> plistDatas) {
        if (isEmpty()) {
            return;
        }

        List<PlistDataBase> actions = getPlistDatas();
        plistDatas.addAll(actions);
        for (PlistDataBase action : actions) {
            action.setAvailable(false);
        }
    }

    @Override
    public void revert(ARKernelInterfaceJNI kernel) {
        if (isEmpty()) {
            return;
        }

        for (PlistDataBase data : getPlistDatas()) {
            // revert creates kernel objects for items that lack them, leaves loaded items alone,
            // and ignores a failed load.
            loadPlistData(kernel, data);
        }
    }
}
