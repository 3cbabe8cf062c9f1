/*
 * Central greenDAO schema holder for the app's local SQLite database. It registers the entity DAO
 * classes, offers static helpers that create or drop every listed table, and hands out DaoSession
 * objects that share the registered DAO configurations. Callers open a database through an
 * OpenHelper subclass, whose onCreate builds the tables when the database file is new, then wrap
 * that database in a DaoMaster and call newSession to get DAOs. SCHEMA_VERSION ties the two
 * together: the same number goes to the helper and to the master, and an older stored version
 * makes the helper run onUpgrade.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;


/**
 * Master of DAO (schema version 45): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on devices whose database was
     * created with a lower version. With DevOpenHelper, that means every table listed in
     * dropAllTables is dropped and recreated empty.
     */
    public static final int SCHEMA_VERSION = 45;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call issues one CREATE TABLE. With ifNotExists false, the first table that already
        // exists throws, and the tables after it are not created. A DAO registered in the
        // constructor but left out of this list gets no table, so its queries fail with a
        // missing-table error.
        AccountUserDao.createTable(db, ifNotExists);
        BannerDao.createTable(db, ifNotExists);
        BrandDao.createTable(db, ifNotExists);
        BrandCategoryDao.createTable(db, ifNotExists);
        ChatDao.createTable(db, ifNotExists);
        ChatFiledDao.createTable(db, ifNotExists);
        CountryDao.createTable(db, ifNotExists);
        CustomMakeupConcreteDao.createTable(db, ifNotExists);
        EyeBrowDao.createTable(db, ifNotExists);
        FacialFeaturePartDao.createTable(db, ifNotExists);
        FacialFeaturePartConfigDao.createTable(db, ifNotExists);
        FacialPartScoreDao.createTable(db, ifNotExists);
        MakeupFilterDao.createTable(db, ifNotExists);
        MaterialCourseAdDao.createTable(db, ifNotExists);
        MaterialErrorDao.createTable(db, ifNotExists);
        NativeOnlineBeanDao.createTable(db, ifNotExists);
        PlatformInformationDao.createTable(db, ifNotExists);
        ProductDao.createTable(db, ifNotExists);
        ProductColorDao.createTable(db, ifNotExists);
        ProductShapeDao.createTable(db, ifNotExists);
        ProductTypeDao.createTable(db, ifNotExists);
        ProductTypeMixDao.createTable(db, ifNotExists);
        RecentMakeupConcreteDao.createTable(db, ifNotExists);
        ShadeBeanDao.createTable(db, ifNotExists);
        SharePlatformBeanDao.createTable(db, ifNotExists);
        SubjectDao.createTable(db, ifNotExists);
        ThemeMakeupCategoryDao.createTable(db, ifNotExists);
        ThemeMakeupConcreteDao.createTable(db, ifNotExists);
        ThemeMakeupConcreteConfigDao.createTable(db, ifNotExists);
        ThemeMakeupMaterialDao.createTable(db, ifNotExists);
        ThemeMakeupWeightDao.createTable(db, ifNotExists);
        ToolColorShapeDao.createTable(db, ifNotExists);
        ToolColorShapeEyebrowDao.createTable(db, ifNotExists);
        TryColorMaterialDao.createTable(db, ifNotExists);
        TryColorMaterialProductDao.createTable(db, ifNotExists);
        TryHomeCategoryBeanDao.createTable(db, ifNotExists);
        TryMakeupBannerDao.createTable(db, ifNotExists);
        UploadPicBeanDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Passing ifExists true lets the drop run on a database where some tables were never
        // created. With false, the first missing table throws and stops the remaining drops.
        AccountUserDao.dropTable(db, ifExists);
        BannerDao.dropTable(db, ifExists);
        BrandDao.dropTable(db, ifExists);
        BrandCategoryDao.dropTable(db, ifExists);
        ChatDao.dropTable(db, ifExists);
        ChatFiledDao.dropTable(db, ifExists);
        CountryDao.dropTable(db, ifExists);
        CustomMakeupConcreteDao.dropTable(db, ifExists);
        EyeBrowDao.dropTable(db, ifExists);
        FacialFeaturePartDao.dropTable(db, ifExists);
        FacialFeaturePartConfigDao.dropTable(db, ifExists);
        FacialPartScoreDao.dropTable(db, ifExists);
        MakeupFilterDao.dropTable(db, ifExists);
        MaterialCourseAdDao.dropTable(db, ifExists);
        MaterialErrorDao.dropTable(db, ifExists);
        NativeOnlineBeanDao.dropTable(db, ifExists);
        PlatformInformationDao.dropTable(db, ifExists);
        ProductDao.dropTable(db, ifExists);
        ProductColorDao.dropTable(db, ifExists);
        ProductShapeDao.dropTable(db, ifExists);
        ProductTypeDao.dropTable(db, ifExists);
        ProductTypeMixDao.dropTable(db, ifExists);
        RecentMakeupConcreteDao.dropTable(db, ifExists);
        ShadeBeanDao.dropTable(db, ifExists);
        SharePlatformBeanDao.dropTable(db, ifExists);
        SubjectDao.dropTable(db, ifExists);
        ThemeMakeupCategoryDao.dropTable(db, ifExists);
        ThemeMakeupConcreteDao.dropTable(db, ifExists);
        ThemeMakeupConcreteConfigDao.dropTable(db, ifExists);
        ThemeMakeupMaterialDao.dropTable(db, ifExists);
        ThemeMakeupWeightDao.dropTable(db, ifExists);
        ToolColorShapeDao.dropTable(db, ifExists);
        ToolColorShapeEyebrowDao.dropTable(db, ifExists);
        TryColorMaterialDao.dropTable(db, ifExists);
        TryColorMaterialProductDao.dropTable(db, ifExists);
        TryHomeCategoryBeanDao.dropTable(db, ifExists);
        TryMakeupBannerDao.dropTable(db, ifExists);
        UploadPicBeanDao.dropTable(db, ifExists);
    }

    /**
     * Wraps a raw Android database in greenDAO's StandardDatabase adapter, so both constructors
     * end in the same registration code.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base class keeps db and SCHEMA_VERSION. Each registerDaoClass call below builds a
        // DaoConfig for that DAO and stores it in daoConfigMap, which is handed to every session
        // created later.
        super(db, SCHEMA_VERSION);
        // An entity whose DAO is not registered here has no DaoConfig, so no session built from
        // this master has a configuration for it.
        registerDaoClass(AccountUserDao.class);
        registerDaoClass(BannerDao.class);
        registerDaoClass(BrandDao.class);
        registerDaoClass(BrandCategoryDao.class);
        registerDaoClass(ChatDao.class);
        registerDaoClass(ChatFiledDao.class);
        registerDaoClass(CountryDao.class);
        registerDaoClass(CustomMakeupConcreteDao.class);
        registerDaoClass(EyeBrowDao.class);
        registerDaoClass(FacialFeaturePartDao.class);
        registerDaoClass(FacialFeaturePartConfigDao.class);
        registerDaoClass(FacialPartScoreDao.class);
        registerDaoClass(MakeupFilterDao.class);
        registerDaoClass(MaterialCourseAdDao.class);
        registerDaoClass(MaterialErrorDao.class);
        registerDaoClass(NativeOnlineBeanDao.class);
        registerDaoClass(PlatformInformationDao.class);
        registerDaoClass(ProductDao.class);
        registerDaoClass(ProductColorDao.class);
        registerDaoClass(ProductShapeDao.class);
        registerDaoClass(ProductTypeDao.class);
        registerDaoClass(ProductTypeMixDao.class);
        registerDaoClass(RecentMakeupConcreteDao.class);
        registerDaoClass(ShadeBeanDao.class);
        registerDaoClass(SharePlatformBeanDao.class);
        registerDaoClass(SubjectDao.class);
        registerDaoClass(ThemeMakeupCategoryDao.class);
        registerDaoClass(ThemeMakeupConcreteDao.class);
        registerDaoClass(ThemeMakeupConcreteConfigDao.class);
        registerDaoClass(ThemeMakeupMaterialDao.class);
        registerDaoClass(ThemeMakeupWeightDao.class);
        registerDaoClass(ToolColorShapeDao.class);
        registerDaoClass(ToolColorShapeEyebrowDao.class);
        registerDaoClass(TryColorMaterialDao.class);
        registerDaoClass(TryColorMaterialProductDao.class);
        registerDaoClass(TryHomeCategoryBeanDao.class);
        registerDaoClass(TryMakeupBannerDao.class);
        registerDaoClass(UploadPicBeanDao.class);
    }

    /**
     * Uses the Session identity scope: loading the same key twice through one session returns the
     * same cached object, and each new session starts with its own empty cache.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    /**
     * Lets the caller pick the identity scope, for example IdentityScopeType.None, so that every
     * load builds a fresh entity. The database and configurations are shared with all other
     * sessions from this master.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)} -
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {

        /**
         * Gives SCHEMA_VERSION to the helper so the platform can compare it with the version saved
         * in the database file when the file is opened.
         */
        public OpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // Uses ifNotExists false because onCreate only runs when the database file is new. A
            // leftover table of the same name would make this throw.
            createAllTables(db, false);
        }
    }

    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {

        public DevOpenHelper(Context context, String name, CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Drops with ifExists true so a table missing from the old schema does not abort the
            // upgrade. It then calls onCreate, whose plain CREATE TABLE statements need the tables
            // to be gone first. Stored rows are lost whatever oldVersion and newVersion are.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}
