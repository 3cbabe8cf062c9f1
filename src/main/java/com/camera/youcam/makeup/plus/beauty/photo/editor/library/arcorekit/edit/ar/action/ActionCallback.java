/*
 * Contracts for edit actions: applyAll updates a shared list of plist data, apply acts on the
 * native kernel, and NativeReverter adds revert for actions with a kernel-side undo path.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.action;

import com.meitu.mtlab.arkernelinterface.core.ARKernelInterfaceJNI;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;

import java.util.List;

public interface ActionCallback {

    interface NativeApplier {
        void apply(ARKernelInterfaceJNI kernel);
    }

    interface NativeReverter extends NativeApplier {
        void revert(ARKernelInterfaceJNI kernel);
    }

    void applyAll(List<PlistDataBase> plistDatas);
}
