/*
 * Gives static access to the app's greenDAO database named "beautymakeup". A single lazily created
 * DaoSession backs every DAO getter and the query helpers for chats, chat files, upload records,
 * countries, share platforms, subjects and banners. The database is opened through
 * MakeupOpenHelper. Its upgrade path drops legacy tables and runs DbSchemaMigrator, and its
 * downgrade path rebuilds everything. Most writes are serialised on one lock object per data kind.
 * The banner methods instead synchronise on the class itself, the same monitor that guards session
 * creation, and most reads take no lock at all.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.BannerDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.BrandCategoryDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.BrandDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ChatDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ChatFiledDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.CountryDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.CustomMakeupConcreteDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.DaoMaster;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.DaoSession;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.EyeBrowDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.MakeupFilterDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.MaterialCourseAdDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.MaterialErrorDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.NativeOnlineBeanDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ProductColorDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ProductDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ProductShapeDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ProductTypeDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ProductTypeMixDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.RecentMakeupConcreteDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.SharePlatformBeanDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.SubjectDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ThemeMakeupCategoryDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ThemeMakeupConcreteConfigDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ThemeMakeupConcreteDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ThemeMakeupMaterialDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.ThemeMakeupWeightDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.TryColorMaterialDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.TryColorMaterialProductDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.TryHomeCategoryBeanDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.TryMakeupBannerDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao.UploadPicBeanDao;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DbFileUtil;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class MakeupDbHelper {


    /**
     * Declared volatile so that the double-checked locking in obtainDaoSession publishes a fully
     * built session to other threads.
     */
    private static volatile DaoSession daoSession;

    /**
     * There is one monitor per data kind, so chat writes do not block country or share-platform
     * writes.
     */
    private static final Object chatLock = new Object();
    private static final Object chatFiledLock = new Object();
    private static final Object uploadPicLock = new Object();
    private static final Object countryLock = new Object();
    private static final Object reservedLock = new Object();
    private static final Object sharePlatformLock = new Object();

    /**
     * The unsynchronised first check keeps the common path lock-free. The second check, inside the
     * class lock, stops two racing threads from each opening the database.
     */
    private static DaoSession obtainDaoSession() {
        if (daoSession == null) {
            synchronized (MakeupDbHelper.class) {
                if (daoSession == null) {
                    // Uses the application context from BaseApplication, so no caller's Context is
                    // needed. A null factory selects the default cursor factory.
                    DaoMaster.DevOpenHelper devOpenHelper = new MakeupOpenHelper(BaseApplication.a(), "beautymakeup", null);
                    // getWritableDatabase is the call that actually opens the file and runs
                    // onCreate, onUpgrade or onDowngrade of MakeupOpenHelper when the stored
                    // version differs.
                    DaoMaster daoMaster = new DaoMaster(devOpenHelper.getWritableDatabase());
                    daoSession = daoMaster.newSession();
                }
            }
        }
        return daoSession;
    }

    private static ChatFiledDao getChatFiledDao() {
        return obtainDaoSession().getChatFiledDao();
    }

    private static ChatDao getChatDao() {
        return obtainDaoSession().getChatDao();
    }

    /**
     * Unlike the other getters, any failure while obtaining the session or the DAO is logged and
     * turned into null. For that reason every upload-record method checks for null before using
     * the DAO.
     */
    private static UploadPicBeanDao getUploadPicBeanDao() {
        try {
            return obtainDaoSession().getUploadPicBeanDao();
        } catch (Exception e) {
            Debug.b(e);
        }
        return null;
    }

    private static CountryDao getCountryDao() {
        return obtainDaoSession().getCountryDao();
    }

    private static SharePlatformBeanDao getSharePlatformBeanDao() {
        return obtainDaoSession().getSharePlatformBeanDao();
    }

    public static NativeOnlineBeanDao getNativeOnlineBeanDao() {
        return obtainDaoSession().getNativeOnlineBeanDao();
    }

    /**
     * The context argument is ignored. Calling this early only forces the database open, and any
     * migration, to happen now instead of on the first query.
     */
    public static void initDatabase(Context context) {
        obtainDaoSession();
    }

    public static void insertChat(Chat chat) {
        synchronized (chatLock) {
            getChatDao().insert(chat);
        }
    }

    public static void insertChatFiled(ChatFiled chatFiled) {
        synchronized (chatFiledLock) {
            getChatFiledDao().insert(chatFiled);
        }
    }

    public static void insertUploadPicBean(UploadPicBean uploadPicBean) {
        synchronized (uploadPicLock) {
            UploadPicBeanDao uploadPicBeanDao = getUploadPicBeanDao();
            if (uploadPicBeanDao != null) {
                // Even a single bean goes through insertInTx, so it is written inside its own
                // transaction.
                uploadPicBeanDao.insertInTx(uploadPicBean);
            }
        }
    }

    /**
     * Results are ordered by Sort ascending. Because this is synchronised on the class, a read
     * waits for replaceTryMakeupBanners to finish and never sees the table between its clear and
     * insert.
     */
    public static synchronized List<TryMakeupBanner> getTryMakeupBanners() {
        return getTryMakeupBannerDao()
                .queryBuilder()
                .orderAsc(TryMakeupBannerDao.Properties.Sort)
                .list();
    }


    public static void insertSharePlatformBeans(List<SharePlatformBean> sharePlatformBeans) {
        synchronized (sharePlatformLock) {
            // The whole list is inserted in one transaction. Existing rows are kept, so callers
            // clear first if they want a replacement.
            getSharePlatformBeanDao().insertInTx(sharePlatformBeans);
        }
    }

    /**
     * A null or empty path deletes nothing. The delete runs as SQL only, so ChatFiled objects
     * already cached by the session stay in memory.
     */
    public static void deleteChatFiledsByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }

        synchronized (chatFiledLock) {
            getChatFiledDao()
                    .queryBuilder()
                    .where(ChatFiledDao.Properties.ImagePath.eq(path))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * The delete and the insert run under one hold of chatLock. deleteChats takes the same lock
     * again, which works because Java monitors are reentrant. The two steps are separate
     * transactions, so if the insert fails, the chats for tryId stay deleted.
     */
    public static void replaceChats(List<Chat> chats, String tryId) {
        synchronized (chatLock) {
            deleteChats(tryId);
            getChatDao().insertInTx(chats);
        }
    }


    /**
     * 打开数据库
     *
     */
    private static class MakeupOpenHelper extends DaoMaster.DevOpenHelper {

        /**
         * Kept so that onDowngrade can pass a context to DbFileUtil.
         */
        private Context context;

        public MakeupOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
            this.context = context;
        }

        /**
         * SQLiteOpenHelper's default onDowngrade throws, so this override instead drops and
         * recreates every table and then clears the database files through DbFileUtil.
         */
        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            DaoMaster.dropAllTables(new StandardDatabase(db), true);
            onCreate(db);
            DbFileUtil.clearDatabaseFiles(context, false);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // 如果老版本比 20 还要低，就全部删除重建，类似初始化；
            if (oldVersion < 20) {
                DaoMaster.dropAllTables(new StandardDatabase(db), true);
                onCreate(db);
            } else  {
                // Tables that existed before version 44 are removed by name. For example, an
                // upgrade from 30 drops them and then migrates, while an upgrade from 50 skips
                // straight to migration.
                if (oldVersion < 44) {
                    MakeupDbHelper.dropTable(db, "Miji_Page");
                    MakeupDbHelper.dropTable(db, "Miji");
                    MakeupDbHelper.dropTable(db, "Miji_Banner");
                    MakeupDbHelper.dropTable(db, "User");
                    MakeupDbHelper.dropTable(db, "External_Platform_User");
                    MakeupDbHelper.dropTable(db, "Try_Makeup_Package");
                    MakeupDbHelper.dropTable(db, "Try_Makeup_Effect");
                    MakeupDbHelper.dropTable(db, "Try_Makeup_Subject");
                    MakeupDbHelper.dropTable(db, "Try_Makeup_Color");
                    MakeupDbHelper.dropTable(db, "Banner");
                    MakeupDbHelper.dropTable(db, "Miji_Bean");
                    MakeupDbHelper.dropTable(db, "Miji_Label");
                    MakeupDbHelper.dropTable(db, "Liked_Miji");
                }

                // Runs on every upgrade from version 20 upward, after any legacy drops. It adds
                // new tables and columns without touching existing data.
                DbSchemaMigrator.migrate(new StandardDatabase(db));
            }
        }
    }

    /**
     * A limit of -1 returns all subjects, and any other value is passed to limit(). Both branches
     * order by Sort ascending, so getSubjects(3) returns the three rows with the lowest Sort.
     */
    public static List<Subject> getSubjects(int limit) {
        List<Subject> list = null;
        if (limit == -1) {
            list = getSubjectDao()
                    .queryBuilder()
                    .orderAsc(SubjectDao.Properties.Sort)
                    .list();
        } else {
            list = getSubjectDao()
                    .queryBuilder()
                    .orderAsc(SubjectDao.Properties.Sort)
                    .limit(limit)
                    .list();
        }

        return list;
    }

    public static List<Country> getCountries(String prefer) {
        QueryBuilder<Country> query;
        // This makes two queries: a count for prefer, then the list. For example, if there are no
        // rows for "fr", the "en" rows are returned instead.
        if (hasCountries(prefer)) {
            query = getCountryDao()
                    .queryBuilder()
                    .where(CountryDao.Properties.Language.eq(prefer));
        } else {
            query = getCountryDao()
                    .queryBuilder()
                    .where(CountryDao.Properties.Language.eq("en"));
            // default en
        }
        return query.list();
    }

    /**
     * Reads under the same lock as insert and clear, so the list never comes from the middle of a
     * write.
     */
    public static List<SharePlatformBean> getSharePlatformBeans() {
        synchronized (sharePlatformLock) {
            return getSharePlatformBeanDao()
                    .queryBuilder()
                    .list();
        }
    }

    /**
     * Replaces every ChatFiled that has this image path with this single one, and both inner calls
     * re-enter chatFiledLock. If the image path is empty, nothing is deleted but the insert still
     * happens.
     */
    public static void replaceChatFiled(ChatFiled chatFiled) {
        synchronized (chatFiledLock) {
            deleteChatFiledsByPath(chatFiled.getImagePath());
            insertChatFiled(chatFiled);
        }
    }

    /**
     * The table is always emptied, so a null or empty list leaves no subjects. This method takes
     * no lock and uses no single transaction.
     */
    public static void replaceSubjects(List<Subject> subjects) {
        getSubjectDao().deleteAll();
        if (subjects != null && !subjects.isEmpty()) {
            getSubjectDao().insertInTx(subjects);
        }
    }

    /**
     * The list is inserted in one transaction. Nothing is removed first, so repeated calls add to
     * the existing rows.
     */
    public static void insertCountries(List<Country> countries) {
        synchronized (countryLock) {
            getCountryDao().insertInTx(countries);
        }
    }

    /**
     * The clear and the insert run under one hold of the class monitor, so no other banner method
     * can interleave. A null or empty list leaves the table empty.
     */
    public static synchronized void replaceTryMakeupBanners(List<TryMakeupBanner> tryMakeupBanners) {
        clearTryMakeupBanners();
        insertTryMakeupBanners(tryMakeupBanners);
    }

    public static void clearSharePlatformBeans() {
        synchronized (sharePlatformLock) {
            getSharePlatformBeanDao().deleteAll();
        }
    }

    public static synchronized void clearTryMakeupBanners() {
        getTryMakeupBannerDao().deleteAll();
    }

    /**
     * A null or empty list returns early, before any DAO work.
     */
    public static synchronized void insertTryMakeupBanners(List<TryMakeupBanner> tryMakeupBanners) {
        if (tryMakeupBanners == null || tryMakeupBanners.isEmpty()) {
            return;
        }

        getTryMakeupBannerDao().insertInTx(tryMakeupBanners);
    }

    /**
     * Matches on Uid, the same column getChats filters by, so the tryId passed here and there must
     * agree.
     */
    public static void deleteChats(String tryId) {
        synchronized (chatLock) {
            getChatDao()
                    .queryBuilder()
                    .where(ChatDao.Properties.Uid.eq(tryId))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * The delete query has no condition, so every upload row goes, whatever its State or Type. No
     * lock is taken.
     */
    public static void clearUploadPicBeans() {
        UploadPicBeanDao uploadPicBeanDao = getUploadPicBeanDao();
        if (uploadPicBeanDao == null) {
            return;
        }
        uploadPicBeanDao
                .queryBuilder()
                .buildDelete()
                .executeDeleteWithoutDetachingEntities();
    }

    /**
     * The name is quoted, and IF EXISTS makes dropping a table that was never created a no-op. It
     * is called only from onUpgrade, with fixed names.
     */
    private static void dropTable(SQLiteDatabase db, String tableName) {
        String sql = "DROP TABLE  IF EXISTS  '" + tableName + "'";
        db.execSQL(sql);
    }


    /**
     * Tries the requested language first and English second, then returns an empty string rather
     * than null. For example, ("de", "US") with only an English row returns the English name.
     */
    public static String getCountryName(String language, String areaCode) {
        Country country = findCountry(language,  areaCode);
        if (country == null) {
            country = findCountry("en", areaCode);
        }
        if (country == null) {
            return "";
        } else {
            return country.getName();
        }
    }

    /**
     * The language and code conditions are ANDed. limit(1) keeps only the first match, and an
     * empty result gives null.
     */
    private static Country findCountry(String prefer, String areaCode) {
        List<Country> countries = getCountryDao()
                .queryBuilder()
                .where(
                        CountryDao.Properties.Language.eq(prefer),
                        CountryDao.Properties.Code.eq(areaCode)
                )
                .limit(1)
                .list();
        if (countries.size() > 0) {
            return countries.get(0);
        } else {
            return null;
        }
    }

    /**
     * Uses a COUNT query, so no Country rows are loaded just to test whether any exist.
     */
    public static boolean hasCountries(String prefer) {
        CountryDao countryDao = getCountryDao();
        return countryDao
                .queryBuilder()
                .where(CountryDao.Properties.Language.eq(prefer))
                .count() > 0;
    }

    /**
     * Every public DAO getter goes through obtainDaoSession, so whichever is called first opens
     * the database.
     */
    public static ThemeMakeupCategoryDao getThemeMakeupCategoryDao() {
        return obtainDaoSession().getThemeMakeupCategoryDao();
    }

    /**
     * Results come newest first, by descending Id.
     */
    public static List<Chat> getChats(String tryId) {
        return getChatDao()
                .queryBuilder()
                .where(ChatDao.Properties.Uid.eq(tryId))
                .orderDesc(ChatDao.Properties.Id)
                .list();
    }

    public static ThemeMakeupConcreteDao getThemeMakeupConcreteDao() {
        return obtainDaoSession().getThemeMakeupConcreteDao();
    }

    public static ThemeMakeupConcreteConfigDao getThemeMakeupConcreteConfigDao() {
        return obtainDaoSession().getThemeMakeupConcreteConfigDao();
    }

    public static ThemeMakeupMaterialDao getThemeMakeupMaterialDao() {
        return obtainDaoSession().getThemeMakeupMaterialDao();
    }

    public static ThemeMakeupWeightDao getThemeMakeupWeightDao() {
        return obtainDaoSession().getThemeMakeupWeightDao();
    }


    public static ProductDao getProductDao() {
        return obtainDaoSession().getProductDao();
    }


    public static BrandCategoryDao getBrandCategoryDao() {
        return obtainDaoSession().getBrandCategoryDao();
    }


    public static BrandDao getBrandDao() {
        return obtainDaoSession().getBrandDao();
    }


    public static TryColorMaterialDao getTryColorMaterialDao() {
        return obtainDaoSession().getTryColorMaterialDao();
    }

    public static TryColorMaterialProductDao getTryColorMaterialProductDao() {
        return obtainDaoSession().getTryColorMaterialProductDao();
    }


    public static MaterialCourseAdDao getMaterialCourseAdDao() {
        return obtainDaoSession().getMaterialCourseAdDao();
    }


    public static ProductColorDao getProductColorDao() {
        return obtainDaoSession().getProductColorDao();
    }

    public static ProductShapeDao getProductShapeDao() {
        return obtainDaoSession().getProductShapeDao();
    }

    public static EyeBrowDao getEyeBrowDao() {
        return obtainDaoSession().getEyeBrowDao();
    }


    public static TryMakeupBannerDao getTryMakeupBannerDao() {
        return obtainDaoSession().getTryMakeupBannerDao();
    }


    public static ProductTypeDao getProductTypeDao() {
        return obtainDaoSession().getProductTypeDao();
    }



    public static ProductTypeMixDao getProductTypeMixDao() {
        return obtainDaoSession().getProductTypeMixDao();
    }


    public static TryHomeCategoryBeanDao getTryHomeCategoryBeanDao() {
        return obtainDaoSession().getTryHomeCategoryBeanDao();
    }


    public static SubjectDao getSubjectDao() {
        return obtainDaoSession().getSubjectDao();
    }

    public static MakeupFilterDao getMakeupFilterDao() {
        return obtainDaoSession().getMakeupFilterDao();
    }

    public static MaterialErrorDao getMaterialErrorDao() {
        return obtainDaoSession().getMaterialErrorDao();
    };

    public static CustomMakeupConcreteDao getCustomMakeupConcreteDao() {
        return obtainDaoSession().getCustomMakeupConcreteDao();
    }

    public static RecentMakeupConcreteDao getRecentMakeupConcreteDao() {
        return obtainDaoSession().getRecentMakeupConcreteDao();
    }

    public static BannerDao getBannerDao() {
        return obtainDaoSession().getBannerDao();
    }


    /**
     * Only rows with State=0 and the given status (Type), newest first. The conditions are raw SQL, and
     * status is an int, so it is written as a numeric literal. Returns an empty list, not null,
     * when the DAO is unavailable.
     */
    public static List<UploadPicBean> getUploadPicBeans(int status) {
        UploadPicBeanDao uploadPicBeanDao = getUploadPicBeanDao();
        if (uploadPicBeanDao == null) {
            return new ArrayList<>();
        }
        return uploadPicBeanDao
                .queryBuilder()
                .where(
                        new WhereCondition.StringCondition(UploadPicBeanDao.Properties.State.columnName + "=0"),
                        new WhereCondition.StringCondition(UploadPicBeanDao.Properties.Type.columnName + "=" + status)
                )
                .orderDesc(UploadPicBeanDao.Properties.Id)
                .list();
    }

    /**
     * Counts by loading the same rows as getUploadPicBeans and taking the list size, and returns 0
     * when the DAO is unavailable. The ordering does not affect the count.
     */
    public static int countUploadPicBeans(int status) {
        UploadPicBeanDao uploadPicBeanDao = getUploadPicBeanDao();
        if (uploadPicBeanDao == null) {
            return 0;
        }

        List<UploadPicBean> uploadPicBeans = uploadPicBeanDao
                .queryBuilder()
                .where(
                        new WhereCondition.StringCondition(UploadPicBeanDao.Properties.State.columnName + "=0"),
                        new WhereCondition.StringCondition(UploadPicBeanDao.Properties.Type.columnName + "=" + status)
                )
                .orderDesc(UploadPicBeanDao.Properties.Id)
                .list();

        if (uploadPicBeans != null) {
            return uploadPicBeans.size();
        }

        return 0;
    }

    /**
     * With includePng true, path is matched against Uid, otherwise against Token. A null
     * or empty path returns null, not an empty list. Rows come oldest first.
     */
    public static List<ChatFiled> getChatFileds(String path, boolean includePng) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Property chatFiledPath = ChatFiledDao.Properties.Uid;
        if (!includePng) {
            chatFiledPath = ChatFiledDao.Properties.Token;
        }

        return getChatFiledDao()
                .queryBuilder()
                .where(chatFiledPath.eq(path))
                .orderAsc(ChatFiledDao.Properties.Id)
                .list();
    }

    /**
     * Same as getChatFileds, narrowed to one UploadState.
     */
    public static List<ChatFiled> getChatFiledsWithType(String path, boolean includePng, int type) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Property chatFiledPath = ChatFiledDao.Properties.Uid;
        if (!includePng) {
            chatFiledPath = ChatFiledDao.Properties.Token;
        }

        // UploadState must equal type in addition to the path match on Uid or Token, and both
        // conditions must hold.
        return getChatFiledDao()
                .queryBuilder()
                .where(
                        chatFiledPath.eq(path),
                        ChatFiledDao.Properties.UploadState.eq(type)
                )
                .orderAsc(ChatFiledDao.Properties.Id)
                .list();
    }



}
