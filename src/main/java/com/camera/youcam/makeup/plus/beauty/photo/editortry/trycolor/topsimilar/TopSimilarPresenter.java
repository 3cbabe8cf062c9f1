/*
 * Loads similar products for a material and passes the ones for a single mouth type to the view.
 * loadSimilar records the latest material id and mouth type, then asks a ProductLoader. Results
 * come back through a shared callback that drops anything for another id and does nothing once the
 * view is gone. A null material or an empty id clears the list instead of loading.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.topsimilar;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterialProduct;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.topsimilar.loader.ProductLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TopSimilarPresenter extends BasePresenter<TopSimilarContract.View> {

    private MouthType mouthType;
    /**
     * Id of the latest request; results for other ids are ignored, and when it is null all results
     * are ignored.
     */
    private String materialId;

    TopSimilarPresenter(TopSimilarContract.View view) {
        super(view);
    }

    private ProductLoader.LoadCallback loadCallback = new ProductLoader.LoadCallback() {
        @Override
        public void onLoaded(String materialId, @Nullable Map<MouthType, List<TryColorMaterialProduct>> data) {
            TopSimilarContract.View view = getView();
            if (view == null) {
                return;
            }
            if (TopSimilarPresenter.this.materialId == null || !TopSimilarPresenter.this.materialId.equals(materialId)) {
                return;
            }
            List<TryColorMaterialProduct> products = new ArrayList<>();
            // No data leaves an empty list; data that lacks this mouth type yields null from the
            // map, which the view accepts.
            if (data != null && data.size() != 0) {
                products = data.get(mouthType);
            }
            view.showProducts(products);
        }

        @Override
        public void onError(String ex) {
            TopSimilarContract.View view = getView();
            if (view == null) {
                return;
            }
            view.showError(ex);
        }
    };

    private ProductLoader loader = new ProductLoader();

    /**
     * Only acts when a view is attached: nulls materialId so pending loads are dropped, then shows
     * an empty list.
     */
    private void clearResults() {
        TopSimilarContract.View view = getView();
        if (view == null) {
            return;
        }
        materialId = null;
        view.showProducts(new ArrayList<TryColorMaterialProduct>());
    }

    public void loadSimilar(@Nullable TryColorMaterial material, @NonNull MouthType mouthType) {
        if (material == null) {
            clearResults();
            return;
        }
        final String materialId = material.getMaterial_id();
        if (TextUtils.isEmpty(materialId)) {
            clearResults();
            return;
        }

        // Set before load, because a cached result is delivered synchronously inside load and is
        // checked against these fields.
        this.materialId = materialId;
        this.mouthType = mouthType;
        loader.load(materialId, new ProductLoader.LoadCallback() {
            @Override
            public void onLoaded(String id, @Nullable Map<MouthType, List<TryColorMaterialProduct>> data) {
                loadCallback.onLoaded(id, data);
            }

            @Override
            public void onError(String ex) {
                // An error from a request that is no longer the latest one is dropped.
                if (materialId.equals(TopSimilarPresenter.this.materialId)) {
                    loadCallback.onError(ex);
                }
            }
        });
    }
}
