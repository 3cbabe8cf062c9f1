/*
 * Maps ToolColorShape objects to an eleven-column SQLite table through greenDAO's AbstractDao. It
 * writes entities into reused statements with bindValues, reads them back from cursors with
 * readEntity, and copies the SQLite-assigned row id into new entities after insert. A
 * StringListConverter turns the colors list into one TEXT column and back. Each entity that the
 * base class attaches is handed this DAO's session, which is kept from construction. Property
 * ordinals, bind indexes (ordinal plus one) and cursor offsets must stay aligned across all these
 * methods.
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

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.StringListConverter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ToolColorShape;

/** 
 * DAO for table "TOOL_COLOR_SHAPE".
*/
public class ToolColorShapeDao extends AbstractDao<ToolColorShape, Long> {

    public static final String TABLENAME = "TOOL_COLOR_SHAPE";

    /**
     * Properties of entity ToolColorShape.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is stored in the "_id" column and is nullable on the Java side, so a new entity
         * can be inserted without an id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Color = new Property(1, String.class, "color", false, "COLOR");
        /**
         * Boxed types here (Integer, Long, String) mark columns that may hold NULL; the primitive
         * int properties State and GlossAlpha are the NOT NULL columns.
         */
        public final static Property Default_intensity = new Property(2, Integer.class, "default_intensity", false, "DEFAULT_INTENSITY");
        public final static Property Effect_color = new Property(3, String.class, "effect_color", false, "EFFECT_COLOR");
        public final static Property Color_id = new Property(4, Long.class, "color_id", false, "COLOR_ID");
        public final static Property Pid = new Property(5, String.class, "pid", false, "PID");
        public final static Property State = new Property(6, int.class, "state", false, "STATE");
        public final static Property Color_type = new Property(7, String.class, "color_type", false, "COLOR_TYPE");
        public final static Property LightColorRGBA = new Property(8, String.class, "LightColorRGBA", false, "LIGHT_COLOR_RGBA");
        public final static Property GlossAlpha = new Property(9, int.class, "GlossAlpha", false, "GLOSS_ALPHA");
        /**
         * The entity holds a List of strings, but the column holds one string produced by
         * colorsConverter.
         */
        public final static Property Colors = new Property(10, String.class, "colors", false, "COLORS");
    }

    /**
     * Kept only so that attachEntity can give it to each entity.
     */
    private DaoSession daoSession;

    /**
     * One converter instance serves both directions: list to column text when binding, and text to
     * list when reading.
     */
    private final StringListConverter colorsConverter = new StringListConverter();

    public ToolColorShapeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TOOL_COLOR_SHAPE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"COLOR\" TEXT," + // 1: color
                "\"DEFAULT_INTENSITY\" INTEGER," + // 2: default_intensity
                "\"EFFECT_COLOR\" TEXT," + // 3: effect_color
                "\"COLOR_ID\" INTEGER," + // 4: color_id
                "\"PID\" TEXT," + // 5: pid
                "\"STATE\" INTEGER NOT NULL ," + // 6: state
                "\"COLOR_TYPE\" TEXT," + // 7: color_type
                "\"LIGHT_COLOR_RGBA\" TEXT," + // 8: LightColorRGBA
                "\"GLOSS_ALPHA\" INTEGER NOT NULL ," + // 9: GlossAlpha
                "\"COLORS\" TEXT);"); // 10: colors
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOOL_COLOR_SHAPE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ToolColorShape entity) {
        // Statements are reused, so clearing makes every skipped null field NULL rather than the
        // previous entity's value.
        stmt.clearBindings();

        // A null id leaves index 1 unbound, so on insert SQLite assigns the key itself.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(2, color);
        }

        Integer default_intensity = entity.getDefault_intensity();
        if (default_intensity != null) {
            stmt.bindLong(3, default_intensity);
        }

        String effect_color = entity.getEffect_color();
        if (effect_color != null) {
            stmt.bindString(4, effect_color);
        }

        Long color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindLong(5, color_id);
        }

        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(6, pid);
        }
        // State is a primitive int and is always bound, so an unset field is stored as 0, never
        // NULL.
        stmt.bindLong(7, entity.getState());

        String color_type = entity.getColor_type();
        if (color_type != null) {
            stmt.bindString(8, color_type);
        }

        String LightColorRGBA = entity.getLightColorRGBA();
        if (LightColorRGBA != null) {
            stmt.bindString(9, LightColorRGBA);
        }
        stmt.bindLong(10, entity.getGlossAlpha());

        List<String> colors = entity.getColors();
        if (colors != null) {
            // A null list leaves column 11 NULL; an empty list still goes through the converter
            // and is stored as whatever string it returns.
            stmt.bindString(11, colorsConverter.convertToDatabaseValue(colors));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ToolColorShape entity) {
        // Mirrors the DatabaseStatement overload field for field; a column added to one must be
        // added to the other with the same index.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(2, color);
        }

        Integer default_intensity = entity.getDefault_intensity();
        if (default_intensity != null) {
            stmt.bindLong(3, default_intensity);
        }

        String effect_color = entity.getEffect_color();
        if (effect_color != null) {
            stmt.bindString(4, effect_color);
        }

        Long color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindLong(5, color_id);
        }

        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(6, pid);
        }
        stmt.bindLong(7, entity.getState());

        String color_type = entity.getColor_type();
        if (color_type != null) {
            stmt.bindString(8, color_type);
        }

        String LightColorRGBA = entity.getLightColorRGBA();
        if (LightColorRGBA != null) {
            stmt.bindString(9, LightColorRGBA);
        }
        stmt.bindLong(10, entity.getGlossAlpha());

        List<String> colors = entity.getColors();
        if (colors != null) {
            stmt.bindString(11, colorsConverter.convertToDatabaseValue(colors));
        }
    }

    @Override
    protected final void attachEntity(ToolColorShape entity) {
        super.attachEntity(entity);
        // The base class attaches the entity first, and only then is the entity given the session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, so it sits at the caller's offset, which
        // may be non-zero when the row carries other columns first.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ToolColorShape readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull before reading, so a NULL comes back as null
        // rather than a number; State and GlossAlpha are read directly because their columns are
        // NOT NULL.
        ToolColorShape entity = new ToolColorShape( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // color
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // default_intensity
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // effect_color
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // color_id
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pid
            cursor.getInt(offset + 6), // state
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // color_type
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // LightColorRGBA
            cursor.getInt(offset + 9), // GlossAlpha
            cursor.isNull(offset + 10) ? null : colorsConverter.convertToEntityProperty(cursor.getString(offset + 10)) // colors
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ToolColorShape entity, int offset) {
        // Refreshes an existing object in place, with the same offsets and null handling as the
        // constructor path above; the two must be changed together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setColor(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDefault_intensity(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setEffect_color(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setColor_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setPid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setState(cursor.getInt(offset + 6));
        entity.setColor_type(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setLightColorRGBA(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setGlossAlpha(cursor.getInt(offset + 9));
        entity.setColors(cursor.isNull(offset + 10) ? null : colorsConverter.convertToEntityProperty(cursor.getString(offset + 10)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ToolColorShape entity, long rowId) {
        // Example: an entity inserted with a null id gets rowId 42 from SQLite; its id is set to
        // 42 and 42 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ToolColorShape entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ToolColorShape entity) {
        // Dereferences entity without a null check, so callers must pass a non-null entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
