/*
 * Reads, writes and deletes the color products of try-color materials through the greenDAO DAO
 * that MakeupDbHelper supplies. Each query starts from a fresh query builder, adds one condition
 * on a column and runs it. Products are tied to their material by the MaterialPid column, which
 * stores the material's server id. saveAll is synchronized on the class, so concurrent batch saves
 * run one at a time.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.bean.query;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterialProduct;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.TryColorMaterialProductDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class TryColorMaterialProductQuery {

    /**
     * Returns null when no row has this Color_uuid, otherwise the first row found; no ordering is
     * applied, so with duplicates the database decides which comes back.
     */
    public static TryColorMaterialProduct findByProductCode(String productCode) {
        List<TryColorMaterialProduct> list = queryBuilder().where(TryColorMaterialProductDao.Properties.Color_uuid.eq(productCode)).build().list();
        if (list == null || list.size() <= 0) {
            return null;
        }
        return list.get(0);
    }

    /**
     * Selects by the material's server id (a long), not by its string material id. Results are
     * ordered by insert order.
     */
    public static List<TryColorMaterialProduct> listByMaterialId(long materialServerId){
        return queryBuilder().where(TryColorMaterialProductDao.Properties.MaterialPid.eq(materialServerId))
                .orderAsc(TryColorMaterialProductDao.Properties.InsertOrder).build().list();
    }

    private static QueryBuilder<TryColorMaterialProduct> queryBuilder() {
        return MakeupDbHelper.getTryColorMaterialProductDao().queryBuilder();
    }

    /**
     * Inserts or replaces the whole list in one transaction, so rows whose key already exists are
     * overwritten rather than duplicated.
     */
    public static synchronized void saveAll(List<TryColorMaterialProduct> productList) {
        MakeupDbHelper.getTryColorMaterialProductDao().insertOrReplaceInTx(productList);
    }

    /**
     * Runs one bulk SQL delete and leaves entities already loaded in the DAO's identity scope
     * attached.
     */
    public static void deleteByMaterialId(long materialServerId) {
        queryBuilder().where(TryColorMaterialProductDao.Properties.MaterialPid.eq(materialServerId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
