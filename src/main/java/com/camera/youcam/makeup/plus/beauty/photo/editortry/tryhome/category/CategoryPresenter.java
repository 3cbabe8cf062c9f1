/*
 * Connects the category screen with CategoryProductPresenter. It supplies placeholder products and
 * serves the first page from the local cache when the cache holds any, taking the paging flag from
 * TryHomeCache. Otherwise, and for every load-more request, it fetches a page from remote. Each
 * result reaches the view only if getView still returns one.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.category;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.mvp.BasePresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.cache.TryHomeCache;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.category.presenter.CategoryProductPresenter;

import java.util.List;

/**
 * Presenter
 */
public class CategoryPresenter extends BasePresenter<CategoryContract.ProductListView> {

    /**
     * Supplies placeholder products, cached products and remote pages through a callback.
     */
    private CategoryProductPresenter repository;


    CategoryPresenter(CategoryContract.ProductListView productListView) {
        super(productListView);
        repository = new CategoryProductPresenter();
    }

    @NonNull
    public List<Product> getProducts() {
        // loading
        return repository.createPlaceholderProducts();
    }

    public void loadProducts(@NonNull String categoryId) {
        // A null or empty id returns without any callback, so the view keeps whatever it shows.
        if (TextUtils.isEmpty(categoryId)) {
            return;
        }

        // first from local
        List<Product> products = repository.getCachedProducts(categoryId);
        // A null or empty cache falls through to the network request.
        if (ListUtils.isEmpty(products)) {
            // no local data, fetch from remote
            fetchRemoteProducts(categoryId);
        } else {
            // local has data
            boolean hasNext = TryHomeCache.isCategoryNext(categoryId);
            // The cache lookups run even when the view is already gone; only the delivery is
            // skipped.
            CategoryContract.ProductListView view = getView();
            if (view == null) {
                return;
            }

            // Cached products are delivered the same way as a first remote page, with hasNext
            // taken from the stored category flag.
            view.onProducts(products, hasNext);
        }
    }

    public void fetchRemoteProducts(@NonNull String categoryId) {
        if (TextUtils.isEmpty(categoryId)) {
            return;
        }
        // Success and failure both arrive through this callback, and neither is forwarded once the
        // view is gone.
        repository.loadProducts(categoryId, new CategoryProductPresenter.CategoryCallback() {
            @Override
            public void onSuccess(@NonNull List<Product> products, boolean hasNext) {
                CategoryContract.ProductListView view = getView();
                if (view == null) {
                    return;
                }

                view.onProducts(products, hasNext);

            }

            @Override
            public void onFailure(boolean hasNext, String error) {
                CategoryContract.ProductListView view = getView();
                if (view == null) {
                    return;
                }

                view.onError(hasNext, error);
            }
        });
    }
}
