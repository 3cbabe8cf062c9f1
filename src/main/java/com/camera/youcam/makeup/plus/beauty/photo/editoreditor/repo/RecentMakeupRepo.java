/*
 * Stores the recently used makeup rows. Every write goes straight to the DAO under the class lock,
 * and listRecent reads the rows back newest first. Each query starts from a new QueryBuilder.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.RecentMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.RecentMakeupConcreteDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class RecentMakeupRepo {

    public static List<RecentMakeupConcrete> listRecent() {
        // Descending InsertOrder puts the highest value first, so rows with orders 1, 2 and 3 come
        // back as 3, 2, 1.
        return recentQuery().orderDesc(RecentMakeupConcreteDao.Properties.InsertOrder).list();
    }

    /**
     * An entity whose key already exists replaces that row instead of adding a second one.
     */
    public synchronized static void saveRecent(RecentMakeupConcrete recentMakeupConcrete) {
        MakeupDbHelper.getRecentMakeupConcreteDao().insertOrReplace(recentMakeupConcrete);
    }

    private static QueryBuilder<RecentMakeupConcrete> recentQuery() {
        return MakeupDbHelper.getRecentMakeupConcreteDao().queryBuilder();
    }

    public synchronized static void updateRecent(RecentMakeupConcrete recent) {
        MakeupDbHelper.getRecentMakeupConcreteDao().update(recent);
    }

    public synchronized static void deleteRecent(RecentMakeupConcrete recent) {
        MakeupDbHelper.getRecentMakeupConcreteDao().delete(recent);
    }

}
