/*
 * Lists the main makeup and accessory tabs, each bound to a PartPosition, a display string and a
 * statistics name, and sometimes to a SelfieAdditionalPart acting as its sub-tab. Each constant
 * also holds mutable per-tab state: a material list, a concrete list and the currently selected
 * material and concrete. Those selections start as the none material and the default concrete,
 * fetched from their singletons when the enum initialises. Because the constants are shared, state
 * set through one caller is seen by all others. The static lookups map a position or an additional
 * part back to its tab and return null when nothing matches.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.CustomMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete.CustomConcreteRepository;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.MakeupMaterialManager;

import java.util.List;

/**
 * 独立状态的微整 tab
 */
public enum SelfiePart {

    /**
     * The only tab using PartPosition.UNKNOWN, and the only one with a null statistics name;
     * getByPartPosition(UNKNOWN) therefore returns this constant.
     */
    CUSTOM_CONCRETE(PartPosition.UNKNOWN, R.string.selfie_makeup_custom_makeup, null),
    MOUTH(PartPosition.MOUTH, SelfieAdditionalPart.MOUTH_TYPE, R.string.senior_tv_gloss, "唇彩"),
    BlUSHER_COLOR(PartPosition.BLUSHER_COLOR, SelfieAdditionalPart.BLUSHER, R.string.senior_tv_blusher, "腮红"),
    EYEBROW(PartPosition.EYE_BROW, SelfieAdditionalPart.EYE_BROW_COLOR, R.string.senior_tv_eyebrow, "眉毛"),
    HAIR(PartPosition.HAIR, R.string.beauty_senior_part_hair_color, "染发"),
    EYE(PartPosition.EYE_SHADOW, R.string.senior_tv_eyeshadow, "眼影"),
    EYELASH(PartPosition.EYE_LASH, SelfieAdditionalPart.EYE_LASH_COLOR, R.string.senior_tv_eyelash, "睫毛"),
    EYE_LINE(PartPosition.EYE_LINER, SelfieAdditionalPart.EYE_LINER_COLOR, R.string.senior_tv_eyeline, "眼线"),
    EYE_PUPIL(PartPosition.EYE_PUPIL, R.string.senior_tv_lenses, "美瞳"),

    GLASSES(PartPosition.EYE_DECORATE, R.string.ar_category_name_glasses, "眼镜"),
    HEADWEAR(PartPosition.HEADWEAR, R.string.ar_category_name_headwear, "头饰"),
    EARRING(PartPosition.EARDROP, R.string.ar_category_name_earring, "耳环");

    private PartPosition mPartPosition;
    @Nullable
    private SelfieAdditionalPart mAdditionalPart;
    @StringRes
    private int mNameStringRes;
    /**
     * 素材列表
     */
    @Nullable
    private List<ThemeMakeupMaterial> mMaterialList;
    /**
     * 定妆列表
     */
    private List<CustomMakeupConcrete> mConcreteList;

    /**
     * 当前选中的素材
     */
    private ThemeMakeupMaterial mSelectedMaterial = MakeupMaterialManager.getInstance().getNoneMaterial();

    /**
     * 当前选中的定妆
     */
    private CustomMakeupConcrete mSelectedConcrete = CustomConcreteRepository.getInstance().getDefaultConcrete();

    /**
     * 数据埋点上报使用的名字
     */
    private String mStatisticsName;

    /**
     * Used by tabs without a sub-tab; it delegates with a null additional part, which is what
     * containsAdditionalPart later checks.
     */
    SelfiePart(PartPosition partPosition, int nameStringRes, String statisticsName) {
        this(partPosition, null, nameStringRes, statisticsName);
    }

    SelfiePart(PartPosition partPosition, SelfieAdditionalPart additionalPart, int nameStringRes, String statisticsName) {
        mPartPosition = partPosition;
        mAdditionalPart = additionalPart;
        mNameStringRes = nameStringRes;
        mStatisticsName = statisticsName;
    }

    @Nullable
    public static SelfiePart getByAdditionPart(SelfieAdditionalPart additionalPart) {
        // First match in declaration order; passing null returns CUSTOM_CONCRETE, because it is
        // the first tab whose additional part is null.
        for (SelfiePart part : SelfiePart.values()) {
            if (part.getAdditionalPart() == additionalPart) {
                return part;
            }
        }
        return null;
    }

    @Nullable
    public static SelfiePart getByPartPosition(PartPosition partPosition) {
        // First match in declaration order, or null when no tab is bound to the position.
        for (SelfiePart part : SelfiePart.values()) {
            if (part.getPartPosition() == partPosition) {
                return part;
            }
        }
        return null;
    }

    public boolean containsAdditionalPart() {
        return mAdditionalPart != null;
    }

    /**
     * True only when a material list has been set, the list contains the selected material by
     * equals, and that material's download state is FINISH; the initial none material passes only
     * if the list includes it and reports it as downloaded.
     */
    public boolean containsUsableSelectedMaterial() {
        return mMaterialList != null && mMaterialList.contains(mSelectedMaterial) &&
                DownloadStates.getState(mSelectedMaterial) == DownloadState.FINISH;
    }

    public SelfieAdditionalPart getAdditionalPart() {
        return mAdditionalPart;
    }

    public List<CustomMakeupConcrete> getConcreteList() {
        return mConcreteList;
    }

    @Nullable
    public List<ThemeMakeupMaterial> getMaterialList() {
        return mMaterialList;
    }

    @StringRes
    public int getNameStringRes() {
        return mNameStringRes;
    }

    public PartPosition getPartPosition() {
        return mPartPosition;
    }

    public CustomMakeupConcrete getSelectedConcrete() {
        return mSelectedConcrete;
    }

    public ThemeMakeupMaterial getSelectedMaterial() {
        return mSelectedMaterial;
    }

    public String getStatisticsName() {
        return mStatisticsName;
    }


    public void setConcreteList(List<CustomMakeupConcrete> concreteList) {
        mConcreteList = concreteList;
    }

    public void setMaterialList(List<ThemeMakeupMaterial> materialList) {
        mMaterialList = materialList;
    }

    public void setSelectedConcrete(CustomMakeupConcrete selectedConcrete) {
        mSelectedConcrete = selectedConcrete;
    }

    public void setSelectedMaterial(ThemeMakeupMaterial selectedMaterial) {
        mSelectedMaterial = selectedMaterial;
    }

    /**
     * Alpha is turned off for the custom-concrete tab and the three accessory tabs (glasses,
     * headwear, earrings); every other tab falls to the default branch and returns true, so a
     * newly added constant supports alpha unless it is listed here.
     */
    public boolean supportAlpha() {
        switch (this) {
            case CUSTOM_CONCRETE:
            case GLASSES:
            case HEADWEAR:
            case EARRING:
                return false;
            default:
                return true;
        }
    }
}
