/*
 * Writes older versions of the beautymakeup database file by hand and checks what the app's helper
 * makes of them when it first opens the file. Each old file sets user_version, and the first DAO
 * access through MakeupDbHelper then opens it. At version 44 the row and the legacy table are kept
 * and the newer tables and columns are added. At version 30 the row is kept but Miji is dropped.
 * At version 19 the row is lost.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DbSchemaMigratorTest {

    /** The app's start has already opened the database: each test begins without its file. */
    @Before
    @After
    public void tearDown() throws Exception {
        // The session's handle is closed before the file is deleted, and the null session makes
        // the next DAO access open the file again.
        DbTestSupport.closeSession();
        RuntimeEnvironment.getApplication().deleteDatabase("beautymakeup");
    }

    /** An older "beautymakeup" file: a material table with two columns and one row, and a legacy table. */
    private static void createOldDatabase(int version) {
        String path = RuntimeEnvironment.getApplication().getDatabasePath("beautymakeup").getPath();
        // The databases directory may not exist yet in a fresh environment, so it is created
        // before SQLite opens the path.
        new java.io.File(path).getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(path, null);
        db.execSQL("CREATE TABLE \"THEME_MAKEUP_MATERIAL\" (\"MATERIAL_ID\" INTEGER PRIMARY KEY NOT NULL, \"TITLE\" TEXT)");
        db.execSQL("INSERT INTO THEME_MAKEUP_MATERIAL (MATERIAL_ID, TITLE) VALUES (?, ?)", new Object[]{100L, "red lips"});
        db.execSQL("CREATE TABLE \"Miji\" (\"_id\" INTEGER PRIMARY KEY)");
        // The user_version set here is the only difference between the old files the tests build.
        db.setVersion(version);
        db.close();
    }

    private static boolean hasTable(Database db, String name) {
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ? AND name = ?", new String[]{"table", name});
        boolean found = cursor.moveToFirst();
        cursor.close();
        return found;
    }

    @Test
    public void upgradeAddsMissingTablesAndColumnsAndKeepsRows() {
        createOldDatabase(44);

        ThemeMakeupMaterial material = MakeupDbHelper.getThemeMakeupMaterialDao().load(100L);

        assertEquals("red lips", material.getTitle());
        // UserRealTimeAlpha and UpdateVersion are columns the old table lacks; the upgraded row
        // reads them as null and 0.
        assertNull(material.getUserRealTimeAlpha());
        assertEquals(0, material.getUpdateVersion());
        Database db = MakeupDbHelper.getThemeMakeupMaterialDao().getDatabase();
        assertTrue(hasTable(db, "THEME_MAKEUP_CONCRETE"));
        assertTrue(hasTable(db, "Miji"));
        material.setUpdateVersion(3);
        MakeupDbHelper.getThemeMakeupMaterialDao().update(material);
        // Detaching drops the cached entity, so the load reads the stored value 3 rather than
        // returning the same object.
        DbTestSupport.detachAll();
        assertEquals(3, MakeupDbHelper.getThemeMakeupMaterialDao().load(100L).getUpdateVersion());
    }

    @Test
    public void versionsBefore44DropLegacyTablesAndBefore20DropEverything() throws Exception {
        createOldDatabase(30);
        assertEquals("red lips", MakeupDbHelper.getThemeMakeupMaterialDao().load(100L).getTitle());
        assertFalse(hasTable(MakeupDbHelper.getBannerDao().getDatabase(), "Miji"));
        // Closed and deleted again so that the version 19 case starts from a new file.
        DbTestSupport.closeSession();
        RuntimeEnvironment.getApplication().deleteDatabase("beautymakeup");

        createOldDatabase(19);
        assertNull(MakeupDbHelper.getThemeMakeupMaterialDao().load(100L));
        // The material table is back but empty, so the schema was rebuilt rather than upgraded.
        assertTrue(hasTable(MakeupDbHelper.getBannerDao().getDatabase(), "THEME_MAKEUP_MATERIAL"));
    }
}
