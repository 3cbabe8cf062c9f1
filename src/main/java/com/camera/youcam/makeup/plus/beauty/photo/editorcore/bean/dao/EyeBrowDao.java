/*
 * Maps EyeBrow entities to the EYE_BROW table for greenDAO. It creates and drops the table, binds
 * an entity's fields into insert and update statements, rebuilds entities from cursor rows, and
 * looks up rows by their P_ID column. The key is the nullable EYEBROW_ID, an INTEGER PRIMARY KEY
 * that SQLite fills with the row id when it is left unbound; updateKeyAfterInsert then copies that
 * id back into the entity. The two string-list fields pass through separate StringListConverter
 * instances on the way in and out.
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
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.EyeBrow;

/** 
 * DAO for table "EYE_BROW".
*/
public class EyeBrowDao extends AbstractDao<EyeBrow, Long> {

    public static final String TABLENAME = "EYE_BROW";

    /**
     * Properties of entity EyeBrow.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Property ordinals are the column positions used everywhere below: the statement bind
         * index is ordinal plus one, and the cursor column is offset plus ordinal, so reordering
         * these breaks both. Only Eyebrow_id has the primary-key flag; Id is an ordinary NOT NULL
         * column.
         */
        public final static Property Eyebrow_id = new Property(0, Long.class, "eyebrow_id", true, "EYEBROW_ID");
        public final static Property Id = new Property(1, long.class, "id", false, "ID");
        public final static Property Intensity = new Property(2, int.class, "intensity", false, "INTENSITY");
        public final static Property Pre_intensity = new Property(3, int.class, "pre_intensity", false, "PRE_INTENSITY");
        public final static Property P_id = new Property(4, Long.class, "p_id", false, "P_ID");
        public final static Property Intensities = new Property(5, String.class, "intensities", false, "INTENSITIES");
        public final static Property Pre_intensities = new Property(6, String.class, "pre_intensities", false, "PRE_INTENSITIES");
    }

    private DaoSession daoSession;

    /**
     * These converters turn a List<String> into the TEXT stored in INTENSITIES or PRE_INTENSITIES
     * and back. bindValues and readEntity test for null first, so a null list or a NULL column
     * never reaches them.
     */
    private final StringListConverter intensitiesConverter = new StringListConverter();
    private final StringListConverter pre_intensitiesConverter = new StringListConverter();
    /**
     * Built lazily on first use by queryProductColorEyebrow, reused afterwards, and guarded by
     * synchronized(this).
     */
    private Query<EyeBrow> productColor_EyebrowQuery;

    public EyeBrowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Only EYEBROW_ID, P_ID and the two TEXT columns accept NULL. The NOT NULL columns match
        // the primitive long and int fields, which bindValues binds unconditionally.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"EYE_BROW\" (" + //
                "\"EYEBROW_ID\" INTEGER PRIMARY KEY ," + // 0: eyebrow_id
                "\"ID\" INTEGER NOT NULL ," + // 1: id
                "\"INTENSITY\" INTEGER NOT NULL ," + // 2: intensity
                "\"PRE_INTENSITY\" INTEGER NOT NULL ," + // 3: pre_intensity
                "\"P_ID\" INTEGER," + // 4: p_id
                "\"INTENSITIES\" TEXT," + // 5: intensities
                "\"PRE_INTENSITIES\" TEXT);"); // 6: pre_intensities
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"EYE_BROW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EyeBrow entity) {
        // Statements are reused across entities, so old bindings are cleared first; a null field
        // is then simply skipped, which leaves its parameter NULL. Example: an entity with
        // eyebrow_id null, p_id 5 and both lists null binds only parameters 2 to 5, and SQLite
        // assigns EYEBROW_ID itself.
        stmt.clearBindings();

        Long eyebrow_id = entity.getEyebrow_id();
        if (eyebrow_id != null) {
            stmt.bindLong(1, eyebrow_id);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getIntensity());
        stmt.bindLong(4, entity.getPre_intensity());

        Long p_id = entity.getP_id();
        if (p_id != null) {
            stmt.bindLong(5, p_id);
        }

        List<String> intensities = entity.getIntensities();
        if (intensities != null) {
            stmt.bindString(6, intensitiesConverter.convertToDatabaseValue(intensities));
        }

        List<String> pre_intensities = entity.getPre_intensities();
        if (pre_intensities != null) {
            stmt.bindString(7, pre_intensitiesConverter.convertToDatabaseValue(pre_intensities));
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, EyeBrow entity) {
        // Same binding as the DatabaseStatement overload, for the raw Android statement type. The
        // two bodies have to stay identical, or rows written through one path would differ from
        // those written through the other.
        stmt.clearBindings();

        Long eyebrow_id = entity.getEyebrow_id();
        if (eyebrow_id != null) {
            stmt.bindLong(1, eyebrow_id);
        }
        stmt.bindLong(2, entity.getId());
        stmt.bindLong(3, entity.getIntensity());
        stmt.bindLong(4, entity.getPre_intensity());

        Long p_id = entity.getP_id();
        if (p_id != null) {
            stmt.bindLong(5, p_id);
        }

        List<String> intensities = entity.getIntensities();
        if (intensities != null) {
            stmt.bindString(6, intensitiesConverter.convertToDatabaseValue(intensities));
        }

        List<String> pre_intensities = entity.getPre_intensities();
        if (pre_intensities != null) {
            stmt.bindString(7, pre_intensitiesConverter.convertToDatabaseValue(pre_intensities));
        }
    }

    @Override
    protected final void attachEntity(EyeBrow entity) {
        super.attachEntity(entity);
        // Runs after the base class has attached the entity, and gives it the session this DAO
        // belongs to.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Column offset + 0 holds the key; a NULL key reads as null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public EyeBrow readEntity(Cursor cursor, int offset) {
        // Offset is where this entity's columns start in the cursor: 0 for a plain query, larger
        // when they follow other columns. For offset 7, eyebrow_id is column 7 and pre_intensities
        // is column 13. NOT NULL columns are read without an isNull check.
        EyeBrow entity = new EyeBrow( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // eyebrow_id
            cursor.getLong(offset + 1), // id
            cursor.getInt(offset + 2), // intensity
            cursor.getInt(offset + 3), // pre_intensity
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // p_id
            cursor.isNull(offset + 5) ? null : intensitiesConverter.convertToEntityProperty(cursor.getString(offset + 5)), // intensities
            cursor.isNull(offset + 6) ? null : pre_intensitiesConverter.convertToEntityProperty(cursor.getString(offset + 6)) // pre_intensities
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, EyeBrow entity, int offset) {
        // Fills an existing entity in place instead of constructing one, with the same column
        // layout and null handling as the constructor path.
        entity.setEyebrow_id(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.getLong(offset + 1));
        entity.setIntensity(cursor.getInt(offset + 2));
        entity.setPre_intensity(cursor.getInt(offset + 3));
        entity.setP_id(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setIntensities(cursor.isNull(offset + 5) ? null : intensitiesConverter.convertToEntityProperty(cursor.getString(offset + 5)));
        entity.setPre_intensities(cursor.isNull(offset + 6) ? null : pre_intensitiesConverter.convertToEntityProperty(cursor.getString(offset + 6)));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(EyeBrow entity, long rowId) {
        // The row id SQLite returned becomes the key, because SQLite treats an INTEGER PRIMARY KEY
        // column as the row id itself.
        entity.setEyebrow_id(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(EyeBrow entity) {
        if(entity != null) {
            return entity.getEyebrow_id();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(EyeBrow entity) {
        // Unlike getKey, this dereferences the entity, so callers must pass a non-null entity.
        // False means no key is set, so SQLite will assign one on insert.
        return entity.getEyebrow_id() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class run update operations for this entity type.
        return true;
    }
    
    /** Internal query to resolve a to-many relationship on P_id. */
    public List<EyeBrow> queryProductColorEyebrow(Long p_id) {
        // The lock only covers building the shared query once; the query itself runs outside the
        // lock on a thread-local copy.
        synchronized (this) {
            if (productColor_EyebrowQuery == null) {
                QueryBuilder<EyeBrow> queryBuilder = queryBuilder();
                // eq(null) creates parameter 0 of the query; setParameter sets its value on each
                // call.
                queryBuilder.where(Properties.P_id.eq(null));
                productColor_EyebrowQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives each thread its own query instance, so setting parameter 0 cannot
        // clash with another thread. Passing a null p_id yields an empty list, because SQL
        // equality with NULL is never true.
        Query<EyeBrow> query = productColor_EyebrowQuery.forCurrentThread();
        query.setParameter(0, p_id);
        return query.list();
    }

}
