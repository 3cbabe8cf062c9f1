/*
 * Maps Product objects to rows of the PRODUCT SQLite table for greenDAO's AbstractDao. The key is
 * a long id stored in the _id column. createTable and dropTable manage the schema, and the two
 * bindValues overloads write the 19 fields into a prepared statement for insert or update. readKey
 * and the readEntity overloads build the key or an entity from a cursor row, and
 * updateKeyAfterInsert copies the SQLite rowid back into the entity. Each attached entity also
 * receives the DaoSession from the constructor. Properties, the CREATE statement, bind positions
 * and cursor offsets all share one column order, ordinals 0 to 18, and must change together.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Product;

/** 
 * DAO for table "PRODUCT".
*/
public class ProductDao extends AbstractDao<Product, Long> {

    public static final String TABLENAME = "PRODUCT";

    /**
     * Properties of entity Product.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The primitive long id is the primary key in "_id". Its ordinal 0 is the cursor offset,
         * and its bind position is 1.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Category_id = new Property(1, String.class, "category_id", false, "CATEGORY_ID");
        public final static Property Product_id = new Property(2, String.class, "product_id", false, "PRODUCT_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Price = new Property(4, String.class, "price", false, "PRICE");
        public final static Property Coin = new Property(5, String.class, "coin", false, "COIN");
        /**
         * Is_hot is held as a String rather than a Boolean, so it is bound with bindString and
         * stored as TEXT.
         */
        public final static Property Is_hot = new Property(6, String.class, "is_hot", false, "IS_HOT");
        public final static Property Hot_title = new Property(7, String.class, "hot_title", false, "HOT_TITLE");
        public final static Property Brand_id = new Property(8, String.class, "brand_id", false, "BRAND_ID");
        public final static Property Brand_name = new Property(9, String.class, "brand_name", false, "BRAND_NAME");
        public final static Property Brand_logo = new Property(10, String.class, "brand_logo", false, "BRAND_LOGO");
        public final static Property Default_pic = new Property(11, String.class, "default_pic", false, "DEFAULT_PIC");
        public final static Property Zipurl = new Property(12, String.class, "zipurl", false, "ZIPURL");
        public final static Property Md5 = new Property(13, String.class, "md5", false, "MD5");
        /**
         * A boxed Integer: null is stored as NULL and read back as null, and any other value is
         * stored as an INTEGER.
         */
        public final static Property DownloadState = new Property(14, Integer.class, "downloadState", false, "DOWNLOAD_STATE");
        /**
         * A boxed Boolean with three states: true is stored as 1, false as 0, and null as NULL.
         */
        public final static Property HasProductColor = new Property(15, Boolean.class, "hasProductColor", false, "HAS_PRODUCT_COLOR");
        public final static Property Taobao_id = new Property(16, String.class, "taobao_id", false, "TAOBAO_ID");
        /**
         * InsertOrder and Downloaded are primitives in NOT NULL columns, so they are always bound
         * and never read as null.
         */
        public final static Property InsertOrder = new Property(17, long.class, "insertOrder", false, "INSERT_ORDER");
        public final static Property Downloaded = new Property(18, boolean.class, "downloaded", false, "DOWNLOADED");
    }

    /**
     * Set once in the constructor and passed to each entity in attachEntity.
     */
    private DaoSession daoSession;

    public ProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the SQL becomes CREATE TABLE IF NOT EXISTS "PRODUCT" (...), so an
        // existing table is left alone instead of causing an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" is INTEGER PRIMARY KEY, the SQLite rowid alias. Only _id, INSERT_ORDER and
        // DOWNLOADED are NOT NULL; every other column accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PRODUCT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"CATEGORY_ID\" TEXT," + // 1: category_id
                "\"PRODUCT_ID\" TEXT," + // 2: product_id
                "\"NAME\" TEXT," + // 3: name
                "\"PRICE\" TEXT," + // 4: price
                "\"COIN\" TEXT," + // 5: coin
                "\"IS_HOT\" TEXT," + // 6: is_hot
                "\"HOT_TITLE\" TEXT," + // 7: hot_title
                "\"BRAND_ID\" TEXT," + // 8: brand_id
                "\"BRAND_NAME\" TEXT," + // 9: brand_name
                "\"BRAND_LOGO\" TEXT," + // 10: brand_logo
                "\"DEFAULT_PIC\" TEXT," + // 11: default_pic
                "\"ZIPURL\" TEXT," + // 12: zipurl
                "\"MD5\" TEXT," + // 13: md5
                "\"DOWNLOAD_STATE\" INTEGER," + // 14: downloadState
                "\"HAS_PRODUCT_COLOR\" INTEGER," + // 15: hasProductColor
                "\"TAOBAO_ID\" TEXT," + // 16: taobao_id
                "\"INSERT_ORDER\" INTEGER NOT NULL ," + // 17: insertOrder
                "\"DOWNLOADED\" INTEGER NOT NULL );"); // 18: downloaded
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a missing table makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRODUCT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Product entity) {
        // Clears the bindings the statement kept from an earlier entity. Any field skipped below
        // as null therefore goes in as NULL instead of a stale value.
        stmt.clearBindings();
        // Always bound, because getId returns a primitive long.
        stmt.bindLong(1, entity.getId());

        String category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindString(2, category_id);
        }

        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(3, product_id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(5, price);
        }

        String coin = entity.getCoin();
        if (coin != null) {
            stmt.bindString(6, coin);
        }

        String is_hot = entity.getIs_hot();
        if (is_hot != null) {
            stmt.bindString(7, is_hot);
        }

        String hot_title = entity.getHot_title();
        if (hot_title != null) {
            stmt.bindString(8, hot_title);
        }

        String brand_id = entity.getBrand_id();
        if (brand_id != null) {
            stmt.bindString(9, brand_id);
        }

        String brand_name = entity.getBrand_name();
        if (brand_name != null) {
            stmt.bindString(10, brand_name);
        }

        String brand_logo = entity.getBrand_logo();
        if (brand_logo != null) {
            stmt.bindString(11, brand_logo);
        }

        String default_pic = entity.getDefault_pic();
        if (default_pic != null) {
            stmt.bindString(12, default_pic);
        }

        String zipurl = entity.getZipurl();
        if (zipurl != null) {
            stmt.bindString(13, zipurl);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(14, md5);
        }

        Integer downloadState = entity.getDownloadState();
        if (downloadState != null) {
            // The Integer is unboxed into a long for binding, which is safe because null was
            // checked first.
            stmt.bindLong(15, downloadState);
        }

        Boolean hasProductColor = entity.getHasProductColor();
        if (hasProductColor != null) {
            // true is stored as 1 and false as 0. readEntity maps any non-zero value back to true.
            stmt.bindLong(16, hasProductColor ? 1L: 0L);
        }

        String taobao_id = entity.getTaobao_id();
        if (taobao_id != null) {
            stmt.bindString(17, taobao_id);
        }
        // Always bound, since insertOrder is a primitive long and its column is NOT NULL.
        stmt.bindLong(18, entity.getInsertOrder());
        // downloaded is a primitive boolean, so it always binds 1 or 0, never NULL.
        stmt.bindLong(19, entity.getDownloaded() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Product entity) {
        // Same bindings as the DatabaseStatement overload above, for the platform SQLiteStatement
        // type; a change to one must be copied to the other.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());

        String category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindString(2, category_id);
        }

        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(3, product_id);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(5, price);
        }

        String coin = entity.getCoin();
        if (coin != null) {
            stmt.bindString(6, coin);
        }

        String is_hot = entity.getIs_hot();
        if (is_hot != null) {
            stmt.bindString(7, is_hot);
        }

        String hot_title = entity.getHot_title();
        if (hot_title != null) {
            stmt.bindString(8, hot_title);
        }

        String brand_id = entity.getBrand_id();
        if (brand_id != null) {
            stmt.bindString(9, brand_id);
        }

        String brand_name = entity.getBrand_name();
        if (brand_name != null) {
            stmt.bindString(10, brand_name);
        }

        String brand_logo = entity.getBrand_logo();
        if (brand_logo != null) {
            stmt.bindString(11, brand_logo);
        }

        String default_pic = entity.getDefault_pic();
        if (default_pic != null) {
            stmt.bindString(12, default_pic);
        }

        String zipurl = entity.getZipurl();
        if (zipurl != null) {
            stmt.bindString(13, zipurl);
        }

        String md5 = entity.getMd5();
        if (md5 != null) {
            stmt.bindString(14, md5);
        }

        Integer downloadState = entity.getDownloadState();
        if (downloadState != null) {
            stmt.bindLong(15, downloadState);
        }

        Boolean hasProductColor = entity.getHasProductColor();
        if (hasProductColor != null) {
            stmt.bindLong(16, hasProductColor ? 1L: 0L);
        }

        String taobao_id = entity.getTaobao_id();
        if (taobao_id != null) {
            stmt.bindString(17, taobao_id);
        }
        stmt.bindLong(18, entity.getInsertOrder());
        stmt.bindLong(19, entity.getDownloaded() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(Product entity) {
        // The base class attaches the entity first, and then this DAO's session is set on it.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id without an isNull check, because "_id" is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public Product readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor. With offset 0, DOWNLOADED is
        // column 18; with offset 5, it is column 23. Boxed fields turn NULL into null, and the two
        // boolean columns use getShort(..) != 0.
        Product entity = new Product( //
            cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // category_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // product_id
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // price
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // coin
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // is_hot
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // hot_title
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // brand_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // brand_name
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // brand_logo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // default_pic
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // zipurl
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // md5
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // downloadState
            cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0, // hasProductColor
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // taobao_id
            cursor.getLong(offset + 17), // insertOrder
            cursor.getShort(offset + 18) != 0 // downloaded
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Product entity, int offset) {
        // Overwrites every field of an existing object in place, so a NULL column sets its boxed
        // field to null.
        entity.setId(cursor.getLong(offset + 0));
        entity.setCategory_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProduct_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setCoin(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setIs_hot(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHot_title(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setBrand_id(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBrand_name(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBrand_logo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDefault_pic(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setZipurl(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setMd5(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // A NULL DOWNLOAD_STATE gives null rather than 0, which keeps "never set" apart from a
        // stored 0.
        entity.setDownloadState(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        // NULL gives null, 0 gives false, and any other stored number gives true.
        entity.setHasProductColor(cursor.isNull(offset + 15) ? null : cursor.getShort(offset + 15) != 0);
        entity.setTaobao_id(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setInsertOrder(cursor.getLong(offset + 17));
        // There is no null check, because DOWNLOADED is NOT NULL and the field is a primitive
        // boolean.
        entity.setDownloaded(cursor.getShort(offset + 18) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Product entity, long rowId) {
        // The rowid of the new row is the "_id" value, so it is stored in the entity and returned
        // as the key. For example, rowId 7 leaves the entity with id 7.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Product entity) {
        if(entity != null) {
            // A null entity returns null instead of throwing; otherwise the primitive id is boxed.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Product entity) {
        // Throws for every entity. The primitive long id has no unset state for this check to
        // test.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows the base class to update existing rows from these entities.
        return true;
    }
    
}
