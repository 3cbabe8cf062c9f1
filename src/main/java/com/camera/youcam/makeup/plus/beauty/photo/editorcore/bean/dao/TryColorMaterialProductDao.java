/*
 * Maps TryColorMaterialProduct objects to rows of the SQLite table TRY_COLOR_MATERIAL_PRODUCT
 * through greenDAO's AbstractDao. Properties numbers the seventeen fields, and createTable
 * declares columns in that order. bindValues writes field k into statement parameter k+1, and
 * readEntity reads it from cursor column offset+k, so all four must change together. Unlike plain
 * mapping, this DAO keeps the DaoSession it was built with and hands it to every entity it
 * attaches, which is why attachEntity is overridden. After an insert, updateKeyAfterInsert stores
 * the row id SQLite assigned into the entity's nullable Long id.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterialProduct;

/** 
 * DAO for table "TRY_COLOR_MATERIAL_PRODUCT".
*/
public class TryColorMaterialProductDao extends AbstractDao<TryColorMaterialProduct, Long> {

    /**
     * Must match the quoted name in createTable and dropTable, which repeat it literally.
     */
    public static final String TABLENAME = "TRY_COLOR_MATERIAL_PRODUCT";

    /**
     * Properties of entity TryColorMaterialProduct.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are the column index, the Java type, the field name, the primary-key flag and
         * the column name. Only Id is the key, it is read at offset+0, and it is bound to
         * parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Like the other String fields, it maps to a nullable TEXT column, is bound only when
         * non-null, and reads back as null from SQL NULL.
         */
        public final static Property Pro_uuid = new Property(1, String.class, "pro_uuid", false, "PRO_UUID");
        public final static Property Color_uuid = new Property(2, String.class, "color_uuid", false, "COLOR_UUID");
        public final static Property Color_id = new Property(3, String.class, "color_id", false, "COLOR_ID");
        public final static Property Category_id = new Property(4, String.class, "category_id", false, "CATEGORY_ID");
        public final static Property Product_id = new Property(5, String.class, "product_id", false, "PRODUCT_ID");
        public final static Property Texture = new Property(6, String.class, "texture", false, "TEXTURE");
        public final static Property Name = new Property(7, String.class, "name", false, "NAME");
        public final static Property Color_name = new Property(8, String.class, "color_name", false, "COLOR_NAME");
        public final static Property Brand_id = new Property(9, String.class, "brand_id", false, "BRAND_ID");
        public final static Property Brand_name = new Property(10, String.class, "brand_name", false, "BRAND_NAME");
        public final static Property Descript = new Property(11, String.class, "descript", false, "DESCRIPT");
        public final static Property Pic = new Property(12, String.class, "pic", false, "PIC");
        /**
         * Price is held as a String and stored as TEXT, so no numeric conversion or rounding
         * happens in this DAO.
         */
        public final static Property Price = new Property(13, String.class, "price", false, "PRICE");
        public final static Property Coin = new Property(14, String.class, "coin", false, "COIN");
        /**
         * A boxed Long, unlike the primitive fields. Its INTEGER column is nullable, binding is
         * skipped when it is null, and reading checks isNull so a missing value stays null rather
         * than 0.
         */
        public final static Property MaterialPid = new Property(15, Long.class, "materialPid", false, "MATERIAL_PID");
        /**
         * The only primitive field besides none in the key, so the only NOT NULL column. It is
         * bound unconditionally and read without a null check.
         */
        public final static Property InsertOrder = new Property(16, long.class, "insertOrder", false, "INSERT_ORDER");
    }

    /**
     * Kept so attachEntity can give each entity the session. AbstractDao receives it too, but this
     * field is what the override uses.
     */
    private DaoSession daoSession;

    /**
     * Stores the session after super so that entities attached later can be linked to it.
     */
    public TryColorMaterialProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table does nothing. With false, it makes
        // execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id INTEGER PRIMARY KEY makes the id SQLite's rowid, so inserts without an id get one
        // assigned. MATERIAL_PID has no NOT NULL, matching its boxed Long field.
        db.execSQL("CREATE TABLE " + constraint + "\"TRY_COLOR_MATERIAL_PRODUCT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"PRO_UUID\" TEXT," + // 1: pro_uuid
                "\"COLOR_UUID\" TEXT," + // 2: color_uuid
                "\"COLOR_ID\" TEXT," + // 3: color_id
                "\"CATEGORY_ID\" TEXT," + // 4: category_id
                "\"PRODUCT_ID\" TEXT," + // 5: product_id
                "\"TEXTURE\" TEXT," + // 6: texture
                "\"NAME\" TEXT," + // 7: name
                "\"COLOR_NAME\" TEXT," + // 8: color_name
                "\"BRAND_ID\" TEXT," + // 9: brand_id
                "\"BRAND_NAME\" TEXT," + // 10: brand_name
                "\"DESCRIPT\" TEXT," + // 11: descript
                "\"PIC\" TEXT," + // 12: pic
                "\"PRICE\" TEXT," + // 13: price
                "\"COIN\" TEXT," + // 14: coin
                "\"MATERIAL_PID\" INTEGER," + // 15: materialPid
                "\"INSERT_ORDER\" INTEGER NOT NULL );"); // 16: insertOrder
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRY_COLOR_MATERIAL_PRODUCT\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TryColorMaterialProduct entity) {
        // Clears parameters left over from the previous use of this reused statement. Null fields
        // below are skipped, so without this a skipped slot would carry another entity's value.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL so SQLite assigns the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String pro_uuid = entity.getPro_uuid();
        if (pro_uuid != null) {
            stmt.bindString(2, pro_uuid);
        }

        String color_uuid = entity.getColor_uuid();
        if (color_uuid != null) {
            stmt.bindString(3, color_uuid);
        }

        String color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindString(4, color_id);
        }

        String category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindString(5, category_id);
        }

        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(6, product_id);
        }

        String texture = entity.getTexture();
        if (texture != null) {
            stmt.bindString(7, texture);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }

        String color_name = entity.getColor_name();
        if (color_name != null) {
            stmt.bindString(9, color_name);
        }

        String brand_id = entity.getBrand_id();
        if (brand_id != null) {
            stmt.bindString(10, brand_id);
        }

        String brand_name = entity.getBrand_name();
        if (brand_name != null) {
            stmt.bindString(11, brand_name);
        }

        String descript = entity.getDescript();
        if (descript != null) {
            stmt.bindString(12, descript);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(13, pic);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(14, price);
        }

        String coin = entity.getCoin();
        if (coin != null) {
            stmt.bindString(15, coin);
        }

        // Bound with bindLong, because the column is INTEGER. When null, parameter 16 stays NULL
        // after clearBindings.
        Long materialPid = entity.getMaterialPid();
        if (materialPid != null) {
            stmt.bindLong(16, materialPid);
        }
        // Always bound: a primitive long cannot be null, and the column is NOT NULL.
        stmt.bindLong(17, entity.getInsertOrder());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TryColorMaterialProduct entity) {
        // Mirrors the DatabaseStatement overload for Android's SQLiteStatement. The two must keep
        // the same parameter numbers so both write paths store identical rows.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String pro_uuid = entity.getPro_uuid();
        if (pro_uuid != null) {
            stmt.bindString(2, pro_uuid);
        }

        String color_uuid = entity.getColor_uuid();
        if (color_uuid != null) {
            stmt.bindString(3, color_uuid);
        }

        String color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindString(4, color_id);
        }

        String category_id = entity.getCategory_id();
        if (category_id != null) {
            stmt.bindString(5, category_id);
        }

        String product_id = entity.getProduct_id();
        if (product_id != null) {
            stmt.bindString(6, product_id);
        }

        String texture = entity.getTexture();
        if (texture != null) {
            stmt.bindString(7, texture);
        }

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(8, name);
        }

        String color_name = entity.getColor_name();
        if (color_name != null) {
            stmt.bindString(9, color_name);
        }

        String brand_id = entity.getBrand_id();
        if (brand_id != null) {
            stmt.bindString(10, brand_id);
        }

        String brand_name = entity.getBrand_name();
        if (brand_name != null) {
            stmt.bindString(11, brand_name);
        }

        String descript = entity.getDescript();
        if (descript != null) {
            stmt.bindString(12, descript);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(13, pic);
        }

        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(14, price);
        }

        String coin = entity.getCoin();
        if (coin != null) {
            stmt.bindString(15, coin);
        }

        Long materialPid = entity.getMaterialPid();
        if (materialPid != null) {
            stmt.bindLong(16, materialPid);
        }
        stmt.bindLong(17, entity.getInsertOrder());
    }

    @Override
    protected final void attachEntity(TryColorMaterialProduct entity) {
        // super.attachEntity does AbstractDao's own bookkeeping first, and then the entity
        // receives the session this DAO holds.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key at this entity's starting column offset, giving null on SQL NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TryColorMaterialProduct readEntity(Cursor cursor, int offset) {
        // Creates an entity with columns passed in constructor order, using null for SQL NULL in
        // every nullable column. materialPid is read as a Long, and insertOrder, the only NOT NULL
        // column besides the key's, is read straight with getLong.
        TryColorMaterialProduct entity = new TryColorMaterialProduct( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pro_uuid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // color_uuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // color_id
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // category_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // product_id
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // texture
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // name
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // color_name
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // brand_id
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // brand_name
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // descript
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // pic
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // price
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // coin
            cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15), // materialPid
            cursor.getLong(offset + 16) // insertOrder
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TryColorMaterialProduct entity, int offset) {
        // Refreshes an existing instance in place from the row, field by field, at the same column
        // positions the constructor form uses.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPro_uuid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setColor_uuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setColor_id(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCategory_id(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setProduct_id(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTexture(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setColor_name(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBrand_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setBrand_name(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDescript(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPic(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPrice(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setCoin(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setMaterialPid(cursor.isNull(offset + 15) ? null : cursor.getLong(offset + 15));
        entity.setInsertOrder(cursor.getLong(offset + 16));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TryColorMaterialProduct entity, long rowId) {
        // rowId is the SQLite rowid, which equals _id here. It is written into the entity so later
        // updates and deletes of this object address the inserted row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TryColorMaterialProduct entity) {
        // A null entity yields a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TryColorMaterialProduct entity) {
        // True once the entity has an id, from an insert or from being loaded. The entity is
        // dereferenced, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Permits update calls on existing rows.
        return true;
    }
    
}
