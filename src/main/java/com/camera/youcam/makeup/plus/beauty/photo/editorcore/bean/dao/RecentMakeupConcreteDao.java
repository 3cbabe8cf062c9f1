/*
 * Maps RecentMakeupConcrete entities to the RECENT_MAKEUP_CONCRETE table for greenDAO, keyed by a
 * caller-supplied string rather than a number assigned by the database. bindValues writes seven
 * parameters in column order, turning the two booleans into 1 or 0. readEntity rebuilds those
 * booleans by testing the stored number against zero. Because the key is text, the SQLite row id
 * plays no part in identifying a row. Attached entities receive this DAO's session.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.RecentMakeupConcrete;

/** 
 * DAO for table "RECENT_MAKEUP_CONCRETE".
*/
public class RecentMakeupConcreteDao extends AbstractDao<RecentMakeupConcrete, String> {

    public static final String TABLENAME = "RECENT_MAKEUP_CONCRETE";

    /**
     * Properties of entity RecentMakeupConcrete.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal is the cursor offset and one less than the bind index; Downloaded at ordinal 6
         * is bound at 7 and read at offset + 6.
         */
        public final static Property ConcreteId = new Property(0, String.class, "concreteId", true, "CONCRETE_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property InsertOrder = new Property(2, long.class, "insertOrder", false, "INSERT_ORDER");
        public final static Property DownloadStatus = new Property(3, int.class, "downloadStatus", false, "DOWNLOAD_STATUS");
        public final static Property Thumbnail = new Property(4, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property IsHalfFace = new Property(5, boolean.class, "isHalfFace", false, "IS_HALF_FACE");
        public final static Property Downloaded = new Property(6, boolean.class, "downloaded", false, "DOWNLOADED");
    }

    private DaoSession daoSession;

    public RecentMakeupConcreteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // CONCRETE_ID is a TEXT primary key, which in SQLite does not alias the rowid. SQLite
        // therefore enforces that the string is unique but never generates it, and a null id fails
        // the NOT NULL constraint.
        db.execSQL("CREATE TABLE " + constraint + "\"RECENT_MAKEUP_CONCRETE\" (" + //
                "\"CONCRETE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: concreteId
                "\"NAME\" TEXT," + // 1: name
                "\"INSERT_ORDER\" INTEGER NOT NULL ," + // 2: insertOrder
                "\"DOWNLOAD_STATUS\" INTEGER NOT NULL ," + // 3: downloadStatus
                "\"THUMBNAIL\" TEXT," + // 4: thumbnail
                "\"IS_HALF_FACE\" INTEGER NOT NULL ," + // 5: isHalfFace
                "\"DOWNLOADED\" INTEGER NOT NULL );"); // 6: downloaded
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"RECENT_MAKEUP_CONCRETE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RecentMakeupConcrete entity) {
        // Clearing leaves every skipped parameter as SQL NULL instead of a value from the
        // statement's previous use.
        stmt.clearBindings();

        // A null key is left unbound, which makes an insert fail on the NOT NULL primary key
        // rather than store a row without a key.
        String concreteId = entity.getConcreteId();
        if (concreteId != null) {
            stmt.bindString(1, concreteId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        // insertOrder and downloadStatus are primitives bound unconditionally, matching their NOT
        // NULL columns.
        stmt.bindLong(3, entity.getInsertOrder());
        stmt.bindLong(4, entity.getDownloadStatus());

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(5, thumbnail);
        }
        // Booleans are written as 1 or 0 to fit the INTEGER columns; readEntity treats any
        // non-zero value as true.
        stmt.bindLong(6, entity.getIsHalfFace() ? 1L: 0L);
        stmt.bindLong(7, entity.getDownloaded() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, RecentMakeupConcrete entity) {
        // Same bindings as the DatabaseStatement overload; change both together.
        stmt.clearBindings();

        String concreteId = entity.getConcreteId();
        if (concreteId != null) {
            stmt.bindString(1, concreteId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getInsertOrder());
        stmt.bindLong(4, entity.getDownloadStatus());

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(5, thumbnail);
        }
        stmt.bindLong(6, entity.getIsHalfFace() ? 1L: 0L);
        stmt.bindLong(7, entity.getDownloaded() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(RecentMakeupConcrete entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public RecentMakeupConcrete readEntity(Cursor cursor, int offset) {
        // Only the key, name and thumbnail can be NULL and are checked. The other columns are NOT
        // NULL and are read directly, so a stored 1 in IS_HALF_FACE gives true and 0 gives false.
        RecentMakeupConcrete entity = new RecentMakeupConcrete( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // concreteId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // insertOrder
            cursor.getInt(offset + 3), // downloadStatus
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // thumbnail
            cursor.getShort(offset + 5) != 0, // isHalfFace
            cursor.getShort(offset + 6) != 0 // downloaded
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, RecentMakeupConcrete entity, int offset) {
        // Refreshes an existing instance in place with the same offsets as the constructor path.
        entity.setConcreteId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInsertOrder(cursor.getLong(offset + 2));
        entity.setDownloadStatus(cursor.getInt(offset + 3));
        entity.setThumbnail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setIsHalfFace(cursor.getShort(offset + 5) != 0);
        entity.setDownloaded(cursor.getShort(offset + 6) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(RecentMakeupConcrete entity, long rowId) {
        // The rowId is not the key for a text primary key, so it is ignored and the entity's own
        // concreteId is returned unchanged.
        return entity.getConcreteId();
    }
    
    @Override
    public String getKey(RecentMakeupConcrete entity) {
        if(entity != null) {
            return entity.getConcreteId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(RecentMakeupConcrete entity) {
        // A null concreteId counts as having no key; such an entity cannot be inserted, because
        // the key column is NOT NULL.
        return entity.getConcreteId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
