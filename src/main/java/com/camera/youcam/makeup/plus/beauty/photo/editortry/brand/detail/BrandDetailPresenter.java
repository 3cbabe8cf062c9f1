/*
 * Connects the brand detail view to BrandDetailLoader, turning the loader's two outcomes into
 * calls on the view.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.brand.detail;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.brand.data.BrandDetailLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.brand.detail.BrandDetailContract.Callback;

public class BrandDetailPresenter extends BasePresenter<Callback> {
    private BrandDetailLoader dataLoader = new BrandDetailLoader();

    public BrandDetailPresenter(Callback view) {
        super(view);
    }

    /**
     * Calls onEmpty on the view before loading, which makes the activity show a progress dialog.
     * On either outcome it calls onError first, which makes the activity dismiss the dialog, and
     * only a loaded result is then followed by onLoaded. The view is read again at delivery time,
     * and the result is dropped when getView() returns null.
     */
    public void loadBrand(String brandId) {
        getView().onEmpty();
        dataLoader.load(brandId, new BrandDetailLoader.Callback() {
            @Override
            public void onLoaded(@NonNull BrandDetailLoader.Result result) {
                Callback view = getView();
                if (view == null) {
                    return;
                }
                view.onError();
                view.onLoaded(result.getBrand(), result.getProducts());
            }

            @Override
            public void onEmpty() {
                Callback view = getView();
                if (view == null) {
                    return;
                }
                view.onError();
            }
        });
    }

}
