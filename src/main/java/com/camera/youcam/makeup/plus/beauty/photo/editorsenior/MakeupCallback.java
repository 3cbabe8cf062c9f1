package com.camera.youcam.makeup.plus.beauty.photo.editorsenior;

import android.graphics.Bitmap;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MaskBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.MakeupPart;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.BeautyFaceLiftManager;

import java.util.HashMap;
import java.util.List;

/**
 * Events from the makeup editor to its host, one method for each action or state change.
 */
public interface MakeupCallback {

    void onReset();

    void onCancel();

    void onMakeupApplied(MakeupPart makeupPart);

    void onBitmapChanged(Bitmap bitmap);

    /**
     * Alpha values keyed by part position; HashMap iteration order is not defined.
     */
    void onPartAlphaChanged(HashMap<PartPosition, Integer> alphaMap);

    void onMaterialsLoaded(int part, List<ThemeMakeupMaterial> materials);

    void onMakeupIdChanged(long makeupId);

    void onThemeSelected(ThemeMakeupConcrete theme);

    void onFaceLiftChanged(BeautyFaceLiftManager.FaceLiftPart part, int progress);

    void onOptionChanged(boolean needClearMask, String maskPathName, boolean refreshAllMask);

    void onPreviewReady();

    void onFaceSelected(int faceId);

    void onUndo();

    void onClear();

    void onCompare();

    void onRefresh();

    void onVisibilityChanged(boolean visible);

    void onNext();

    void onBack();

    void onSave();

    void onMasksChanged(List<MaskBean> maskBeans);
}
