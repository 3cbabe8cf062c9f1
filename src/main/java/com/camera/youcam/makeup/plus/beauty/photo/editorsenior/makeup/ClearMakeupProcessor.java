/*
 * Clears one makeup part, chosen by the inherited mode, instead of applying material data. applyTo
 * resets the cache entries for that mode, with blush stored under 601, then maps the mode to an
 * ARPlistDataType through PartPosition and resets that layer on the controller or clears the hair
 * mask. createResolver only reads the current id back and returns a state that is locked and
 * selected. The -1 passed to super matches the PART_CLEAR_MAKEUP entry.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.makeup;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.HairMaskController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.PlistDataController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.MakeupPart;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.state.MakeupState;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.MakeupLog;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupSessionCache;

/**
 * 清除部位处理器
 */

public class ClearMakeupProcessor extends MakeupPart {

    public ClearMakeupProcessor() {
        super(-1);
    }

    @Override
    public boolean applyTo(PlistDataController controller, HairMaskController hairRecognizer) {
        if (controller == null) {
            return false;
        }
        // 腮红以颜色部位 601 记录
        if (!locked) {
            // When unlocked, both the active and general values are set to -1, so later resolves
            // find no material; blush mode 3 writes to 601, following the existing note.
            if (3 == mode) {
                MakeupSessionCache.getInstance().setActiveValue(601, -1L);
                MakeupSessionCache.getInstance().setValue(601, -1L);
            } else {
                MakeupSessionCache.getInstance().setActiveValue(mode, -1L);
                MakeupSessionCache.getInstance().setValue(mode, -1L);
            }
        }

        // 601 is turned back into 3 before the PartPosition lookup; this rewrites the mode field
        // itself, so later calls see 3.
        if (mode == 601) {
            mode = 3;
        }
        ARPlistDataType type = PartPosition.getByNativeValue(mode).getARPlistDataType();
        if (type == null) {
            return false;
        }
        // Hair is cleared by dropping the hair mask rather than through the controller, so
        // hairRecognizer is dereferenced only in this branch.
        if (type == ARPlistDataType.HAIR) {
            hairRecognizer.setHairMask(null);
        } else {
            controller.resetType(type);
            // Clearing eyebrows also resets REMOVE_EYEBROWS, the layer EyebrowMakeupProcessor
            // resets itself when eyebrow lift is off.
            if (type == ARPlistDataType.EYEBROW) {
                controller.resetType(ARPlistDataType.REMOVE_EYEBROWS);
            }
        }
        MakeupLog.log("clear part makeup " + mode);
        return true;
    }

    @Override
    public MakeupState createResolver() {
        MakeupState result = new MakeupState();

        if (visible) {
            MakeupSessionCache.getInstance().setCurrentTheme((ThemeMakeupConcrete) null);
        }

        // Mirrors the applyTo mapping: blush mode 3 is read from key 601.
        int fixMode = mode;
        if(mode == 3)
            fixMode = 601;

        materialId = MakeupSessionCache.getInstance().getLocalValue(fixMode);
        if (materialId == -1) {
            materialId = MakeupSessionCache.getInstance().getValue(fixMode);
            // When locked, the general value found by the fallback is copied into the face value.
            if (locked) {
                MakeupSessionCache.getInstance().setFaceValue(fixMode, materialId);
            }
        }
        index = -1;
        result.setLocked(true);
        result.setSelected(true);
        // Hidden only for mode 17, which the enum maps to WatermarkPart.
        result.setHidden(fixMode == 17);
        return result;
    }
}
