/*
 * Supplies the hooks that MaterialBaseHandler calls for part-makeup links. Each hook starts the
 * selfie camera set up for a single face part, then calls onJumpDone.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor;

import android.app.Activity;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.CameraLauncher;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;

public class PartMakeupUriHandler extends MaterialBaseHandler {
    private static final String LOG_TAG = "Debug_" + PartMakeupUriHandler.class.getSimpleName();

    /**
     * setUseForPart is applied before the part position and material id are set. The extra also
     * carries mWhat 7 and the inherited statisticFrom.
     */
    private void openPartCamera(Activity activity, PartPosition part, long materialId) {
        CameraExtra cameraExtra = new CameraExtra();
        cameraExtra.mWhat = 7;
        cameraExtra.mStatisticFrom = statisticFrom;
        cameraExtra.mThemeMakeupExtra.setUseForPart();
        cameraExtra.mThemeMakeupExtra.mPartPosition = part.getValue();
        cameraExtra.mThemeMakeupExtra.mMaterialId = materialId;

        CameraLauncher.startSelfieCamera(activity, cameraExtra);
        onJumpDone(activity);
    }

    private void openDefaultPart(Activity activity) {
        // Uses the UNKNOWN part with material id -1; openDefault and openDefaultMaterial both use
        // it, and openDefaultMaterial ignores its material.
        openPartCamera(activity, PartPosition.UNKNOWN, -1);
    }

    @Override
    protected void openMaterial(Activity activity, ThemeMakeupMaterial material) {
        // The part comes from the material's native position, but the id stays -1, unlike
        // openMaterialById, which passes the material's own id.
        openPartCamera(activity, PartPosition.getByNativeValue(material.getNativePosition()), -1);
    }

    @Override
    protected void openDefault(Activity activity) {
        openDefaultPart(activity);
    }

    @Override
    protected void openDefaultMaterial(Activity activity, ThemeMakeupMaterial material) {
        openDefaultPart(activity);
    }

    @Override
    protected void openMaterialById(Activity activity, ThemeMakeupMaterial material) {
        openPartCamera(activity, PartPosition.getByNativeValue(material.getNativePosition()), material.getMaterialId());
    }
}
