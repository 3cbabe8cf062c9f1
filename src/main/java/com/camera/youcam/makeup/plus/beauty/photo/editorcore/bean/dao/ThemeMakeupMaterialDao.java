/*
 * Maps ThemeMakeupMaterial entities to rows of the THEME_MAKEUP_MATERIAL SQLite table under
 * greenDAO, keyed by a long materialId. The schema methods, the two bindValues overloads and the
 * readKey and readEntity methods share one order of 31 columns, where ordinal n is bound at index
 * n + 1 and read at cursor offset + n. MATERIAL_ID is declared INTEGER PRIMARY KEY, which makes it
 * SQLite's rowid, and updateKeyAfterInsert copies the returned row id into the entity. Loading
 * builds new entities through the all-argument constructor, while the three-argument readEntity
 * refills an existing one.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;

/** 
 * DAO for table "THEME_MAKEUP_MATERIAL".
*/
public class ThemeMakeupMaterialDao extends AbstractDao<ThemeMakeupMaterial, Long> {

    /**
     * Matches the quoted table name in createTable and dropTable; all three must change together.
     */
    public static final String TABLENAME = "THEME_MAKEUP_MATERIAL";

    /**
     * Properties of entity ThemeMakeupMaterial.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the key flag set. The key is a primitive long, so an entity can never
         * hold a null key, which is why hasKey is not supported below.
         */
        public final static Property MaterialId = new Property(0, long.class, "materialId", true, "MATERIAL_ID");
        /**
         * PartPosition and NativePosition are ints in NOT NULL columns, so they are always bound
         * and read without an isNull check.
         */
        public final static Property PartPosition = new Property(1, int.class, "partPosition", false, "PART_POSITION");
        public final static Property NativePosition = new Property(2, int.class, "nativePosition", false, "NATIVE_POSITION");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Color = new Property(4, String.class, "color", false, "COLOR");
        public final static Property DownUrl = new Property(5, String.class, "downUrl", false, "DOWN_URL");
        public final static Property UpdateVersion = new Property(6, int.class, "updateVersion", false, "UPDATE_VERSION");
        /**
         * Boolean properties such as NeedShow are stored as INTEGER 1 or 0 and read back as
         * getShort != 0, so any nonzero value means true.
         */
        public final static Property NeedShow = new Property(7, boolean.class, "needShow", false, "NEED_SHOW");
        public final static Property IsRecommend = new Property(8, boolean.class, "isRecommend", false, "IS_RECOMMEND");
        public final static Property MinVersion = new Property(9, String.class, "minVersion", false, "MIN_VERSION");
        public final static Property MaxVersion = new Property(10, String.class, "maxVersion", false, "MAX_VERSION");
        public final static Property DownloadStatus = new Property(11, int.class, "downloadStatus", false, "DOWNLOAD_STATUS");
        public final static Property IsNew = new Property(12, boolean.class, "isNew", false, "IS_NEW");
        public final static Property IsLocal = new Property(13, boolean.class, "isLocal", false, "IS_LOCAL");
        public final static Property InsertOrder = new Property(14, long.class, "insertOrder", false, "INSERT_ORDER");
        public final static Property Thumbnail = new Property(15, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property ConfigPath = new Property(16, String.class, "configPath", false, "CONFIG_PATH");
        public final static Property StaticsId = new Property(17, String.class, "staticsId", false, "STATICS_ID");
        /**
         * String properties like UpdateFlag map to nullable TEXT columns, and a null is written as
         * NULL by skipping its bind.
         */
        public final static Property UpdateFlag = new Property(18, String.class, "updateFlag", false, "UPDATE_FLAG");
        public final static Property SingleType = new Property(19, int.class, "singleType", false, "SINGLE_TYPE");
        public final static Property SingleSort = new Property(20, int.class, "singleSort", false, "SINGLE_SORT");
        public final static Property Filter = new Property(21, int.class, "filter", false, "FILTER");
        public final static Property RealFilter = new Property(22, int.class, "realFilter", false, "REAL_FILTER");
        public final static Property RealThumbnail = new Property(23, String.class, "realThumbnail", false, "REAL_THUMBNAIL");
        public final static Property RealSort = new Property(24, int.class, "realSort", false, "REAL_SORT");
        public final static Property IsSelfie = new Property(25, boolean.class, "isSelfie", false, "IS_SELFIE");
        /**
         * This is the only boxed numeric property, so USER_REAL_TIME_ALPHA is the only INTEGER
         * column here without NOT NULL.
         */
        public final static Property UserRealTimeAlpha = new Property(26, Integer.class, "userRealTimeAlpha", false, "USER_REAL_TIME_ALPHA");
        public final static Property AdUrl = new Property(27, String.class, "adUrl", false, "AD_URL");
        public final static Property AdPic = new Property(28, String.class, "adPic", false, "AD_PIC");
        public final static Property Downloaded = new Property(29, boolean.class, "downloaded", false, "DOWNLOADED");
        /**
         * FollowFaceLift at ordinal 30 is the last property, bound at index 31 and read at offset
         * + 30.
         */
        public final static Property FollowFaceLift = new Property(30, boolean.class, "followFaceLift", false, "FOLLOW_FACE_LIFT");
    }

