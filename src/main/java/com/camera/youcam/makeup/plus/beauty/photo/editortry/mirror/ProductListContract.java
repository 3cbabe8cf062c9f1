/*
 * Declares the single callback through which ProductDataPresenter hands a product's loaded colors
 * and shapes back to its view.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.mirror;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductColor;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductShape;

import java.util.List;

public interface ProductListContract {

    interface Callback {
        void onDataLoaded(List<ProductColor> colors, List<ProductShape> shapes);
    }
}
