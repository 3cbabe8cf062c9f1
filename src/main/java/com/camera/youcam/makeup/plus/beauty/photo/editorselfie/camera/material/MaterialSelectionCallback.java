/*
 * Contract by which a makeup selection screen reports changed part positions, a custom or theme
 * material applied to or removed from a SelfiePart, a switch of part, and reset, cancel, close and
 * save actions.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.CustomMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfiePart;

import java.util.List;

public interface MaterialSelectionCallback {

    void onPositionsChanged(List<PartPosition> positions);

    /**
     * Both arguments are declared non-null here, unlike the parameters of onMaterialRemoved.
     */
    void onCustomMakeupApplied(@NonNull SelfiePart part, @NonNull CustomMakeupConcrete customMakeupConcrete);

    void onMaterialApplied(@NonNull SelfiePart part, @NonNull ThemeMakeupMaterial material);

    void onMaterialRemoved(SelfiePart part, ThemeMakeupMaterial material);

    void onPartChanged(SelfiePart part);

    void onReset();

    void onCancel();

    void onClose();

    void onSave();

}
