package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.storage.AppStorage;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.paths.EditorPaths;

public class HairMaskPaths {

    public static final String materialDir = EditorPaths.materialDir;

    /**
     * Same path string as MakeupFiles.bitmapDir.
     */
    public static final String makeupDir = AppStorage.baseDir + "/MakeupBitmap/";

    /**
     * A folder for saving hair masks.
     */
    public static final String hairMaskDir = AppStorage.baseDir + "/.HAIR_COLOR_MASK/";

    public static String getHairMaskFileName() {
        return "makeup_hair_mask.jpg";
    }

    /**
     * Get the path to a specific hair mask.
     * @param suffix a identifier to distinguish different masks.
     */
    public static String getHairMaskPathFor(String suffix) {
        // Suffix "_a" gives hairMaskDir + "makeup_hair_mask_a.png"; a null suffix puts "null" in
        // the name.
        return hairMaskDir + "makeup_hair_mask" + suffix + ".png";
    }

    public static String getHairMaskPath() {
        return hairMaskDir + getHairMaskFileName();
    }

}
