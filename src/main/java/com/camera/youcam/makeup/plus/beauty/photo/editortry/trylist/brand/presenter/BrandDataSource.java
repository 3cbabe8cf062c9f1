/*
 * Asks TryMakeupApi for the brand list and stores the parsed brands in BrandRepository. It then
 * answers the caller through Callback from the UI-side callbacks. The parsed list moves from
 * onParsed to the UI callbacks in a field of the anonymous callback. The success, API error and
 * exception outcomes all end in notifyResult, so the caller only ever sees onLoaded or onEmpty,
 * never a separate error call.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.brand.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Brand;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ErrorBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.APIException;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.net.BaseApiCallback;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.api.TryMakeupApi;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.repository.BrandRepository;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.brand.bean.BrandListData;

import java.util.List;

public class BrandDataSource {

    /**
     * onLoaded is called for a list that ListUtils deems non-empty; onEmpty is called otherwise.
     */
    public interface Callback {
        void onLoaded(@NonNull List<Brand> result);

        void onEmpty();
    }

    /**
     * Despite its name, this holds the network client; BrandRepository is the local store.
     */
    private TryMakeupApi repository;

    public BrandDataSource() {
        repository = new TryMakeupApi();
    }

    /**
     * Tolerates a null callback, even though loadBrands marks its callback as NonNull.
     */
    @UiThread
    private void notifyResult(List<Brand> data, Callback callback) {
        if (!ListUtils.isEmpty(data)) {
            if (callback != null) {
                callback.onLoaded(data);
            }
        } else {
            if (callback != null) {
                callback.onEmpty();
            }
        }
    }

    /**
     * Requests the brand list; the received brands replace the cached brands of type 0.
     */
    public void loadBrands(@NonNull final Callback callback) {
        repository.requestBrandList(new BaseApiCallback<BrandListData>() {
            // Set in onParsed and read by the UI callbacks. It stays null if parsing never ran.
            private List<Brand> brands;

            @Override
            public void onParsed(int callId, @NonNull BrandListData data) {
                super.onParsed(callId, data);
                brands = data.getData();
                for (Brand brand :
                        brands) {
                    // Every brand is tagged type 0 before replaceByType(0, ...), so the stored
                    // rows belong to the type being replaced.
                    brand.setType(0);
                }
                BrandRepository.replaceByType(0, brands);
            }

            @Override
            public void onParsedUi(int callId, @NonNull BrandListData data) {
                super.onParsedUi(callId, data);
                notifyResult(brands, callback);
            }

            @Override
            public void onApiErrorUi(ErrorBean errorBean) {
                super.onApiErrorUi(errorBean);
                // An API error reports whatever onParsed stored, so the caller cannot tell a
                // failure from an empty reply.
                notifyResult(brands, callback);
            }

            @Override
            public void onExceptionUi(APIException e) {
                super.onExceptionUi(e);
                notifyResult(brands, callback);
            }
        });
    }
}
