package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;

import java.util.List;

public interface TryMakeupContract {

    /**
     * The view of TryMakeupPresenter: told when resolving the chosen colour and shape starts and
     * ends, then given the resolved items. isLost is true when the product's material is missing.
     */
    interface ThemeMakeupPresenter {
        void onLoadingStart();

        void onLoadingFinish();

        void onPlistLoaded(List<PlistDataBase> itemList, boolean isLost);
    }
}
