/*
 * Stores try-home categories in a greenDAO table along with a per-category flag saying whether
 * more pages remain. Categories are saved in bulk, listed, or wiped as a whole, while the paging
 * flag is read and written on the single row found by category id.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.cache;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryHomeCategoryBean;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.TryHomeCategoryBeanDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Try home local caching
 */
public class TryHomeCache {

    /**
     * @return whether the category has a next page
     */
    public static boolean isCategoryNext(String category) {
        // A null or empty id skips the query and reports no next page.
        if (!TextUtils.isEmpty(category)) {
            final TryHomeCategoryBean categoryBean = queryBuilder().where(TryHomeCategoryBeanDao.Properties.CategoryId.eq(category)).build().unique();
            if (categoryBean == null) {
                return false;
            }
            // Only a stored value of exactly 1 means another page exists; 0 or any other number
            // gives false.
            return categoryBean.getNext() == 1;
        }
        return false;
    }

    /**
     * set the Category has next or not .
     */
    public static void setCategoryNext(String category, int next) {
        if (!TextUtils.isEmpty(category)) {
            final TryHomeCategoryBean categoryBean = queryBuilder().where(TryHomeCategoryBeanDao.Properties.CategoryId.eq(category)).build().unique();
            // Rows are never created here, so the flag is dropped for a category that no earlier
            // save stored.
            if (categoryBean == null) {
                return;
            }
            categoryBean.setNext(next);
            MakeupDbHelper.getTryHomeCategoryBeanDao().update(categoryBean);
        }

    }

    /**
     * save try home categories.
     */
    public static void saveCategories(@NonNull List<TryHomeCategoryBean> categoryBean) {
        if (!ListUtils.isEmpty(categoryBean)) {
            // Runs as one transaction, and a row whose key already exists is replaced rather than
            // duplicated.
            MakeupDbHelper.getTryHomeCategoryBeanDao().insertOrReplaceInTx(categoryBean);
        }
    }

    /**
     * Get all the caching classification.
     */
    public static List<TryHomeCategoryBean> getAllCategories() {
        return queryBuilder().build().list();
    }

    public static void clearCategories() {
        MakeupDbHelper.getTryHomeCategoryBeanDao().deleteAll();
    }

    /**
     * Each call builds a fresh query from the DAO, so one caller's conditions never reach another.
     */
    private static QueryBuilder<TryHomeCategoryBean> queryBuilder() {
        return MakeupDbHelper.getTryHomeCategoryBeanDao().queryBuilder();
    }
}
