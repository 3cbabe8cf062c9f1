/*
 * Maps TryColorMaterial objects to rows of the SQLite table TRY_COLOR_MATERIAL through greenDAO's
 * AbstractDao, which calls these overrides when it inserts, updates, loads or refreshes entities.
 * Properties gives each field a column index. createTable lays the columns out in that same order,
 * bindValues writes field k into statement parameter k+1, and both readEntity forms read field k
 * from cursor column offset+k. The Long id is the key: it stays null until an insert, and then
 * updateKeyAfterInsert copies the row id SQLite assigned back into the entity. Adding or moving a
 * column means changing Properties, createTable, both bindValues and both readEntity together.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.TryColorMaterial;

/** 
 * DAO for table "TRY_COLOR_MATERIAL".
*/
public class TryColorMaterialDao extends AbstractDao<TryColorMaterial, Long> {

    /**
     * Same table name that createTable and dropTable quote in their SQL; renaming it in only one
     * place would make them refer to different tables.
     */
    public static final String TABLENAME = "TRY_COLOR_MATERIAL";

    /**
     * Properties of entity TryColorMaterial.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property arguments are the column index, the Java type, the field name, whether it is
         * the primary key, and the column name. Id is the only property flagged as the key. Its
         * index 0 is where readKey and readEntity find it relative to offset, and it is bound to
         * parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Material_id = new Property(1, String.class, "material_id", false, "MATERIAL_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Thumbnail = new Property(3, String.class, "thumbnail", false, "THUMBNAIL");
        /**
         * A primitive int, so the column is declared NOT NULL, is bound without a null check, and
         * is read without isNull.
         */
        public final static Property Position = new Property(4, int.class, "position", false, "POSITION");
        public final static Property Color = new Property(5, String.class, "color", false, "COLOR");
        public final static Property Down_url = new Property(6, String.class, "down_url", false, "DOWN_URL");
        public final static Property Update_version = new Property(7, int.class, "update_version", false, "UPDATE_VERSION");
        public final static Property Show = new Property(8, int.class, "show", false, "SHOW");
        public final static Property Minversion = new Property(9, String.class, "minversion", false, "MINVERSION");
        public final static Property Maxversion = new Property(10, String.class, "maxversion", false, "MAXVERSION");
        public final static Property Show_minversion = new Property(11, String.class, "show_minversion", false, "SHOW_MINVERSION");
        public final static Property Show_maxversion = new Property(12, String.class, "show_maxversion", false, "SHOW_MAXVERSION");
        public final static Property Real_filter = new Property(13, int.class, "real_filter", false, "REAL_FILTER");
        public final static Property Single_type = new Property(14, int.class, "single_type", false, "SINGLE_TYPE");
        public final static Property Single_sort = new Property(15, int.class, "single_sort", false, "SINGLE_SORT");
        /**
         * A primitive long stored in INTEGER NOT NULL; readEntity reads it with getLong, so values
         * beyond int range survive the round trip.
         */
        public final static Property InsertOrder = new Property(16, long.class, "insertOrder", false, "INSERT_ORDER");
        /**
         * A boolean has no SQLite type of its own, so it is stored as INTEGER 1 or 0 and turned
         * back into a boolean with a nonzero test on read.
         */
        public final static Property Downloaded = new Property(17, boolean.class, "downloaded", false, "DOWNLOADED");
    }

    /**
     * Passes the config (table and column metadata) and the session to AbstractDao. This DAO keeps
     * no session reference of its own, because its entity needs no session attached.
     */
    public TryColorMaterialDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing if the table is already there. With
        // false, executing it against an existing table fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Because _id is INTEGER PRIMARY KEY, it is SQLite's rowid, so an insert that leaves
        // parameter 1 unbound gets a fresh id. Every primitive field maps to a NOT NULL column,
        // and every object field maps to a nullable one.
        db.execSQL("CREATE TABLE " + constraint + "\"TRY_COLOR_MATERIAL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"MATERIAL_ID\" TEXT," + // 1: material_id
                "\"TITLE\" TEXT," + // 2: title
                "\"THUMBNAIL\" TEXT," + // 3: thumbnail
                "\"POSITION\" INTEGER NOT NULL ," + // 4: position
                "\"COLOR\" TEXT," + // 5: color
                "\"DOWN_URL\" TEXT," + // 6: down_url
                "\"UPDATE_VERSION\" INTEGER NOT NULL ," + // 7: update_version
                "\"SHOW\" INTEGER NOT NULL ," + // 8: show
                "\"MINVERSION\" TEXT," + // 9: minversion
                "\"MAXVERSION\" TEXT," + // 10: maxversion
                "\"SHOW_MINVERSION\" TEXT," + // 11: show_minversion
                "\"SHOW_MAXVERSION\" TEXT," + // 12: show_maxversion
                "\"REAL_FILTER\" INTEGER NOT NULL ," + // 13: real_filter
                "\"SINGLE_TYPE\" INTEGER NOT NULL ," + // 14: single_type
                "\"SINGLE_SORT\" INTEGER NOT NULL ," + // 15: single_sort
                "\"INSERT_ORDER\" INTEGER NOT NULL ," + // 16: insertOrder
                "\"DOWNLOADED\" INTEGER NOT NULL );"); // 17: downloaded
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL fail instead of
        // doing nothing.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TRY_COLOR_MATERIAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TryColorMaterial entity) {
        // The statement is reused for many entities, and null fields below are skipped rather than
        // bound. Without clearing first, a skipped parameter would keep the previous entity's
        // value instead of becoming NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 as NULL, so an insert lets SQLite choose the key. A
        // non-null id writes or updates that exact row.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String material_id = entity.getMaterial_id();
        if (material_id != null) {
            stmt.bindString(2, material_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(4, thumbnail);
        }
        // Bound unconditionally: the getter returns a primitive, and the column rejects NULL.
        stmt.bindLong(5, entity.getPosition());

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(6, color);
        }

        String down_url = entity.getDown_url();
        if (down_url != null) {
            stmt.bindString(7, down_url);
        }
        stmt.bindLong(8, entity.getUpdate_version());
        stmt.bindLong(9, entity.getShow());

        String minversion = entity.getMinversion();
        if (minversion != null) {
            stmt.bindString(10, minversion);
        }

        String maxversion = entity.getMaxversion();
        if (maxversion != null) {
            stmt.bindString(11, maxversion);
        }

        String show_minversion = entity.getShow_minversion();
        if (show_minversion != null) {
            stmt.bindString(12, show_minversion);
        }

        String show_maxversion = entity.getShow_maxversion();
        if (show_maxversion != null) {
            stmt.bindString(13, show_maxversion);
        }
        stmt.bindLong(14, entity.getReal_filter());
        stmt.bindLong(15, entity.getSingle_type());
        stmt.bindLong(16, entity.getSingle_sort());
        stmt.bindLong(17, entity.getInsertOrder());
        // Stores true as 1 and false as 0, matching the nonzero test in readEntity.
        stmt.bindLong(18, entity.getDownloaded() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TryColorMaterial entity) {
        // Same bindings as the DatabaseStatement overload, but for Android's own SQLiteStatement.
        // The parameter numbers in both overloads must stay identical, or rows written by one path
        // would be read back scrambled.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String material_id = entity.getMaterial_id();
        if (material_id != null) {
            stmt.bindString(2, material_id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(4, thumbnail);
        }
        stmt.bindLong(5, entity.getPosition());

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(6, color);
        }

        String down_url = entity.getDown_url();
        if (down_url != null) {
            stmt.bindString(7, down_url);
        }
        stmt.bindLong(8, entity.getUpdate_version());
        stmt.bindLong(9, entity.getShow());

        String minversion = entity.getMinversion();
        if (minversion != null) {
            stmt.bindString(10, minversion);
        }

        String maxversion = entity.getMaxversion();
        if (maxversion != null) {
            stmt.bindString(11, maxversion);
        }

        String show_minversion = entity.getShow_minversion();
        if (show_minversion != null) {
            stmt.bindString(12, show_minversion);
        }

        String show_maxversion = entity.getShow_maxversion();
        if (show_maxversion != null) {
            stmt.bindString(13, show_maxversion);
        }
        stmt.bindLong(14, entity.getReal_filter());
        stmt.bindLong(15, entity.getSingle_type());
        stmt.bindLong(16, entity.getSingle_sort());
        stmt.bindLong(17, entity.getInsertOrder());
        stmt.bindLong(18, entity.getDownloaded() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key sits at
        // offset+0. A NULL there gives a null key rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TryColorMaterial readEntity(Cursor cursor, int offset) {
        // Builds a new entity, passing columns in the entity constructor's argument order.
        // Nullable columns pass null on SQL NULL. NOT NULL columns are read directly, and
        // downloaded becomes true for any nonzero value, so a stored 1 reads back as true.
        TryColorMaterial entity = new TryColorMaterial( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // material_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // thumbnail
            cursor.getInt(offset + 4), // position
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // color
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // down_url
            cursor.getInt(offset + 7), // update_version
            cursor.getInt(offset + 8), // show
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // minversion
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // maxversion
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // show_minversion
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // show_maxversion
            cursor.getInt(offset + 13), // real_filter
            cursor.getInt(offset + 14), // single_type
            cursor.getInt(offset + 15), // single_sort
            cursor.getLong(offset + 16), // insertOrder
            cursor.getShort(offset + 17) != 0 // downloaded
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, TryColorMaterial entity, int offset) {
        // Overwrites every field of an existing instance from the row in place, instead of
        // allocating a new entity. It uses the same column positions as the constructor form
        // above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setMaterial_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumbnail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPosition(cursor.getInt(offset + 4));
        entity.setColor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDown_url(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUpdate_version(cursor.getInt(offset + 7));
        entity.setShow(cursor.getInt(offset + 8));
        entity.setMinversion(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMaxversion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setShow_minversion(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setShow_maxversion(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setReal_filter(cursor.getInt(offset + 13));
        entity.setSingle_type(cursor.getInt(offset + 14));
        entity.setSingle_sort(cursor.getInt(offset + 15));
        entity.setInsertOrder(cursor.getLong(offset + 16));
        entity.setDownloaded(cursor.getShort(offset + 17) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(TryColorMaterial entity, long rowId) {
        // For a table whose key is INTEGER PRIMARY KEY, rowId equals the new _id. Setting it on
        // the entity lets later update or delete calls with this same object find its row, and the
        // value is also returned as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(TryColorMaterial entity) {
        // Returns null for a null entity instead of failing, and otherwise returns the id, which
        // is null before the first insert.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TryColorMaterial entity) {
        // Reports whether the entity already has an id. It reads the id directly, so a null entity
        // is not expected here.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows existing rows to be changed through update calls, not only inserted or deleted.
        return true;
    }
    
}
