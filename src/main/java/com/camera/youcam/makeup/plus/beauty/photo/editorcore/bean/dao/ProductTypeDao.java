/*
 * Maps ProductType entities, which carry only an id, to the single-column PRODUCT_TYPE table for
 * greenDAO. bindValues writes the id as parameter 1, and readEntity reads it from the cursor at
 * the given offset, so both follow the one column in createTable. The key is a primitive long that
 * is always bound, so the caller, not SQLite, decides its value.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductType;

/** 
 * DAO for table "PRODUCT_TYPE".
*/
public class ProductTypeDao extends AbstractDao<ProductType, Long> {

    public static final String TABLENAME = "PRODUCT_TYPE";

    /**
     * Properties of entity ProductType.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
    }

    private DaoSession daoSession;

    public ProductTypeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY NOT NULL, aliasing the rowid. Because bindValues always
        // supplies a value, a plain insert of two entities with the same id fails on the key
        // constraint instead of getting fresh keys.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT_TYPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL );"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT_TYPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProductType entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProductType entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
    }

    @Override
    protected final void attachEntity(ProductType entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is made, since the column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ProductType readEntity(Cursor cursor, int offset) {
        ProductType entity = new ProductType( //
            cursor.getLong(offset + 0) // id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProductType entity, int offset) {
        entity.setId(cursor.getLong(offset + 0));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProductType entity, long rowId) {
        // With the key always bound, rowId equals the id just written, so this only echoes it
        // back.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProductType entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProductType entity) {
        // Every entity holds a primitive key, so this DAO cannot tell a new entity from a stored
        // one. Callers that rely on hasKey, such as greenDAO's save, throw here, so insert or
        // update must be chosen directly.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
