/*
 * Stores Brand rows through greenDAO and looks them up by name or by type, ordered by ascending Id
 * in both reads. replaceByType swaps every brand of a type by first deleting the rows findByType
 * returns and then inserting the new list. Both steps run under the class lock, and each runs its
 * own transaction.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.repository;

import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Brand;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.BrandDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class BrandRepository {
    @Nullable
    public static Brand findByName(String name) {
        // When several brands share the name, the one with the lowest Id is returned. When none
        // match, the result is null.
        List<Brand> result = queryBuilder().
                orderAsc(BrandDao.Properties.Id).
                where(BrandDao.Properties.Name.eq(name)).
                list();

        return ListUtils.isEmpty(result) ? null : result.get(0);

    }

    public static List<Brand> findByType(int type) {
        return queryBuilder().
                orderAsc(BrandDao.Properties.Id).
                where(BrandDao.Properties.Type.eq(type)).
                list();
    }

    private static QueryBuilder<Brand> queryBuilder() {
        return MakeupDbHelper.getBrandDao().queryBuilder();
    }

    /**
     * Deleting first means brands of this type that are missing from the new list no longer remain
     * afterwards.
     */
    synchronized public static void replaceByType(int type, List<Brand> brands) {
        deleteByType(type);
        insertAll(type, brands);
    }

    synchronized public static void save(Brand brand) {
        MakeupDbHelper.getBrandDao().insertOrReplace(brand);
    }

    /**
     * Loads the entities first because deleteInTx works on entities. Nothing happens when the type
     * has no rows.
     */
    private static void deleteByType(int type) {
        List<Brand> brands = findByType(type);
        if (brands != null && !brands.isEmpty()) {
            MakeupDbHelper.getBrandDao().deleteInTx(brands);
        }
    }

    /**
     * The type argument is not used here. Rows are inserted as given with a plain insert, and null
     * or empty lists are skipped.
     */
    synchronized private static void insertAll(int type, List<Brand> brands) {
        if (brands != null && !brands.isEmpty()) {
            MakeupDbHelper.getBrandDao().insertInTx(brands);
        }
    }
}
