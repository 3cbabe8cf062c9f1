/*
 * Maps ThemeMakeupConcrete entities to rows of the THEME_MAKEUP_CONCRETE SQLite table under
 * greenDAO, with the String makeupId as primary key. createTable and dropTable manage the schema.
 * The two bindValues overloads copy an entity's 38 fields into a prepared statement, and readKey
 * and the readEntity overloads copy cursor columns back. Four places share one column order: the
 * Properties ordinals, the CREATE TABLE list, the bind indices and the cursor offsets, where
 * ordinal n is bound at index n + 1 and read at offset + n. Entities passed to attachEntity also
 * receive this DAO's DaoSession.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;

/** 
 * DAO for table "THEME_MAKEUP_CONCRETE".
*/
public class ThemeMakeupConcreteDao extends AbstractDao<ThemeMakeupConcrete, String> {

    /**
     * Matches the table name that createTable and dropTable spell out in quotes, so a rename has
     * to touch all three.
     */
    public static final String TABLENAME = "THEME_MAKEUP_CONCRETE";

    /**
     * Properties of entity ThemeMakeupConcrete.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the key flag set marks the primary key. Every ordinal here is the cursor
         * offset used in readEntity and one below its bind index, so CategoryId at ordinal 1 is
         * bound at index 2 and read at offset + 1.
         */
        public final static Property MakeupId = new Property(0, String.class, "makeupId", true, "MAKEUP_ID");
        public final static Property CategoryId = new Property(1, long.class, "categoryId", false, "CATEGORY_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Thumbnail = new Property(3, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property Cover = new Property(4, String.class, "cover", false, "COVER");
        /**
         * Boolean properties live in INTEGER columns as 1 or 0, written by the ternaries in
         * bindValues and read back as getShort != 0.
         */
        public final static Property IsRecommend = new Property(5, boolean.class, "isRecommend", false, "IS_RECOMMEND");
        public final static Property MinVersion = new Property(6, String.class, "minVersion", false, "MIN_VERSION");
        public final static Property MaxVersion = new Property(7, String.class, "maxVersion", false, "MAX_VERSION");
        public final static Property UpdateVersion = new Property(8, int.class, "updateVersion", false, "UPDATE_VERSION");
        public final static Property MakeupAlpha = new Property(9, int.class, "makeupAlpha", false, "MAKEUP_ALPHA");
        public final static Property RealTimeAlpha = new Property(10, int.class, "realTimeAlpha", false, "REAL_TIME_ALPHA");
        /**
         * The boxed Integer type marks a nullable column: USER_REAL_TIME_ALPHA has no NOT NULL in
         * createTable, and a null value reaches the database as SQL NULL by being left unbound.
         */
        public final static Property UserRealTimeAlpha = new Property(11, Integer.class, "userRealTimeAlpha", false, "USER_REAL_TIME_ALPHA");
        public final static Property Sort = new Property(12, int.class, "sort", false, "SORT");
        public final static Property HotSort = new Property(13, int.class, "hotSort", false, "HOT_SORT");
        public final static Property IsSupportReal = new Property(14, boolean.class, "isSupportReal", false, "IS_SUPPORT_REAL");
        public final static Property IsTimeLimit = new Property(15, boolean.class, "isTimeLimit", false, "IS_TIME_LIMIT");
        public final static Property IsAR = new Property(16, boolean.class, "isAR", false, "IS_AR");
        public final static Property IsHalfFace = new Property(17, boolean.class, "isHalfFace", false, "IS_HALF_FACE");
        public final static Property IsFromArCategory = new Property(18, boolean.class, "isFromArCategory", false, "IS_FROM_AR_CATEGORY");
        public final static Property ManyFace = new Property(19, int.class, "manyFace", false, "MANY_FACE");
        /**
         * BeautySkin through Nose, ordinals 20 to 24, are also boxed Integers, so each can hold
         * null and follows the same unbound-means-NULL path in bindValues and the isNull path in
         * readEntity.
         */
        public final static Property BeautySkin = new Property(20, Integer.class, "beautySkin", false, "BEAUTY_SKIN");
        public final static Property FaceLift = new Property(21, Integer.class, "faceLift", false, "FACE_LIFT");
        public final static Property BigEyes = new Property(22, Integer.class, "bigEyes", false, "BIG_EYES");
        public final static Property Chin = new Property(23, Integer.class, "chin", false, "CHIN");
        public final static Property Nose = new Property(24, Integer.class, "nose", false, "NOSE");
        public final static Property HasMusic = new Property(25, boolean.class, "hasMusic", false, "HAS_MUSIC");
        public final static Property Tips = new Property(26, String.class, "tips", false, "TIPS");
        public final static Property PopPic = new Property(27, String.class, "popPic", false, "POP_PIC");
        public final static Property AdPic = new Property(28, String.class, "adPic", false, "AD_PIC");
        public final static Property AdUrl = new Property(29, String.class, "adUrl", false, "AD_URL");
        public final static Property AdType = new Property(30, String.class, "adType", false, "AD_TYPE");
        public final static Property IsNew = new Property(31, boolean.class, "isNew", false, "IS_NEW");
        public final static Property IsFavorite = new Property(32, boolean.class, "isFavorite", false, "IS_FAVORITE");
        /**
         * Long properties such as FavoriteTime and InsertOrder are bound with bindLong and read
         * with getLong, so their full 64-bit range survives the round trip.
         */
        public final static Property FavoriteTime = new Property(33, long.class, "favoriteTime", false, "FAVORITE_TIME");
        public final static Property DeleteFlag = new Property(34, boolean.class, "deleteFlag", false, "DELETE_FLAG");
        public final static Property InsertOrder = new Property(35, long.class, "insertOrder", false, "INSERT_ORDER");
        public final static Property DownloadStatus = new Property(36, int.class, "downloadStatus", false, "DOWNLOAD_STATUS");
        public final static Property Downloaded = new Property(37, boolean.class, "downloaded", false, "DOWNLOADED");
    }

