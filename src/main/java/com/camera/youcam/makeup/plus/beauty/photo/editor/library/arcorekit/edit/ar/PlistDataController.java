/*
 * Keeps PlistDataBase items in a PlistDataRegistry looked up by ARPlistDataType, plus one separate
 * FaceLiftPlistData, and routes each replacement through the AREditor as a remove-then-load
 * ActionGroup. Every item loaded here first gets resetPartIds with the mode fixed at construction.
 * The intensity and face-lift setters change values in place and call apply() without building an
 * action.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar;

import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.action.ActionGroup;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.FaceLiftPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ParamPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.registry.PlistDataRegistry;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.subtype.ARFaceLiftPart;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.util.ARCoreKitLog;

/**
 * 最简单最通用的PlistData（即ParamPlistData和Faceplist）的管理器，这里面所有旧数据都可以自由更换。
 */
public class PlistDataController implements FaceMakeupController {
    private static final String TAG = "Debug_" + PlistDataController.class.getSimpleName();

    private AREditor editor;
    /**
     * Passed to resetPartIds for every item this controller loads, and fixed for the controller's
     * lifetime.
     */
    private int mode;

    private PlistDataRegistry store = new PlistDataRegistry();
    private FaceLiftPlistData faceLiftData;

    public PlistDataController(@NonNull AREditor editor, int mode) {
        this.editor = editor;
        this.mode = mode;
    }

    /**
     * If the registry holds nothing for the type, no action runs.
     */
    public void resetType(@NonNull ARPlistDataType type) {
        PlistDataBase previous = store.removeItem(type);
        if (previous == null) {
            return;
        }
        ActionGroup action = new ActionGroup.Builder()
                .addRemove(previous)
                .build();
        editor.runAction(action);
    }

    public void setIntensity(@NonNull ARPlistDataType type, @FloatRange(from = 0f, to = 1f) float alpha) {
        PlistDataBase target = store.getItem(type);
        if (target == null) {
            return;
        }
        // The stored item must be a ParamPlistData; any other PlistDataBase subtype here makes
        // this cast throw ClassCastException.
        ParamPlistData targetParamPlistData = (ParamPlistData) target;
        targetParamPlistData.setAlpha(alpha);
        targetParamPlistData.apply();
    }

    public void applyPlistData(@NonNull PlistDataBase newData) {
        // Read before addItem so the old item can be removed in the same group that loads the new
        // one; if none existed, previous is null.
        PlistDataBase previous = store.getItem(newData.getDataType());
        newData.resetPartIds(mode);
        store.addItem(newData);

        ActionGroup action = new ActionGroup.Builder()
                .addRemove(previous)
                .addLoad(newData)
                .build();
        editor.runAction(action);
    }

    /**
     * Kept outside the registry; the old face lift, which is null on the first call, is removed in
     * the same group.
     */
    public void setFaceLift(@NonNull FaceLiftPlistData faceLift) {
        FaceLiftPlistData oldFaceLift = faceLiftData;
        faceLiftData = faceLift;
        faceLiftData.resetPartIds(mode);

        ActionGroup action = new ActionGroup.Builder()
                .addRemove(oldFaceLift)
                .addLoad(faceLiftData)
                .build();
        editor.runAction(action);
    }

    /**
     * part selects which lift value setLift changes; the call is ignored with a warning until
     * setFaceLift has run.
     */
    public void setFaceLiftAlpha(ARFaceLiftPart part, @FloatRange(from = 0f, to = 1f) float alpha) {
        if (faceLiftData == null) {
            ARCoreKitLog.warn(TAG, "adjustFaceLiftAlpha()...mPlistDataFaceLift=null");
            return;
        }
        faceLiftData.setLift(part, alpha);
        faceLiftData.apply();
    }
}
