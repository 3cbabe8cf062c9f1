/*
 * Fetches a brand's detail from the server, saves the brand, its categories and their products
 * into the local repositories, and falls back to those repositories when the request fails. load
 * starts requestDetail. Its API callback stores a Result, from parseDetail on success or from
 * loadLocal on an API error or exception. The matching UI hook then hands that stored Result to
 * notifyResult. A null Result becomes Callback.onEmpty and any other Result becomes
 * Callback.onLoaded, so the caller sees exactly one of the two outcomes per delivered hook.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.brand.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Brand;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BrandCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ErrorBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.APIException;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.CategoryIdUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.api.TryMakeupApi;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.bean.BrandDetail;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.bean.BrandDetailData;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.BrandCategoryRepository;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.ProductMerger;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.ProductRepository;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BrandDetailLoader {

    /**
     * The only place the outer Callback is invoked, and it is marked for the UI thread. A null
     * Result from either path becomes onEmpty rather than onLoaded.
     */
    @UiThread
    private void notifyResult(Result loaded, @NonNull Callback callback) {
        if (loaded == null) {
            callback.onEmpty();
        } else {
            callback.onLoaded(loaded);
        }
    }

    /**
     * Turns a successful response into a Result and replaces the cached data for this brand. An
     * empty category list clears the brand's cached categories and products and returns null, so
     * the caller reports empty. Otherwise categories without products are dropped, and the rest
     * keep their merged product lists. Every kept product is also gathered, in category order,
     * into one flat list.
     */
    private Result parseDetail(@NonNull BrandDetail brandDetail) {
        BrandDetailData detailData = brandDetail.getData();
        List<BrandCategory> typeList = detailData.getList();
        Brand brand = detailData.getBrand();

        long brandId = brand.getBrand_id();

        if (ListUtils.isEmpty(typeList)) {
            BrandCategoryRepository.deleteByCategoryId(brandId);
            ProductRepository.deleteByCategoryId("" + brandId);
            return null;
        }


        // Running count of products already collected, passed to the merger so each category
        // continues where the previous one stopped. For example, categories of 3 and 2 products
        // get offsets 0 and 3, and the count ends at 5.
        int offset = 0;
        List<Product> products = new ArrayList<>();
        List<BrandCategory> mappingCategories = new ArrayList<>();
        for (BrandCategory brandCategory : typeList) {
            List<Product> categoryProducts = brandCategory.getPro_list();
            if (ListUtils.isEmpty(categoryProducts)) {
                continue;
            }
            categoryProducts = ProductMerger.mergeWithInsertOrder(categoryProducts, offset);
            products.addAll(categoryProducts);
            offset += categoryProducts.size();
            // The category keeps the same merged list object that was added to the flat list, so
            // both hold the same products.
            brandCategory.setPro_list(categoryProducts);
            mappingCategories.add(brandCategory);
        }

        // An existing cached brand, looked up by the id as a string, is updated through
        // syncFromServer and saved in place of the server object.
        Brand localBrand = com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.BrandRepository.findByName("" + brandId);
        if (localBrand != null) {
            localBrand.syncFromServer(brand);
            brand = localBrand;
        }


        com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.BrandRepository.save(brand);

        // Old rows are deleted before saving, so categories or products no longer in the response
        // leave the cache. If every category had no products, empty lists are saved, and a
        // non-null Result is still returned.
        BrandCategoryRepository.deleteByCategoryId(brandId);
        BrandCategoryRepository.saveAll(mappingCategories);

        ProductRepository.deleteByCategoryId("" + brandId);
        ProductRepository.saveAll(products);

        return new Result(brand, products, mappingCategories);
    }

    /**
     * Rebuilds a Result purely from the repositories when the network path fails. Returns null
     * when no brand is cached or when no cached category still has products, so that case reports
     * empty.
     */
    @Nullable
    @WorkerThread
    private Result loadLocal(String brandId) {
        Brand brand = com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.BrandRepository.findByName(brandId);
        if (brand == null) {
            return null;
        }


        // Flat list of every cached product under the brand, read separately from the per-category
        // lists filled below.
        List<Product> products = ProductRepository.listByCategoryId(brandId);
        List<BrandCategory> mappingCategories = BrandCategoryRepository.findByCategoryId(CategoryIdUtils.toCategoryId(brandId));
        // An explicit Iterator lets categories without products be removed while looping. Removing
        // through the list inside a for-each loop would throw ConcurrentModificationException.
        Iterator<BrandCategory> iterator = mappingCategories.iterator();
        while (iterator.hasNext()) {
            BrandCategory brandCategory = iterator.next();
            List<Product> categoryProducts = ProductRepository.listByCategoryAndSubCategory(brandId, String.valueOf(brandCategory.getCategory_id()));
            if (ListUtils.isEmpty(categoryProducts)) {
                iterator.remove();
                continue;
            }
            brandCategory.setPro_list(categoryProducts);
        }

        if (ListUtils.isEmpty(mappingCategories)) {
            return null;
        }

        return new Result(brand, products, mappingCategories);
    }

    private void requestDetail(final String brandId, final Callback callback) {
        new TryMakeupApi().requestBrandDetail(brandId, new BaseApiCallback<BrandDetail>() {
            // Shared between the compute hooks and the UI hooks of this one request. Each compute
            // hook must run before its UI counterpart, because a UI hook that finds the field
            // unset sends null, which becomes onEmpty.
            private Result result;

            @Override
            public void onApiErrorReceived(ErrorBean errorBean) {
                super.onApiErrorReceived(errorBean);
                result = loadLocal(brandId);
            }

            @Override
            public void onExceptionReceived(APIException exception) {
                super.onExceptionReceived(exception);
                result = loadLocal(brandId);
            }

            @Override
            public void onParsed(int i, @NonNull BrandDetail brandDetailBaseModel) {
                super.onParsed(i, brandDetailBaseModel);
                result = parseDetail(brandDetailBaseModel);
            }

            @Override
            public void onParsedUi(int i, @NonNull BrandDetail brandDetailBaseModel) {
                super.onParsedUi(i, brandDetailBaseModel);
                notifyResult(result, callback);
            }

            @Override
            public void onApiErrorUi(ErrorBean errorBean) {
                super.onApiErrorUi(errorBean);
                notifyResult(result, callback);
            }

            @Override
            public void onExceptionUi(APIException e) {
                super.onExceptionUi(e);
                notifyResult(result, callback);
            }
        });
    }

    /**
     * Each call issues a fresh request with a new API callback object and answers through the
     * given callback.
     */
    public void load(String brandId, Callback callback) {
        requestDetail(brandId, callback);
    }

    /**
     * Holder of the brand, the flat product list and the categories with their product lists. The
     * constructor is package-private, so only code in this package creates one.
     */
    public static class Result {
        Brand brand;
        List<Product> products;
        List<BrandCategory> categories;

        Result(Brand brand, List<Product> products, List<BrandCategory> categories) {
            this.brand = brand;
            this.products = products;
            this.categories = categories;
        }

        public Brand getBrand() {
            return brand;
        }

        public List<Product> getProducts() {
            return products;
        }

        public List<BrandCategory> getCategories() {
            return categories;
        }
    }

    /**
     * onLoaded always receives a non-null Result. onEmpty covers both an empty server response and
     * a failed request with no usable cache.
     */
    public interface Callback {
        void onEmpty();

        void onLoaded(@NonNull Result result);
    }
}
