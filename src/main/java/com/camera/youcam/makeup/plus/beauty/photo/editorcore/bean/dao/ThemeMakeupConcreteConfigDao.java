/*
 * Maps ThemeMakeupConcreteConfig objects to the THEME_MAKEUP_CONCRETE_CONFIG table, with a
 * nullable Long "_id" key that SQLite assigns on insert and updateKeyAfterInsert copies back. Each
 * entity this DAO attaches is handed the DaoSession through attachEntity, so the entity itself can
 * reach other DAOs. Three public methods each run the same "CONCRETE_ID = ?" selection. Each
 * method builds its own cached Query once under the DAO's monitor, then uses a per-thread copy
 * with the given concreteId bound as parameter 0.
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

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcreteConfig;

/** 
 * DAO for table "THEME_MAKEUP_CONCRETE_CONFIG".
*/
public class ThemeMakeupConcreteConfigDao extends AbstractDao<ThemeMakeupConcreteConfig, Long> {

    public static final String TABLENAME = "THEME_MAKEUP_CONCRETE_CONFIG";

    /**
     * Properties of entity ThemeMakeupConcreteConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A nullable Long, so a new entity can be inserted without an id and have one assigned.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ConcreteId = new Property(1, String.class, "concreteId", false, "CONCRETE_ID");
        public final static Property PartMaterialId = new Property(2, long.class, "partMaterialId", false, "PART_MATERIAL_ID");
        public final static Property Filter = new Property(3, int.class, "filter", false, "FILTER");
        public final static Property RealFilter = new Property(4, int.class, "realFilter", false, "REAL_FILTER");
        public final static Property SupportReal = new Property(5, boolean.class, "supportReal", false, "SUPPORT_REAL");
        public final static Property MouthType = new Property(6, int.class, "mouthType", false, "MOUTH_TYPE");
        public final static Property RemoveEyebrow = new Property(7, boolean.class, "removeEyebrow", false, "REMOVE_EYEBROW");
    }

    /**
     * Held here so attachEntity can pass it to each entity.
     */
    private DaoSession daoSession;

    /**
     * Each of these three queries starts null, is built on first use inside synchronized(this),
     * and is reused for the life of the DAO.
     */
    private Query<ThemeMakeupConcreteConfig> customMakeupConcrete_ConfigListQuery;
    private Query<ThemeMakeupConcreteConfig> recentMakeupConcrete_ConfigListQuery;
    private Query<ThemeMakeupConcreteConfig> themeMakeupConcrete_ThemeMakeupConcreteConfigListQuery;

    public ThemeMakeupConcreteConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        // Kept in a field of this class because attachEntity needs it on every entity attach.
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // "_id" INTEGER PRIMARY KEY aliases the rowid, so a NULL id on insert gets a new value.
        // All other non-text columns are NOT NULL to match primitive fields.
        db.execSQL("CREATE TABLE " + constraint + "\"THEME_MAKEUP_CONCRETE_CONFIG\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + // 0: id
                "\"CONCRETE_ID\" TEXT," + // 1: concreteId
                "\"PART_MATERIAL_ID\" INTEGER NOT NULL ," + // 2: partMaterialId
                "\"FILTER\" INTEGER NOT NULL ," + // 3: filter
                "\"REAL_FILTER\" INTEGER NOT NULL ," + // 4: realFilter
                "\"SUPPORT_REAL\" INTEGER NOT NULL ," + // 5: supportReal
                "\"MOUTH_TYPE\" INTEGER NOT NULL ," + // 6: mouthType
                "\"REMOVE_EYEBROW\" INTEGER NOT NULL );"); // 7: removeEyebrow
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THEME_MAKEUP_CONCRETE_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ThemeMakeupConcreteConfig entity) {
        // A null id or concreteId is skipped rather than bound, so clearing first keeps the
        // previous entity's values out of those parameters.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String concreteId = entity.getConcreteId();
        if (concreteId != null) {
            stmt.bindString(2, concreteId);
        }
        // The primitive fields from here on are always bound; an unset partMaterialId or filter is
        // stored as 0.
        stmt.bindLong(3, entity.getPartMaterialId());
        stmt.bindLong(4, entity.getFilter());
        stmt.bindLong(5, entity.getRealFilter());
        // supportReal and removeEyebrow are written as 1L or 0L and read back as "getShort != 0".
        stmt.bindLong(6, entity.getSupportReal() ? 1L: 0L);
        stmt.bindLong(7, entity.getMouthType());
        stmt.bindLong(8, entity.getRemoveEyebrow() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ThemeMakeupConcreteConfig entity) {
        // Same binding as the DatabaseStatement overload for the framework statement type; both
        // must change together.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String concreteId = entity.getConcreteId();
        if (concreteId != null) {
            stmt.bindString(2, concreteId);
        }
        stmt.bindLong(3, entity.getPartMaterialId());
        stmt.bindLong(4, entity.getFilter());
        stmt.bindLong(5, entity.getRealFilter());
        stmt.bindLong(6, entity.getSupportReal() ? 1L: 0L);
        stmt.bindLong(7, entity.getMouthType());
        stmt.bindLong(8, entity.getRemoveEyebrow() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(ThemeMakeupConcreteConfig entity) {
        // The base-class hook runs first, then the entity receives the session.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a row with a NULL _id instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public ThemeMakeupConcreteConfig readEntity(Cursor cursor, int offset) {
        // Arguments follow the createTable column order; a stored removeEyebrow of 1 gives true.
        ThemeMakeupConcreteConfig entity = new ThemeMakeupConcreteConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // concreteId
            cursor.getLong(offset + 2), // partMaterialId
            cursor.getInt(offset + 3), // filter
            cursor.getInt(offset + 4), // realFilter
            cursor.getShort(offset + 5) != 0, // supportReal
            cursor.getInt(offset + 6), // mouthType
            cursor.getShort(offset + 7) != 0 // removeEyebrow
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ThemeMakeupConcreteConfig entity, int offset) {
        // Refills an existing instance in place with the same column mapping as the
        // constructor-based overload.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setConcreteId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPartMaterialId(cursor.getLong(offset + 2));
        entity.setFilter(cursor.getInt(offset + 3));
        entity.setRealFilter(cursor.getInt(offset + 4));
        entity.setSupportReal(cursor.getShort(offset + 5) != 0);
        entity.setMouthType(cursor.getInt(offset + 6));
        entity.setRemoveEyebrow(cursor.getShort(offset + 7) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ThemeMakeupConcreteConfig entity, long rowId) {
        // Writes the SQLite-assigned id back; if the new row got rowId 12, the entity's id becomes
        // 12, so later updates hit that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ThemeMakeupConcreteConfig entity) {
        // Null-safe, unlike hasKey below, which calls getId on the entity directly.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ThemeMakeupConcreteConfig entity) {
        // An entity counts as keyed only after an id has been set or assigned by an insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve a to-many relationship on ConcreteId. */
    public List<ThemeMakeupConcreteConfig> _queryCustomMakeupConcrete_ConfigList(String concreteId) {
        // The lock ensures that concurrent first calls build and store a single Query instead of
        // racing to assign the field.
        synchronized (this) {
            if (customMakeupConcrete_ConfigListQuery == null) {
                QueryBuilder<ThemeMakeupConcreteConfig> queryBuilder = queryBuilder();
                // The null in eq is a placeholder for parameter 0, which is replaced on every call
                // before the query runs.
                queryBuilder.where(Properties.ConcreteId.eq(null));
                customMakeupConcrete_ConfigListQuery = queryBuilder.build();
            }
        }
        // forCurrentThread gives this thread its own Query instance, so setting the parameter here
        // cannot change a query another thread is running.
        Query<ThemeMakeupConcreteConfig> query = customMakeupConcrete_ConfigListQuery.forCurrentThread();
        query.setParameter(0, concreteId);
        // Loads every matching row into memory at once, passing each one through readEntity and
        // attachEntity.
        return query.list();
    }

    /** Internal query to resolve a to-many relationship on ConcreteId. */
    public List<ThemeMakeupConcreteConfig> queryByConcreteId(String concreteId) {
        // Same selection as the method above, but with its own separately cached Query.
        synchronized (this) {
            if (recentMakeupConcrete_ConfigListQuery == null) {
                QueryBuilder<ThemeMakeupConcreteConfig> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ConcreteId.eq(null));
                recentMakeupConcrete_ConfigListQuery = queryBuilder.build();
            }
        }
        Query<ThemeMakeupConcreteConfig> query = recentMakeupConcrete_ConfigListQuery.forCurrentThread();
        query.setParameter(0, concreteId);
        return query.list();
    }

    /** Internal query to resolve a to-many relationship on ConcreteId. */
    public List<ThemeMakeupConcreteConfig> _queryThemeMakeupConcrete_ThemeMakeupConcreteConfigList(String concreteId) {
        // A third copy of the same CONCRETE_ID selection with its own cached Query; all three
        // return the same rows for the same concreteId.
        synchronized (this) {
            if (themeMakeupConcrete_ThemeMakeupConcreteConfigListQuery == null) {
                QueryBuilder<ThemeMakeupConcreteConfig> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.ConcreteId.eq(null));
                themeMakeupConcrete_ThemeMakeupConcreteConfigListQuery = queryBuilder.build();
            }
        }
        Query<ThemeMakeupConcreteConfig> query = themeMakeupConcrete_ThemeMakeupConcreteConfigListQuery.forCurrentThread();
        query.setParameter(0, concreteId);
        return query.list();
    }

}
