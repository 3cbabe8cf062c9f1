/*
 * Maps ThemeMakeupCategory objects to the 18-column THEME_MAKEUP_CATEGORY table, keyed by a
 * primitive long categoryId. Every boolean field is stored as INTEGER 1 or 0 and read back as
 * "getShort != 0". The text columns (name, description, thumbnail, cover, logo) are the only
 * nullable ones. All primitive fields are bound on every write and read without null checks.
 * Because the key is primitive, it is always bound from the entity, so each insert uses the
 * caller's categoryId and hasKey cannot be answered.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupCategory;

/** 
 * DAO for table "THEME_MAKEUP_CATEGORY".
*/
public class ThemeMakeupCategoryDao extends AbstractDao<ThemeMakeupCategory, Long> {

    public static final String TABLENAME = "THEME_MAKEUP_CATEGORY";

    /**
     * Properties of entity ThemeMakeupCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * A primitive long key with the primary-key flag set, so an entity never lacks a key
         * value; a categoryId left at its default is written as 0.
         */
        public final static Property CategoryId = new Property(0, long.class, "categoryId", true, "CATEGORY_ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        /**
         * Each boolean property such as this one is stored in an INTEGER column as 1 for true and
         * 0 for false.
         */
        public final static Property IsRecommend = new Property(3, boolean.class, "isRecommend", false, "IS_RECOMMEND");
        public final static Property InsertOrder = new Property(4, long.class, "insertOrder", false, "INSERT_ORDER");
        public final static Property IsDownloaded = new Property(5, boolean.class, "isDownloaded", false, "IS_DOWNLOADED");
        public final static Property IsNew = new Property(6, boolean.class, "isNew", false, "IS_NEW");
        public final static Property IsUpdate = new Property(7, boolean.class, "isUpdate", false, "IS_UPDATE");
        public final static Property DownloadTime = new Property(8, long.class, "downloadTime", false, "DOWNLOAD_TIME");
        public final static Property Thumbnail = new Property(9, String.class, "thumbnail", false, "THUMBNAIL");
        public final static Property IsArCategory = new Property(10, boolean.class, "isArCategory", false, "IS_AR_CATEGORY");
        /**
         * The only int field; it is widened to long when bound and read back with getInt.
         */
        public final static Property TabId = new Property(11, int.class, "tabId", false, "TAB_ID");
        public final static Property IsMakeupCenterHot = new Property(12, boolean.class, "isMakeupCenterHot", false, "IS_MAKEUP_CENTER_HOT");
        public final static Property MakeupCenterHotSort = new Property(13, long.class, "makeupCenterHotSort", false, "MAKEUP_CENTER_HOT_SORT");
        public final static Property MakeupCenterSort = new Property(14, long.class, "makeupCenterSort", false, "MAKEUP_CENTER_SORT");
        public final static Property ThemeMakeupSort = new Property(15, long.class, "themeMakeupSort", false, "THEME_MAKEUP_SORT");
        public final static Property Cover = new Property(16, String.class, "cover", false, "COVER");
        public final static Property Logo = new Property(17, String.class, "logo", false, "LOGO");
    }

