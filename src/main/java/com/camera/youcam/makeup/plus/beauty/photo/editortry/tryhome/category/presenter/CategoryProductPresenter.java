/*
 * Loads try-on category products page by page and reports them to a CategoryCallback on the UI
 * thread. loadProducts sends the current pageIndex through CategoryProductApi. onParsed turns the
 * page into display products; on page 1 only, it also replaces the cached category products and
 * stores the next marker in TryHomeCache. The UI-thread callbacks then pass the outcome to
 * notifyResult, which moves pageIndex forward only on a non-empty result. getCachedProducts and
 * createPlaceholderProducts give content without a network call.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.category.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ErrorBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.APIException;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.CategoryIdUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.R;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.bean.ProductTypeConstant;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.ProductMerger;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.ProductRepository;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.category.api.CategoryProductApi;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.category.placeholder.SelectedProduct;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.category.bean.CategoryProductBean;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.category.bean.CategoryProductResponseBean;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.cache.TryHomeCache;
import com.meitu.library.util.a.b_2;

import java.util.ArrayList;
import java.util.List;

public class CategoryProductPresenter {
    @NonNull
    private List<Product> toDisplayProducts(List<Product> products) {
        // ProductMerger.mergeAll only ever sees a non-empty list; null or empty input gives a new,
        // mutable empty list, which keeps the @NonNull return.
        if (!ListUtils.isEmpty(products)) {
            return ProductMerger.mergeAll(products);
        } else {
            return new ArrayList<>();
        }
    }

    @UiThread
    private void notifyResult(List<Product> products, CategoryCallback callback, boolean haveNextPage,
                              String errorMsg) {
        // A non-empty page counts as success and moves pageIndex forward, so the next loadProducts
        // call asks for the following page. A null or empty list goes to onFailure and pageIndex
        // stays the same, so a retry asks for the same page again.
        if (!ListUtils.isEmpty(products)) {
            pageIndex++;

            if (callback != null) {
                callback.onSuccess(products, haveNextPage);
            }
        } else {
            if (callback != null) {
                callback.onFailure(haveNextPage, errorMsg);
            }
        }
    }

    /**
     * The next page to request, starting at 1. Every loadProducts call on this presenter shares
     * it, and only notifyResult changes it.
     */
    private int pageIndex = 1;

    @NonNull
    public List<Product> createPlaceholderProducts() {
        List<Product> result = new ArrayList<>();

        // All six entries are the same SelectedProduct object, so SelectedProduct.isSelected
        // returns true for each of them.
        for (int i = 0; i < 6; i++) {
            result.add(SelectedProduct.getInstance().getProduct());
        }

        return result;
    }

    public List<Product> getCachedProducts(@NonNull String id) {
        return ProductRepository.listByTypeAndCategory(ProductTypeConstant.TRY_MAKEUP_HOME_CATEGORY_PRODUCT, id);
    }

    public void loadProducts(@NonNull final String categoryId, @Nullable final CategoryCallback callback) {
        CategoryProductApi api = new CategoryProductApi();
        // pageIndex is read when the request is built, so the page requested is the one current at
        // call time.
        api.loadProducts(categoryId, pageIndex, new BaseApiCallback<CategoryProductResponseBean>() {
            // These fields carry what onParsed found to the UI-thread callbacks of the same
            // object. While products is still null, notifyResult reports a failure.
            private String errorMsg;
            private List<Product> products;
            private boolean haveNextPage;

            @Override
            public void onParsed(int statusCode, @NonNull CategoryProductResponseBean response) {
                super.onParsed(statusCode, response);

                CategoryProductBean product = response.getData();
                products = toDisplayProducts(product.getProducts());
                haveNextPage = product.getHaveNextPage();
                //remove all before insert
                if (pageIndex == 1) {
                    ProductRepository.deleteByType(ProductTypeConstant.TRY_MAKEUP_HOME_CATEGORY_PRODUCT);
                    ProductRepository.replaceByType(ProductTypeConstant.TRY_MAKEUP_HOME_CATEGORY_PRODUCT, products);
                    //save next
                    TryHomeCache.setCategoryNext(categoryId, CategoryIdUtils.parseInt(product.getNext(), 0));
                }
            }

            @Override
            public void onParsedUi(int statusCode, @NonNull CategoryProductResponseBean response) {
                super.onParsedUi(statusCode, response);
                notifyResult(products, callback, haveNextPage, errorMsg);
            }

            @Override
            public void onApiErrorUi(ErrorBean errorBean) {
                super.onApiErrorUi(errorBean);
                errorMsg = b_2.d(R.string.error_network);
                notifyResult(products, callback, haveNextPage, errorMsg);
            }

            @Override
            public void onExceptionUi(APIException exception) {
                super.onExceptionUi(exception);
                errorMsg = b_2.d(R.string.error_network);
                notifyResult(products, callback, haveNextPage, errorMsg);
            }
        });
    }

    public interface CategoryCallback {
        /**
         * Called in UIThread.
         */
        void onSuccess(@NonNull List<Product> products, boolean haveNextPage);

        /**
         * Called in UIThread.
         */
        void onFailure(boolean haveNextPage, @Nullable String errorMsg);
    }
}
