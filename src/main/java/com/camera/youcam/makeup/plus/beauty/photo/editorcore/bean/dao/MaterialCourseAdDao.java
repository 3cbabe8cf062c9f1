/*
 * Maps MaterialCourseAd objects to and from the MATERIAL_COURSE_AD table, keyed by the text column
 * MAKEUP_ID. createTable and dropTable manage the schema. bindValues writes the six fields into
 * slots 1 to 6, binding each only when non-null. readKey and both readEntity methods rebuild the
 * key or entity from a cursor row, starting at a given column offset. The ID column is an ordinary
 * nullable integer, not the key, so key handling rests entirely on makeupId.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MaterialCourseAd;

/** 
 * DAO for table "MATERIAL_COURSE_AD".
*/
public class MaterialCourseAdDao extends AbstractDao<MaterialCourseAd, String> {

    public static final String TABLENAME = "MATERIAL_COURSE_AD";

    /**
     * Properties of entity MaterialCourseAd.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * MakeupId is the primary key. Id is a nullable Integer stored in the column named ID; it
         * is neither the key nor the SQLite rowid.
         */
        public final static Property MakeupId = new Property(0, String.class, "makeupId", true, "MAKEUP_ID");
        public final static Property Id = new Property(1, Integer.class, "id", false, "ID");
        public final static Property Url = new Property(2, String.class, "url", false, "URL");
        public final static Property Pic = new Property(3, String.class, "pic", false, "PIC");
        public final static Property Minversion = new Property(4, String.class, "minversion", false, "MINVERSION");
        public final static Property Maxversion = new Property(5, String.class, "maxversion", false, "MAXVERSION");
    }

    public MaterialCourseAdDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every column except MAKEUP_ID accepts NULL, which is why every field other than the key
        // may be absent. The TEXT key is not a rowid alias.
        db.execSQL("CREATE TABLE " + constraint + "\"MATERIAL_COURSE_AD\" (" + //
                "\"MAKEUP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: makeupId
                "\"ID\" INTEGER," + // 1: id
                "\"URL\" TEXT," + // 2: url
                "\"PIC\" TEXT," + // 3: pic
                "\"MINVERSION\" TEXT," + // 4: minversion
                "\"MAXVERSION\" TEXT);"); // 5: maxversion
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"MATERIAL_COURSE_AD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MaterialCourseAd entity) {
        // Statement bindings persist between uses. Clearing them ensures each null field below
        // stays SQL NULL instead of inheriting the previous entity's value.
        stmt.clearBindings();

        String makeupId = entity.getMakeupId();
        if (makeupId != null) {
            // A null makeupId leaves slot 1 as NULL, and the NOT NULL key column then makes SQLite
            // reject the insert.
            stmt.bindString(1, makeupId);
        }

        Integer id = entity.getId();
        if (id != null) {
            // The boxed id is unboxed to a long only after the null check. A null id is simply
            // left unbound.
            stmt.bindLong(2, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(4, pic);
        }

        String minversion = entity.getMinversion();
        if (minversion != null) {
            stmt.bindString(5, minversion);
        }

        String maxversion = entity.getMaxversion();
        if (maxversion != null) {
            stmt.bindString(6, maxversion);
        }
    }

    /**
     * Binds the same six slots as the DatabaseStatement overload, for an Android SQLiteStatement.
     * The two must change together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, MaterialCourseAd entity) {
        stmt.clearBindings();

        String makeupId = entity.getMakeupId();
        if (makeupId != null) {
            stmt.bindString(1, makeupId);
        }

        Integer id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(3, url);
        }

        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(4, pic);
        }

        String minversion = entity.getMinversion();
        if (minversion != null) {
            stmt.bindString(5, minversion);
        }

        String maxversion = entity.getMaxversion();
        if (maxversion != null) {
            stmt.bindString(6, maxversion);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads MAKEUP_ID at the offset and returns null when the column holds NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public MaterialCourseAd readEntity(Cursor cursor, int offset) {
        // Each column is read at offset plus its Property ordinal, with an isNull check so that
        // NULL becomes null. With offset 4, makeupId comes from column 4 and maxversion from
        // column 9.
        MaterialCourseAd entity = new MaterialCourseAd( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // makeupId
            cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // url
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // pic
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // minversion
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // maxversion
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, MaterialCourseAd entity, int offset) {
        // Overwrites every field of an existing entity from the row, using the same layout as the
        // constructing form.
        entity.setMakeupId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setUrl(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setMinversion(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMaxversion(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final String updateKeyAfterInsert(MaterialCourseAd entity, long rowId) {
        // rowId is not used because the key is the entity's own makeupId. An ad with makeupId "m1"
        // keeps "m1" as its key after insert.
        return entity.getMakeupId();
    }
    
    @Override
    public String getKey(MaterialCourseAd entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getMakeupId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(MaterialCourseAd entity) {
        // True exactly when makeupId is non-null. The entity must not be null, since it is
        // dereferenced directly.
        return entity.getMakeupId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
