/*
 * Callbacks that the brand list presenter uses to hand results and loading state back to the brand
 * list screen.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.brand;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Brand;

import java.util.List;

public interface BrandContract {

    interface View2 {

        void onLoadFailed();

        void onBrandsLoaded(@NonNull List<Brand> brands);

        void showLoading(boolean loading);

    }

}
