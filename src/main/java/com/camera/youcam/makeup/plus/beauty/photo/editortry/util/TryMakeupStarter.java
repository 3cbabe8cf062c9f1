/*
 * Opens the try-on camera for a product and color given as id strings. When the product is known
 * locally and checkProductDownloadState returns true, startTryMakeup opens the camera at once.
 * Otherwise it builds a product holding only the id, downloads it through DownloadDialogHelper,
 * and opens the camera from the helper's onSuccess callback. startTryMakeupCamera reads the
 * product again and copies its category, brand and ids into a CameraExtra.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.util;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.bridge.TryMakeupModuleBridge;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.CategoryIdUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.TryMakeupCameraActivity;

/**
 * 跳转产品的试妆页面
 *
 */
public class TryMakeupStarter {
    /**
     * 根据产品 ID 和颜色 ID，试妆页面显示对应的妆容
     */
    private void startTryMakeupCamera(long productId, long colorId, Activity activity) {
        Product product = TryMakeupModuleBridge.getProduct(productId);
        // The product is read back from the bridge; if none is found, the camera is not opened and
        // nothing is reported.
        if (product == null) {
            return;
        }

        CameraExtra cameraExtra = new CameraExtra();
        cameraExtra.mWhat = 2;
        cameraExtra.mTryMakeupProductExtra.categoryId = product.getCategory_id();
        cameraExtra.mTryMakeupProductExtra.brandId = product.getBrand_id();
        cameraExtra.mTryMakeupProductExtra.productId = product.getId();
        cameraExtra.mTryMakeupProductExtra.colorId = colorId;
        TryMakeupCameraActivity.startWithOptions(activity, cameraExtra, false, -1);
    }

    /**
     * 打开产品的试妆页面
     *
     * @param fragmentActivity  activity
     * @param productIdStr 产品 ID
     * @param colorIdStr   颜色 ID
     */
    public void startTryMakeup(@NonNull final Activity fragmentActivity, @NonNull String productIdStr, @NonNull String colorIdStr) {
        final long productId = CategoryIdUtils.parseId(productIdStr);
        final long colorId = CategoryIdUtils.parseId(colorIdStr);

        if (TryMakeupModuleBridge.getProduct(productId) != null
                && TryMakeupModuleBridge.checkProductDownloadState(productId)) {
            startTryMakeupCamera(productId, colorId, fragmentActivity);
        } else {
            // This stub carries only the id; the rest comes from the detail response when the
            // manager requests it.
            Product product = new Product();
            product.setId(productId);
            // A new helper is made per call, so its throttle and dialog are not shared between
            // calls. onStart and onError are left empty, so errors surface only as the helper's
            // toast or update dialog.
            new DownloadDialogHelper(fragmentActivity).download(product, new DownloadDialogHelper.DownloadStateListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onError(int code, String message) {

                }

                @Override
                public void onSuccess() {
                    startTryMakeupCamera(productId, colorId, fragmentActivity);
                }
            });
        }
    }
}
