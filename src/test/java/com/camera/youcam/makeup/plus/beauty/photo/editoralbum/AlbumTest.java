/*
 * Robolectric tests for the album picker and the photo crop screen, run against a fake media
 * store. setUp registers MediaProvider under the media store authority, and the provider answers
 * every query from the static ROWS list. So whatever the album code reads through the content
 * resolver comes from the three rows setUp writes, each pointing at a real PNG in a temporary
 * folder. waitFor drives the main looper while background loading finishes.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoralbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.activity.MakeupPhotoCropActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editoraccount.util.CropFilePaths;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.activity.AlbumActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.data.AlbumManager;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.media.Album;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.media.AlbumImage;
import com.camera.youcam.makeup.plus.beauty.photo.editoralbum.media.AlbumQuery;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.AlbumExtra;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class AlbumTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The device's media store: rows of id, path, bucket id, bucket name, newest first. */
    static final List<Object[]> ROWS = new ArrayList<>();

    public static class MediaProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor.addRow throws when a row's length differs from the column count, so
            // this relies on the caller asking for exactly four columns in the order the rows hold
            // them.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] row : ROWS) {
                // The selection string is ignored. With no arguments every row is returned;
                // otherwise only rows whose bucket id, the third value, equals the first argument.
                // For example args {"camera"} yields ids 3 and 1, in that order.
                if (args == null || args[0].equals(row[2])) {
                    cursor.addRow(row);
                }
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Polls up to 3000 times, idling the main looper and sleeping 10 ms between checks, so
     * background threads get about 30 seconds of real time. The final idle delivers whatever they
     * posted last, and the test fails if the condition still does not hold.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /**
     * Writes a solid w by h PNG and returns its absolute path. That path is also the row's file
     * path, so images listed from the fake store resolve to real, decodable files.
     */
    private String picture(String name, int w, int h) throws Exception {
        File file = folder.newFile(name);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFFF5E8E);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file.getAbsolutePath();
    }

    @Before
    public void setUp() throws Exception {
        // ROWS is static, so rows left by an earlier test are dropped first.
        ROWS.clear();
        ROWS.add(new Object[]{3L, picture("c.png", 40, 30), "camera", "Camera"});
        ROWS.add(new Object[]{2L, picture("b.png", 30, 40), "shots", "Screenshots"});
        ROWS.add(new Object[]{1L, picture("a.png", 20, 20), "camera", "Camera"});
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        Application app = RuntimeEnvironment.getApplication();
        // Both the newer image permission and the older storage permissions are granted, so
        // whichever one the simulated API level checks is held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void albumListsTheMediaStoreAndReturnsThePickedPicture() throws Exception {
        AlbumExtra extra = new AlbumExtra();
        extra.mFrom = 5;
        // A plain activity only serves as the context for building the start intent.
        Intent intent = AlbumActivity.createStartIntent(Robolectric.buildActivity(Activity.class).get(), extra, 0);
        ActivityController<AlbumActivity> controller = Robolectric.buildActivity(AlbumActivity.class, intent).setup();
        waitFor(() -> AlbumManager.getAlbums() != null && !AlbumManager.getAlbums().isEmpty());

        List<Album> albums = AlbumManager.getAlbums();
        assertEquals("Camera", albums.get(0).getName());
        // Two of the three rows carry bucket "camera", so Camera counts 2 and Screenshots 1.
        assertEquals(2, albums.get(0).getCount());
        assertEquals("Screenshots", albums.get(1).getName());
        List<AlbumImage> images = AlbumQuery.queryImages(controller.get(), "camera");
        // Index 0 is c.png (id 3), and index 1 is a.png (id 1), the one picked below.
        assertEquals(ROWS.get(0)[1], images.get(0).getPath());

        controller.get().onImageSelected(images.get(1));
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
        assertEquals(ROWS.get(2)[1], shadowOf(controller.get()).getResultIntent().getStringExtra("FILE_PATH"));
    }

    @Test
    public void cropSavesTheBoxedPartOfThePicture() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeupPhotoCropActivity.class)
                .putExtra("ACCOUNT_PATH_ORI", picture("face.png", 300, 200));
        ActivityController<MakeupPhotoCropActivity> controller = Robolectric.buildActivity(MakeupPhotoCropActivity.class, intent).setup();
        MakeupPhotoCropActivity activity = controller.get();
        // The screen shows a dialog while it loads the 300 by 200 picture; the tap comes only once
        // that dialog is gone.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The output path is read before the tap, then checked to be a non-empty file once the
        // screen finishes.
        String saved = CropFilePaths.cropImagePath;
        // The screens drop a tap that comes within half a second of the last one, an earlier test's too.
        Thread.sleep(510);
        activity.findViewById(R.id.account_crop_sure).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertNotNull(saved);
        assertTrue(new File(saved).length() > 0);
    }
}
