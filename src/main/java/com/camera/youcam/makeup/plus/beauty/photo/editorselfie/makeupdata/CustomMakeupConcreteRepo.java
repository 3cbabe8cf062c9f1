/*
 * Static access to stored CustomMakeupConcrete records through the greenDAO DAO that
 * MakeupDbHelper provides. Reads build a fresh query each time and are not synchronized. Writes
 * are synchronized on the class, so two writers from different threads run one after the other.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.makeupdata;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.CustomMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.CustomMakeupConcreteDao;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CustomMakeupConcreteRepo {

    public static CustomMakeupConcrete findByKey(String key) {
        // Matches on the Name property, and when several rows share a name the first row the query
        // returns wins; no match gives null.
        List<CustomMakeupConcrete> result = queryBuilder().where(CustomMakeupConcreteDao.Properties.Name.eq(key)).list();
        if (result != null && !result.isEmpty()) {
            return result.get(0);
        }
        return null;
    }

    public static List<CustomMakeupConcrete> loadAll() {
        // Highest InsertOrder first, so the newest inserted records come first if that order grows
        // with each insert.
        return queryBuilder().orderDesc(CustomMakeupConcreteDao.Properties.InsertOrder).list();
    }

    public static synchronized void save(CustomMakeupConcrete customMakeupConcrete) {
        // insertOrReplace overwrites any row that already has the same primary key instead of
        // adding a second one.
        MakeupDbHelper.getCustomMakeupConcreteDao().insertOrReplace(customMakeupConcrete);
    }

    public static synchronized void deleteAll(Iterable<CustomMakeupConcrete> customMakeupConcrete) {
        // Deletes all given entities inside one transaction, so the rows are removed together.
        MakeupDbHelper.getCustomMakeupConcreteDao().deleteInTx(customMakeupConcrete);
    }

    private static QueryBuilder<CustomMakeupConcrete> queryBuilder() {
        return MakeupDbHelper.getCustomMakeupConcreteDao().queryBuilder();
    }

    /**
     * 更新数据
     * @param customMakeupConcrete 替换后的新对象信息
     */
    public static synchronized void update(CustomMakeupConcrete customMakeupConcrete) {
        // greenDAO's update writes the entity over the row with the same primary key.
        MakeupDbHelper.getCustomMakeupConcreteDao().update(customMakeupConcrete);
    }

    /**
     * 删除数据
     * @param customMakeupConcrete 要删除的对象
     */
    public static synchronized void delete(CustomMakeupConcrete customMakeupConcrete) {
       MakeupDbHelper.getCustomMakeupConcreteDao().delete(customMakeupConcrete);
    }
}
