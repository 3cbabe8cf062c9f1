/*
 * getPath forwards position and id unchanged to MakeupMaterialPathUtil.getSmallPartPath and
 * returns that path as it is.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util;

import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;

/**
 * The photo-makeup part paths of MakeupMaterialPathUtil.
 */
public class MaterialPathUtil {

    public static String getPath(PartPosition position, long id) {
        return MakeupMaterialPathUtil.getSmallPartPath(position, id);
    }
}
