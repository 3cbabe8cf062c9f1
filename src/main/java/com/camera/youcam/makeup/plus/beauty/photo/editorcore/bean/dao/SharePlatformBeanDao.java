/*
 * Maps SharePlatformBean objects to and from the SHARE_PLATFORM_BEAN table through greenDAO's
 * AbstractDao. createTable and dropTable manage the schema, and the two bindValues overloads write
 * the four fields into statement parameters 1 to 4. The two readEntity methods read those fields
 * back from cursor columns offset+0 to offset+3. The column order in createTable, the Properties
 * ordinals, the bind indices and the cursor offsets must therefore change together. The key type
 * is Void, so every key method returns null or false and inserted row ids are dropped.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.SharePlatformBean;

/** 
 * DAO for table "SHARE_PLATFORM_BEAN".
*/
public class SharePlatformBeanDao extends AbstractDao<SharePlatformBean, Void> {

    /**
     * Must match the quoted table name written out in createTable and dropTable, so a rename has
     * to touch all three.
     */
    public static final String TABLENAME = "SHARE_PLATFORM_BEAN";

    /**
     * Properties of entity SharePlatformBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first constructor argument is the column ordinal: it equals the cursor offset used
         * in readEntity and is one less than the bind index in bindValues.
         */
        public final static Property Plat = new Property(0, String.class, "plat", false, "PLAT");
        public final static Property Content = new Property(1, String.class, "content", false, "CONTENT");
        /**
         * Areatype is a boxed Integer, so a NULL in the column survives as null instead of
         * becoming 0.
         */
        public final static Property Areatype = new Property(2, Integer.class, "areatype", false, "AREATYPE");
        public final static Property Area = new Property(3, String.class, "area", false, "AREA");
    }

    public SharePlatformBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, a second call leaves the existing table alone; with false, SQLite
        // reports an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"SHARE_PLATFORM_BEAN\" (" + //
                "\"PLAT\" TEXT," + // 0: plat
                "\"CONTENT\" TEXT," + // 1: content
                "\"AREATYPE\" INTEGER," + // 2: areatype
                "\"AREA\" TEXT);"); // 3: area
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is absent makes execSQL fail; true turns that
        // into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHARE_PLATFORM_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SharePlatformBean entity) {
        // Null fields below are skipped rather than bound, so clearing first resets every
        // parameter to NULL and stops a value from the previously bound entity ending up in this
        // row.
        stmt.clearBindings();

        String plat = entity.getPlat();
        if (plat != null) {
            stmt.bindString(1, plat);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        Integer areatype = entity.getAreatype();
        if (areatype != null) {
            // The Integer is unboxed and widened to long; it is stored in an INTEGER column.
            stmt.bindLong(3, areatype);
        }

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(4, area);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SharePlatformBean entity) {
        // Same binding as the DatabaseStatement overload, for the framework statement type; keep
        // the two in step.
        stmt.clearBindings();

        String plat = entity.getPlat();
        if (plat != null) {
            stmt.bindString(1, plat);
        }

        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(2, content);
        }

        Integer areatype = entity.getAreatype();
        if (areatype != null) {
            stmt.bindLong(3, areatype);
        }

        String area = entity.getArea();
        if (area != null) {
            stmt.bindString(4, area);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so there is nothing to read.
        return null;
    }    

    @Override
    public SharePlatformBean readEntity(Cursor cursor, int offset) {
        // offset is the cursor index of this entity's first column; with offset 2, plat comes from
        // column 2 and area from column 5. Each isNull check turns a SQL NULL into Java null.
        SharePlatformBean entity = new SharePlatformBean( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // plat
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // content
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // areatype
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // area
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, SharePlatformBean entity, int offset) {
        // Refills an existing instance in place, using the same column order as the
        // constructor-based overload.
        entity.setPlat(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setContent(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAreatype(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setArea(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(SharePlatformBean entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(SharePlatformBean entity) {
        return null;
    }

    @Override
    public boolean hasKey(SharePlatformBean entity) {
        // no primary key: a row cannot be told by its key
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
