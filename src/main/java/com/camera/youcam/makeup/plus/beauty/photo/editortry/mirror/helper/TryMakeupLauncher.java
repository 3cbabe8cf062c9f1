/*
 * Starts TryMakeupCameraActivity for the try-makeup flow by packing brand, product, category and
 * colour ids into a CameraExtra whose mWhat is set to 2. The three launchWith methods fill in
 * whatever they lack before passing everything to launch: -1L for ids and null for the category.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.helper;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror.TryMakeupCameraActivity;

public class TryMakeupLauncher {

    /**
     * Passes the product's brand, id and category, with -1L for the colour.
     */
    public static void launchWithProduct(Activity from, @NonNull Product product) {
        launch(from,
                product.getBrand_id(),
                product.getId(),
                product.getCategory_id(),
                -1L);
    }

    public static void launchWithProductColor(Activity from, @NonNull Product product, long colorId) {
        launch(from,
                product.getBrand_id(),
                product.getId(),
                product.getCategory_id(),
                colorId);
    }

    /**
     * Brand-only entry: product and colour become -1L and the category null, so only brandId
     * carries a value.
     */
    public static void launchWithBrand(Activity from, String brandId) {
        launch(from,
                brandId,
                -1L,
                null,
                -1L);
    }

    public static void launch(Activity activity, String brandId, long productId, String categoryId, long colorId) {
        // With a null or finishing activity the call does nothing: no activity is started and no
        // error is raised.
        if (null != activity && !activity.isFinishing()) {

            CameraExtra cameraExtra = new CameraExtra();
            cameraExtra.mWhat = 2;
            cameraExtra.mTryMakeupProductExtra.productId = productId;
            cameraExtra.mTryMakeupProductExtra.brandId = brandId;
            cameraExtra.mTryMakeupProductExtra.categoryId = categoryId;
            cameraExtra.mTryMakeupProductExtra.colorId = colorId;

            TryMakeupCameraActivity.start(activity, cameraExtra);
        }
    }

}
