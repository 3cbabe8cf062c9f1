/*
 * Declares the calls a makeup editing host receives: loading indicators, bitmap and mask updates,
 * makeup part data, per-position values, material lists, face-lift changes and theme ads. The
 * interface holds no state and only fixes the signatures that implementers must provide.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior;

import android.graphics.Bitmap;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MaskBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.MakeupPart;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.BeautyFaceLiftManager;

import java.util.HashMap;
import java.util.List;

public interface MakeupCallback {

    void showLoading();

    void hideLoading();

    void setMakeupData(MakeupPart makeupPart);

    void onBitmapUpdated(Bitmap bitmap);

    /**
     * Values are keyed by PartPosition, with one integer per position.
     */
    void applyPartMap(HashMap<PartPosition, Integer> alphaMap);

    /**
     * Carries the int part id together with that part's list of materials.
     */
    void onMaterialsLoaded(int part, List<ThemeMakeupMaterial> materials);

    /**
     * The delay is given in milliseconds.
     */
    void processWithDelay(long delayMillis);

    void loadThemeAd(ThemeMakeupConcrete theme);

    void onFaceLiftChanged(BeautyFaceLiftManager.FaceLiftPart part, int progress);

    void showTitle(boolean animate, String title, boolean show);

    void updateAdjustPreview();

    void setMakeupAlpha(int faceId);

    void onAdLoadFailed();

    void resetMakeupState();

    void showLoadingSpinner();

    void hideLoadingSpinner();

    void dismissAdjust(boolean visible);

    void onRenderRequested();

    void saveCurrentImage();

    void initDialogs();

    void setMaskBeans(List<MaskBean> maskBeans);
}
