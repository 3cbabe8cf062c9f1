/*
 * Keeps a singleton, ordered list of makeup parts and marks which parts show as selected, based on
 * per-part signs stored in BeautySettings. getParts fills the list with thirteen fixed entries
 * when it is empty and re-reads every part's sign on each call. Part 3 and position 601 act as one
 * part: a sign on either selects part 3, and deselecting either clears both signs. A listener
 * registered on the default EventBus selects the part of any material whose download reaches
 * FINISH.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.download.MaterialHolder;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.configuration.PartEntity;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.BeautySettings;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PartSelectionManager {
    private List<PartEntity> parts = new ArrayList<>();

    private PartSelectionManager() {
        EventBus.getDefault().register(new MaterialDownloadListener());
    }

    public static PartSelectionManager getInstance() {
        return PartSelectionManager.PartManagerHolder.INSTANCE;
    }

    /**
     * Only the parts already in the list are updated; an empty or null list makes this a no-op.
     */
    private void refreshSelection() {
        if (ListUtils.isEmpty(this.parts)) {
            return;
        }

        boolean selected;
        for (PartEntity part : parts) {
            selected = BeautySettings.isPartNewSign(part.getId());
            int id = part.getId();
            // part 3 also counts as selected when its 601 variant is
            if (!selected && id == 3) {
                selected = BeautySettings.isPartNewSign(601);
            }

            part.setIsSelect(selected);
        }

    }

    /**
     * Signs for other ids are cleared even when no entity exists for them. For 3 or 601, both
     * signs are cleared, because a 601 sign left in place would reselect part 3 in
     * refreshSelection.
     */
    public void deselectPart(int partId) {
        PartEntity entity;
        if (partId != 601 && partId != 3) {
            entity = PartEntity.getPartEntity(partId);
            if (entity != null) {
                entity.setIsSelect(false);
            }

            BeautySettings.setPartNewSign(partId, false);
        } else {
            entity = PartEntity.getPartEntity(3);
            if (entity != null) {
                entity.setIsSelect(false);
            }

            BeautySettings.setPartNewSign(601, false);
            BeautySettings.setPartNewSign(3, false);
        }

    }

    /**
     * Applies only when MaterialUpdateUtils reports the material as updatable. The sign is set on
     * the material's own position while the entity is resolved through the 601-to-3 mapping. For
     * example, position 601 sets sign 601 and selects part 3. Nothing is set when no entity
     * matches.
     */
    public void selectPartForMaterial(ThemeMakeupMaterial material) {
        if (MaterialUpdateUtils.isUpdatable(material)) {
            int nativePosition = material.getNativePosition();
            PartEntity partEntity;
            if (nativePosition == 601) {
                partEntity = PartEntity.getPartEntity(3);
            } else {
                partEntity = PartEntity.getPartEntity(nativePosition);
            }

            if (partEntity != null) {
                BeautySettings.setPartNewSign(nativePosition, true);
                partEntity.setIsSelect(true);
            }
        }

    }

    /**
     * Returns the internal list itself, so changes a caller makes to it change later results.
     */
    public List<PartEntity> getParts() {
        if (this.parts == null) {
            this.parts = new ArrayList<>();
        }

        if (this.parts.size() <= 0) {
            this.parts.add(PartEntity.BEAUTY);
            this.parts.add(PartEntity.MOUTH);
            this.parts.add(PartEntity.EYELASH);
            this.parts.add(PartEntity.EYELINE);
            this.parts.add(PartEntity.EYEBROW);
            this.parts.add(PartEntity.EYEPUPIL);
            this.parts.add(PartEntity.BRONZERS);
            this.parts.add(PartEntity.BlUSHER);
            this.parts.add(PartEntity.FOUNDATION);
            this.parts.add(PartEntity.DOUBLEEYELID);
            this.parts.add(PartEntity.EYE);
            this.parts.add(PartEntity.HAIRCOLOR);
            this.parts.add(PartEntity.ACCESSORIES);
        }

        this.refreshSelection();
        return this.parts;
    }

    private static class PartManagerHolder {
        private static final PartSelectionManager INSTANCE = new PartSelectionManager();

        private PartManagerHolder() {
        }
    }

    private class MaterialDownloadListener {
        private MaterialDownloadListener() {
        }

        @Subscribe
        public void onMaterialDownloadUpdate(MaterialHolder holder) {
            if (holder != null) {
                ThemeMakeupMaterial material = holder.getMaterial();
                if (material != null) {
                    DownloadState state = DownloadStates.getState(material);
                    if (state == DownloadState.FINISH) {
                        selectPartForMaterial(material);
                    }

                }
            }
        }
    }
}
