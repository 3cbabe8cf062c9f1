/*
 * Stores and loads try-color material records with the same greenDAO builder pattern as the
 * product queries. A lookup returns the first row with a given string material id, and loadAll
 * returns every row in insert order. The save and delete methods are synchronized on the class, so
 * these writes do not interleave.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.bean.query;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.TryColorMaterialDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class TryColorMaterialQuery {

    /**
     * Returns null when no row carries this material id; with duplicates, the first row the
     * database returns wins.
     */
    public static TryColorMaterial findByMaterialId(String materialId) {
        List<TryColorMaterial> list = queryBuilder().where(TryColorMaterialDao.Properties.Material_id.eq(materialId)).build().list();
        if (list == null || list.size() <= 0) {
            return null;
        }
        return list.get(0);
    }

    public static List<TryColorMaterial> loadAll() {
        return queryBuilder().orderAsc(TryColorMaterialDao.Properties.InsertOrder).build().list();
    }

    /**
     * A record with an existing key replaces the stored one instead of adding a second row.
     */
    public static synchronized void save(TryColorMaterial material) {
        MakeupDbHelper.getTryColorMaterialDao().insertOrReplace(material);
    }

    public static synchronized void saveAll(List<TryColorMaterial> materialList) {
        MakeupDbHelper.getTryColorMaterialDao().insertOrReplaceInTx(materialList);
    }

    /**
     * Clears every material row in one bulk delete; product rows are not touched by this method.
     */
    public static synchronized void deleteAll() {
        queryBuilder().buildDelete().executeDeleteWithoutDetachingEntities();
    }

    private static QueryBuilder<TryColorMaterial> queryBuilder() {
        return MakeupDbHelper.getTryColorMaterialDao().queryBuilder();
    }

}
