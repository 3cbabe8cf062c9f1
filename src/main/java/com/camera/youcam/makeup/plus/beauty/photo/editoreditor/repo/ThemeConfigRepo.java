/*
 * Looks up, removes and replaces part-configuration rows tied to a concrete id string through
 * their greenDAO DAO. replaceConfigs deletes the old rows for that id first, then inserts the new
 * set in one transaction. It holds the class lock for the whole delete-and-insert pair.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcreteConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ThemeMakeupConcreteConfigDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class ThemeConfigRepo {

    /**
     * The first argument is matched against ConcreteId and the second against PartMaterialId.
     * unique() returns null on no match and throws if several rows match.
     */
    public static ThemeMakeupConcreteConfig findConfig(String materialCode, long concreteId) {
        return configQuery().where(
                ThemeMakeupConcreteConfigDao.Properties.ConcreteId.eq(materialCode),
                ThemeMakeupConcreteConfigDao.Properties.PartMaterialId.eq(concreteId)).unique();
    }

    private static QueryBuilder<ThemeMakeupConcreteConfig> configQuery() {
        return MakeupDbHelper.getThemeMakeupConcreteConfigDao().queryBuilder();
    }

    /**
     * Deletes every config row with this ConcreteId directly in SQL. Entities the DAO has already
     * loaded stay attached to its identity scope.
     */
    public static void deleteConfigs(String s) {
        configQuery()
                .where(ThemeMakeupConcreteConfigDao.Properties.ConcreteId.eq(s))
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * The delete runs first so that the inserted list does not sit beside stale rows for the same
     * id. insertInTx is a plain insert, so a key that is still present would make it fail.
     */
    public synchronized static void replaceConfigs(String s, List<ThemeMakeupConcreteConfig> configs) {
        deleteConfigs(s);
        MakeupDbHelper.getThemeMakeupConcreteConfigDao().insertInTx(configs);
    }


}
