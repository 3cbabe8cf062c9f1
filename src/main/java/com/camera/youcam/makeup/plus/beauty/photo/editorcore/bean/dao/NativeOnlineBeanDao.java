/*
 * Maps NativeOnlineBean records to and from the NATIVE_ONLINE_BEAN table, keyed by a long in
 * column _id. createTable and dropTable manage the schema. bindValues always binds the id,
 * downStatus and category_id, and binds the three text fields only when non-null. The readEntity
 * methods rebuild a record from a cursor row at a given offset. updateKeyAfterInsert writes the
 * inserted row id back into the entity, and hasKey cannot be used for this table.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.NativeOnlineBean;

/** 
 * DAO for table "NATIVE_ONLINE_BEAN".
*/
public class NativeOnlineBeanDao extends AbstractDao<NativeOnlineBean, Long> {

    public static final String TABLENAME = "NATIVE_ONLINE_BEAN";

    /**
     * Properties of entity NativeOnlineBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Id, DownStatus and Category_id are primitives, so their NOT NULL columns always receive
         * a value. Only Zip_path, Md5 and BinsName can be null.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Zip_path = new Property(1, String.class, "zip_path", false, "ZIP_PATH");
        public final static Property Md5 = new Property(2, String.class, "md5", false, "MD5");
        public final static Property BinsName = new Property(3, String.class, "binsName", false, "BINS_NAME");
        public final static Property DownStatus = new Property(4, int.class, "downStatus", false, "DOWN_STATUS");
        public final static Property Category_id = new Property(5, int.class, "category_id", false, "CATEGORY_ID");
    }

    public NativeOnlineBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes _id the SQLite rowid. The id bound by bindValues is therefore
        // the row's id, and a plain insert that reuses one fails on uniqueness.
        db.execSQL("CREATE TABLE " + constraint + "\"NATIVE_ONLINE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"ZIP_PATH\" TEXT," + // 1: zip_path
                "\"MD5\" TEXT," + // 2: md5
                "\"BINS_NAME\" TEXT," + // 3: binsName
                "\"DOWN_STATUS\" INTEGER NOT NULL ," + // 4: downStatus
                "\"CATEGORY_ID\" INTEGER NOT NULL );"); // 5: category_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NATIVE_ONLINE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NativeOnlineBean entity) {
        // Clearing earlier bindings keeps a null text field from reusing the previous entity's
        // value in a reused statement.
        stmt.clearBindings();
        // Always bound, 0 included, because the primitive id has no null state.
        stmt.bindLong(1, entity.getId());

        String zip_path = entity.getZip_path();
        if (zip_path != null) {
            stmt.bindString(2, zip_path);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(3, md5);
        }

        String binsName = entity.getBinsName();
        if (binsName != null) {
            stmt.bindString(4, binsName);
        }
        // downStatus and category_id are ints and are always bound. Their columns are NOT NULL.
        stmt.bindLong(5, entity.getDownStatus());
        stmt.bindLong(6, entity.getCategory_id());
    }

    /**
     * Same slot layout as the DatabaseStatement overload, for an Android SQLiteStatement. Both
     * must stay identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, NativeOnlineBean entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String zip_path = entity.getZip_path();
        if (zip_path != null) {
            stmt.bindString(2, zip_path);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(3, md5);
        }

        String binsName = entity.getBinsName();
        if (binsName != null) {
            stmt.bindString(4, binsName);
        }
        stmt.bindLong(5, entity.getDownStatus());
        stmt.bindLong(6, entity.getCategory_id());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads _id as a long without a null check, since that column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public NativeOnlineBean readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its Property ordinal. With offset 0, zip_path is
        // column 1 and category_id is column 5. Only the text fields map NULL to null.
        NativeOnlineBean entity = new NativeOnlineBean( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // zip_path
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // md5
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // binsName
            cursor.getInt(offset + 4), // downStatus
            cursor.getInt(offset + 5) // category_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, NativeOnlineBean entity, int offset) {
        // Refills an existing entity from the row, using the same layout as the constructing form.
        entity.setId(cursor.getLong(offset + 0));
        entity.setZip_path(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMd5(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBinsName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDownStatus(cursor.getInt(offset + 4));
        entity.setCategory_id(cursor.getInt(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(NativeOnlineBean entity, long rowId) {
        // rowId equals the bound id because _id aliases the rowid. An entity inserted with id 7
        // gets rowId 7, which is stored back and returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(NativeOnlineBean entity) {
        if(entity != null) {
            // A non-null entity always yields a boxed, non-null key. A null entity yields null.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(NativeOnlineBean entity) {
        // Any call throws UnsupportedOperationException. The key is only available through getKey.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
