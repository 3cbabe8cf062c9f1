/*
 * Wraps the greenDAO BrandCategory table in static helpers. Lookups and deletes filter on the
 * Brand_id column. The write methods are synchronized on the class, so clearing, saving and
 * deleting never interleave with each other. Every query starts from a fresh builder taken from
 * queryBuilder().
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.repository;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BrandCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.BrandCategoryDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class BrandCategoryRepository {

    /**
     * Despite the parameter name, this matches rows whose Brand_id equals the given value, ordered
     * by Id ascending.
     */
    public static List<BrandCategory> findByCategoryId(long categoryId) {
        return queryBuilder().
                where(BrandCategoryDao.Properties.Brand_id.eq(categoryId)).
                orderAsc(BrandCategoryDao.Properties.Id).
                list();
    }

    private static QueryBuilder<BrandCategory> queryBuilder() {
        return MakeupDbHelper.getBrandCategoryDao().queryBuilder();
    }

    public synchronized static void clearAll() {
        MakeupDbHelper.getBrandCategoryDao().deleteAll();
    }

    /**
     * Null or empty input is ignored. Rows with an existing key are replaced, all in one
     * transaction.
     */
    public synchronized static void saveAll(List<BrandCategory> brandCategories) {
        if (brandCategories != null && !brandCategories.isEmpty()) {
            MakeupDbHelper.getBrandCategoryDao().insertOrReplaceInTx(brandCategories);
        }
    }

    /**
     * Deletes with one SQL statement, so BrandCategory objects already loaded stay in greenDAO's
     * identity scope.
     */
    public synchronized static void deleteByCategoryId(long categoryId) {
        queryBuilder().where(BrandCategoryDao.Properties.Brand_id.eq(categoryId))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }
}
