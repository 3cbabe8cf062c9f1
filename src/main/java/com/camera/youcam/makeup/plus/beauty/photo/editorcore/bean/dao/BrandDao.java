/*
 * Maps Brand objects to rows of the BRAND table through greenDAO's AbstractDao, keyed by a Long
 * that SQLite treats as the rowid. createTable and dropTable manage the schema. The two bindValues
 * overloads copy an entity into the 1-based parameters of an insert or update statement, and the
 * readEntity methods copy a cursor row back. The Properties ordinal, the column position in
 * createTable, the bind index minus one and the cursor offset all name the same column, so adding
 * or moving a column means changing each of these together.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Brand;

/** 
 * DAO for table "BRAND".
*/
public class BrandDao extends AbstractDao<Brand, Long> {

    public static final String TABLENAME = "BRAND";

    /**
     * Properties of entity Brand.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; the _id column is INTEGER PRIMARY KEY, so its
         * value is the SQLite rowid.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive long to match the NOT NULL column, so it is bound and read with no null check,
         * unlike every other field here.
         */
        public final static Property Brand_id = new Property(1, long.class, "brand_id", false, "BRAND_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Logo = new Property(3, String.class, "logo", false, "LOGO");
        public final static Property Banner = new Property(4, String.class, "banner", false, "BANNER");
        public final static Property Descript = new Property(5, String.class, "descript", false, "DESCRIPT");
        public final static Property Pinyin = new Property(6, String.class, "pinyin", false, "PINYIN");
        public final static Property SortLetter = new Property(7, String.class, "sortLetter", false, "SORT_LETTER");
        public final static Property Type = new Property(8, Integer.class, "type", false, "TYPE");
    }

    public BrandDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, SQLite skips the statement when BRAND already exists; with false,
        // creating an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"BRAND\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BRAND_ID\" INTEGER NOT NULL ," + // 1: brand_id
                "\"NAME\" TEXT," + // 2: name
                "\"LOGO\" TEXT," + // 3: logo
                "\"BANNER\" TEXT," + // 4: banner
                "\"DESCRIPT\" TEXT," + // 5: descript
                "\"PINYIN\" TEXT," + // 6: pinyin
                "\"SORT_LETTER\" TEXT," + // 7: sortLetter
                "\"TYPE\" INTEGER);"); // 8: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BRAND\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Brand entity) {
        // The statement is reused, so old bindings are cleared first; a null field below is then
        // left unbound and written as NULL rather than keeping the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves parameter 1 unbound, so an insert stores NULL in the INTEGER PRIMARY
        // KEY and SQLite assigns the next rowid.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bind index is the Properties ordinal plus one: brand_id, ordinal 1, goes to parameter 2.
        stmt.bindLong(2, entity.getBrand_id());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(4, logo);
        }

        String banner = entity.getBanner();
        if (banner != null) {
            stmt.bindString(5, banner);
        }

        String descript = entity.getDescript();
        if (descript != null) {
            stmt.bindString(6, descript);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(7, pinyin);
        }

        String sortLetter = entity.getSortLetter();
        if (sortLetter != null) {
            stmt.bindString(8, sortLetter);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(9, type);
        }
    }

    /**
     * Same mapping for the platform SQLiteStatement; both overloads must bind the same indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Brand entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBrand_id());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(4, logo);
        }

        String banner = entity.getBanner();
        if (banner != null) {
            stmt.bindString(5, banner);
        }

        String descript = entity.getDescript();
        if (descript != null) {
            stmt.bindString(6, descript);
        }

        String pinyin = entity.getPinyin();
        if (pinyin != null) {
            stmt.bindString(7, pinyin);
        }

        String sortLetter = entity.getSortLetter();
        if (sortLetter != null) {
            stmt.bindString(8, sortLetter);
        }

        Integer type = entity.getType();
        if (type != null) {
            stmt.bindLong(9, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row, so with offset 4 the key
        // comes from column 4; a NULL there gives a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Brand readEntity(Cursor cursor, int offset) {
        // Reads nine consecutive columns starting at offset in Properties order; only brand_id
        // skips the isNull check, which the NOT NULL schema allows.
        Brand entity = new Brand( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // brand_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // logo
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // banner
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // descript
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // pinyin
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // sortLetter
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // type
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Brand entity, int offset) {
        // Fills an existing Brand from the same columns as the constructor path, so the two
        // readEntity methods must change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBrand_id(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLogo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBanner(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDescript(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPinyin(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSortLetter(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setType(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Brand entity, long rowId) {
        // Since _id aliases the rowid, the rowid from the insert is the stored key; writing it
        // back gives a Brand inserted with a null id its generated value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(Brand entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Brand entity) {
        // The entity must not be null; a Brand whose id is still null counts as having no key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class write the generated key back into a Brand after
        // insert.
        return true;
    }
    
}
