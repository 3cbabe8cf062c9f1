/*
 * Maps MaterialError records to and from the MATERIAL_ERROR table, keyed by a long stored in
 * column _id. createTable and dropTable manage the schema. bindValues always writes the id into
 * slot 1 and each of the six text fields into slots 2 to 7 only when non-null. Both readEntity
 * methods rebuild the record from a cursor row at a given offset. After an insert,
 * updateKeyAfterInsert copies the row id back into the entity. hasKey cannot be used for this
 * table, while getKey can.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MaterialError;

/** 
 * DAO for table "MATERIAL_ERROR".
*/
public class MaterialErrorDao extends AbstractDao<MaterialError, Long> {

    public static final String TABLENAME = "MATERIAL_ERROR";

    /**
     * Properties of entity MaterialError.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id is a primitive long flagged as the key and mapped to _id. An entity therefore always
         * carries some key value, 0 included. The other six properties are nullable strings.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property ErrorCode = new Property(1, String.class, "errorCode", false, "ERROR_CODE");
        public final static Property ErrorDescription = new Property(2, String.class, "errorDescription", false, "ERROR_DESCRIPTION");
        public final static Property MaterialId = new Property(3, String.class, "materialId", false, "MATERIAL_ID");
        public final static Property MakeupId = new Property(4, String.class, "makeupId", false, "MAKEUP_ID");
        public final static Property SdkExtension = new Property(5, String.class, "sdkExtension", false, "SDK_EXTENSION");
        public final static Property Comment = new Property(6, String.class, "comment", false, "COMMENT");
    }

    public MaterialErrorDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id an alias of the SQLite rowid. The id bound on insert
        // becomes the row id, and a plain insert with an id already present fails the key's
        // uniqueness.
        db.execSQL("CREATE TABLE " + constraint + "\"MATERIAL_ERROR\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"ERROR_CODE\" TEXT," + // 1: errorCode
                "\"ERROR_DESCRIPTION\" TEXT," + // 2: errorDescription
                "\"MATERIAL_ID\" TEXT," + // 3: materialId
                "\"MAKEUP_ID\" TEXT," + // 4: makeupId
                "\"SDK_EXTENSION\" TEXT," + // 5: sdkExtension
                "\"COMMENT\" TEXT);"); // 6: comment
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATERIAL_ERROR\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MaterialError entity) {
        // Bindings persist on a reused statement. Clearing first leaves each skipped null text
        // field as SQL NULL.
        stmt.clearBindings();
        // The id is bound unconditionally because a primitive cannot be null. An entity with id 0
        // is stored under rowid 0.
        stmt.bindLong(1, entity.getId());

        // This and each later text field are bound only when non-null, matching their nullable
        // TEXT columns.
        String errorCode = entity.getErrorCode();
        if (errorCode != null) {
            stmt.bindString(2, errorCode);
        }

        String errorDescription = entity.getErrorDescription();
        if (errorDescription != null) {
            stmt.bindString(3, errorDescription);
        }

        String materialId = entity.getMaterialId();
        if (materialId != null) {
            stmt.bindString(4, materialId);
        }

        String makeupId = entity.getMakeupId();
        if (makeupId != null) {
            stmt.bindString(5, makeupId);
        }

        String sdkExtension = entity.getSdkExtension();
        if (sdkExtension != null) {
            stmt.bindString(6, sdkExtension);
        }

        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(7, comment);
        }
    }

    /**
     * Repeats the DatabaseStatement binding for an Android SQLiteStatement. Slot numbers must
     * match in both overloads.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MaterialError entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String errorCode = entity.getErrorCode();
        if (errorCode != null) {
            stmt.bindString(2, errorCode);
        }

        String errorDescription = entity.getErrorDescription();
        if (errorDescription != null) {
            stmt.bindString(3, errorDescription);
        }

        String materialId = entity.getMaterialId();
        if (materialId != null) {
            stmt.bindString(4, materialId);
        }

        String makeupId = entity.getMakeupId();
        if (makeupId != null) {
            stmt.bindString(5, makeupId);
        }

        String sdkExtension = entity.getSdkExtension();
        if (sdkExtension != null) {
            stmt.bindString(6, sdkExtension);
        }

        String comment = entity.getComment();
        if (comment != null) {
            stmt.bindString(7, comment);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id as a long and boxes it. No null check is made, since the column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public MaterialError readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus the Property ordinal. With offset 1, the id comes from
        // column 1 and comment from column 7. The text fields map NULL to null.
        MaterialError entity = new MaterialError( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // errorCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // errorDescription
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // materialId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // makeupId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sdkExtension
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // comment
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MaterialError entity, int offset) {
        // Overwrites every field of the passed entity from the row, in the same order as the
        // constructing form.
        entity.setId(cursor.getLong(offset + 0));
        entity.setErrorCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setErrorDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMaterialId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMakeupId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSdkExtension(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setComment(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(MaterialError entity, long rowId) {
        // Since _id aliases the rowid, the reported rowId equals the id that was bound. Inserting
        // an entity with id 42 yields rowId 42, which is written back into the entity and returned
        // as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(MaterialError entity) {
        if(entity != null) {
            // Boxes the primitive id, so any non-null entity yields a non-null key.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MaterialError entity) {
        // Every call throws UnsupportedOperationException. Code that needs the key has to use
        // getKey, which always returns a value for a non-null entity.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
