/*
 * View callback that BrandDetailPresenter drives and the brand detail activity implements,
 * receiving the loaded brand with its flat product list.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.brand.detail;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Brand;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;

import java.util.List;

public interface BrandDetailContract {

    interface Callback {
        void onEmpty();
        void onLoaded(Brand brand, List<Product> products);
        void onError();
    }

}
