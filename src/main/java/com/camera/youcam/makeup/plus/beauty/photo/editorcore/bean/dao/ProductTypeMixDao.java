/*
 * Maps ProductTypeMix rows, each pairing a product id with a product type id under its own
 * nullable key, to the PRODUCT_TYPE_MIX table for greenDAO. bindValues writes the three columns as
 * parameters 1 to 3, and the readers take them back at offset, offset + 1 and offset + 2. That
 * column order is shared by Properties, createTable, binding and reading. A cached query lists all
 * rows for one product id, and attached entities receive this DAO's session.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductTypeMix;

/** 
 * DAO for table "PRODUCT_TYPE_MIX".
*/
public class ProductTypeMixDao extends AbstractDao<ProductTypeMix, Long> {

    public static final String TABLENAME = "PRODUCT_TYPE_MIX";

    /**
     * Properties of entity ProductTypeMix.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals must match the column order in createTable; ProductTypeId at ordinal 2 is bound
         * at 3 and read at offset + 2.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ProductId = new Property(1, Long.class, "productId", false, "PRODUCT_ID");
        public final static Property ProductTypeId = new Property(2, Long.class, "productTypeId", false, "PRODUCT_TYPE_ID");
    }

    private DaoSession daoSession;

    /**
     * Lazily built template for queryProductTypeMixList, shared by all threads that call it.
     */
    private Query<ProductTypeMix> product_ProductTypeMixListQuery;

    public ProductTypeMixDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Neither PRODUCT_ID nor PRODUCT_TYPE_ID is NOT NULL, and no constraint makes a pair
        // unique, so the same pair can be stored more than once under different keys.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT_TYPE_MIX\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PRODUCT_ID\" INTEGER," + // 1: productId
                "\"PRODUCT_TYPE_ID\" INTEGER);"); // 2: productTypeId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT_TYPE_MIX\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProductTypeMix entity) {
        // Clearing first makes each skipped null field bind as SQL NULL rather than keeping a
        // value from the statement's previous use.
        stmt.clearBindings();

        // Leaving a null id unbound lets SQLite assign the next rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long productId = entity.getProductId();
        if (productId != null) {
            stmt.bindLong(2, productId);
        }

        Long productTypeId = entity.getProductTypeId();
        if (productTypeId != null) {
            stmt.bindLong(3, productTypeId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProductTypeMix entity) {
        // Mirror of the other overload for SQLiteStatement; both must stay in step.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long productId = entity.getProductId();
        if (productId != null) {
            stmt.bindLong(2, productId);
        }

        Long productTypeId = entity.getProductTypeId();
        if (productTypeId != null) {
            stmt.bindLong(3, productTypeId);
        }
    }

    @Override
    protected final void attachEntity(ProductTypeMix entity) {
        super.attachEntity(entity);
        entity.attachDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProductTypeMix readEntity(Cursor cursor, int offset) {
        // All three columns are nullable, so each is checked with isNull to keep a stored NULL as
        // null in the entity.
        ProductTypeMix entity = new ProductTypeMix( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // productId
            cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2) // productTypeId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProductTypeMix entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setProductTypeId(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProductTypeMix entity, long rowId) {
        // _id aliases the rowid, so the rowId returned by the insert is the key; storing it lets
        // later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProductTypeMix entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProductTypeMix entity) {
        // A null id marks an entity that has not been inserted yet; a null entity throws here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve a to-many relationship on ProductId. */
    public List<ProductTypeMix> queryProductTypeMixList(Long productId) {
        // Synchronizes only the one-time build of the shared query.
        synchronized (this) {
            if (product_ProductTypeMixListQuery == null) {
                QueryBuilder<ProductTypeMix> queryBuilder = queryBuilder();
                // eq(null) reserves parameter 0; the real product id is set on each call.
                queryBuilder.where(Properties.ProductId.eq(null));
                product_ProductTypeMixListQuery = queryBuilder.build();
            }
        }
        // A per-thread copy keeps setParameter from clashing with concurrent callers of this
        // method.
        Query<ProductTypeMix> query = product_ProductTypeMixListQuery.forCurrentThread();
        query.setParameter(0, productId);
        return query.list();
    }

}
