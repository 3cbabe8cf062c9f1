/*
 * Snapshots the whole shared list and marks each item available; apply then deletes the kernel
 * object of every item in the snapshot.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.action.impl;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.util.ListUtils;
import com.meitu.mtlab.arkernelinterface.core.ARKernelInterfaceJNI;

import java.util.ArrayList;
import java.util.List;

/**
 * 会把所有kernel中的数据删除，
 * 不可撤销、
 * 不可加载到kernel中
 */

public class ResetAction extends BaseAction {

    public ResetAction() {
        super(null);
    }

    @Override
    public void apply(ARKernelInterfaceJNI kernel) {
        if (isEmpty()) {
            return;
        }

        for (PlistDataBase data : getPlistDatas()) {
            deleteNativePlistData(kernel, data);
        }
    }

    @Override
    public void applyAll(List<PlistDataBase> plistDatas) {
        // When the list is empty no snapshot is stored, so apply does nothing unless an earlier
        // applyAll already stored one.
        if (ListUtils.isEmpty(plistDatas)) {
            return;
        }

        // The copy keeps the snapshot intact when the shared list changes later, as ClearAction
        // does right after this call.
        ArrayList<PlistDataBase> szPlistDatas = new ArrayList<>(plistDatas);
        setPlistDatas(szPlistDatas);

        for (PlistDataBase data : szPlistDatas){
            data.setAvailable(true);
        }
    }
}
