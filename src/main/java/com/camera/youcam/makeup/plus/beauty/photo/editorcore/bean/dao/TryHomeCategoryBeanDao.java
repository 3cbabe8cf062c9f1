/*
 * Maps TryHomeCategoryBean objects to rows of the SQLite table TRY_HOME_CATEGORY_BEAN through
 * greenDAO's AbstractDao. Every field is an object type, including the Integer sort and next, so
 * every column is nullable and every value is bound or read only after a null check. Properties
 * assigns column indexes 0 to 4. createTable, bindValues (parameter index+1) and readEntity
 * (offset+index) must keep that order. The Long id gets its value from SQLite's rowid after insert
 * via updateKeyAfterInsert.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryHomeCategoryBean;

/** 
 * DAO for table "TRY_HOME_CATEGORY_BEAN".
*/
public class TryHomeCategoryBeanDao extends AbstractDao<TryHomeCategoryBean, Long> {

    /**
     * Repeated literally in createTable and dropTable, so all three must change together.
     */
    public static final String TABLENAME = "TRY_HOME_CATEGORY_BEAN";

    /**
     * Properties of entity TryHomeCategoryBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 is the only column flagged as the key. It is bound to parameter 1 and read at
         * offset+0.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CategoryId = new Property(1, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryName = new Property(2, String.class, "categoryName", false, "CATEGORY_NAME");
        /**
         * A boxed Integer, so unlike a primitive int the column allows NULL, and an unset sort
         * stays null instead of becoming 0.
         */
        public final static Property Sort = new Property(3, Integer.class, "sort", false, "SORT");
        public final static Property Next = new Property(4, Integer.class, "next", false, "NEXT");
    }

    /**
     * Hands config and session to AbstractDao, and keeps neither, since this entity needs no
     * session attached.
     */
    public TryHomeCategoryBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table is a no-op. With false, execSQL fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY aliases SQLite's rowid, so inserts without an id get one. No
        // column carries NOT NULL, matching the all-object fields.
        db.execSQL("CREATE TABLE " + constraint + "\"TRY_HOME_CATEGORY_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CATEGORY_ID\" TEXT," + // 1: categoryId
                "\"CATEGORY_NAME\" TEXT," + // 2: categoryName
                "\"SORT\" INTEGER," + // 3: sort
                "\"NEXT\" INTEGER);"); // 4: next
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRY_HOME_CATEGORY_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TryHomeCategoryBean entity) {
        // Resets parameters from the previous entity bound to this reused statement. Each field
        // below may be skipped when null, and a skipped slot must read as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(2, categoryId);
        }

        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(3, categoryName);
        }

        // An Integer is bound with bindLong, which widens it. A null sort leaves parameter 4 NULL.
        Integer sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(4, sort);
        }

        Integer next = entity.getNext();
        if (next != null) {
            stmt.bindLong(5, next);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TryHomeCategoryBean entity) {
        // Same binding as the DatabaseStatement overload, for Android's SQLiteStatement. The
        // parameter numbers in both overloads must match.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(2, categoryId);
        }

        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(3, categoryName);
        }

        Integer sort = entity.getSort();
        if (sort != null) {
            stmt.bindLong(4, sort);
        }

        Integer next = entity.getNext();
        if (next != null) {
            stmt.bindLong(5, next);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TryHomeCategoryBean readEntity(Cursor cursor, int offset) {
        // Every argument is null-checked, so a row with NULL sort or next gives null fields rather
        // than 0. For example, a row whose SORT column is NULL produces an entity with sort null.
        TryHomeCategoryBean entity = new TryHomeCategoryBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // categoryId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // categoryName
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // sort
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4) // next
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TryHomeCategoryBean entity, int offset) {
        // Refreshes an existing instance in place with the same null handling as the constructor
        // form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategoryId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSort(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setNext(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TryHomeCategoryBean entity, long rowId) {
        // rowId equals the new _id because the key is INTEGER PRIMARY KEY, so storing it lets this
        // object address its row afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TryHomeCategoryBean entity) {
        // Gives null for a null entity, and otherwise the possibly null id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TryHomeCategoryBean entity) {
        // Expects a non-null entity, and is false until an id has been assigned.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows existing rows to be updated.
        return true;
    }
    
}
