/*
 * Enumerates the secondary tabs, each tied to one PartPosition, and lets each constant carry its
 * own list of wrapped options and its currently selected option. Enum constants are single shared
 * instances, so every user of a constant reads the same list and selection. Whoever calls a setter
 * replaces that state for all other readers.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model;

import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;

import java.util.List;

/**
 * 微整定义子 tab 的枚举
 *
 */
public enum SelfieAdditionalPart {
    MOUTH_TYPE(PartPosition.MOUTH),
    BLUSHER(PartPosition.BLUSHER),
    EYE_BROW_COLOR(PartPosition.EYE_BROW_COLOR),
    EYE_LINER_COLOR(PartPosition.EYE_LINER_COLOR),
    EYE_LASH_COLOR(PartPosition.EYE_LASH_COLOR);

    /**
     * Null until setAdditionalMaterialWrappers is called; the list reference is stored as given,
     * so later changes to that list show through the getter.
     */
    private List<MaterialWrapper> mAdditionalMaterialWrappers;

    private PartPosition mPartPosition;
    private MaterialWrapper mSelectedMaterialWrapper;

    SelfieAdditionalPart(PartPosition partPosition) {
        mPartPosition = partPosition;
    }

    @Nullable
    public static SelfieAdditionalPart getByPartPosition(PartPosition partPosition) {
        // Linear scan in declaration order that returns the first constant with the same position;
        // a position none of the five constants uses, such as PartPosition.HAIR, yields null.
        for (SelfieAdditionalPart additionalPart : SelfieAdditionalPart.values()) {
            if (additionalPart.getPartPosition() == partPosition) {
                return additionalPart;
            }
        }
        return null;
    }

    public List<MaterialWrapper> getAdditionalMaterialWrappers() {
        return mAdditionalMaterialWrappers;
    }

    public PartPosition getPartPosition() {
        return mPartPosition;
    }

    public MaterialWrapper getSelectedMaterialWrapper() {
        return mSelectedMaterialWrapper;
    }

    public void setAdditionalMaterialWrappers(List<MaterialWrapper> additionalMaterialWrappers) {
        mAdditionalMaterialWrappers = additionalMaterialWrappers;
    }

    /**
     * Replaces the selection seen by every user of this constant, since the enum instance is
     * shared.
     */
    public void setSelectedMaterialWrapper(MaterialWrapper selectedMaterialWrapper) {
        mSelectedMaterialWrapper = selectedMaterialWrapper;
    }
}
