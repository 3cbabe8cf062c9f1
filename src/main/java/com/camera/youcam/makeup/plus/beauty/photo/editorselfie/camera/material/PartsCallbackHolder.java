/*
 * Declares only a nested callback for loading SelfiePart lists: a start signal, the loaded parts,
 * and a finish signal.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material;

import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfiePart;

import java.util.List;

public interface PartsCallbackHolder {
    interface PartsCallback {

        void onLoadStart();

        void onPartsLoaded(List<SelfiePart> parts);

        void onLoadFinish();

    }
}
