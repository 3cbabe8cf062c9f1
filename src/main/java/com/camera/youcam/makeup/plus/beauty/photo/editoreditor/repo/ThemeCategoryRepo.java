/*
 * Serves theme makeup categories from their greenDAO table. Each list query builds a new
 * QueryBuilder through categoryQuery and passes it to applyVisibility, which keeps rows by their
 * IsArCategory flag. The query then adds tab, hot, recommend or download filters and a sort order.
 * applyVisibility changes the builder it is given and returns that same builder, so conditions
 * added before or after it are all ANDed. Writes and deletes are synchronized on the class, so
 * they never overlap with each other, while reads take no lock.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ThemeMakeupCategoryDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ThemeCategoryRepo {

    /**
     * unique() returns null when no category has this id, and greenDAO throws if more than one row
     * matches.
     */
    public static ThemeMakeupCategory findCategory(long l) {
        return categoryQuery().where(
                ThemeMakeupCategoryDao.Properties.CategoryId.eq(l)
        ).unique();
    }


    /**
     * applyVisibility returns the same builder, so the chained tab filter and sort land on
     * queryBuilder, which is then listed.
     */
    public static List<ThemeMakeupCategory> listByType(int i) {
        QueryBuilder<ThemeMakeupCategory> queryBuilder = categoryQuery();
        applyVisibility(queryBuilder, false)
                .where(ThemeMakeupCategoryDao.Properties.TabId.eq(i))
                .orderAsc(ThemeMakeupCategoryDao.Properties.MakeupCenterSort);

        return queryBuilder.list();
    }

    /**
     * Keeps hot categories whose TabId is one of the given values, sorted by MakeupCenterHotSort,
     * and returns at most limit rows. For example, limit 3 with five matches returns the three
     * with the lowest sort values.
     */
    public static List<ThemeMakeupCategory> listByTypes(int limit, Object... l) {
        QueryBuilder<ThemeMakeupCategory> queryBuilder = categoryQuery();
        applyVisibility(queryBuilder, false)
                .where(ThemeMakeupCategoryDao.Properties.IsMakeupCenterHot.eq(true))
                .where(ThemeMakeupCategoryDao.Properties.TabId.in(l))
                .orderAsc(ThemeMakeupCategoryDao.Properties.MakeupCenterHotSort)
                .limit(limit);

        return queryBuilder.list();
    }

    /**
     * With hidden true, only rows whose IsArCategory is true pass. With false, rows pass when the
     * flag is false or null. The OR pair is a single condition, so it is ANDed with every other
     * where on the builder.
     */
    private static QueryBuilder<ThemeMakeupCategory> applyVisibility(QueryBuilder<ThemeMakeupCategory> queryBuilder, boolean hidden) {
        WhereCondition hiddenExpected = ThemeMakeupCategoryDao.Properties.IsArCategory.eq(hidden);
        if (hidden) {
            queryBuilder.where(hiddenExpected);
        } else {
            // a null column counts as not hidden
            queryBuilder.whereOr(hiddenExpected, ThemeMakeupCategoryDao.Properties.IsArCategory.isNull());
        }
        return queryBuilder;
    }

    /**
     * Removes every category whose IsArCategory is false or null, in one SQL delete. The entities
     * are not detached, so objects the DAO has already loaded stay in its identity scope.
     */
    public synchronized static void deleteUnmarked() {
        applyVisibility(categoryQuery(), false)
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public synchronized static void saveCategory(ThemeMakeupCategory category) {
        MakeupDbHelper.getThemeMakeupCategoryDao().insertOrReplace(category);
    }

    public synchronized static void updateCategories(Iterable<ThemeMakeupCategory> categories) {
        MakeupDbHelper.getThemeMakeupCategoryDao().updateInTx(categories);
    }

    public synchronized static void saveCategories(List<ThemeMakeupCategory> categories) {
        MakeupDbHelper.getThemeMakeupCategoryDao().insertOrReplaceInTx(categories);
    }

    /**
     * Removes every category whose IsArCategory is true. Together with deleteUnmarked, this covers
     * all rows.
     */
    public synchronized static void deleteMarked() {
        applyVisibility(categoryQuery(), true)
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    public synchronized static void updateCategory(ThemeMakeupCategory category) {
        MakeupDbHelper.getThemeMakeupCategoryDao().update(category);
    }

    public static List<ThemeMakeupCategory> listOrdered() {
        QueryBuilder<ThemeMakeupCategory> queryBuilder = categoryQuery();
        applyVisibility(queryBuilder, false).orderAsc(ThemeMakeupCategoryDao.Properties.ThemeMakeupSort);
        return queryBuilder.list();
    }

    /**
     * Keeps downloaded, non-recommended categories that pass the visibility filter, with the most
     * recent DownloadTime first.
     */
    public static List<ThemeMakeupCategory> listUnmarked() {
        QueryBuilder<ThemeMakeupCategory> queryBuilder = categoryQuery();
        queryBuilder.where(
                ThemeMakeupCategoryDao.Properties.IsRecommend.eq(false),
                ThemeMakeupCategoryDao.Properties.IsDownloaded.eq(true));
        applyVisibility(queryBuilder, false);
        queryBuilder.orderDesc(ThemeMakeupCategoryDao.Properties.DownloadTime);

        return queryBuilder.list();
    }

    /**
     * Every returned row has IsRecommend true, so the first sort key ties and ThemeMakeupSort
     * ascending decides the order.
     */
    public static List<ThemeMakeupCategory> listMarked() {
        QueryBuilder<ThemeMakeupCategory> queryBuilder = categoryQuery();
        applyVisibility(queryBuilder, false).where(ThemeMakeupCategoryDao.Properties.IsRecommend.eq(true));
        queryBuilder.orderDesc(ThemeMakeupCategoryDao.Properties.IsRecommend).orderAsc(ThemeMakeupCategoryDao.Properties.ThemeMakeupSort);
        return queryBuilder.list();
    }

    private static QueryBuilder<ThemeMakeupCategory> categoryQuery() {
        return MakeupDbHelper.getThemeMakeupCategoryDao().queryBuilder();
    }


}
