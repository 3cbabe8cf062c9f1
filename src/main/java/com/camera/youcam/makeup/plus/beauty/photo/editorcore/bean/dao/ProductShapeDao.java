/*
 * Maps ProductShape entities to rows of the PRODUCT_SHAPE SQLite table for greenDAO, which calls
 * these hooks during inserts, updates and loads. Writes go through bindValues, which fills
 * statement parameters in column order. Reads go through readKey and readEntity, which take
 * columns from a cursor starting at a given offset. The same column order is fixed in four places:
 * the Properties ordinals, the CREATE TABLE text, the bind indexes and the cursor offsets, so they
 * must change together. K_ID is the row key, assigned by SQLite when it is null on insert, and a
 * lazily built, cached query fetches rows by P_ID.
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

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ProductShape;

/** 
 * DAO for table "PRODUCT_SHAPE".
*/
public class ProductShapeDao extends AbstractDao<ProductShape, Long> {

    public static final String TABLENAME = "PRODUCT_SHAPE";

    /**
     * Properties of entity ProductShape.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, whether it is the primary key, and
         * column name. The ordinal is the cursor offset and one less than the bind index, so Zip
         * at ordinal 3 is bound at 4 and read at offset + 3.
         */
        public final static Property K_id = new Property(0, Long.class, "k_id", true, "K_ID");
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property DownloadState = new Property(2, Integer.class, "downloadState", false, "DOWNLOAD_STATE");
        public final static Property Zip = new Property(3, String.class, "zip", false, "ZIP");
        public final static Property Thumbnail = new Property(4, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Minversion = new Property(5, String.class, "minversion", false, "MINVERSION");
        public final static Property Maxversion = new Property(6, String.class, "maxversion", false, "MAXVERSION");
        public final static Property P_id = new Property(7, Long.class, "p_id", false, "P_ID");
    }

    /**
     * The session handed to every entity this DAO attaches.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to queryProductEyebrows and reused by every later call; it is only
     * assigned while this DAO's monitor is held.
     */
    private Query<ProductShape> product_EyebrowsQuery;

    public ProductShapeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // K_ID is declared INTEGER PRIMARY KEY without NOT NULL, so in SQLite it aliases the rowid
        // and a NULL value on insert makes the database pick the next key. ID is the only other
        // NOT NULL column, matching its primitive long in Properties.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT_SHAPE\" (" + //
                "\"K_ID\" INTEGER PRIMARY KEY ," + // 0: k_id
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"DOWNLOAD_STATE\" INTEGER," + // 2: downloadState
                "\"ZIP\" TEXT," + // 3: zip
                "\"THUMBNAIL\" TEXT," + // 4: thumbnail
                "\"MINVERSION\" TEXT," + // 5: minversion
                "\"MAXVERSION\" TEXT," + // 6: maxversion
                "\"P_ID\" INTEGER);"); // 7: p_id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT_SHAPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ProductShape entity) {
        // Clearing first leaves any parameter skipped below as SQL NULL, so a null field never
        // carries a value left from the previous row bound to this reused statement.
        stmt.clearBindings();

        // A null k_id stays unbound, so an insert lets SQLite assign the key, which
        // updateKeyAfterInsert then copies back into the entity.
        Long k_id = entity.getK_id();
        if (k_id != null) {
            stmt.bindLong(1, k_id);
        }
        // id is bound unconditionally, matching its NOT NULL column.
        stmt.bindLong(2, entity.getId());

        Integer downloadState = entity.getDownloadState();
        if (downloadState != null) {
            stmt.bindLong(3, downloadState);
        }

        String zip = entity.getZip();
        if (zip != null) {
            stmt.bindString(4, zip);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(5, thumbnail);
        }

        String minversion = entity.getMinversion();
        if (minversion != null) {
            stmt.bindString(6, minversion);
        }

        String maxversion = entity.getMaxversion();
        if (maxversion != null) {
            stmt.bindString(7, maxversion);
        }

        Long p_id = entity.getP_id();
        if (p_id != null) {
            stmt.bindLong(8, p_id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ProductShape entity) {
        // Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; any
        // column change must be made in both.
        stmt.clearBindings();

        Long k_id = entity.getK_id();
        if (k_id != null) {
            stmt.bindLong(1, k_id);
        }
        stmt.bindLong(2, entity.getId());

        Integer downloadState = entity.getDownloadState();
        if (downloadState != null) {
            stmt.bindLong(3, downloadState);
        }

        String zip = entity.getZip();
        if (zip != null) {
            stmt.bindString(4, zip);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(5, thumbnail);
        }

        String minversion = entity.getMinversion();
        if (minversion != null) {
            stmt.bindString(6, minversion);
        }

        String maxversion = entity.getMaxversion();
        if (maxversion != null) {
            stmt.bindString(7, maxversion);
        }

        Long p_id = entity.getP_id();
        if (p_id != null) {
            stmt.bindLong(8, p_id);
        }
    }

    @Override
    protected final void attachEntity(ProductShape entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits at offset + 0; isNull is checked first so a NULL K_ID comes back as null
        // instead of a number.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ProductShape readEntity(Cursor cursor, int offset) {
        // The offset lets the same reader work on rows where this table's columns follow another
        // table's, as in a join; with offset 5, zip is read from column 8.
        ProductShape entity = new ProductShape( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // k_id
            cursor.getLong(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // downloadState
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // zip
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // thumbnail
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // minversion
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // maxversion
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // p_id
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ProductShape entity, int offset) {
        // Refreshes an existing instance in place, using the same column layout as the constructor
        // path above.
        entity.setK_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setDownloadState(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setZip(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setThumbnail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMinversion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMaxversion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setP_id(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ProductShape entity, long rowId) {
        // Because K_ID aliases the rowid, the rowId from SQLite is the key value; writing it back
        // lets the entity be updated or deleted by key afterwards.
        entity.setK_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ProductShape entity) {
        if(entity != null) {
            return entity.getK_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ProductShape entity) {
        // Dereferences entity directly, so a null entity throws here, unlike getKey, which returns
        // null for it.
        return entity.getK_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve a to-many relationship on P_id. */
    public List<ProductShape> queryProductEyebrows(Long p_id) {
        // The lock covers only building the shared query once; two threads arriving together would
        // otherwise both build and assign it.
        synchronized (this) {
            if (product_EyebrowsQuery == null) {
                QueryBuilder<ProductShape> queryBuilder = queryBuilder();
                // eq(null) is a placeholder that creates parameter slot 0, which is filled per
                // call below.
                queryBuilder.where(Properties.P_id.eq(null));
                product_EyebrowsQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own copy of the query, so setting the parameter
        // here does not race with another thread using the shared template.
        Query<ProductShape> query = product_EyebrowsQuery.forCurrentThread();
        query.setParameter(0, p_id);
        return query.list();
    }

}
