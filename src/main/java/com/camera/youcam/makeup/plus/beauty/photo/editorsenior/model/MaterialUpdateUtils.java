/*
 * Decides whether a material may be offered an update: it must be non-null, not the none entry (id
 * -1), fully downloaded, not local and shown, and have the update flag "1".
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;

public class MaterialUpdateUtils {

    public static boolean isUpdatable(ThemeMakeupMaterial material) {
        if (material == null) {
            return false;
        }
        if (material.getMaterialId() == -1L) {
            return false;
        }
        if (DownloadStates.getState(material) != DownloadState.FINISH) {
            return false;
        }
        if (material.getIsLocal()) {
            return false;
        }
        // Calling equals on the literal gives false, not an exception, when the flag is null.
        return material.getNeedShow() && "1".equals(material.getUpdateFlag());
    }

}
