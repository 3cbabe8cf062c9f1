/*
 * Maps MakeupFilter objects to and from the MAKEUP_FILTER table, keyed by the text column
 * FILTER_ID. createTable and dropTable manage the schema. bindValues writes the six fields into
 * statement slots 1 to 6 and leaves null strings and a null userAlpha unbound, so they store SQL
 * NULL. readKey and the two readEntity methods turn a cursor row back into a key or an entity.
 * Because the key is a string carried by the entity itself, getKey, hasKey and
 * updateKeyAfterInsert all read it straight from filterId.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupFilter;

/** 
 * DAO for table "MAKEUP_FILTER".
*/
public class MakeupFilterDao extends AbstractDao<MakeupFilter, String> {

    public static final String TABLENAME = "MAKEUP_FILTER";

    /**
     * Properties of entity MakeupFilter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only FilterId is flagged as the primary key. UserAlpha is an Integer so it can be null,
         * while Alpha and InsertOrder are primitives matching their NOT NULL columns.
         */
        public final static Property FilterId = new Property(0, String.class, "filterId", true, "FILTER_ID");
        public final static Property Thumbnail = new Property(1, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Alpha = new Property(3, int.class, "alpha", false, "ALPHA");
        public final static Property UserAlpha = new Property(4, Integer.class, "userAlpha", false, "USER_ALPHA");
        public final static Property InsertOrder = new Property(5, long.class, "insertOrder", false, "INSERT_ORDER");
    }

    public MakeupFilterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A TEXT PRIMARY KEY is not an alias of the SQLite rowid, so the row id an insert reports
        // has no relation to FILTER_ID.
        db.execSQL("CREATE TABLE " + constraint + "\"MAKEUP_FILTER\" (" + //
                "\"FILTER_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: filterId
                "\"THUMBNAIL\" TEXT," + // 1: thumbnail
                "\"NAME\" TEXT," + // 2: name
                "\"ALPHA\" INTEGER NOT NULL ," + // 3: alpha
                "\"USER_ALPHA\" INTEGER," + // 4: userAlpha
                "\"INSERT_ORDER\" INTEGER NOT NULL );"); // 5: insertOrder
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MAKEUP_FILTER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MakeupFilter entity) {
        // Bindings persist on a reused statement. Without clearing, a skipped null field would
        // keep the prior entity's value.
        stmt.clearBindings();

        String filterId = entity.getFilterId();
        // A null filterId leaves slot 1 as NULL, and SQLite rejects such an insert because the key
        // column is NOT NULL.
        if (filterId != null) {
            stmt.bindString(1, filterId);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(2, thumbnail);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getAlpha());

        // Among the numeric fields, only userAlpha may be null. alpha and insertOrder are always
        // bound, 0 included.
        Integer userAlpha = entity.getUserAlpha();
        if (userAlpha != null) {
            stmt.bindLong(5, userAlpha);
        }
        stmt.bindLong(6, entity.getInsertOrder());
    }

    /**
     * Mirrors the DatabaseStatement overload for an Android SQLiteStatement. Both must bind
     * identical slots.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MakeupFilter entity) {
        stmt.clearBindings();

        String filterId = entity.getFilterId();
        if (filterId != null) {
            stmt.bindString(1, filterId);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(2, thumbnail);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getAlpha());

        Integer userAlpha = entity.getUserAlpha();
        if (userAlpha != null) {
            stmt.bindLong(5, userAlpha);
        }
        stmt.bindLong(6, entity.getInsertOrder());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Returns the FILTER_ID string found at the given offset, or null when that column holds
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public MakeupFilter readEntity(Cursor cursor, int offset) {
        // Columns are read from offset onward in Property order. With offset 0, filterId comes
        // from column 0 and insertOrder from column 5. The isNull checks turn NULL into null for
        // the text fields and userAlpha.
        MakeupFilter entity = new MakeupFilter( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // filterId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // thumbnail
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // alpha
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // userAlpha
            cursor.getLong(offset + 5) // insertOrder
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MakeupFilter entity, int offset) {
        // Overwrites every field of the passed entity from the row, using the same layout as the
        // constructing form.
        entity.setFilterId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setThumbnail(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAlpha(cursor.getInt(offset + 3));
        entity.setUserAlpha(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setInsertOrder(cursor.getLong(offset + 5));
     }
    
    @Override
    protected final String updateKeyAfterInsert(MakeupFilter entity, long rowId) {
        // The rowId is ignored because the key is the entity's own filterId, which is returned
        // unchanged. A filter inserted with id "a" stays keyed by "a" whatever rowId the insert
        // got.
        return entity.getFilterId();
    }
    
    @Override
    public String getKey(MakeupFilter entity) {
        // A null entity gives a null key here instead of an exception.
        if(entity != null) {
            return entity.getFilterId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MakeupFilter entity) {
        // True exactly when filterId is set. The entity itself is dereferenced, so it must not be
        // null.
        return entity.getFilterId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
