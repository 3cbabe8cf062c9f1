/*
 * Maps CustomMakeupConcrete objects to a table keyed by their own String concreteId rather than by
 * a generated rowid. Besides the usual bind and read steps, the DAO keeps the DaoSession it was
 * built with and hands it to every entity it attaches, so those entities hold a session reference.
 * Three columns are primitive and NOT NULL and are bound and read without null checks. concreteId
 * must be set by the caller before insert, because updateKeyAfterInsert only returns it.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.CustomMakeupConcrete;

/** 
 * DAO for table "CUSTOM_MAKEUP_CONCRETE".
*/
public class CustomMakeupConcreteDao extends AbstractDao<CustomMakeupConcrete, String> {

    public static final String TABLENAME = "CUSTOM_MAKEUP_CONCRETE";

    /**
     * Properties of entity CustomMakeupConcrete.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Primary key at ordinal 0, stored as TEXT; unlike an INTEGER key it is not the rowid and
         * is never generated.
         */
        public final static Property ConcreteId = new Property(0, String.class, "concreteId", true, "CONCRETE_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property InsertOrder = new Property(2, long.class, "insertOrder", false, "INSERT_ORDER");
        public final static Property DownloadStatus = new Property(3, int.class, "downloadStatus", false, "DOWNLOAD_STATUS");
        /**
         * A primitive boolean kept as INTEGER 1 or 0 in a NOT NULL column.
         */
        public final static Property Downloaded = new Property(4, boolean.class, "downloaded", false, "DOWNLOADED");
    }

    /**
     * Set once in the constructor and passed to each entity in attachEntity.
     */
    private DaoSession daoSession;

    public CustomMakeupConcreteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // TEXT PRIMARY KEY NOT NULL means an insert without a concreteId fails the constraint
        // instead of receiving a key.
        db.execSQL("CREATE TABLE " + constraint + "\"CUSTOM_MAKEUP_CONCRETE\" (" + //
                "\"CONCRETE_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: concreteId
                "\"NAME\" TEXT," + // 1: name
                "\"INSERT_ORDER\" INTEGER NOT NULL ," + // 2: insertOrder
                "\"DOWNLOAD_STATUS\" INTEGER NOT NULL ," + // 3: downloadStatus
                "\"DOWNLOADED\" INTEGER NOT NULL );"); // 4: downloaded
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CUSTOM_MAKEUP_CONCRETE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CustomMakeupConcrete entity) {
        stmt.clearBindings();

        String concreteId = entity.getConcreteId();
        // A null concreteId leaves parameter 1 NULL, which the NOT NULL key column rejects on
        // insert.
        if (concreteId != null) {
            stmt.bindString(1, concreteId);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
        stmt.bindLong(3, entity.getInsertOrder());
        stmt.bindLong(4, entity.getDownloadStatus());
        // downloaded true binds 1 and false binds 0; readEntity maps any nonzero value back to
        // true.
        stmt.bindLong(5, entity.getDownloaded() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CustomMakeupConcrete entity) {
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
        stmt.bindLong(5, entity.getDownloaded() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(CustomMakeupConcrete entity) {
        // The base attach step runs first, then the entity receives this DAO's session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public CustomMakeupConcrete readEntity(Cursor cursor, int offset) {
        // Only the two String columns are null-checked; insertOrder, downloadStatus and downloaded
        // rely on their NOT NULL columns.
        CustomMakeupConcrete entity = new CustomMakeupConcrete( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // concreteId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.getLong(offset + 2), // insertOrder
            cursor.getInt(offset + 3), // downloadStatus
            cursor.getShort(offset + 4) != 0 // downloaded
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, CustomMakeupConcrete entity, int offset) {
        entity.setConcreteId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setInsertOrder(cursor.getLong(offset + 2));
        entity.setDownloadStatus(cursor.getInt(offset + 3));
        entity.setDownloaded(cursor.getShort(offset + 4) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(CustomMakeupConcrete entity, long rowId) {
        // The rowid is ignored because the key is the caller's concreteId, which is returned
        // unchanged.
        return entity.getConcreteId();
    }
    
    @Override
    public String getKey(CustomMakeupConcrete entity) {
        if(entity != null) {
            return entity.getConcreteId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CustomMakeupConcrete entity) {
        // Requires a non-null entity; true as soon as concreteId is set, even before the row
        // exists.
        return entity.getConcreteId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
