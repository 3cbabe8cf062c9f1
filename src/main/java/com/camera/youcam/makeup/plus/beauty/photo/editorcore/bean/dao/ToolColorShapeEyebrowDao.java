/*
 * Maps ToolColorShapeEyebrow objects to a nine-column SQLite table through greenDAO's AbstractDao,
 * keyed by SHAPE_ID and not by the ID column. Entities are written with bindValues and read back
 * with readEntity, with two StringListConverter instances for the list-valued intensity columns.
 * After each insert the SQLite rowId becomes the shape_id, and attached entities receive this
 * DAO's session. The last method returns every row with a given COLOR_ID. It builds its query once
 * under a lock and then gives each thread its own copy, so one caller's parameter does not change
 * another's.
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

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.StringListConverter;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ToolColorShapeEyebrow;

/** 
 * DAO for table "TOOL_COLOR_SHAPE_EYEBROW".
*/
public class ToolColorShapeEyebrowDao extends AbstractDao<ToolColorShapeEyebrow, Long> {

    public static final String TABLENAME = "TOOL_COLOR_SHAPE_EYEBROW";

    /**
     * Properties of entity ToolColorShapeEyebrow.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Shape_id is the primary key and the value that getKey, hasKey and updateKeyAfterInsert
         * work with; Id at ordinal 3 is an ordinary NOT NULL column.
         */
        public final static Property Shape_id = new Property(0, Long.class, "shape_id", true, "SHAPE_ID");
        public final static Property Pk_id = new Property(1, Long.class, "pk_id", false, "PK_ID");
        public final static Property Pid = new Property(2, String.class, "pid", false, "PID");
        public final static Property Id = new Property(3, long.class, "id", false, "ID");
        public final static Property Intensity = new Property(4, int.class, "intensity", false, "INTENSITY");
        public final static Property Pre_intensity = new Property(5, int.class, "pre_intensity", false, "PRE_INTENSITY");
        /**
         * COLOR_ID is the column the to-many query below filters on.
         */
        public final static Property Color_id = new Property(6, Long.class, "color_id", false, "COLOR_ID");
        /**
         * Both list properties are stored as TEXT columns, each through its own converter field.
         */
        public final static Property Intensities = new Property(7, String.class, "intensities", false, "INTENSITIES");
        public final static Property Pre_intensities = new Property(8, String.class, "pre_intensities", false, "PRE_INTENSITIES");
    }

    private DaoSession daoSession;

    private final StringListConverter intensitiesConverter = new StringListConverter();
    private final StringListConverter pre_intensitiesConverter = new StringListConverter();
    /**
     * Built on first use by the to-many query and then shared; the synchronized block below guards
     * that it is built only once.
     */
    private Query<ToolColorShapeEyebrow> toolColorShape_ToolColorShapeEyebrowListQuery;

    public ToolColorShapeEyebrowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"TOOL_COLOR_SHAPE_EYEBROW\" (" + //
                "\"SHAPE_ID\" INTEGER PRIMARY KEY ," + // 0: shape_id
                "\"PK_ID\" INTEGER," + // 1: pk_id
                "\"PID\" TEXT," + // 2: pid
                "\"ID\" INTEGER NOT NULL ," + // 3: id
                "\"INTENSITY\" INTEGER NOT NULL ," + // 4: intensity
                "\"PRE_INTENSITY\" INTEGER NOT NULL ," + // 5: pre_intensity
                "\"COLOR_ID\" INTEGER," + // 6: color_id
                "\"INTENSITIES\" TEXT," + // 7: intensities
                "\"PRE_INTENSITIES\" TEXT);"); // 8: pre_intensities
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TOOL_COLOR_SHAPE_EYEBROW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ToolColorShapeEyebrow entity) {
        // Statements are reused, so clearing makes every skipped null field NULL instead of the
        // previous entity's value.
        stmt.clearBindings();

        Long shape_id = entity.getShape_id();
        if (shape_id != null) {
            stmt.bindLong(1, shape_id);
        }

        Long pk_id = entity.getPk_id();
        if (pk_id != null) {
            stmt.bindLong(2, pk_id);
        }

        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(3, pid);
        }
        // Indexes 4 to 6 are bound unconditionally; an unset primitive field is stored as 0.
        stmt.bindLong(4, entity.getId());
        stmt.bindLong(5, entity.getIntensity());
        stmt.bindLong(6, entity.getPre_intensity());

        Long color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindLong(7, color_id);
        }

        List<String> intensities = entity.getIntensities();
        if (intensities != null) {
            // A null list leaves the column NULL; otherwise the converter's string is stored.
            stmt.bindString(8, intensitiesConverter.convertToDatabaseValue(intensities));
        }

        List<String> pre_intensities = entity.getPre_intensities();
        if (pre_intensities != null) {
            stmt.bindString(9, pre_intensitiesConverter.convertToDatabaseValue(pre_intensities));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ToolColorShapeEyebrow entity) {
        // Mirrors the DatabaseStatement overload; both must keep the same index for every column.
        stmt.clearBindings();

        Long shape_id = entity.getShape_id();
        if (shape_id != null) {
            stmt.bindLong(1, shape_id);
        }

        Long pk_id = entity.getPk_id();
        if (pk_id != null) {
            stmt.bindLong(2, pk_id);
        }

        String pid = entity.getPid();
        if (pid != null) {
            stmt.bindString(3, pid);
        }
        stmt.bindLong(4, entity.getId());
        stmt.bindLong(5, entity.getIntensity());
        stmt.bindLong(6, entity.getPre_intensity());

        Long color_id = entity.getColor_id();
        if (color_id != null) {
            stmt.bindLong(7, color_id);
        }

        List<String> intensities = entity.getIntensities();
        if (intensities != null) {
            stmt.bindString(8, intensitiesConverter.convertToDatabaseValue(intensities));
        }

        List<String> pre_intensities = entity.getPre_intensities();
        if (pre_intensities != null) {
            stmt.bindString(9, pre_intensitiesConverter.convertToDatabaseValue(pre_intensities));
        }
    }

    @Override
    protected final void attachEntity(ToolColorShapeEyebrow entity) {
        super.attachEntity(entity);
        // The base class attaches the entity first, and then the entity is given the session.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Offset + 0 is SHAPE_ID, the key, not the ID column at offset + 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ToolColorShapeEyebrow readEntity(Cursor cursor, int offset) {
        // Nullable columns are checked with isNull first so NULL maps to null; the converters run
        // only on non-NULL text.
        ToolColorShapeEyebrow entity = new ToolColorShapeEyebrow( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // shape_id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // pk_id
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pid
            cursor.getLong(offset + 3), // id
            cursor.getInt(offset + 4), // intensity
            cursor.getInt(offset + 5), // pre_intensity
            cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6), // color_id
            cursor.isNull(offset + 7) ? null : intensitiesConverter.convertToEntityProperty(cursor.getString(offset + 7)), // intensities
            cursor.isNull(offset + 8) ? null : pre_intensitiesConverter.convertToEntityProperty(cursor.getString(offset + 8)) // pre_intensities
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ToolColorShapeEyebrow entity, int offset) {
        // In-place refresh that must keep the same offsets and null handling as the constructor
        // path above.
        entity.setShape_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPk_id(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setPid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setId(cursor.getLong(offset + 3));
        entity.setIntensity(cursor.getInt(offset + 4));
        entity.setPre_intensity(cursor.getInt(offset + 5));
        entity.setColor_id(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setIntensities(cursor.isNull(offset + 7) ? null : intensitiesConverter.convertToEntityProperty(cursor.getString(offset + 7)));
        entity.setPre_intensities(cursor.isNull(offset + 8) ? null : pre_intensitiesConverter.convertToEntityProperty(cursor.getString(offset + 8)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ToolColorShapeEyebrow entity, long rowId) {
        // Example: a row inserted with a null shape_id gets rowId 15, so shape_id becomes 15 and
        // 15 is returned; the separate id field is left untouched.
        entity.setShape_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ToolColorShapeEyebrow entity) {
        if(entity != null) {
            return entity.getShape_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ToolColorShapeEyebrow entity) {
        // Dereferences entity without a null check, so callers must pass a non-null entity.
        return entity.getShape_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve a to-many relationship on Color_id. */
    public List<ToolColorShapeEyebrow> _queryToolColorShape_ToolColorShapeEyebrowList(Long color_id) {
        // Locking on the DAO makes threads that call this for the first time at once build the
        // shared query only once.
        synchronized (this) {
            if (toolColorShape_ToolColorShapeEyebrowListQuery == null) {
                QueryBuilder<ToolColorShapeEyebrow> queryBuilder = queryBuilder();
                // eq(null) only reserves parameter 0; the real color id is set on each call below.
                queryBuilder.where(Properties.Color_id.eq(null));
                toolColorShape_ToolColorShapeEyebrowListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives a copy bound to this thread, so setting the parameter does not
        // change the shared query for other threads.
        Query<ToolColorShapeEyebrow> query = toolColorShape_ToolColorShapeEyebrowListQuery.forCurrentThread();
        // Example: color_id 7 returns every row whose COLOR_ID is 7; a null color_id compares
        // COLOR_ID with NULL, which in SQL matches no row.
        query.setParameter(0, color_id);
        return query.list();
    }

}
