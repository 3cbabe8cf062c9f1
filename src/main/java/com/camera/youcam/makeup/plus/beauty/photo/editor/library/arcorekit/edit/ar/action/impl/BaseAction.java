/*
 * Shared base for actions that carry plist data items and move each one into, within or out of the
 * native kernel. loadPlistData creates a kernel object for an item and stores it on the item.
 * applyPlistData works only on items that already have a kernel object. deleteNativePlistData
 * releases the item and hands its object back to the kernel. Subclasses set each item's available
 * flag in applyAll, and deletion only goes ahead for items marked available.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.action.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.action.ActionCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.MouthPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ParamPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.extra.ARPartColor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.subtype.ARMouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.util.ARCoreKitLog;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.util.ListUtils;
import com.meitu.mtlab.arkernelinterface.core.ARKernelInterfaceJNI;
import com.meitu.mtlab.arkernelinterface.core.ARKernelPlistDataInterfaceJNI;

import java.util.List;

/**
 * 所有的具体执行应该持有数据
 */

public abstract class BaseAction implements ActionCallback, ActionCallback.NativeApplier {
    private final static String TAG = "Debug_" + BaseAction.class.getSimpleName();

    /**
     * Starts null for ResetAction and UndoAction, which fill it in applyAll with a copy of the
     * shared list.
     */
    private List<PlistDataBase> plistDatas;

    public BaseAction(List<PlistDataBase> plistDatas) {
        this.plistDatas = plistDatas;
    }

    private ARKernelPlistDataInterfaceJNI createPlistData(ARKernelInterfaceJNI kernel,
                                                          @NonNull String githubPath, @NonNull String inPath,
                                                          @Nullable ARMouthType partType) {
        // A null part type is passed as -1; only mouth data supplies a native part type.
        return kernel.a(githubPath, inPath, "", partType == null ? -1 : partType.getNativeType());
    }

    public List<PlistDataBase> getPlistDatas() {
        return plistDatas;
    }

    /**
     * 数据可见，尝试加载到kernel
     */
    void applyPlistData(PlistDataBase plistData) {
        if (plistData == null) {
            return;
        }

        ARKernelPlistDataInterfaceJNI kernelPlistData = plistData.getKernelData();
        // An item without a kernel object is logged and skipped.
        if (kernelPlistData == null) {
            ARCoreKitLog.debug(TAG, "setPlistDataApply()... [" + plistData + "] already deleted.");
            return;
        }

        kernelPlistData.a(true);
        if (kernelPlistData.f()) {
            kernelPlistData.g();
        }
        plistData.apply();
    }

    /**
     * 尝试把数据加载到kernel
     *
     * @return {@code true} 数据已加载，
     * {@code false} 创建失败或未完成加载
     */
    boolean loadPlistData(ARKernelInterfaceJNI kernel, PlistDataBase plistData) {
        // An item that already holds a kernel object counts as loaded, even if the call that
        // created it returned false.
        if (plistData.getKernelData() != null) {
            ARCoreKitLog.debug(TAG, "loadPlistData()... [" + plistData + "] already loaded.");
            return true;
        }

        ARMouthType partType = null;
        if (plistData instanceof MouthPlistData) {
            MouthPlistData mouthPlistData = (MouthPlistData) plistData;
            partType = mouthPlistData.getMouthType();

        } else if (plistData instanceof ParamPlistData) {
            ParamPlistData paramPlistData = (ParamPlistData) plistData;
            ARPartColor visible = paramPlistData.applyVisible();
            if (visible != null) {
                paramPlistData.setColor(visible.getValues());
                paramPlistData.setColorIntensity(visible.getStrength());
            }
            // A parsed intensity of exactly 0 becomes 1: 0.0 gives 1.0, while 0.4 stays 0.4. This
            // later set replaces the strength copied from the visible color just above.
            float colorIntensity = paramPlistData.checkParsed();
            paramPlistData.setColorIntensity(colorIntensity == 0.0F ? 1.0F : colorIntensity);
        }

        ARKernelPlistDataInterfaceJNI kernelData = createPlistData(kernel, plistData.getPlistPath(),
                plistData.getBasePath(), partType);
        // On failure the item gets no kernel data, so a later call tries to create it again.
        if(kernelData == null){
            return false;
        }
        boolean loaded = kernelData.e();
        // The object is stored whatever e() returns, so the returned flag only reflects this call.
        plistData.setKernelData(kernelData);
        return loaded;
    }

    void deleteNativePlistData(ARKernelInterfaceJNI kernel, PlistDataBase plistData) {
        if (plistData == null) {
            return;
        }

        // Items not marked available stay in the kernel. RemoveAction and ResetAction mark their
        // items available in applyAll; LoadAction and UndoAction mark theirs unavailable.
        if (!plistData.isAvailable()) {
            ARCoreKitLog.debug(TAG, "deleteNativePlistData()... ["
                    + plistData + "] cancel delete.");
            return;
        }

        ARKernelPlistDataInterfaceJNI kernelPlistData = plistData.getKernelData();
        if (kernelPlistData == null) {
            ARCoreKitLog.debug(TAG, "deleteNativePlistData()... ["
                    + plistData + "] already deleted.");
            return;
        }

        if (kernelPlistData.f()) {
            kernelPlistData.h();
        }
        plistData.release();
        kernel.a(kernelPlistData);
    }

    public void setPlistDatas(List<PlistDataBase> actions) {
        this.plistDatas = actions;
    }

    public boolean isEmpty(){
        return ListUtils.isEmpty(getPlistDatas());
    }
}
