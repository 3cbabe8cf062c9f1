/*
 * Generic parameter data whose native handle is created with a mouth type as well as the plist and
 * base paths.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.bridge.ArKernelManager;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.subtype.ARMouthType;
import com.meitu.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;

public class MouthPlistData extends ParamPlistData {
    /**
     * Read only in createNativeHandle, so a change made after the handle exists does not affect
     * that handle.
     */
    private ARMouthType mouthType;

    public void setMouthType(ARMouthType mouthType) {
        this.mouthType = mouthType;
    }

    @Override
    protected ARKernelPlistDataInterfaceJNI createNativeHandle() {
        return ArKernelManager.getInstance().createPlistData(getPlistPath(), getBasePath(), mouthType);
    }

    public ARMouthType getMouthType() {
        return mouthType;
    }
}
