/*
 * Maps BrandCategory objects to rows of the BRAND_CATEGORY table and back for greenDAO, keyed by a
 * Long id. The four Properties ordinals set the column order in createTable, the bind parameter
 * ordinal + 1 and the cursor column offset + ordinal. All four columns are nullable, so each field
 * is bound or read only after a null test, and a null field is stored as NULL.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.BrandCategory;

/** 
 * DAO for table "BRAND_CATEGORY".
*/
public class BrandCategoryDao extends AbstractDao<BrandCategory, Long> {

    public static final String TABLENAME = "BRAND_CATEGORY";

    /**
     * Properties of entity BrandCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Category_id = new Property(1, Integer.class, "category_id", false, "CATEGORY_ID");
        public final static Property Category_name = new Property(2, String.class, "category_name", false, "CATEGORY_NAME");
        /**
         * brand_id holds a Long, and the table declares no foreign key, so nothing in the database
         * checks that it names an existing brand.
         */
        public final static Property Brand_id = new Property(3, Long.class, "brand_id", false, "BRAND_ID");
    }

    public BrandCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; otherwise creating over an
        // existing table fails in SQLite.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BRAND_CATEGORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CATEGORY_ID\" INTEGER," + // 1: category_id
                "\"CATEGORY_NAME\" TEXT," + // 2: category_name
                "\"BRAND_ID\" INTEGER);"); // 3: brand_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Adds IF EXISTS only when asked; without it, a missing table raises an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BRAND_CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, BrandCategory entity) {
        // Cleared first so that a null field leaves its parameter empty instead of keeping the
        // previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        // category_id is an Integer, so null is distinct from 0: null binds nothing and stores
        // NULL, while 0 stores 0.
        Integer category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindLong(2, category_id);
        }

        String category_name = entity.getCategory_name();
        if (category_name != null) {
            stmt.bindString(3, category_name);
        }

        Long brand_id = entity.getBrand_id();
        if (brand_id != null) {
            stmt.bindLong(4, brand_id);
        }
    }

    /**
     * Applies the same bindings as above to a raw Android SQLiteStatement; keep both overloads
     * identical.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, BrandCategory entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindLong(2, category_id);
        }

        String category_name = entity.getCategory_name();
        if (category_name != null) {
            stmt.bindString(3, category_name);
        }

        Long brand_id = entity.getBrand_id();
        if (brand_id != null) {
            stmt.bindLong(4, brand_id);
        }
    }

    /**
     * Reads the key from column offset; a NULL value gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds the entity from columns offset through offset + 3; with offset 0, brand_id comes from
     * column 3.
     */
    @Override
    public BrandCategory readEntity(Cursor cursor, int offset) {
        BrandCategory entity = new BrandCategory( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // category_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // category_name
            cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3) // brand_id
        );
        return entity;
    }
     
    /**
     * Writes the same mapping as the constructor form into an existing object.
     */
    @Override
    public void readEntity(Cursor cursor, BrandCategory entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCategory_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setCategory_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBrand_id(cursor.isNull(offset + 3) ? null : cursor.getLong(offset + 3));
     }
    
    /**
     * Copies the assigned row id into the entity after an insert, so it can be updated or deleted
     * by key afterwards.
     */
    @Override
    protected final Long updateKeyAfterInsert(BrandCategory entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity and an entity without an id both give null.
     */
    @Override
    public Long getKey(BrandCategory entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Needs a non-null entity, and gives true once an id is set.
     */
    @Override
    public boolean hasKey(BrandCategory entity) {
        return entity.getId() != null;
    }

    /**
     * Lets greenDAO update existing rows of this table.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
