/*
 * Bridges TrendFragment and HotProductPresenter: refresh resets the data source and loads the
 * first page, loadMore continues from where the source stands, and getProducts exposes its cached
 * products for an offline start. Results reach the view as showProducts, appendProducts or
 * showError.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.trend;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.trend.presenter.HotProductPresenter;

import java.util.List;

/**
 * 热门试妆的Presenter
 */

public class TrendPresenter extends BasePresenter<TrendContract.TrendView> {
    private HotProductPresenter dataModel;

    TrendPresenter(TrendContract.TrendView view) {
        super(view);
        dataModel = new HotProductPresenter();
    }

    /**
     * Resets before loading so the page fetched is the first one; it replaces the list through
     * showProducts.
     */
    public void refresh() {
        dataModel.reset();
        dataModel.load(new HotProductPresenter.LoadCallback() {
            @Override
            public void onLoaded(@NonNull List<Product> products, boolean hasMoreData) {
                TrendContract.TrendView view = getView();
                // A null view means nothing is attached to receive the result, so it is dropped.
                if (view == null) {
                    return;
                }
                view.showProducts(products, hasMoreData);
            }

            @Override
            public void onEmpty() {
                TrendContract.TrendView view = getView();
                if (view == null) {
                    return;
                }
                view.showError();
            }
        });
    }

    /**
     * No reset here: the data source keeps its position and the page is appended through
     * appendProducts.
     */
    public void loadMore() {
        dataModel.load(new HotProductPresenter.LoadCallback() {
            @Override
            public void onLoaded(@NonNull List<Product> products, boolean hasMoreData) {
                TrendContract.TrendView view = getView();
                if (view == null) {
                    return;
                }
                view.appendProducts(products, hasMoreData);
            }

            @Override
            public void onEmpty() {
                TrendContract.TrendView view = getView();
                if (view == null) {
                    return;
                }
                view.showError();
            }
        });
    }

    /**
     * Used by the fragment only when starting without network, to show whatever the data source
     * has cached.
     */
    public List<Product> getProducts() {
        return dataModel.getCachedProducts();
    }

}
