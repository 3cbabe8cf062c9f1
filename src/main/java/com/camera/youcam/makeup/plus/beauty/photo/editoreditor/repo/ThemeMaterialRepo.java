/*
 * Queries theme makeup materials through their greenDAO DAO, filtering on type, group, position
 * code and the NeedShow, IsSelfie and IsRecommend flags. listByCode and listByCodeCombined run
 * three queries and join the results into one list. The first bucket holds recommended rows, the
 * second local rows, and the third the remaining non-local rows, each bucket sorted by
 * InsertOrder. Saves and updates are synchronized on the class, and reads take no lock.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ThemeMakeupMaterialDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ThemeMaterialRepo {

    /**
     * unique() returns null when no material has this id and throws if more than one row does.
     */
    public static ThemeMakeupMaterial findMaterial(long l) {
        return materialQuery().where(
                ThemeMakeupMaterialDao.Properties.MaterialId.eq(l)).unique();
    }

    /**
     * No order is set, so rows come back in whatever order SQLite returns them.
     */
    public static List<ThemeMakeupMaterial> listFlagged() {
        return materialQuery().where(ThemeMakeupMaterialDao.Properties.IsSelfie.eq(true)).list();
    }

    /**
     * Passing -1 as the group disables the PartPosition filter, because only values of 0 or more
     * add it.
     */
    public static List<ThemeMakeupMaterial> listByType(int i) {
        return listByTypeAndGroup(i, -1);
    }

    /**
     * Only shown materials of the given SingleType are kept, sorted by SingleSort. A groupId of 0
     * or more also restricts PartPosition, so groupId 2 returns only rows at position 2.
     */
    public static List<ThemeMakeupMaterial> listByTypeAndGroup(int i, int groupId) {
        QueryBuilder<ThemeMakeupMaterial> queryBuilder = materialQuery()
                .where(
                        ThemeMakeupMaterialDao.Properties.SingleType.eq(i),
                        ThemeMakeupMaterialDao.Properties.NeedShow.eq(true));
        if (groupId >= 0) {
            queryBuilder.where(ThemeMakeupMaterialDao.Properties.PartPosition.eq(groupId));
        }

        return queryBuilder.orderAsc(ThemeMakeupMaterialDao.Properties.SingleSort).list();
    }

    /**
     * Builds one list from three disjoint buckets, in this order: recommended rows, then
     * non-recommended local rows, then non-recommended non-local rows. For example, recommended A
     * with InsertOrder 5, local B with 1 and remote C with 2 come out as A, B, C.
     */
    public static List<ThemeMakeupMaterial> listByCode(String s) {
        ArrayList<ThemeMakeupMaterial> list = new ArrayList();
        List<ThemeMakeupMaterial> bucket = materialQuery().where(
                ThemeMakeupMaterialDao.Properties.NativePosition.eq(s),
                ThemeMakeupMaterialDao.Properties.NeedShow.eq(true),
                ThemeMakeupMaterialDao.Properties.IsRecommend.eq(true)
        ).orderAsc(ThemeMakeupMaterialDao.Properties.InsertOrder).list();

        // Each bucket is appended only when the query returned a list, so the result is at worst
        // empty, never null.
        if (bucket != null) {
            list.addAll(bucket);
        }

        // notEq(true) becomes SQL "<>", which does not match a null column. Rows with a null
        // IsRecommend or IsLocal therefore fall into none of the buckets.
        bucket = materialQuery().where(
                ThemeMakeupMaterialDao.Properties.NativePosition.eq(s),
                ThemeMakeupMaterialDao.Properties.NeedShow.eq(true),
                ThemeMakeupMaterialDao.Properties.IsRecommend.notEq(true),
                ThemeMakeupMaterialDao.Properties.IsLocal.eq(true)
        ).orderAsc(ThemeMakeupMaterialDao.Properties.InsertOrder).list();
        if (bucket != null) {
            list.addAll(bucket);
        }

        bucket = materialQuery().where(
                ThemeMakeupMaterialDao.Properties.NativePosition.eq(s),
                ThemeMakeupMaterialDao.Properties.NeedShow.eq(true),
                ThemeMakeupMaterialDao.Properties.IsRecommend.notEq(true),
                ThemeMakeupMaterialDao.Properties.IsLocal.notEq(true)
        ).orderAsc(ThemeMakeupMaterialDao.Properties.InsertOrder).list();

        if (bucket != null) {
            list.addAll(bucket);
        }

        return list;
    }

    /**
     * Returns all rows with IsRecommend equal to the given flag, without NeedShow or position
     * filters and in no set order.
     */
    public static List<ThemeMakeupMaterial> listByFlag(boolean flag) {
        return materialQuery().where(ThemeMakeupMaterialDao.Properties.IsRecommend.eq(flag)).list();
    }

    public synchronized static void saveMaterial(ThemeMakeupMaterial themeMakeupMaterial) {
        MakeupDbHelper.getThemeMakeupMaterialDao().insertOrReplace(themeMakeupMaterial);
    }

    public synchronized static void saveMaterials(List<ThemeMakeupMaterial> themeMakeupMaterials) {
        MakeupDbHelper.getThemeMakeupMaterialDao().insertOrReplaceInTx(themeMakeupMaterials);
    }

    /**
     * Shown selfie materials in one PartPosition group, sorted by RealSort ascending.
     */
    public static List<ThemeMakeupMaterial> listByGroup(int groupId) {
        return materialQuery().where(
                ThemeMakeupMaterialDao.Properties.IsSelfie.eq(true),
                ThemeMakeupMaterialDao.Properties.PartPosition.eq(groupId),
                ThemeMakeupMaterialDao.Properties.NeedShow.eq(true)
        ).orderAsc(ThemeMakeupMaterialDao.Properties.RealSort).list();
    }

    /**
     * Uses the same three-bucket order as listByCode, but the recommended and non-local buckets
     * also require Filter to equal 2. The local bucket keeps every Filter value.
     */
    public static List<ThemeMakeupMaterial> listByCodeCombined(String s) {
        ArrayList<ThemeMakeupMaterial> list = new ArrayList();
        List<ThemeMakeupMaterial> bucket = materialQuery().where(
                ThemeMakeupMaterialDao.Properties.NativePosition.eq(s),
                ThemeMakeupMaterialDao.Properties.NeedShow.eq(true),
                ThemeMakeupMaterialDao.Properties.Filter.eq(2),
                ThemeMakeupMaterialDao.Properties.IsRecommend.eq(true)
        ).orderAsc(ThemeMakeupMaterialDao.Properties.InsertOrder).list();

        if (bucket != null) {
            list.addAll(bucket);
        }

        bucket = materialQuery().where(
                ThemeMakeupMaterialDao.Properties.NativePosition.eq(s),
                ThemeMakeupMaterialDao.Properties.NeedShow.eq(true),
                ThemeMakeupMaterialDao.Properties.IsRecommend.notEq(true),
                ThemeMakeupMaterialDao.Properties.IsLocal.eq(true)
        ).orderAsc(ThemeMakeupMaterialDao.Properties.InsertOrder).list();
        if (bucket != null) {
            list.addAll(bucket);
        }

        bucket = materialQuery().where(
                ThemeMakeupMaterialDao.Properties.NativePosition.eq(s),
                ThemeMakeupMaterialDao.Properties.NeedShow.eq(true),
                ThemeMakeupMaterialDao.Properties.Filter.eq(2),
                ThemeMakeupMaterialDao.Properties.IsRecommend.notEq(true),
                ThemeMakeupMaterialDao.Properties.IsLocal.notEq(true)
        ).orderAsc(ThemeMakeupMaterialDao.Properties.InsertOrder).list();

        if (bucket != null) {
            list.addAll(bucket);
        }

        return list;
    }

    private static QueryBuilder<ThemeMakeupMaterial> materialQuery() {
        return MakeupDbHelper.getThemeMakeupMaterialDao().queryBuilder();
    }

    public synchronized static void updateMaterial(ThemeMakeupMaterial themeMakeupMaterial) {
        MakeupDbHelper.getThemeMakeupMaterialDao().update(themeMakeupMaterial);
    }


}
