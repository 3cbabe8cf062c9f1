/*
 * Stores FacialFeaturePartConfig rows in the FACIAL_FEATURE_PART_CONFIG table. createTable and
 * dropTable manage the schema, the bindValues overloads write an entity's four fields into a
 * reused statement, and the readEntity methods and readKey decode them from cursor columns
 * starting at a given offset. CONFIG_ID is an INTEGER PRIMARY KEY, so an entity inserted without
 * one receives SQLite's row id through updateKeyAfterInsert. Rows are grouped by the text
 * FACIAL_FEATURE_ID column, and the list query at the end returns the rows whose value equals a
 * given id.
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

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.FacialFeaturePartConfig;

/** 
 * DAO for table "FACIAL_FEATURE_PART_CONFIG".
*/
public class FacialFeaturePartConfigDao extends AbstractDao<FacialFeaturePartConfig, Long> {

    public static final String TABLENAME = "FACIAL_FEATURE_PART_CONFIG";

    /**
     * Properties of entity FacialFeaturePartConfig.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n maps to bind index n + 1 and to cursor column offset + n. Only ConfigId is the
         * primary key.
         */
        public final static Property ConfigId = new Property(0, Long.class, "configId", true, "CONFIG_ID");
        public final static Property PartMaterialId = new Property(1, long.class, "partMaterialId", false, "PART_MATERIAL_ID");
        public final static Property FacialFeatureId = new Property(2, String.class, "facialFeatureId", false, "FACIAL_FEATURE_ID");
        public final static Property AffiliatedMaterialId = new Property(3, long.class, "affiliatedMaterialId", false, "AFFILIATED_MATERIAL_ID");
    }

    private DaoSession daoSession;

    /**
     * Lazily built, cached list query on FACIAL_FEATURE_ID. It is created under synchronized(this)
     * and shared by all threads through forCurrentThread.
     */
    private Query<FacialFeaturePartConfig> facialFeaturePart_FacialFeaturePartConfigListQuery;

    public FacialFeaturePartConfigDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // PART_MATERIAL_ID and AFFILIATED_MATERIAL_ID are NOT NULL and backed by primitive longs,
        // so they are bound and read without null checks. FACIAL_FEATURE_ID may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"FACIAL_FEATURE_PART_CONFIG\" (" + //
                "\"CONFIG_ID\" INTEGER PRIMARY KEY ," + // 0: configId
                "\"PART_MATERIAL_ID\" INTEGER NOT NULL ," + // 1: partMaterialId
                "\"FACIAL_FEATURE_ID\" TEXT," + // 2: facialFeatureId
                "\"AFFILIATED_MATERIAL_ID\" INTEGER NOT NULL );"); // 3: affiliatedMaterialId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FACIAL_FEATURE_PART_CONFIG\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FacialFeaturePartConfig entity) {
        // Clearing first matters because the statement is reused: a skipped null configId or
        // facialFeatureId must end up NULL, not keep the previous entity's value. Example:
        // configId null and facialFeatureId "eye" binds parameters 2, 3 and 4, and SQLite
        // generates CONFIG_ID.
        stmt.clearBindings();

        Long configId = entity.getConfigId();
        if (configId != null) {
            stmt.bindLong(1, configId);
        }
        stmt.bindLong(2, entity.getPartMaterialId());

        String facialFeatureId = entity.getFacialFeatureId();
        if (facialFeatureId != null) {
            stmt.bindString(3, facialFeatureId);
        }
        stmt.bindLong(4, entity.getAffiliatedMaterialId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, FacialFeaturePartConfig entity) {
        // Mirrors the DatabaseStatement overload for the Android SQLiteStatement type, so any
        // column change needs the same edit in both.
        stmt.clearBindings();

        Long configId = entity.getConfigId();
        if (configId != null) {
            stmt.bindLong(1, configId);
        }
        stmt.bindLong(2, entity.getPartMaterialId());

        String facialFeatureId = entity.getFacialFeatureId();
        if (facialFeatureId != null) {
            stmt.bindString(3, facialFeatureId);
        }
        stmt.bindLong(4, entity.getAffiliatedMaterialId());
    }

    @Override
    protected final void attachEntity(FacialFeaturePartConfig entity) {
        super.attachEntity(entity);
        // Hands the session to each entity after the base class has attached it.
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FacialFeaturePartConfig readEntity(Cursor cursor, int offset) {
        // Reads columns offset through offset + 3. With offset 0, facialFeatureId comes from
        // column 2, and a NULL there stays null.
        FacialFeaturePartConfig entity = new FacialFeaturePartConfig( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // configId
            cursor.getLong(offset + 1), // partMaterialId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // facialFeatureId
            cursor.getLong(offset + 3) // affiliatedMaterialId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FacialFeaturePartConfig entity, int offset) {
        // Same layout as the constructor path, but overwrites the fields of an entity the caller
        // already holds.
        entity.setConfigId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPartMaterialId(cursor.getLong(offset + 1));
        entity.setFacialFeatureId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAffiliatedMaterialId(cursor.getLong(offset + 3));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FacialFeaturePartConfig entity, long rowId) {
        // CONFIG_ID is the SQLite row id, so rowId is the new key and is written back into the
        // entity.
        entity.setConfigId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FacialFeaturePartConfig entity) {
        if(entity != null) {
            return entity.getConfigId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FacialFeaturePartConfig entity) {
        // Needs a non-null entity, unlike getKey, which returns null for a null entity.
        return entity.getConfigId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /** Internal query to resolve a to-many relationship on FacialFeatureId. */
    public List<FacialFeaturePartConfig> _queryFacialFeaturePart_FacialFeaturePartConfigList(String facialFeatureId) {
        // Only the first caller builds the query; later calls reuse it, and the lock is released
        // before the query runs.
        synchronized (this) {
            if (facialFeaturePart_FacialFeaturePartConfigListQuery == null) {
                QueryBuilder<FacialFeaturePartConfig> queryBuilder = queryBuilder();
                // eq(null) creates parameter 0, which setParameter overwrites on each call.
                queryBuilder.where(Properties.FacialFeatureId.eq(null));
                facialFeaturePart_FacialFeaturePartConfigListQuery = queryBuilder.build();
            }
        }
        // Each thread gets its own copy, so concurrent callers with different ids do not overwrite
        // each other's parameter. A null facialFeatureId returns an empty list, because SQL
        // equality with NULL never matches, even for rows whose column is NULL.
        Query<FacialFeaturePartConfig> query = facialFeaturePart_FacialFeaturePartConfigListQuery.forCurrentThread();
        query.setParameter(0, facialFeatureId);
        return query.list();
    }

}