    /**
     * Kept so that attachEntity can hand the same session to every entity this DAO attaches; the
     * base class receives it separately through super.
     */
    private DaoSession daoSession;

    public ThemeMakeupConcreteDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS and does nothing
        // on an existing table; with false, SQLite raises an error if the table is already there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Primitive-backed properties get NOT NULL columns, while String and Integer ones stay
        // nullable, which matches the null checks in bindValues and the isNull checks in
        // readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"THEME_MAKEUP_CONCRETE\" (" + //
                "\"MAKEUP_ID\" TEXT PRIMARY KEY NOT NULL ," + // 0: makeupId
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 1: categoryId
                "\"NAME\" TEXT," + // 2: name
                "\"THUMBNAIL\" TEXT," + // 3: thumbnail
                "\"COVER\" TEXT," + // 4: cover
                "\"IS_RECOMMEND\" INTEGER NOT NULL ," + // 5: isRecommend
                "\"MIN_VERSION\" TEXT," + // 6: minVersion
                "\"MAX_VERSION\" TEXT," + // 7: maxVersion
                "\"UPDATE_VERSION\" INTEGER NOT NULL ," + // 8: updateVersion
                "\"MAKEUP_ALPHA\" INTEGER NOT NULL ," + // 9: makeupAlpha
                "\"REAL_TIME_ALPHA\" INTEGER NOT NULL ," + // 10: realTimeAlpha
                "\"USER_REAL_TIME_ALPHA\" INTEGER," + // 11: userRealTimeAlpha
                "\"SORT\" INTEGER NOT NULL ," + // 12: sort
                "\"HOT_SORT\" INTEGER NOT NULL ," + // 13: hotSort
                "\"IS_SUPPORT_REAL\" INTEGER NOT NULL ," + // 14: isSupportReal
                "\"IS_TIME_LIMIT\" INTEGER NOT NULL ," + // 15: isTimeLimit
                "\"IS_AR\" INTEGER NOT NULL ," + // 16: isAR
                "\"IS_HALF_FACE\" INTEGER NOT NULL ," + // 17: isHalfFace
                "\"IS_FROM_AR_CATEGORY\" INTEGER NOT NULL ," + // 18: isFromArCategory
                "\"MANY_FACE\" INTEGER NOT NULL ," + // 19: manyFace
                "\"BEAUTY_SKIN\" INTEGER," + // 20: beautySkin
                "\"FACE_LIFT\" INTEGER," + // 21: faceLift
                "\"BIG_EYES\" INTEGER," + // 22: bigEyes
                "\"CHIN\" INTEGER," + // 23: chin
                "\"NOSE\" INTEGER," + // 24: nose
                "\"HAS_MUSIC\" INTEGER NOT NULL ," + // 25: hasMusic
                "\"TIPS\" TEXT," + // 26: tips
                "\"POP_PIC\" TEXT," + // 27: popPic
                "\"AD_PIC\" TEXT," + // 28: adPic
                "\"AD_URL\" TEXT," + // 29: adUrl
                "\"AD_TYPE\" TEXT," + // 30: adType
                "\"IS_NEW\" INTEGER NOT NULL ," + // 31: isNew
                "\"IS_FAVORITE\" INTEGER NOT NULL ," + // 32: isFavorite
                "\"FAVORITE_TIME\" INTEGER NOT NULL ," + // 33: favoriteTime
                "\"DELETE_FLAG\" INTEGER NOT NULL ," + // 34: deleteFlag
                "\"INSERT_ORDER\" INTEGER NOT NULL ," + // 35: insertOrder
                "\"DOWNLOAD_STATUS\" INTEGER NOT NULL ," + // 36: downloadStatus
                "\"DOWNLOADED\" INTEGER NOT NULL );"); // 37: downloaded
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, IF EXISTS is added so dropping a missing table is not an error; with
        // false, SQLite reports it.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THEME_MAKEUP_CONCRETE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ThemeMakeupConcrete entity) {
        // Prepared statements are reused across entities, so old bindings are cleared first;
        // otherwise a null field that is skipped below would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();

        String makeupId = entity.getMakeupId();
        // A null makeupId leaves index 1 as NULL, which the TEXT PRIMARY KEY NOT NULL column
        // rejects, so the id has to be set before insert.
        if (makeupId != null) {
            stmt.bindString(1, makeupId);
        }
        stmt.bindLong(2, entity.getCategoryId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(4, thumbnail);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
        // true is stored as 1 and false as 0.
        stmt.bindLong(6, entity.getIsRecommend() ? 1L: 0L);

        String minVersion = entity.getMinVersion();
        if (minVersion != null) {
            stmt.bindString(7, minVersion);
        }

        String maxVersion = entity.getMaxVersion();
        if (maxVersion != null) {
            stmt.bindString(8, maxVersion);
        }
        // int fields widen to long for bindLong without loss of value.
        stmt.bindLong(9, entity.getUpdateVersion());
        stmt.bindLong(10, entity.getMakeupAlpha());
        stmt.bindLong(11, entity.getRealTimeAlpha());

        // Left unbound when null so the column stores NULL, which readEntity maps back to null
        // rather than to a number.
        Integer userRealTimeAlpha = entity.getUserRealTimeAlpha();
        if (userRealTimeAlpha != null) {
            stmt.bindLong(12, userRealTimeAlpha);
        }
        stmt.bindLong(13, entity.getSort());
        stmt.bindLong(14, entity.getHotSort());
        stmt.bindLong(15, entity.getIsSupportReal() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsTimeLimit() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsAR() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsHalfFace() ? 1L: 0L);
        stmt.bindLong(19, entity.getIsFromArCategory() ? 1L: 0L);
        stmt.bindLong(20, entity.getManyFace());

        Integer beautySkin = entity.getBeautySkin();
        if (beautySkin != null) {
            stmt.bindLong(21, beautySkin);
        }

        Integer faceLift = entity.getFaceLift();
        if (faceLift != null) {
            stmt.bindLong(22, faceLift);
        }

        Integer bigEyes = entity.getBigEyes();
        if (bigEyes != null) {
            stmt.bindLong(23, bigEyes);
        }

        Integer chin = entity.getChin();
        if (chin != null) {
            stmt.bindLong(24, chin);
        }

        Integer nose = entity.getNose();
        if (nose != null) {
            stmt.bindLong(25, nose);
        }
        // Index 26 holds ordinal 25 (hasMusic); after it the string fields tips through adType
        // take indices 27 to 31.
        stmt.bindLong(26, entity.getHasMusic() ? 1L: 0L);

        String tips = entity.getTips();
        if (tips != null) {
            stmt.bindString(27, tips);
        }

        String popPic = entity.getPopPic();
        if (popPic != null) {
            stmt.bindString(28, popPic);
        }

        String adPic = entity.getAdPic();
        if (adPic != null) {
            stmt.bindString(29, adPic);
        }

        String adUrl = entity.getAdUrl();
        if (adUrl != null) {
            stmt.bindString(30, adUrl);
        }

        String adType = entity.getAdType();
        if (adType != null) {
            stmt.bindString(31, adType);
        }
        stmt.bindLong(32, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(33, entity.getIsFavorite() ? 1L: 0L);
        // favoriteTime and insertOrder are longs and are bound as they are, while the flags around
        // them are stored as 1 or 0.
        stmt.bindLong(34, entity.getFavoriteTime());
        stmt.bindLong(35, entity.getDeleteFlag() ? 1L: 0L);
        stmt.bindLong(36, entity.getInsertOrder());
        stmt.bindLong(37, entity.getDownloadStatus());
        // Index 38 is the last of the 38 columns, ordinal 37.
        stmt.bindLong(38, entity.getDownloaded() ? 1L: 0L);
    }

    /**
     * Performs the same binding as the DatabaseStatement overload, but for the platform
     * SQLiteStatement. A column change has to be made in both bodies, or the two paths write
     * different rows.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ThemeMakeupConcrete entity) {
        stmt.clearBindings();

        String makeupId = entity.getMakeupId();
        if (makeupId != null) {
            stmt.bindString(1, makeupId);
        }
        stmt.bindLong(2, entity.getCategoryId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(4, thumbnail);
        }

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(5, cover);
        }
        stmt.bindLong(6, entity.getIsRecommend() ? 1L: 0L);

        String minVersion = entity.getMinVersion();
        if (minVersion != null) {
            stmt.bindString(7, minVersion);
        }

        String maxVersion = entity.getMaxVersion();
        if (maxVersion != null) {
            stmt.bindString(8, maxVersion);
        }
        stmt.bindLong(9, entity.getUpdateVersion());
        stmt.bindLong(10, entity.getMakeupAlpha());
        stmt.bindLong(11, entity.getRealTimeAlpha());

        Integer userRealTimeAlpha = entity.getUserRealTimeAlpha();
        if (userRealTimeAlpha != null) {
            stmt.bindLong(12, userRealTimeAlpha);
        }
        stmt.bindLong(13, entity.getSort());
        stmt.bindLong(14, entity.getHotSort());
        stmt.bindLong(15, entity.getIsSupportReal() ? 1L: 0L);
        stmt.bindLong(16, entity.getIsTimeLimit() ? 1L: 0L);
        stmt.bindLong(17, entity.getIsAR() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsHalfFace() ? 1L: 0L);
        stmt.bindLong(19, entity.getIsFromArCategory() ? 1L: 0L);
        stmt.bindLong(20, entity.getManyFace());

        Integer beautySkin = entity.getBeautySkin();
        if (beautySkin != null) {
            stmt.bindLong(21, beautySkin);
        }

        Integer faceLift = entity.getFaceLift();
        if (faceLift != null) {
            stmt.bindLong(22, faceLift);
        }

        Integer bigEyes = entity.getBigEyes();
        if (bigEyes != null) {
            stmt.bindLong(23, bigEyes);
        }

        Integer chin = entity.getChin();
        if (chin != null) {
            stmt.bindLong(24, chin);
        }

        Integer nose = entity.getNose();
        if (nose != null) {
            stmt.bindLong(25, nose);
        }
        stmt.bindLong(26, entity.getHasMusic() ? 1L: 0L);

        String tips = entity.getTips();
        if (tips != null) {
            stmt.bindString(27, tips);
        }

        String popPic = entity.getPopPic();
        if (popPic != null) {
            stmt.bindString(28, popPic);
        }

        String adPic = entity.getAdPic();
        if (adPic != null) {
            stmt.bindString(29, adPic);
        }

        String adUrl = entity.getAdUrl();
        if (adUrl != null) {
            stmt.bindString(30, adUrl);
        }

        String adType = entity.getAdType();
        if (adType != null) {
            stmt.bindString(31, adType);
        }
        stmt.bindLong(32, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(33, entity.getIsFavorite() ? 1L: 0L);
        stmt.bindLong(34, entity.getFavoriteTime());
        stmt.bindLong(35, entity.getDeleteFlag() ? 1L: 0L);
        stmt.bindLong(36, entity.getInsertOrder());
        stmt.bindLong(37, entity.getDownloadStatus());
        stmt.bindLong(38, entity.getDownloaded() ? 1L: 0L);
    }

    @Override
    protected final void attachEntity(ThemeMakeupConcrete entity) {
        // The base hook runs first, then the entity gets the session stored by the constructor.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at the given offset and returns null when it is NULL, without
        // building an entity.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }    

    @Override
    public ThemeMakeupConcrete readEntity(Cursor cursor, int offset) {
        // Builds an empty entity with the no-argument constructor and fills it through the
        // three-argument readEntity, so column reading lives in one place.
        ThemeMakeupConcrete entity = new ThemeMakeupConcrete();
        readEntity(cursor, entity, offset);
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ThemeMakeupConcrete entity, int offset) {
        // offset is where this entity's columns start in the row; with offset 5, makeupId is read
        // from column 5 and categoryId from column 6.
        entity.setMakeupId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // Primitive columns are read without an isNull check because the schema declares them NOT
        // NULL.
        entity.setCategoryId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setThumbnail(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCover(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any nonzero stored value reads as true, so 1 and 2 both become true and only 0 becomes
        // false.
        entity.setIsRecommend(cursor.getShort(offset + 5) != 0);
        entity.setMinVersion(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setMaxVersion(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setUpdateVersion(cursor.getInt(offset + 8));
        entity.setMakeupAlpha(cursor.getInt(offset + 9));
        entity.setRealTimeAlpha(cursor.getInt(offset + 10));
        // The isNull check keeps a NULL as null in the Integer field instead of reading it as a
        // number.
        entity.setUserRealTimeAlpha(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setSort(cursor.getInt(offset + 12));
        entity.setHotSort(cursor.getInt(offset + 13));
        entity.setIsSupportReal(cursor.getShort(offset + 14) != 0);
        entity.setIsTimeLimit(cursor.getShort(offset + 15) != 0);
        entity.setIsAR(cursor.getShort(offset + 16) != 0);
        entity.setIsHalfFace(cursor.getShort(offset + 17) != 0);
        entity.setIsFromArCategory(cursor.getShort(offset + 18) != 0);
        entity.setManyFace(cursor.getInt(offset + 19));
        entity.setBeautySkin(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setFaceLift(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setBigEyes(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setChin(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setNose(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        entity.setHasMusic(cursor.getShort(offset + 25) != 0);
        entity.setTips(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setPopPic(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setAdPic(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
        entity.setAdUrl(cursor.isNull(offset + 29) ? null : cursor.getString(offset + 29));
        entity.setAdType(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
        entity.setIsNew(cursor.getShort(offset + 31) != 0);
        entity.setIsFavorite(cursor.getShort(offset + 32) != 0);
        entity.setFavoriteTime(cursor.getLong(offset + 33));
        entity.setDeleteFlag(cursor.getShort(offset + 34) != 0);
        entity.setInsertOrder(cursor.getLong(offset + 35));
        entity.setDownloadStatus(cursor.getInt(offset + 36));
        // offset + 37 is the last column read, matching bind index 38.
        entity.setDownloaded(cursor.getShort(offset + 37) != 0);
     }
    
    @Override
    protected final String updateKeyAfterInsert(ThemeMakeupConcrete entity, long rowId) {
        // The key is the caller-supplied makeupId, so the row id SQLite returns from the insert is
        // not used and the entity is left unchanged.
        return entity.getMakeupId();
    }
    
    @Override
    public String getKey(ThemeMakeupConcrete entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getMakeupId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ThemeMakeupConcrete entity) {
        // Unlike getKey, this has no null check on the entity itself; the result is true only when
        // makeupId is set.
        return entity.getMakeupId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base class that entities of this type may be updated in place.
        return true;
    }
    
}
