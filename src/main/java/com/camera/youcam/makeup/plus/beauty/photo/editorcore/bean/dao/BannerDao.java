/*
 * Maps Banner objects to rows of the BANNER table and back for greenDAO, keyed by a Long id. Each
 * Properties ordinal gives the column position in createTable, the parameter ordinal + 1 in
 * bindValues and the column offset + ordinal in readEntity. banner_type and bg_color are primitive
 * ints in NOT NULL columns, so they are always bound and read without a null test. The other
 * fields are nullable, and a null one stores NULL.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Banner;

/** 
 * DAO for table "BANNER".
*/
public class BannerDao extends AbstractDao<Banner, Long> {

    public static final String TABLENAME = "BANNER";

    /**
     * Properties of entity Banner.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * BannerRepository filters on this property when it fetches banners by type; it is
         * declared with int.class because the entity field is a primitive.
         */
        public final static Property Banner_type = new Property(1, int.class, "banner_type", false, "BANNER_TYPE");
        public final static Property Bg_color = new Property(2, int.class, "bg_color", false, "BG_COLOR");
        public final static Property Url = new Property(3, String.class, "url", false, "URL");
        public final static Property Pic = new Property(4, String.class, "pic", false, "PIC");
        public final static Property Minversion = new Property(5, String.class, "minversion", false, "MINVERSION");
        public final static Property Maxversion = new Property(6, String.class, "maxversion", false, "MAXVERSION");
    }

    public BannerDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is SQLite's row id alias, so a banner inserted with a null id gets one assigned; the
        // NOT NULL columns reject a row that has no banner_type or bg_color.
        db.execSQL("CREATE TABLE " + constraint + "\"BANNER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"BANNER_TYPE\" INTEGER NOT NULL ," + // 1: banner_type
                "\"BG_COLOR\" INTEGER NOT NULL ," + // 2: bg_color
                "\"URL\" TEXT," + // 3: url
                "\"PIC\" TEXT," + // 4: pic
                "\"MINVERSION\" TEXT," + // 5: minversion
                "\"MAXVERSION\" TEXT);"); // 6: maxversion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without ifExists, dropping a table that does not exist is an SQLite error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"BANNER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Banner entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // No null test is needed here: both values are primitive ints, so an entity where they
        // were never set stores 0.
        stmt.bindLong(2, entity.getBanner_type());
        stmt.bindLong(3, entity.getBg_color());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(5, pic);
        }

        String minversion = entity.getMinversion();
        if (minversion != null) {
            stmt.bindString(6, minversion);
        }

        String maxversion = entity.getMaxversion();
        if (maxversion != null) {
            stmt.bindString(7, maxversion);
        }
    }

    /**
     * Mirrors the DatabaseStatement overload above for a raw Android SQLiteStatement; any column
     * change must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Banner entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getBanner_type());
        stmt.bindLong(3, entity.getBg_color());

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(4, url);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(5, pic);
        }

        String minversion = entity.getMinversion();
        if (minversion != null) {
            stmt.bindString(6, minversion);
        }

        String maxversion = entity.getMaxversion();
        if (maxversion != null) {
            stmt.bindString(7, maxversion);
        }
    }

    /**
     * Reads only the id column at offset; a NULL value gives null.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Banner readEntity(Cursor cursor, int offset) {
        // Columns 1 and 2 are read directly with getInt because createTable declares them NOT
        // NULL, while the rest go through isNull first; with offset 0, pic comes from column 4.
        Banner entity = new Banner( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // banner_type
            cursor.getInt(offset + 2), // bg_color
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // url
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // pic
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // minversion
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // maxversion
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Banner entity, int offset) {
        // Refreshes an existing Banner in place, using the same column mapping as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setBanner_type(cursor.getInt(offset + 1));
        entity.setBg_color(cursor.getInt(offset + 2));
        entity.setUrl(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPic(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMinversion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setMaxversion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    /**
     * Stores the row id from the insert in the entity, so later updates and deletes through this
     * DAO address that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(Banner entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Returns null for a null entity or for one that was never inserted.
     */
    @Override
    public Long getKey(Banner entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reads the id directly, so it needs a non-null entity.
     */
    @Override
    public boolean hasKey(Banner entity) {
        return entity.getId() != null;
    }

    /**
     * Lets greenDAO issue updates for existing banners.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
