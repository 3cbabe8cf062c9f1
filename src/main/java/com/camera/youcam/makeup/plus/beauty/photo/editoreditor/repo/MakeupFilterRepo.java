/*
 * Reads and writes makeup filter rows through the greenDAO DAO that MakeupDbHelper provides. Each
 * lookup starts from a new QueryBuilder from filterQuery, so no query state is carried between
 * calls. The writes are synchronized on the class, so an update and a batch save never run at the
 * same time, but reads take no lock.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo;

import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupFilter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.MakeupFilterDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MakeupFilterRepo {

    /**
     * Returns null for a null or empty id and when no row matches. If several rows share the id,
     * the first one in query order is returned.
     */
    public static MakeupFilter findFilter(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }

        List<MakeupFilter> list = filterQuery().where(MakeupFilterDao.Properties.FilterId.eq(s)).list();
        if (list == null || list.isEmpty()) {
            return null;
        }

        return list.get(0);
    }

    public static List<MakeupFilter> listFilters() {
        QueryBuilder<MakeupFilter> queryBuilder = filterQuery();
        // Ascending InsertOrder returns rows smallest value first, which is their stored insertion
        // sequence.
        queryBuilder.orderAsc(MakeupFilterDao.Properties.InsertOrder);
        return queryBuilder.list();
    }

    public synchronized static void updateFilter(MakeupFilter MakeupFilter) {
        MakeupDbHelper.getMakeupFilterDao().update(MakeupFilter);
    }

    /**
     * The whole batch runs in one transaction, and any row whose key already exists is replaced
     * rather than rejected as a duplicate.
     */
    public synchronized static void saveFilters(List<MakeupFilter> makeupFilters) {
        MakeupDbHelper.getMakeupFilterDao().insertOrReplaceInTx(makeupFilters);
    }

    private static QueryBuilder<MakeupFilter> filterQuery() {
        return MakeupDbHelper.getMakeupFilterDao().queryBuilder();
    }


}
