/*
 * Maps ShadeBean entities, fifteen columns of ints and strings with a primitive long key, to the
 * SHADE_BEAN table for greenDAO. bindValues writes every column as a numbered parameter one above
 * its Properties ordinal, skipping only null strings. readEntity reads the columns back from the
 * cursor at offset plus the ordinal, and both must follow the column order in createTable. This
 * DAO keeps no session and does not override attachEntity, so loaded shades are not handed one.
 * The id is always bound, so callers choose keys, and hasKey throws.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ShadeBean;

/** 
 * DAO for table "SHADE_BEAN".
*/
public class ShadeBeanDao extends AbstractDao<ShadeBean, Long> {

    public static final String TABLENAME = "SHADE_BEAN";

    /**
     * Properties of entity ShadeBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal equals the cursor offset and the bind index minus one; Pid at ordinal 10 is
         * bound at 11 and read at offset + 10.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Type = new Property(1, int.class, "type", false, "TYPE");
        public final static Property Mode = new Property(2, String.class, "mode", false, "MODE");
        public final static Property Brightness = new Property(3, int.class, "brightness", false, "BRIGHTNESS");
        public final static Property DefaultAlpha = new Property(4, int.class, "DefaultAlpha", false, "DEFAULT_ALPHA");
        public final static Property After_brightness = new Property(5, int.class, "after_brightness", false, "AFTER_BRIGHTNESS");
        /**
         * The column name AFTER__DEFAULT_ALPHA has two underscores; referring to this Property in
         * queries avoids retyping it.
         */
        public final static Property After_DefaultAlpha = new Property(6, int.class, "after_DefaultAlpha", false, "AFTER__DEFAULT_ALPHA");
        public final static Property Color = new Property(7, String.class, "color", false, "COLOR");
        public final static Property Show_color = new Property(8, String.class, "show_color", false, "SHOW_COLOR");
        public final static Property Color_id = new Property(9, String.class, "color_id", false, "COLOR_ID");
        public final static Property Pid = new Property(10, long.class, "pid", false, "PID");
        public final static Property State = new Property(11, int.class, "state", false, "STATE");
        public final static Property LightAlpha = new Property(12, int.class, "LightAlpha", false, "LIGHT_ALPHA");
        public final static Property GlossAlpha = new Property(13, int.class, "GlossAlpha", false, "GLOSS_ALPHA");
        public final static Property LightColorRGBA = new Property(14, String.class, "LightColorRGBA", false, "LIGHT_COLOR_RGBA");
    }

    /**
     * The session goes only to the base class; this DAO keeps no reference to it.
     */
    public ShadeBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every int and long column is NOT NULL and every TEXT column is nullable, which is why
        // bindValues binds numbers unconditionally and checks only strings for null. _id is
        // INTEGER PRIMARY KEY NOT NULL, so it aliases the rowid but always takes the value the
        // entity supplies.
        db.execSQL("CREATE TABLE " + constraint + "\"SHADE_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," + // 0: id
                "\"TYPE\" INTEGER NOT NULL ," + // 1: type
                "\"MODE\" TEXT," + // 2: mode
                "\"BRIGHTNESS\" INTEGER NOT NULL ," + // 3: brightness
                "\"DEFAULT_ALPHA\" INTEGER NOT NULL ," + // 4: DefaultAlpha
                "\"AFTER_BRIGHTNESS\" INTEGER NOT NULL ," + // 5: after_brightness
                "\"AFTER__DEFAULT_ALPHA\" INTEGER NOT NULL ," + // 6: after_DefaultAlpha
                "\"COLOR\" TEXT," + // 7: color
                "\"SHOW_COLOR\" TEXT," + // 8: show_color
                "\"COLOR_ID\" TEXT," + // 9: color_id
                "\"PID\" INTEGER NOT NULL ," + // 10: pid
                "\"STATE\" INTEGER NOT NULL ," + // 11: state
                "\"LIGHT_ALPHA\" INTEGER NOT NULL ," + // 12: LightAlpha
                "\"GLOSS_ALPHA\" INTEGER NOT NULL ," + // 13: GlossAlpha
                "\"LIGHT_COLOR_RGBA\" TEXT);"); // 14: LightColorRGBA
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHADE_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ShadeBean entity) {
        // Clearing first leaves skipped string parameters as SQL NULL instead of carrying the
        // previous row's text on this reused statement.
        stmt.clearBindings();
        // The key is bound unconditionally, so two plain inserts of entities with the same id hit
        // the primary key constraint.
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());

        String mode = entity.getMode();
        if (mode != null) {
            stmt.bindString(3, mode);
        }
        // Four ints in a row map to columns 4 to 7. Since all of them are INTEGER, swapping any
        // pair here would store brightness and alpha values in each other's columns without any
        // error.
        stmt.bindLong(4, entity.getBrightness());
        stmt.bindLong(5, entity.getDefaultAlpha());
        stmt.bindLong(6, entity.getAfter_brightness());
        stmt.bindLong(7, entity.getAfter_DefaultAlpha());

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(8, color);
        }

        String show_color = entity.getShow_color();
        if (show_color != null) {
            stmt.bindString(9, show_color);
        }

        String color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindString(10, color_id);
        }
        // pid goes to parameter 11, the column Properties.Pid names at ordinal 10.
        stmt.bindLong(11, entity.getPid());
        stmt.bindLong(12, entity.getState());
        stmt.bindLong(13, entity.getLightAlpha());
        stmt.bindLong(14, entity.getGlossAlpha());

        String LightColorRGBA = entity.getLightColorRGBA();
        if (LightColorRGBA != null) {
            stmt.bindString(15, LightColorRGBA);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ShadeBean entity) {
        // Same bindings for the platform SQLiteStatement; keep both overloads in step.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        stmt.bindLong(2, entity.getType());

        String mode = entity.getMode();
        if (mode != null) {
            stmt.bindString(3, mode);
        }
        stmt.bindLong(4, entity.getBrightness());
        stmt.bindLong(5, entity.getDefaultAlpha());
        stmt.bindLong(6, entity.getAfter_brightness());
        stmt.bindLong(7, entity.getAfter_DefaultAlpha());

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(8, color);
        }

        String show_color = entity.getShow_color();
        if (show_color != null) {
            stmt.bindString(9, show_color);
        }

        String color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindString(10, color_id);
        }
        stmt.bindLong(11, entity.getPid());
        stmt.bindLong(12, entity.getState());
        stmt.bindLong(13, entity.getLightAlpha());
        stmt.bindLong(14, entity.getGlossAlpha());

        String LightColorRGBA = entity.getLightColorRGBA();
        if (LightColorRGBA != null) {
            stmt.bindString(15, LightColorRGBA);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Read without an isNull check, since the column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ShadeBean readEntity(Cursor cursor, int offset) {
        // Numeric columns are read directly, and only the five TEXT columns (mode, color,
        // show_color, color_id and LightColorRGBA) are checked for NULL. With offset 0, GlossAlpha
        // comes from column 13 and LightColorRGBA from column 14.
        ShadeBean entity = new ShadeBean( //
            cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mode
            cursor.getInt(offset + 3), // brightness
            cursor.getInt(offset + 4), // DefaultAlpha
            cursor.getInt(offset + 5), // after_brightness
            cursor.getInt(offset + 6), // after_DefaultAlpha
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // color
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // show_color
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // color_id
            cursor.getLong(offset + 10), // pid
            cursor.getInt(offset + 11), // state
            cursor.getInt(offset + 12), // LightAlpha
            cursor.getInt(offset + 13), // GlossAlpha
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // LightColorRGBA
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ShadeBean entity, int offset) {
        // Refreshes an existing instance in place using the same offsets as the constructor path.
        entity.setId(cursor.getLong(offset + 0));
        entity.setType(cursor.getInt(offset + 1));
        entity.setMode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBrightness(cursor.getInt(offset + 3));
        entity.setDefaultAlpha(cursor.getInt(offset + 4));
        entity.setAfter_brightness(cursor.getInt(offset + 5));
        entity.setAfter_DefaultAlpha(cursor.getInt(offset + 6));
        entity.setColor(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setShow_color(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setColor_id(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPid(cursor.getLong(offset + 10));
        entity.setState(cursor.getInt(offset + 11));
        entity.setLightAlpha(cursor.getInt(offset + 12));
        entity.setGlossAlpha(cursor.getInt(offset + 13));
        entity.setLightColorRGBA(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ShadeBean entity, long rowId) {
        // Because _id aliases the rowid and was bound from the entity, rowId equals that id, so
        // this writes back the same value.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ShadeBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ShadeBean entity) {
        // With a primitive key, every entity appears to have one, so new and stored entities
        // cannot be told apart. greenDAO's save calls hasKey and therefore throws here, which
        // leaves the choice of insert, update or insertOrReplace to the caller.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
