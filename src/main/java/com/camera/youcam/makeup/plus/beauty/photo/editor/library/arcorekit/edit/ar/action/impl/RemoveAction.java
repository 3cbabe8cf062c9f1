/*
 * Takes its items out of the shared list and deletes their kernel objects.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.action.impl;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.meitu.mtlab.arkernelinterface.core.ARKernelInterfaceJNI;

import java.util.List;

/**
 * 向kernel中删除action
 */

public class RemoveAction extends BaseAction {

    public RemoveAction(List<PlistDataBase> plistDatas) {
        super(plistDatas);
    }

    @Override
    public void apply(ARKernelInterfaceJNI kernel) {
        if (isEmpty()) {
            return;
        }

        for (PlistDataBase action : getPlistDatas()) {
            deleteNativePlistData(kernel, action);
        }
    }

    @Override
    public void applyAll(List<PlistDataBase> plistDatas) {
        if (isEmpty()) {
            return;
        }

        List<PlistDataBase> actions = getPlistDatas();
        // removeAll drops every element equal to any of this action's items.
        plistDatas.removeAll(actions);
        for (PlistDataBase action : actions) {
            // Marking items available is what lets deleteNativePlistData go ahead for them in
            // apply.
            action.setAvailable(true);
        }
    }
}