    public ThemeMakeupCategoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The order of columns here fixes each cursor index: CATEGORY_ID is column 0 and LOGO is
        // column 17. Bind indices are these plus one, so inserting a column in the middle shifts
        // every later index in all four binding and reading methods.
        db.execSQL("CREATE TABLE " + constraint + "\"THEME_MAKEUP_CATEGORY\" (" + //
                "\"CATEGORY_ID\" INTEGER PRIMARY KEY NOT NULL ," + // 0: categoryId
                "\"NAME\" TEXT," + // 1: name
                "\"DESCRIPTION\" TEXT," + // 2: description
                "\"IS_RECOMMEND\" INTEGER NOT NULL ," + // 3: isRecommend
                "\"INSERT_ORDER\" INTEGER NOT NULL ," + // 4: insertOrder
                "\"IS_DOWNLOADED\" INTEGER NOT NULL ," + // 5: isDownloaded
                "\"IS_NEW\" INTEGER NOT NULL ," + // 6: isNew
                "\"IS_UPDATE\" INTEGER NOT NULL ," + // 7: isUpdate
                "\"DOWNLOAD_TIME\" INTEGER NOT NULL ," + // 8: downloadTime
                "\"THUMBNAIL\" TEXT," + // 9: thumbnail
                "\"IS_AR_CATEGORY\" INTEGER NOT NULL ," + // 10: isArCategory
                "\"TAB_ID\" INTEGER NOT NULL ," + // 11: tabId
                "\"IS_MAKEUP_CENTER_HOT\" INTEGER NOT NULL ," + // 12: isMakeupCenterHot
                "\"MAKEUP_CENTER_HOT_SORT\" INTEGER NOT NULL ," + // 13: makeupCenterHotSort
                "\"MAKEUP_CENTER_SORT\" INTEGER NOT NULL ," + // 14: makeupCenterSort
                "\"THEME_MAKEUP_SORT\" INTEGER NOT NULL ," + // 15: themeMakeupSort
                "\"COVER\" TEXT," + // 16: cover
                "\"LOGO\" TEXT);"); // 17: logo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"THEME_MAKEUP_CATEGORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ThemeMakeupCategory entity) {
        // Clearing first matters only for the five text columns, which are skipped when null;
        // every other parameter is overwritten below.
        stmt.clearBindings();
        // Bound without a null check because the value is a primitive; on a plain insert, a
        // categoryId that already exists breaks the primary-key uniqueness and the insert fails.
        stmt.bindLong(1, entity.getCategoryId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        // Booleans become 1L or 0L; readEntity turns any nonzero value back into true.
        stmt.bindLong(4, entity.getIsRecommend() ? 1L: 0L);
        stmt.bindLong(5, entity.getInsertOrder());
        stmt.bindLong(6, entity.getIsDownloaded() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(9, entity.getDownloadTime());

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(10, thumbnail);
        }
        stmt.bindLong(11, entity.getIsArCategory() ? 1L: 0L);
        // The int tabId is widened to long for binding.
        stmt.bindLong(12, entity.getTabId());
        stmt.bindLong(13, entity.getIsMakeupCenterHot() ? 1L: 0L);
        stmt.bindLong(14, entity.getMakeupCenterHotSort());
        stmt.bindLong(15, entity.getMakeupCenterSort());
        stmt.bindLong(16, entity.getThemeMakeupSort());

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(17, cover);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            // Parameter 18 corresponds to Properties ordinal 17, LOGO, the last column.
            stmt.bindString(18, logo);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ThemeMakeupCategory entity) {
        // Identical binding for the framework statement type; any column change must be made in
        // both overloads.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getCategoryId());

        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }

        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(3, description);
        }
        stmt.bindLong(4, entity.getIsRecommend() ? 1L: 0L);
        stmt.bindLong(5, entity.getInsertOrder());
        stmt.bindLong(6, entity.getIsDownloaded() ? 1L: 0L);
        stmt.bindLong(7, entity.getIsNew() ? 1L: 0L);
        stmt.bindLong(8, entity.getIsUpdate() ? 1L: 0L);
        stmt.bindLong(9, entity.getDownloadTime());

        String thumbnail = entity.getThumbnail();
        if (thumbnail != null) {
            stmt.bindString(10, thumbnail);
        }
        stmt.bindLong(11, entity.getIsArCategory() ? 1L: 0L);
        stmt.bindLong(12, entity.getTabId());
        stmt.bindLong(13, entity.getIsMakeupCenterHot() ? 1L: 0L);
        stmt.bindLong(14, entity.getMakeupCenterHotSort());
        stmt.bindLong(15, entity.getMakeupCenterSort());
        stmt.bindLong(16, entity.getThemeMakeupSort());

        String cover = entity.getCover();
        if (cover != null) {
            stmt.bindString(17, cover);
        }

        String logo = entity.getLogo();
        if (logo != null) {
            stmt.bindString(18, logo);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No isNull check is needed because the key column is NOT NULL.
        return cursor.getLong(offset + 0);
    }    

    @Override
    public ThemeMakeupCategory readEntity(Cursor cursor, int offset) {
        // Arguments follow the column order from createTable. A stored 1 for isRecommend gives
        // true and 0 gives false, and NULL text columns stay null.
        ThemeMakeupCategory entity = new ThemeMakeupCategory( //
            cursor.getLong(offset + 0), // categoryId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // description
            cursor.getShort(offset + 3) != 0, // isRecommend
            cursor.getLong(offset + 4), // insertOrder
            cursor.getShort(offset + 5) != 0, // isDownloaded
            cursor.getShort(offset + 6) != 0, // isNew
            cursor.getShort(offset + 7) != 0, // isUpdate
            cursor.getLong(offset + 8), // downloadTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // thumbnail
            cursor.getShort(offset + 10) != 0, // isArCategory
            cursor.getInt(offset + 11), // tabId
            cursor.getShort(offset + 12) != 0, // isMakeupCenterHot
            cursor.getLong(offset + 13), // makeupCenterHotSort
            cursor.getLong(offset + 14), // makeupCenterSort
            cursor.getLong(offset + 15), // themeMakeupSort
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // cover
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // logo
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, ThemeMakeupCategory entity, int offset) {
        // Refills an existing entity in place, including its key, using the same column order as
        // the constructor-based overload.
        entity.setCategoryId(cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIsRecommend(cursor.getShort(offset + 3) != 0);
        entity.setInsertOrder(cursor.getLong(offset + 4));
        entity.setIsDownloaded(cursor.getShort(offset + 5) != 0);
        entity.setIsNew(cursor.getShort(offset + 6) != 0);
        entity.setIsUpdate(cursor.getShort(offset + 7) != 0);
        entity.setDownloadTime(cursor.getLong(offset + 8));
        entity.setThumbnail(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setIsArCategory(cursor.getShort(offset + 10) != 0);
        entity.setTabId(cursor.getInt(offset + 11));
        entity.setIsMakeupCenterHot(cursor.getShort(offset + 12) != 0);
        entity.setMakeupCenterHotSort(cursor.getLong(offset + 13));
        entity.setMakeupCenterSort(cursor.getLong(offset + 14));
        entity.setThemeMakeupSort(cursor.getLong(offset + 15));
        entity.setCover(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLogo(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(ThemeMakeupCategory entity, long rowId) {
        // CATEGORY_ID aliases the rowid, so the returned rowId equals the key that was bound;
        // inserting categoryId 42 yields rowId 42, and 42 is written back.
        entity.setCategoryId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(ThemeMakeupCategory entity) {
        // The primitive categoryId is autoboxed to Long; only a null entity gives null.
        if(entity != null) {
            return entity.getCategoryId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ThemeMakeupCategory entity) {
        // Always throws: a primitive key has no "unset" state to test, so any call that reaches
        // hasKey for this entity fails at run time.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
