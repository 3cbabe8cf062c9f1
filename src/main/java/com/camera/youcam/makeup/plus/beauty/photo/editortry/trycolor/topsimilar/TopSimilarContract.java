/*
 * Defines the view side of the similar-products feature: the presenter hands it either a product
 * list, which may be null, or an error message.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.topsimilar;

import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterialProduct;

import java.util.List;

public interface TopSimilarContract {

    interface View {

        void showError(@Nullable String message);

        void showProducts(@Nullable List<TryColorMaterialProduct> list);
    }
}
