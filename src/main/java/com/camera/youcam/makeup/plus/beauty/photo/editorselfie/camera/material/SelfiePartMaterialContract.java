package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material;

import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfiePart;

import java.util.List;

/**
 * The part material list as the presenter sees it: a load starts, the parts come, the load ends.
 */
public interface SelfiePartMaterialContract {

    interface ThemeMakeupPresenter {
        void onLoadStart();

        void onPartsLoaded(List<SelfiePart> parts);

        void onLoadFinish();
    }
}
