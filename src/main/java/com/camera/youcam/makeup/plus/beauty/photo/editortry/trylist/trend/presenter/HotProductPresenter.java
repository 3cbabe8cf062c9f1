/*
 * Loads the hot product list page by page through TryMakeupApi and reports each result to a
 * LoadCallback. load parses the response in onParsed and keeps the merged products and the hasNext
 * flag in its anonymous callback; for page 1 it also replaces the locally cached hot list. The
 * UI-side callbacks then hand those fields to dispatch, which advances page only when something
 * came back. reset sets page back to 1 before a refresh, and getCachedProducts reads the stored
 * hot list.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.trend.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ErrorBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.APIException;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.api.TryMakeupApi;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.bean.ProductTypeConstant;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.ProductMerger;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.ProductRepository;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.trend.bean.ProductData;

import java.util.List;

/**
 * 爆款商品列表内容层
 *
 */
public class HotProductPresenter {
    private TryMakeupApi tryMakeupApi;
    /**
     * Next page to request, starting at 1; dispatch increments it after each non-empty result, so
     * it only moves forward when data arrived.
     */
    private int page;

    public HotProductPresenter() {
        tryMakeupApi = new TryMakeupApi();
        page = 1;
    }

    @UiThread
    private void dispatch(List<Product> products, LoadCallback callback, boolean hasNext) {
        // Empty or null products, including error paths where parsing never ran, report onEmpty
        // and leave page unchanged, so the same page is requested again.
        if (ListUtils.isEmpty(products)) {
            if (callback != null) {
                callback.onEmpty();
            }
        } else {
            page++;
            if (callback != null) {
                callback.onLoaded(products, hasNext);
            }
        }
    }

    /**
     * 重置页码
     */
    public void reset() {
        page = 1;
    }

    public void load(@NonNull final LoadCallback callback) {
        tryMakeupApi.requestHotProductList(page, new BaseApiCallback<ProductData>() {
            // Filled by handleParsed and read later by the UI callbacks; each load call creates
            // its own callback object, so these values belong to one request.
            private List<Product> products;
            private boolean hasNext;

            protected void handleParsed(int parsedValue, @NonNull ProductData data) {
                super.onParsed(parsedValue, data);
                products = ProductMerger.mergeAll(data.getData().getList());
                // A next of 1 means another page exists; any other value ends paging.
                hasNext = data.getData().getNext() == 1;
                // Only the first page rewrites the cache, so the stored hot list mirrors the first
                // page of a fresh load and later pages are not stored.
                if (page == 1) {
                    ProductRepository.deleteByType(ProductTypeConstant.TRY_MAKEUP_LIST_HOT);
                    ProductRepository.replaceByType(ProductTypeConstant.TRY_MAKEUP_LIST_HOT, products);
                }
            }

            @Override
            public void onParsed(int parsedValue, @NonNull ProductData data) {
                handleParsed(parsedValue, data);
            }

            protected void handleParsedUi(int parsedValue, @NonNull ProductData data) {
                super.onParsedUi(parsedValue, data);
                dispatch(products, callback, hasNext);
            }

            @Override
            public void onParsedUi(int parsedValue, @NonNull ProductData data) {
                handleParsedUi(parsedValue, data);
            }

            @Override
            public void onApiErrorUi(ErrorBean error) {
                super.onApiErrorUi(error);
                // After an API error, products is still null unless parsing already ran, so this
                // normally reports onEmpty.
                dispatch(products, callback, hasNext);
            }

            @Override
            public void onExceptionUi(APIException exception) {
                super.onExceptionUi(exception);
                dispatch(products, callback, hasNext);
            }
        });
    }

    public List<Product> getCachedProducts() {
        // Returns what load stored for page 1 under the TRY_MAKEUP_LIST_HOT type.
        return ProductRepository.listByType(ProductTypeConstant.TRY_MAKEUP_LIST_HOT, -1);
    }

    public interface LoadCallback {
        void onEmpty();

        void onLoaded(@NonNull List<Product> products, boolean hasNext);
    }
}
