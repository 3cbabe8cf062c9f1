/*
 * Drives the view from a TryColorMaterialLoader in two steps: loadMaterials pushes placeholder
 * materials at once with the placeholder flag set, and fetchMaterials starts a load whose callback
 * later delivers real materials or an error. Every delivery first checks getView and drops the
 * result when no view is attached.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.material;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.material.MaterialContract.View2;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.material.loader.TryColorMaterialLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.material.loader.TryColorMaterialLoader.MaterialLoadCallback;

import java.util.List;

public class MaterialPresenter extends BasePresenter<View2> {
    private TryColorMaterialLoader loader;


    MaterialPresenter(View2 view) {
        super(view);
        loader = new TryColorMaterialLoader();
    }


    /**
     * The placeholder list is built only when a view exists; without one this returns before
     * touching the loader.
     */
    public void loadMaterials() {

        View2 view = getView();
        if (view == null) {
            return;
        }

        List<TryColorMaterial> materials = loader.createPlaceholderMaterials();
        view.onMaterialsLoaded(materials, true);
    }


    public void fetchMaterials() {
        loader.loadMaterials(loadCallback);
    }

    /**
     * One callback instance serves every fetchMaterials call; results go out with isPlaceholder
     * false, so the view can tell them from the placeholder list.
     */
    private MaterialLoadCallback loadCallback = new MaterialLoadCallback() {

        @Override
        public void onSuccess(List<TryColorMaterial> materials) {
            View2 view = getView();
            if (view == null) {
                return;
            }

            view.onMaterialsLoaded(materials, false);
        }

        @Override
        public void onError(String msg) {
            View2 view = getView();
            if (view == null) {
                return;
            }

            view.onError(msg);
        }
    };


}
