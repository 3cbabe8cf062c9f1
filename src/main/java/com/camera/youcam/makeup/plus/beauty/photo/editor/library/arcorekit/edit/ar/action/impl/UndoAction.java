/*
 * Snapshots the shared list without changing it and marks every item unavailable, so delete steps
 * skip them; revert loads each snapshot item into the kernel again.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.action.impl;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.action.ActionCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.meitu.mtlab.arkernelinterface.core.ARKernelInterfaceJNI;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有当前全部数据的副本并标记为不可用，
 * revert时重新加载到kernel中
 */

public class UndoAction extends BaseAction implements ActionCallback.NativeReverter {

    public UndoAction() {
        super(null);
    }

    @Override
    public void apply(ARKernelInterfaceJNI kernel) {
        if (isEmpty()) {
            return;
        }

        for (PlistDataBase data : getPlistDatas()) {
            applyPlistData(data);
        }
    }

    @Override
    public void applyAll(List<PlistDataBase> plistDatas) {
        // Unlike ResetAction there is no empty check here: an empty list gives an empty snapshot,
        // after which apply and revert do nothing.
        ArrayList<PlistDataBase> szPlistDatas = new ArrayList<>(plistDatas);
        setPlistDatas(szPlistDatas);

        for (PlistDataBase data : szPlistDatas){
            data.setAvailable(false);
        }
    }

    @Override
    public void revert(ARKernelInterfaceJNI kernel) {
        if (isEmpty()) {
            return;
        }

        // Items that still hold a kernel object are kept as they are; only items without one are
        // created again.
        for (PlistDataBase data : getPlistDatas()) {
            loadPlistData(kernel, data);
        }
    }
}
