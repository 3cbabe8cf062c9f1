/*
 * Holds the current hair brush data and its paired ParamPlistData, and swaps both through one
 * ActionGroup on the AREditor. Until applyDaub has run, the three setters only log a warning and
 * return.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.action.ActionGroup;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.HairDaubPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ParamPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.util.ARCoreKitLog;

/**
 * 染发笔刷的管理器，笔刷数据需要和一个ParamPlistData一起下发
 */
public class HairDaubController {
    private static final String TAG = "Debug_" + HairDaubController.class.getSimpleName();

    private HairDaubPlistData daubData;
    private ParamPlistData alphaData;

    private AREditor editor;

    public HairDaubController(AREditor editor) {
        this.editor = editor;
    }

    /**
     * The value is passed to setBrushSize, then apply() pushes the change on the stored brush
     * data.
     */
    public void setDaubMode(int daubMode) {
        if (daubData == null) {
            ARCoreKitLog.warn(TAG, "setDaubMode()... mPlistDataHairDaub=null");
            return;
        }
        daubData.setBrushSize(daubMode);
        daubData.apply();
    }

    /**
     * The previous pair is removed and the new pair loaded in a single group, so both changes go
     * through one processAction call; on the first call both previous values are null.
     */
    public void applyDaub(@NonNull ParamPlistData hairMask, @NonNull HairDaubPlistData hairDaub, int mode) {
        ParamPlistData previousAlpha = alphaData;
        HairDaubPlistData previousDaub = daubData;

        alphaData = hairMask;
        daubData = hairDaub;
        // Both items get the same mode before they are loaded.
        hairMask.resetPartIds(mode);
        hairDaub.resetPartIds(mode);

        ActionGroup action = new ActionGroup.Builder()
                .addRemove(previousAlpha)
                .addRemove(previousDaub)
                .addLoad(hairMask)
                .addLoad(hairDaub)
                .build();

        // Links the brush data to its mask before runAction runs.
        daubData.setPlistData(alphaData);
        editor.runAction(action);
    }

    /**
     * Only stores the path on the brush data; nothing is sent to the editor here.
     */
    public void saveDaubMask(String daubPath) {
        if (daubData == null) {
            ARCoreKitLog.warn(TAG, "saveDaubMask()... mPlistDataHairDaub=null");
            return;
        }
        daubData.setPath(daubPath);
    }

    public void setBrushStrength(int brushStrength) {
        if (daubData == null) {
            ARCoreKitLog.warn(TAG, "setBrushSize()... mPlistDataHairDaub=null");
            return;
        }
        daubData.setBrushStrength(brushStrength);
        daubData.apply();
    }
}
