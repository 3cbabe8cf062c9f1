/*
 * Maps UploadPicBean objects to the UPLOAD_PIC_BEAN SQLite table through greenDAO's AbstractDao.
 * createTable and dropTable manage the six-column schema. AbstractDao calls bindValues to fill
 * insert and update statements, and calls readKey or readEntity to turn cursor rows back into
 * beans. After an insert, updateKeyAfterInsert writes the new row id into the bean. Column
 * positions must agree everywhere: the Properties ordinals, the column order in CREATE TABLE, the
 * 1-based bind indexes and the 0-based cursor offsets.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.UploadPicBean;

/** 
 * DAO for table "UPLOAD_PIC_BEAN".
*/
public class UploadPicBeanDao extends AbstractDao<UploadPicBean, Long> {

    /**
     * Must match the quoted table name written literally in createTable and dropTable.
     */
    public static final String TABLENAME = "UPLOAD_PIC_BEAN";

    /**
     * Properties of entity UploadPicBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is also the cursor offset this column is read from; the true flag marks it as
         * the primary key, stored in column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PicPath = new Property(1, String.class, "picPath", false, "PIC_PATH");
        public final static Property Logs = new Property(2, String.class, "logs", false, "LOGS");
        public final static Property Points = new Property(3, String.class, "points", false, "POINTS");
        /**
         * Type and State are Integer rather than int, so a NULL column stays null instead of
         * becoming 0.
         */
        public final static Property Type = new Property(4, Integer.class, "type", false, "TYPE");
        public final static Property State = new Property(5, Integer.class, "state", false, "STATE");
    }

    public UploadPicBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false, creating a table that already exists makes execSQL fail instead
        // of doing nothing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // An INTEGER PRIMARY KEY column aliases SQLite's rowid, so inserting with a null id gets a
        // fresh id. No column is NOT NULL, so every field may be null.
        db.execSQL("CREATE TABLE " + constraint + "\"UPLOAD_PIC_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PIC_PATH\" TEXT," + // 1: picPath
                "\"LOGS\" TEXT," + // 2: logs
                "\"POINTS\" TEXT," + // 3: points
                "\"TYPE\" INTEGER," + // 4: type
                "\"STATE\" INTEGER);"); // 5: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"UPLOAD_PIC_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UploadPicBean entity) {
        // Statements are reused between entities, and null fields below skip their bind. Clearing
        // first makes those parameters NULL rather than leaving the previous entity's value in
        // place.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // The bind index is the property ordinal plus one, because statement parameters are
            // 1-based.
            stmt.bindLong(1, id);
        }

        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(2, picPath);
        }

        String logs = entity.getLogs();
        if (logs != null) {
            stmt.bindString(3, logs);
        }

        String points = entity.getPoints();
        if (points != null) {
            stmt.bindString(4, points);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }

        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(6, state);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UploadPicBean entity) {
        // Same binding as the DatabaseStatement overload above; both must change together when a
        // column is added.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String picPath = entity.getPicPath();
        if (picPath != null) {
            stmt.bindString(2, picPath);
        }

        String logs = entity.getLogs();
        if (logs != null) {
            stmt.bindString(3, logs);
        }

        String points = entity.getPoints();
        if (points != null) {
            stmt.bindString(4, points);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(5, type);
        }

        Integer state = entity.getState();
        if (state != null) {
            stmt.bindLong(6, state);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row; with offset 0, the key is
        // read from column 0, "_id".
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public UploadPicBean readEntity(Cursor cursor, int offset) {
        // The isNull checks keep SQL NULL as Java null rather than relying on what getLong or
        // getInt return for NULL. Arguments follow column order, offset+0 to offset+5.
        UploadPicBean entity = new UploadPicBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // picPath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // logs
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // points
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // type
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5) // state
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, UploadPicBean entity, int offset) {
        // Refills an existing bean in place, with the same offsets and null handling as the
        // constructing overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPicPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLogs(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPoints(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setState(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(UploadPicBean entity, long rowId) {
        // Example: a bean inserted with a null id gets row id 7 from SQLite; after this call
        // getId() returns 7, so later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(UploadPicBean entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UploadPicBean entity) {
        // Expects a non-null entity. True once an id has been set, either by the caller or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true unconditionally, so AbstractDao treats beans of this type as updateable.
        return true;
    }
    
}
