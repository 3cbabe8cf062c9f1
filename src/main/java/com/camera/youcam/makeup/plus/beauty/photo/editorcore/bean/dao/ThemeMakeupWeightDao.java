/*
 * Maps ThemeMakeupWeight objects to rows of a two-column SQLite table, a text key and an integer
 * weight, through greenDAO's AbstractDao. The base class calls bindValues to fill its insert and
 * update statements, readKey and readEntity to turn cursor rows back into objects, and getKey,
 * hasKey and updateKeyAfterInsert to track identity. All of these rely on the column order fixed
 * in Properties and in createTable, so a column must move in every place at once.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupWeight;

/** 
 * DAO for table "THEME_MAKEUP_WEIGHT".
*/
public class ThemeMakeupWeightDao extends AbstractDao<ThemeMakeupWeight, String> {

    public static final String TABLENAME = "THEME_MAKEUP_WEIGHT";

    /**
     * Properties of entity ThemeMakeupWeight.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is both the cursor offset used when reading and one less than the bind index
         * used when writing: Id is ordinal 0, read at offset + 0 and bound at index 1.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property Weight = new Property(1, int.class, "weight", false, "WEIGHT");
    }

    public ThemeMakeupWeightDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The key column is TEXT and NOT NULL, so every stored row needs an id supplied by the
        // caller; SQLite does not generate one for a text key.
        db.execSQL("CREATE TABLE " + constraint + "\"THEME_MAKEUP_WEIGHT\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: id
                "\"WEIGHT\" INTEGER NOT NULL );"); // 1: weight
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THEME_MAKEUP_WEIGHT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ThemeMakeupWeight entity) {
        // The base class reuses statements, so clearing first makes sure a null id becomes NULL
        // instead of keeping the value bound for the previous entity.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // Weight is a primitive int on a NOT NULL column, so it is always bound, at index 2
        // (ordinal 1 plus one).
        stmt.bindLong(2, entity.getWeight());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ThemeMakeupWeight entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getWeight());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ThemeMakeupWeight readEntity(Cursor cursor, int offset) {
        ThemeMakeupWeight entity = new ThemeMakeupWeight( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1) // weight
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ThemeMakeupWeight entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setWeight(cursor.getInt(offset + 1));
     }
    
    @Override
    protected final String updateKeyAfterInsert(ThemeMakeupWeight entity, long rowId) {
        // The key is the caller's text id, so the SQLite rowId is ignored and the entity is left
        // unchanged.
        return entity.getId();
    }
    
    @Override
    public String getKey(ThemeMakeupWeight entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ThemeMakeupWeight entity) {
        // Unlike getKey, this dereferences entity directly, so callers must pass a non-null
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