    /**
     * Unlike the concrete-makeup DAO, this constructor only hands the session to the base class
     * and does not store it, and there is no attachEntity override.
     */
    public ThemeMakeupMaterialDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true; without it SQLite fails on an
        // existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // INTEGER PRIMARY KEY makes MATERIAL_ID an alias of SQLite's rowid, so the id bound on
        // insert becomes the row id.
        db.execSQL("CREATE TABLE " + constraint + "\"THEME_MAKEUP_MATERIAL\" (" + //
                "\"MATERIAL_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: materialId
                "\"PART_POSITION\" INTEGER NOT NULL ," + // 1: partPosition
                "\"NATIVE_POSITION\" INTEGER NOT NULL ," + // 2: nativePosition
                "\"TITLE\" TEXT," + // 3: title
                "\"COLOR\" TEXT," + // 4: color
                "\"DOWN_URL\" TEXT," + // 5: downUrl
                "\"UPDATE_VERSION\" INTEGER NOT NULL ," + // 6: updateVersion
                "\"NEED_SHOW\" INTEGER NOT NULL ," + // 7: needShow
                "\"IS_RECOMMEND\" INTEGER NOT NULL ," + // 8: isRecommend
                "\"MIN_VERSION\" TEXT," + // 9: minVersion
                "\"MAX_VERSION\" TEXT," + // 10: maxVersion
                "\"DOWNLOAD_STATUS\" INTEGER NOT NULL ," + // 11: downloadStatus
                "\"IS_NEW\" INTEGER NOT NULL ," + // 12: isNew
                "\"IS_LOCAL\" INTEGER NOT NULL ," + // 13: isLocal
                "\"INSERT_ORDER\" INTEGER NOT NULL ," + // 14: insertOrder
                "\"THUMBNAIL\" TEXT," + // 15: thumbnail
                "\"CONFIG_PATH\" TEXT," + // 16: configPath
                "\"STATICS_ID\" TEXT," + // 17: staticsId
                "\"UPDATE_FLAG\" TEXT," + // 18: updateFlag
                "\"SINGLE_TYPE\" INTEGER NOT NULL ," + // 19: singleType
                "\"SINGLE_SORT\" INTEGER NOT NULL ," + // 20: singleSort
                "\"FILTER\" INTEGER NOT NULL ," + // 21: filter
                "\"REAL_FILTER\" INTEGER NOT NULL ," + // 22: realFilter
                "\"REAL_THUMBNAIL\" TEXT," + // 23: realThumbnail
                "\"REAL_SORT\" INTEGER NOT NULL ," + // 24: realSort
                "\"IS_SELFIE\" INTEGER NOT NULL ," + // 25: isSelfie
                "\"USER_REAL_TIME_ALPHA\" INTEGER," + // 26: userRealTimeAlpha
                "\"AD_URL\" TEXT," + // 27: adUrl
                "\"AD_PIC\" TEXT," + // 28: adPic
                "\"DOWNLOADED\" INTEGER NOT NULL ," + // 29: downloaded
                "\"FOLLOW_FACE_LIFT\" INTEGER NOT NULL );"); // 30: followFaceLift
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, IF EXISTS is added so a missing table is not an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THEME_MAKEUP_MATERIAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ThemeMakeupMaterial entity) {
        // Bindings are cleared because statements are reused; a skipped null field would otherwise
        // carry the previous entity's value.
        stmt.clearBindings();
        // The id is always bound and never NULL, so SQLite does not assign a fresh rowid. An
        // entity whose id is still 0 is written with key 0, and a second such insert targets the
        // same key.
        stmt.bindLong(1, entity.getMaterialId());
        stmt.bindLong(2, entity.getPartPosition());
        stmt.bindLong(3, entity.getNativePosition());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(5, color);
        }

        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(6, downUrl);
        }
        stmt.bindLong(7, entity.getUpdateVersion());
        // Booleans become 1L or 0L.
        stmt.bindLong(8, entity.getNeedShow() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsRecommend() ? 1L: 0L);

        String minVersion = entity.getMinVersion();
        if (minVersion != null) {
            stmt.bindString(10, minVersion);
        }

        String maxVersion = entity.getMaxVersion();
        if (maxVersion != null) {
            stmt.bindString(11, maxVersion);
        }
        // downloadStatus and the int fields that follow are widened to long without loss of value.
        stmt.bindLong(12, entity.getDownloadStatus());
        stmt.bindLong(13, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsLocal() ? 1L: 0L);
        // insertOrder is a long and binds without narrowing at index 15.
        stmt.bindLong(15, entity.getInsertOrder());

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(16, thumbnail);
        }

        String configPath = entity.getConfigPath();
        if (configPath != null) {
            stmt.bindString(17, configPath);
        }

        String staticsId = entity.getStaticsId();
        if (staticsId != null) {
            stmt.bindString(18, staticsId);
        }

        String updateFlag = entity.getUpdateFlag();
        if (updateFlag != null) {
            stmt.bindString(19, updateFlag);
        }
        // singleType, singleSort, filter and realFilter are ints bound at indices 20 to 23, one
        // above their ordinals 19 to 22.
        stmt.bindLong(20, entity.getSingleType());
        stmt.bindLong(21, entity.getSingleSort());
        stmt.bindLong(22, entity.getFilter());
        stmt.bindLong(23, entity.getRealFilter());

        String realThumbnail = entity.getRealThumbnail();
        if (realThumbnail != null) {
            stmt.bindString(24, realThumbnail);
        }
        stmt.bindLong(25, entity.getRealSort());
        stmt.bindLong(26, entity.getIsSelfie() ? 1L: 0L);

        // Left unbound when null, so the nullable column stores NULL and readEntity gives back
        // null.
        Integer userRealTimeAlpha = entity.getUserRealTimeAlpha();
        if (userRealTimeAlpha != null) {
            stmt.bindLong(27, userRealTimeAlpha);
        }

        String adUrl = entity.getAdUrl();
        if (adUrl != null) {
            stmt.bindString(28, adUrl);
        }

        String adPic = entity.getAdPic();
        if (adPic != null) {
            stmt.bindString(29, adPic);
        }
        stmt.bindLong(30, entity.getDownloaded() ? 1L: 0L);
        // Index 31 is the last column, ordinal 30.
        stmt.bindLong(31, entity.getFollowFaceLift() ? 1L: 0L);
    }

    /**
     * Copy of the DatabaseStatement overload for SQLiteStatement; both bodies must change together
     * when a column is added, removed or moved.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ThemeMakeupMaterial entity) {
        stmt.clearBindings();
        stmt.bindLong(1, entity.getMaterialId());
        stmt.bindLong(2, entity.getPartPosition());
        stmt.bindLong(3, entity.getNativePosition());

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(5, color);
        }

        String downUrl = entity.getDownUrl();
        if (downUrl != null) {
            stmt.bindString(6, downUrl);
        }
        stmt.bindLong(7, entity.getUpdateVersion());
        stmt.bindLong(8, entity.getNeedShow() ? 1L: 0L);
        stmt.bindLong(9, entity.getIsRecommend() ? 1L: 0L);

        String minVersion = entity.getMinVersion();
        if (minVersion != null) {
            stmt.bindString(10, minVersion);
        }

        String maxVersion = entity.getMaxVersion();
        if (maxVersion != null) {
            stmt.bindString(11, maxVersion);
        }
        stmt.bindLong(12, entity.getDownloadStatus());
        stmt.bindLong(13, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(14, entity.getIsLocal() ? 1L: 0L);
        stmt.bindLong(15, entity.getInsertOrder());

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(16, thumbnail);
        }

        String configPath = entity.getConfigPath();
        if (configPath != null) {
            stmt.bindString(17, configPath);
        }

        String staticsId = entity.getStaticsId();
        if (staticsId != null) {
            stmt.bindString(18, staticsId);
        }

        String updateFlag = entity.getUpdateFlag();
        if (updateFlag != null) {
            stmt.bindString(19, updateFlag);
        }
        stmt.bindLong(20, entity.getSingleType());
        stmt.bindLong(21, entity.getSingleSort());
        stmt.bindLong(22, entity.getFilter());
        stmt.bindLong(23, entity.getRealFilter());

        String realThumbnail = entity.getRealThumbnail();
        if (realThumbnail != null) {
            stmt.bindString(24, realThumbnail);
        }
        stmt.bindLong(25, entity.getRealSort());
        stmt.bindLong(26, entity.getIsSelfie() ? 1L: 0L);

        Integer userRealTimeAlpha = entity.getUserRealTimeAlpha();
        if (userRealTimeAlpha != null) {
            stmt.bindLong(27, userRealTimeAlpha);
        }

        String adUrl = entity.getAdUrl();
        if (adUrl != null) {
            stmt.bindString(28, adUrl);
        }

        String adPic = entity.getAdPic();
        if (adPic != null) {
            stmt.bindString(29, adPic);
        }
        stmt.bindLong(30, entity.getDownloaded() ? 1L: 0L);
        stmt.bindLong(31, entity.getFollowFaceLift() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // There is no isNull check because the key column is NOT NULL, so the value comes back as
        // a boxed Long and the result is never null.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ThemeMakeupMaterial readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order 0 to 30, so this list has to match the entity
        // constructor's parameter order. Swapping two neighbours of the same type, such as
        // partPosition and nativePosition, would compile but load each into the other's field.
        ThemeMakeupMaterial entity = new ThemeMakeupMaterial( //
            cursor.getLong(offset + 0), // materialId
            cursor.getInt(offset + 1), // partPosition
            cursor.getInt(offset + 2), // nativePosition
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // color
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // downUrl
            cursor.getInt(offset + 6), // updateVersion
            cursor.getShort(offset + 7) != 0, // needShow
            cursor.getShort(offset + 8) != 0, // isRecommend
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // minVersion
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // maxVersion
            cursor.getInt(offset + 11), // downloadStatus
            cursor.getShort(offset + 12) != 0, // isNew
            cursor.getShort(offset + 13) != 0, // isLocal
            cursor.getLong(offset + 14), // insertOrder
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // thumbnail
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // configPath
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // staticsId
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // updateFlag
            cursor.getInt(offset + 19), // singleType
            cursor.getInt(offset + 20), // singleSort
            cursor.getInt(offset + 21), // filter
            cursor.getInt(offset + 22), // realFilter
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // realThumbnail
            cursor.getInt(offset + 24), // realSort
            cursor.getShort(offset + 25) != 0, // isSelfie
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // userRealTimeAlpha
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // adUrl
            cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28), // adPic
            cursor.getShort(offset + 29) != 0, // downloaded
            cursor.getShort(offset + 30) != 0 // followFaceLift
        );
        // The returned entity has every one of its 31 fields set from the current row.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ThemeMakeupMaterial entity, int offset) {
        // Refills an existing entity in place using the same offset rule; for example, column
        // offset + 14 goes into insertOrder.
        entity.setMaterialId(cursor.getLong(offset + 0));
        entity.setPartPosition(cursor.getInt(offset + 1));
        entity.setNativePosition(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setColor(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setDownUrl(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setUpdateVersion(cursor.getInt(offset + 6));
        entity.setNeedShow(cursor.getShort(offset + 7) != 0);
        entity.setIsRecommend(cursor.getShort(offset + 8) != 0);
        entity.setMinVersion(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMaxVersion(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDownloadStatus(cursor.getInt(offset + 11));
        entity.setIsNew(cursor.getShort(offset + 12) != 0);
        entity.setIsLocal(cursor.getShort(offset + 13) != 0);
        entity.setInsertOrder(cursor.getLong(offset + 14));
        entity.setThumbnail(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setConfigPath(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setStaticsId(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setUpdateFlag(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSingleType(cursor.getInt(offset + 19));
        entity.setSingleSort(cursor.getInt(offset + 20));
        entity.setFilter(cursor.getInt(offset + 21));
        entity.setRealFilter(cursor.getInt(offset + 22));
        entity.setRealThumbnail(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setRealSort(cursor.getInt(offset + 24));
        entity.setIsSelfie(cursor.getShort(offset + 25) != 0);
        // isNull keeps a NULL USER_REAL_TIME_ALPHA as null instead of reading it as a number.
        entity.setUserRealTimeAlpha(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setAdUrl(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setAdPic(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setDownloaded(cursor.getShort(offset + 29) != 0);
        // offset + 30 is the last column read, matching bind index 31.
        entity.setFollowFaceLift(cursor.getShort(offset + 30) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ThemeMakeupMaterial entity, long rowId) {
        // Writes the row id from the insert back into the entity and returns it as the key.
        // Because MATERIAL_ID is the rowid, an entity inserted with id 42 gets 42 back.
        entity.setMaterialId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ThemeMakeupMaterial entity) {
        // A null entity gives a null key; otherwise the primitive id is boxed.
        if(entity != null) {
            return entity.getMaterialId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ThemeMakeupMaterial entity) {
        // Always throws, since a primitive long key has no null state to test; any base-class path
        // that calls hasKey on this DAO ends in this exception.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base class update stored entities of this type in place.
        return true;
    }
    
}
