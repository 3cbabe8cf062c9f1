/*
 * Subclasses the generated DaoMaster only to expose its protected daoConfigMap, so
 * DbSchemaMigrator can read each registered DAO's table name and properties.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import android.database.sqlite.SQLiteDatabase;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.internal.DaoConfig;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.DaoMaster;

public class BeautyDaoMaster extends DaoMaster {
    
    public BeautyDaoMaster(SQLiteDatabase db) {
        super(db);
    }
    
    public Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> getDaoConfigMap() {
        return daoConfigMap;
    }
}
