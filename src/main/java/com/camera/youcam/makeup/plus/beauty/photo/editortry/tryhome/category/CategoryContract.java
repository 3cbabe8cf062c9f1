/*
 * Callbacks a product list screen implements to receive one page of products or a load error, each
 * with whether more pages follow.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.category;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;

import java.util.List;

public interface CategoryContract {

    interface ProductListView {

        void onProducts(@NonNull List<Product> products, boolean hasNext);

        void onError(boolean hasNext, @Nullable String error);
    }
}
