/*
 * Abstract base for resolvers that turn a parameter into a ResolveResult subtype, with helpers
 * that subclasses share. isDataValid is the gate: data counts only when it is non-null and not
 * pending. Both intensity helpers validate first and return false without changing anything on
 * failure. This lets a subclass pass a MaterialLoader result straight in and branch on the
 * boolean.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ParamPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.WatermarkPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.extra.ARPartColor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.extra.ARWatermark;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.MaterialLoader;

public abstract class BaseResolver<Param, Result extends ResolveResult> {

    public abstract Result resolve(Param param);

    /**
     * The argument is used as a path under the base storage directory. Null comes back when the
     * file is missing or the factory returns null; pending state is not checked here.
     */
    protected ARWatermark loadWatermark(String matIdSuffix) {
        WatermarkPlistData data = (WatermarkPlistData) MaterialLoader.loadPart(ARPlistDataType.WATERMARK, matIdSuffix);
        return data == null ? null : data.getWatermark();
    }

    protected boolean isDataValid(PlistDataBase data) {
        return data != null && !data.isPending();
    }

    protected boolean isExtraValid(ARPartColor color) {
        return color != null && !color.isEnabled();
    }

    protected boolean applyIntensity(ParamPlistData data, int intensity) {
        boolean valid = isDataValid(data);
        if (!valid) {
            return false;
        }
        // Intensity is divided by 100 without clamping, so 15 gives alpha 0.15 and 150 would give
        // 1.5.
        data.setAlpha(intensity / 100.0f);
        return true;
    }

    protected boolean applyIntensityWithExtra(ParamPlistData data, ARPartColor color, int intensity) {
        boolean valid = isDataValid(data) && isExtraValid(color);
        if (!valid) {
            return false;
        }
        data.setAlpha(intensity / 100.0f);
        data.setExtra(color);
        return true;
    }

}
