/*
 * Decides whether a product category gets the extra shape and eyebrow handling in
 * ProductDownloadManager: any non-empty id whose parsed value differs from PartPosition.MOUTH's
 * value qualifies.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.util;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.CategoryIdUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;

/**
 * 商品分类的工具类
 */
public class ProductCategoryUtil {

    /**
     * @param category_id 商品分类的 ID
     * @return 是否支持该 ID 对应的商品分类
     */
    public static boolean isSupportedCategory(String category_id) {
        // Null or empty ids are unsupported.
        if (TextUtils.isEmpty(category_id)) {
            return false;
        }

        int categoryId = CategoryIdUtils.parseCategoryId(category_id);
        return PartPosition.MOUTH.getValue() != categoryId;
    }
}
