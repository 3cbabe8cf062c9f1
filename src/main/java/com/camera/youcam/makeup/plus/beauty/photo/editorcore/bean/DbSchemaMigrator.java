/*
 * Brings existing tables up to the current entity schema by adding columns only. migrate first
 * creates any missing tables, then compares each registered DAO's properties with the columns the
 * table actually has, and issues ALTER TABLE ADD COLUMN for the absent ones. The DAO configs come
 * from a BeautyDaoMaster built on a null database, which is used only for its config map. Columns
 * are never dropped or retyped. If adding columns throws, every table is dropped and recreated,
 * and all stored rows are lost.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import android.database.Cursor;
import android.support.annotation.NonNull;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.DaoMaster;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/*
 * This migrator use to add implicitly. only add always OK；
 */
public class DbSchemaMigrator {
    private static String logTag = "GREENDAO";
    /**
     * Primitive or boxed whole-number and boolean types become INTEGER, and every other type, such
     * as String, becomes TEXT. For example, a Boolean property maps to INTEGER.
     */
    private static String getColumnType(Property property) {
        Class type = property.type;
        if (type.equals(long.class)
                || type.equals(Long.class)
                || type.equals(int.class)
                || type.equals(Integer.class)
                || type.equals(short.class)
                || type.equals(Short.class)
                || type.equals(byte.class)
                || type.equals(Byte.class)
                || type.equals(boolean.class)
                || type.equals(Boolean.class)
                ) {
            return "INTEGER";
        } else {
            return "TEXT";
        }
    }
    /**
     * A query limited to zero rows returns the cursor's column metadata without fetching any data.
     * A failure is printed and rethrown so that migrateAll can fall back. The cursor is closed on
     * both paths, and a null result becomes an empty list.
     */
    private static List<String> getExistingColumns(Database db, @NonNull DaoConfig daoConfig) {
        List<String> existingColumns = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + daoConfig.tablename + " limit 0", null);
            if (null != cursor && cursor.getColumnCount() > 0) {
                existingColumns = Arrays.asList(cursor.getColumnNames());
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (null != cursor) cursor.close();
        }
        if (null == existingColumns) {
            existingColumns = new ArrayList<>();
        }
        return existingColumns;
    }
    
    /**
     * Tables must exist before columns are compared. createAllTables with ifNotExists true adds
     * tables for new entities and leaves existing ones untouched.
     */
    public static void migrate(Database db) {
        DaoMaster.createAllTables(db, true);
        migrateAll(db);
    }
    
    private static void addMissingColumns(Database db, Class<? extends AbstractDao<?, ?>> entityClass, DaoConfig daoConfig) {
        List<String> existingColumns = getExistingColumns(db, daoConfig);
        Property[] properties = daoConfig.properties;
        int length = properties.length;
        for (int i = 0; i < length; i++) {
            Property property = properties[i];
            String type = getColumnType(property);
            if (!existingColumns.contains(property.columnName)) {
                // No default is given, so existing rows get NULL in the new column. For example, a
                // missing Integer property SORT on table T gives ALTER TABLE T ADD COLUMN 'SORT'
                // INTEGER.
                String sql = "ALTER TABLE " + daoConfig.tablename + " ADD COLUMN '" + property.columnName + "' " + type;
                Debug.c(logTag, sql);
                db.execSQL(sql);
            }
        }
    }
    /**
     * A null or empty config map means there is nothing to migrate.
     */
    private static void migrateAll(Database db) {
        BeautyDaoMaster beautyDaoMaster = new BeautyDaoMaster(null);
        Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> configMap = beautyDaoMaster.getDaoConfigMap();
    
        if (configMap == null || configMap.size() <= 0) {
            return;
        }
        try {
            for (Map.Entry<Class<? extends AbstractDao<?, ?>>, DaoConfig> entry : configMap.entrySet()) {
                addMissingColumns(db, entry.getKey(), entry.getValue());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // This is the fallback for any failure while reading or altering a table. Dropping and
            // recreating everything discards data but leaves tables that match the entities.
            DaoMaster.dropAllTables(db, true);
            DaoMaster.createAllTables(db, true);
        }
        
    }
}
