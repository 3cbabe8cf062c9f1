/*
 * Loads brands for a View2 through BrandDataSource, showing a loading indicator during the request
 * and passing either the list or a failure back to the view. It also reads stored brands of type 0
 * from BrandRepository for use when offline.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.brand;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Brand;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.BrandRepository;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.brand.presenter.BrandDataSource;

import java.util.List;

public class BrandListPresenter extends BasePresenter<BrandContract.View2> {

    private BrandDataSource dataSource = new BrandDataSource();

    BrandListPresenter(BrandContract.View2 view) {
        super(view);
    }

    public void loadBrands() {
        getView().showLoading(true);
        dataSource.loadBrands(new BrandDataSource.Callback() {
            @Override
            public void onEmpty() {
                // The view is looked up again inside the callback because it may be gone when the
                // answer arrives; an empty answer is reported as a failure, and the indicator is
                // hidden after the result is delivered.
                BrandContract.View2 view = getView();
                if (view == null) return;
                view.onLoadFailed();
                view.showLoading(false);
            }

            @Override
            public void onLoaded(@NonNull List<Brand> brands) {
                BrandContract.View2 view = getView();
                if (view == null) return;
                view.onBrandsLoaded(brands);
                view.showLoading(false);
            }
        });

    }

    public List<Brand> getLocalBrands() {
        return BrandRepository.findByType(0);
    }

}
