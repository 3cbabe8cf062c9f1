/*
 * Maps Subject objects to the SUBJECT table, whose "_id" column is the primary key and is held in
 * the entity as a nullable Long. An insert with a null id leaves parameter 1 NULL, so SQLite
 * assigns the row id, and updateKeyAfterInsert writes that id back into the entity. getKey and
 * hasKey then report the key to the base class. PIC is nullable text. SORT is a primitive int, so
 * it is always bound and is read without a null check.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Subject;

/** 
 * DAO for table "SUBJECT".
*/
public class SubjectDao extends AbstractDao<Subject, Long> {

    public static final String TABLENAME = "SUBJECT";

    /**
     * Properties of entity Subject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Marked as the primary key (fourth argument true) and mapped to the column name "_id"
         * rather than an upper-cased field name.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pic = new Property(1, String.class, "pic", false, "PIC");
        public final static Property Sort = new Property(2, int.class, "sort", false, "SORT");
    }

    public SubjectDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY aliases SQLite's rowid, so inserting NULL there gets a fresh
        // auto-assigned value.
        db.execSQL("CREATE TABLE " + constraint + "\"SUBJECT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PIC\" TEXT," + // 1: pic
                "\"SORT\" INTEGER NOT NULL );"); // 2: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SUBJECT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Subject entity) {
        // Clearing first leaves parameter 1 NULL whenever id is null, which is what makes SQLite
        // assign a new id.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(2, pic);
        }
        // sort is a primitive, so it is bound unconditionally; an unset sort is stored as 0, never
        // NULL, which the NOT NULL column requires.
        stmt.bindLong(3, entity.getSort());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Subject entity) {
        // Mirrors the DatabaseStatement overload for the framework statement type; both must bind
        // the same indices.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(2, pic);
        }
        stmt.bindLong(3, entity.getSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a row whose _id is NULL, instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Subject readEntity(Cursor cursor, int offset) {
        Subject entity = new Subject( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pic
            cursor.getInt(offset + 2) // sort
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Subject entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPic(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSort(cursor.getInt(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Subject entity, long rowId) {
        // Copies the id SQLite assigned into the entity; if the new row got id 7, the entity now
        // holds 7, so later updates and deletes target that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Subject entity) {
        // Null-safe: a null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Subject entity) {
        // Unlike getKey, this calls getId on entity directly, so a null entity throws
        // NullPointerException; a non-null entity counts as keyed only once its id is set.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
