/*
 * Fetches the products tied to a material, grouped by mouth type, and keeps successful results in
 * an in-memory map keyed by material id. A cache hit answers synchronously. Otherwise one request
 * is made: onParsed or a ...Received hook builds a result, and the matching ...Ui hook delivers
 * it, so those hooks must run in that order. On a response with data, the products are merged with
 * stored rows, saved and cached. On failure the stored rows are grouped instead, or an error
 * message is sent if there are none.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.topsimilar.loader;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ErrorBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterialProduct;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.APIException;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.bean.TryColorMaterialProductBean;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.bean.query.TryColorMaterialProductQuery;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.bean.query.TryColorMaterialQuery;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.a.TryColorProductRequest;
import com.meitu.library.application.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductLoader {
    /**
     * Maps a material id to its products per mouth type. Only responses with data are put here,
     * and nothing is ever removed.
     */
    HashMap<String, HashMap<MouthType, List<TryColorMaterialProduct>>> cache;
    private String errorMessage;

    public ProductLoader() {
        cache = new HashMap<>(8);
        // The single message sent for every failure that has no stored products to fall back on.
        errorMessage = BaseApplication.a().getString(R.string.error_network);
    }

    public void load(@NonNull final String materialId, @NonNull final LoadCallback callback) {
        final HashMap<MouthType, List<TryColorMaterialProduct>> cacheResult = cache.get(materialId);
        // An empty cached map counts as a miss and triggers a new request.
        if (cacheResult != null && cacheResult.size() > 0) {
            callback.onLoaded(materialId, cacheResult);
            return;
        }

        TryColorProductRequest request = new TryColorProductRequest();
        request.requestProductMaterials(1, materialId, new BaseApiCallback<TryColorMaterialProductBean>() {

            // Per-request state shared between the hooks that build the result and the hooks that
            // deliver it.
            private List<TryColorMaterialProduct> products;
            HashMap<MouthType, List<TryColorMaterialProduct>> result;

            // Links each response product to the stored material and numbers it by position, so
            // three products get insert orders 0, 1 and 2. When a stored product with the same
            // color_uuid exists, it takes the new data and replaces the response object. Each
            // product is also added to result under its mouth type.
            private List<TryColorMaterialProduct> mapProducts(
                    @NonNull TryColorMaterial material,
                    @NonNull List<TryColorMaterialProduct> list,
                    HashMap<MouthType, List<TryColorMaterialProduct>> result) {
                List<TryColorMaterialProduct> mappedList = new ArrayList<>();
                int index = 0;
                for (TryColorMaterialProduct product : list) {
                    product.setMaterialPid(material.getId());
                    product.setTryColorMaterial(material);
                    product.setInsertOrder(index++);
                    final TryColorMaterialProduct attachedProduct =
                            TryColorMaterialProductQuery.findByProductCode(product.getColor_uuid());
                    if (attachedProduct != null) {
                        attachedProduct.syncData(product);
                        product = attachedProduct;
                    }
                    putByMouthType(result, product);
                    mappedList.add(product);
                }
                return mappedList;
            }

            private void putByMouthType(HashMap<MouthType, List<TryColorMaterialProduct>> result,
                                        TryColorMaterialProduct product) {
                // Products whose textures map to the same mouth type share one list, kept in the
                // order they arrive.
                final MouthType mouthType = MouthType.getByServiceName(product.getTexture());
                List<TryColorMaterialProduct> mouthTypeList = result.get(mouthType);
                if (mouthTypeList == null) {
                    mouthTypeList = new ArrayList<>();
                }
                mouthTypeList.add(product);
                result.put(mouthType, mouthTypeList);
            }

            // Groups the products stored for this material, read through the query classes rather
            // than the cache map. If the material is not stored, result stays null, and
            // notifyCallback reports that as an error.
            private void loadFromCache() {
                TryColorMaterial material = TryColorMaterialQuery.findByMaterialId(materialId);
                if (material != null) {
                    if (result == null) {
                        result = new HashMap<>(8);
                    }
                    products = TryColorMaterialProductQuery.listByMaterialId(material.getId());
                    for (TryColorMaterialProduct product : products) {
                        putByMouthType(result, product);
                    }
                }
            }

            private void notifyCallback() {
                // Stored products take priority over the error; an empty grouping is treated the
                // same as none.
                if (result != null && result.size() > 0) {
                    callback.onLoaded(materialId, result);
                } else {
                    callback.onError(errorMessage);
                }
            }

            @Override
            public void onParsed(int statusCode, @NonNull TryColorMaterialProductBean bean) {
                super.onParsed(statusCode, bean);
                // If the material is not stored, result stays null and onParsedUi passes null to
                // the callback.
                TryColorMaterial material = TryColorMaterialQuery.findByMaterialId(materialId);
                if (material == null) {
                    return;
                }
                List<TryColorMaterialProduct> originData = TryColorMaterialProductQuery.listByMaterialId(material.getId());
                // Without response data, result is filled from stored products and nothing is cached
                // or saved.
                if (bean.getData() == null) {
                    products = originData;
                    if (result == null) {
                        result = new HashMap<>(8);
                    }
                    for (TryColorMaterialProduct product : products) {
                        putByMouthType(result, product);
                    }
                    return;
                }
                products = bean.getData();
                if (result == null) {
                    result = new HashMap<>(8);
                }
                products = mapProducts(material, products, result);
                // Old rows are deleted first, so the stored products for this material are
                // replaced by this response's products.
                TryColorMaterialProductQuery.deleteByMaterialId(material.getId());
                TryColorMaterialProductQuery.saveAll(products);
                // Cached only here, so results built from stored rows, after a failure or a
                // response without data, are requested again next time.
                cache.put(materialId, result);
            }

            @Override
            public void onApiErrorUi(ErrorBean errorBean) {
                super.onApiErrorUi(errorBean);
                notifyCallback();
            }

            @Override
            public void onExceptionUi(APIException ex) {
                super.onExceptionUi(ex);
                notifyCallback();
            }

            @Override
            public void onParsedUi(int statusCode, @NonNull TryColorMaterialProductBean bean) {
                super.onParsedUi(statusCode, bean);
                // Delivers whatever onParsed built, which may be null.
                callback.onLoaded(materialId, result);
            }

            @Override
            public void onApiErrorReceived(ErrorBean errorBean) {
                super.onApiErrorReceived(errorBean);
                // The error hooks fill result from stored products, so onApiErrorUi or
                // onExceptionUi can still deliver them.
                loadFromCache();
            }

            @Override
            public void onExceptionReceived(APIException ex) {
                super.onExceptionReceived(ex);
                loadFromCache();
            }
        });
    }

    public interface LoadCallback {
        void onError(String ex);

        void onLoaded(String materialId, @Nullable Map<MouthType, List<TryColorMaterialProduct>> map);
    }
}
