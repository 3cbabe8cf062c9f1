/*
 * Builds relative paths to makeup .mtdata files under MakeUpMaterial, placing each in a
 * RealtimePart or MakeUpPart folder according to a boolean flag. The public methods are thin
 * wrappers that fix that flag or add a prefix.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.env.AppPaths;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;

public class MakeupMaterialPathUtil {
    private static final String materialBasePath = AppPaths.MATERIAL_DIR;

    public static String getSmallPartPath(PartPosition partPosition, long id) {
        return getPartPath(partPosition, id, false);
    }

    /**
     * For example, realtime true and id 12 give MakeUpMaterial/SmallPartPlist/RealtimePart/<dict
     * name>/12.mtdata, with the dict name taken from the part position.
     */
    private static String getPartPath(PartPosition partPosition, long id, boolean realtime) {
        String folder = realtime ? "RealtimePart" : "MakeUpPart";
        return "MakeUpMaterial/SmallPartPlist/" + folder + "/" + partPosition.getDictName() + "/" + id + ".mtdata";
    }

    /**
     * Always picks the RealtimePart folder under TryMakeupPlist/.../MouthPlist.
     */
    public static String getMouthPlistPath(String mouthName) {
        return getMouthPath(mouthName, true);
    }

    private static String getMouthPath(String mouthName, boolean realtime) {
        String folder = realtime ? "RealtimePart" : "MakeUpPart";
        return "MakeUpMaterial/TryMakeupPlist/" + folder + "/MouthPlist/" + mouthName + ".mtdata";
    }

    public static String getRealtimePartPath(PartPosition position, long id) {
        return getPartPath(position, id, true);
    }

    public static String getRealtimePartFilePath(PartPosition position, long id) {
        return getPartPath(position, id, true);
    }

    /**
     * The result starts with a slash, for example
     * /trycolor/MakeUpMaterial/SmallPartPlist/RealtimePart/...
     */
    public static String getTryColorPartPath(PartPosition position, long id) {
        String trycolorResRoot = "/trycolor/";
        return trycolorResRoot + getPartPath(position, id, true);
    }

}
