/*
 * Tracks one HairPlistData, replaces it through the AREditor, and gives alpha and part-id access
 * to whichever mask is current.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar;

import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.action.ActionGroup;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.HairPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.util.ARCoreKitLog;

/**
 * 染发笔刷需要一种特殊的PlistData，所以需要这个管理器
 */
public class HairMaskController implements ARMaskController {
    private static final String TAG = "Debug_" + HairMaskController.class.getSimpleName();

    private HairPlistData hairMaskData;

    private AREditor editor;

    public HairMaskController(AREditor editor) {
        this.editor = editor;
    }

    /**
     * Ignored with a warning while no mask is set; otherwise apply() pushes the new alpha.
     */
    public void setMaskAlpha(@FloatRange(from = 0f, to = 1f) float alpha) {
        if (hairMaskData == null) {
            ARCoreKitLog.warn(TAG, "setDaubMode()... mPlistDataHairDaub=null");
            return;
        }
        hairMaskData.setAlpha(alpha);
        hairMaskData.apply();
    }

    /**
     * Null is accepted: the old mask is removed, later setMaskAlpha calls are ignored, and
     * getMaskValues returns null.
     */
    public void setHairMask(@Nullable HairPlistData hairMask) {
        HairPlistData previous = hairMaskData;
        hairMaskData = hairMask;

        ActionGroup action = new ActionGroup.Builder()
                .addRemove(previous)
                .addLoad(hairMask)
                .build();
        editor.runAction(action);
    }

    public float[] getMaskValues() {
        if (hairMaskData == null) {
            return null;
        }
        // Returns whatever applyPartIds produces for the current mask.
        return hairMaskData.applyPartIds();
    }
}
