/*
 * handle resolves the material id through ThemeMaterialRepo and picks one of four open actions
 * from the material's flags, which subclasses provide. Like MakeupBaseHandler it reports a future
 * result, so the attached activity is not closed right after handle.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.processor;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeMaterialRepo;
import com.meitu.library.util.Debug.Debug;

/**
 * Opens a part material named by the uri's "materialid": a downloaded material itself, a built-in
 * one as its part's default, any other known one by its part, and the default page otherwise.
 */
public abstract class MaterialBaseHandler extends BaseUriHandler {

    protected abstract void openMaterial(Activity activity, ThemeMakeupMaterial material);

    protected abstract void openDefault(Activity activity);

    protected abstract void openDefaultMaterial(Activity activity, ThemeMakeupMaterial material);

    protected abstract void openMaterialById(Activity activity, ThemeMakeupMaterial material);

    @Override
    public boolean hasFutureResult() {
        return true;
    }

    @Override
    public boolean handle(Uri uri, Activity activity) {
        String materialId = uri.getQueryParameter("materialid");
        ThemeMakeupMaterial material = null;
        if (!TextUtils.isEmpty(materialId)) {
            try {
                material = ThemeMaterialRepo.findMaterial(Long.parseLong(materialId));
            } catch (NumberFormatException e) {
                Debug.b(e);
            }
        }
        if (material == null) {
            openDefault(activity);
        } else if (material.getIsLocal()) {
            openDefaultMaterial(activity, material);
        } else if (material.getPersistentDownloaded()) {
            openMaterialById(activity, material);
        } else {
            openMaterial(activity, material);
        }
        // Every branch opens something, so handle reports success even when the id was missing or
        // unknown.
        return true;
    }
}
