/*
 * Maps TryMakeupBanner objects to rows of the SQLite table TRY_MAKEUP_BANNER through greenDAO's
 * AbstractDao. Properties numbers the four columns. createTable declares them in that order,
 * bindValues writes column k to parameter k+1, and readEntity reads it from offset+k. sort is a
 * primitive int, so its column is NOT NULL and it is never null-checked, while pic and url may be
 * null. After an insert, updateKeyAfterInsert puts SQLite's rowid into the entity's Long id.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryMakeupBanner;

/** 
 * DAO for table "TRY_MAKEUP_BANNER".
*/
public class TryMakeupBannerDao extends AbstractDao<TryMakeupBanner, Long> {

    /**
     * Must agree with the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "TRY_MAKEUP_BANNER";

    /**
     * Properties of entity TryMakeupBanner.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Pic = new Property(1, String.class, "pic", false, "PIC");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        /**
         * A primitive int: NOT NULL in the schema, always bound, and read without isNull.
         */
        public final static Property Sort = new Property(3, int.class, "sort", false, "SORT");
    }

    /**
     * Passes config and session to AbstractDao only, since this entity does not hold a session.
     */
    public TryMakeupBannerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY is SQLite's rowid, so inserts that leave it unbound get a new
        // id.
        db.execSQL("CREATE TABLE " + constraint + "\"TRY_MAKEUP_BANNER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PIC\" TEXT," + // 1: pic
                "\"URL\" TEXT," + // 2: url
                "\"SORT\" INTEGER NOT NULL );"); // 3: sort
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRY_MAKEUP_BANNER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TryMakeupBanner entity) {
        // Clears leftover parameters on the reused statement. Otherwise a null pic or url, which
        // is skipped below, would keep the previous banner's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(2, pic);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        // Bound unconditionally, because a primitive cannot be null and the column rejects NULL.
        stmt.bindLong(4, entity.getSort());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TryMakeupBanner entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement, with the same
        // parameter numbers.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(2, pic);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }
        stmt.bindLong(4, entity.getSort());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TryMakeupBanner readEntity(Cursor cursor, int offset) {
        // pic and url become null on SQL NULL, and sort is read directly as int.
        TryMakeupBanner entity = new TryMakeupBanner( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pic
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.getInt(offset + 3) // sort
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TryMakeupBanner entity, int offset) {
        // Refreshes an existing instance in place from the row, using the same column positions as
        // the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPic(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSort(cursor.getInt(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TryMakeupBanner entity, long rowId) {
        // rowId equals the new _id, so the object can address its own row in later updates and
        // deletes.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TryMakeupBanner entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TryMakeupBanner entity) {
        // Expects a non-null entity, and is false until an id exists.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets update calls change existing banner rows.
        return true;
    }
    
}
