/*
 * Reads and writes theme makeup entries through their greenDAO DAO. Most list queries build a new
 * QueryBuilder, pass it through applyVisibility to keep rows by IsFromArCategory, then add
 * favorite, recommend or category filters. listSorted first calls countPositive to choose its sort
 * key, so it runs two queries. All writes and deletes are synchronized on the class, and reads
 * take no lock.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ThemeMakeupConcreteDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ListUtils;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ThemeConcreteRepo {

    /**
     * Returns null for a null or empty id and when nothing matches. If several rows share the
     * MakeupId, the first listed row is returned.
     */
    public static ThemeMakeupConcrete findConcrete(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }

        List<ThemeMakeupConcrete> list = concreteQuery().where(ThemeMakeupConcreteDao.Properties.MakeupId.eq(s)).list();
        if (list == null || list.isEmpty()) {
            return null;
        }

        return list.get(0);
    }

    /**
     * Ignores visibility and returns every entry of the category, in ascending Sort.
     */
    public static List<ThemeMakeupConcrete> listByParent(long l) {
        QueryBuilder<ThemeMakeupConcrete> queryBuilder = concreteQuery();
        queryBuilder.where(ThemeMakeupConcreteDao.Properties.CategoryId.eq(l)).orderAsc(ThemeMakeupConcreteDao.Properties.Sort);

        return queryBuilder.list();
    }

    /**
     * With false, favorites are returned whatever their IsFromArCategory value. With true, only
     * rows where that flag is false or null are kept. Either way, the latest FavoriteTime comes
     * first.
     */
    public static List<ThemeMakeupConcrete> listEnabled(boolean onlyDisplayOnList) {
        QueryBuilder<ThemeMakeupConcrete> queryBuilder = concreteQuery();
        if (onlyDisplayOnList) {
            applyVisibility(queryBuilder, false);
        }

        queryBuilder.where(ThemeMakeupConcreteDao.Properties.IsFavorite.eq(true)).orderDesc(ThemeMakeupConcreteDao.Properties.FavoriteTime);
        return queryBuilder.list();
    }

    /**
     * True keeps rows whose IsFromArCategory is true. False keeps rows where it is false or null.
     * The OR pair is one condition ANDed with the other filters on the same builder.
     */
    private static QueryBuilder<ThemeMakeupConcrete> applyVisibility(QueryBuilder<ThemeMakeupConcrete> queryBuilder, boolean visible) {
        WhereCondition hiddenExpected = ThemeMakeupConcreteDao.Properties.IsFromArCategory.eq(visible);
        if (visible) {
            queryBuilder.where(hiddenExpected);
        } else {
            // a null column counts as false
            queryBuilder.whereOr(hiddenExpected, ThemeMakeupConcreteDao.Properties.IsFromArCategory.isNull());
        }
        return queryBuilder;
    }

    /**
     * Deletes every row whose IsFromArCategory is false or null, without detaching entities
     * already loaded in the DAO's identity scope.
     */
    public synchronized static void deleteUnmarked() {
        applyVisibility(concreteQuery(), false)
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public synchronized static void updateConcrete(ThemeMakeupConcrete concrete) {
        MakeupDbHelper.getThemeMakeupConcreteDao().update(concrete);
    }

    public synchronized static void updateConcretes(Iterable<ThemeMakeupConcrete> themeMakeupConcretes) {
        MakeupDbHelper.getThemeMakeupConcreteDao().updateInTx(themeMakeupConcretes);
    }

    public synchronized static void saveConcretes(List<ThemeMakeupConcrete> themeMakeupConcretes) {
        MakeupDbHelper.getThemeMakeupConcreteDao().insertOrReplaceInTx(themeMakeupConcretes);
    }

    /**
     * The varargs form of updateConcretes, also run as one transaction.
     */
    public synchronized static void updateConcreteArray(ThemeMakeupConcrete... themeMakeupConcretes) {
        MakeupDbHelper.getThemeMakeupConcreteDao().updateInTx(themeMakeupConcretes);
    }

    /**
     * Deletes every row whose IsFromArCategory is true. Together with deleteUnmarked, this covers
     * all rows.
     */
    public synchronized static void deleteMarked() {
        applyVisibility(concreteQuery(), true)
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public static List<ThemeMakeupConcrete> listSorted() {
        // If any visible row has a HotSort above zero, recommended rows are ranked by HotSort. For
        // example, if all HotSort values are 0, the count is 0 and the rows are sorted by newest
        // InsertOrder instead.
        int hasRank = ThemeConcreteRepo.countPositive() > 0 ? 1 : 0;
        QueryBuilder<ThemeMakeupConcrete> queryBuilder = concreteQuery();
        applyVisibility(queryBuilder, false).where(ThemeMakeupConcreteDao.Properties.IsRecommend.eq(true));
        if (hasRank != 0) {
            queryBuilder.orderAsc(ThemeMakeupConcreteDao.Properties.HotSort);
        } else {
            queryBuilder.orderDesc(ThemeMakeupConcreteDao.Properties.InsertOrder);
        }

        return queryBuilder.list();

    }

    /**
     * Loads every visible row with HotSort greater than 0 and returns their count, or 0 when none
     * match. The rows are fully materialized just to be counted.
     */
    public static int countPositive() {
        QueryBuilder<ThemeMakeupConcrete> queryBuilder = concreteQuery();
        applyVisibility(queryBuilder, false).where(ThemeMakeupConcreteDao.Properties.HotSort.gt(0));
        List<ThemeMakeupConcrete> concreteList = queryBuilder.list();

        if (ListUtils.isEmpty(concreteList)) {
            return 0;
        }
        return concreteList.size();
    }

    /**
     * Unlike the other list methods, this passes true, so it returns only rows whose
     * IsFromArCategory is true, in ascending Sort.
     */
    public static List<ThemeMakeupConcrete> listVisibleAscending() {
        QueryBuilder<ThemeMakeupConcrete> queryBuilder = concreteQuery();
        applyVisibility(queryBuilder, true).orderAsc(ThemeMakeupConcreteDao.Properties.Sort);

        return queryBuilder.list();
    }

    private static QueryBuilder<ThemeMakeupConcrete> concreteQuery() {
        return MakeupDbHelper.getThemeMakeupConcreteDao().queryBuilder();
    }


}
