/*
 * Declares the callbacks a trending-products screen offers its presenter: replace the list, append
 * a further page, or report a failure.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trylist.trend;

import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;

import java.util.List;

/**
 * 热门试妆的契约类
 */
public interface TrendContract {
    interface TrendView {
        /** 显示产品列表 */
        void showProducts(@NonNull List<Product> products, boolean hasMoreData);

        /**
         * Adds a further page after the items already shown; hasMoreData false marks the end of
         * the list.
         */
        void appendProducts(@NonNull List<Product> products, boolean hasMoreData);

        /** 显示错误 */
        void showError();
    }
}
