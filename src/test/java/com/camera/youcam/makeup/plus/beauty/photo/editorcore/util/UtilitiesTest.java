/*
 * Robolectric tests that run several small editor-core helpers on an emulated Android host and
 * check their results against values read back from that host. The checks cover a view rendered to
 * a PNG and decoded again, storage checks against registered file-system stats, scheme matching on
 * URL strings, and a keyboard resizer fed by a fake visible frame. They also cover display-derived
 * sizes, version checks against a patched package record, and lenient number parsing. Each test
 * builds its own activity where it needs one, and the temporary-folder rule gives every test a
 * fresh directory.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.userguide.util.ViewBounds;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** The utilities give right values on this host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilitiesTest {
    /**
     * Fresh directory per test: the screenshot test writes its PNG here, and also passes the
     * directory itself as a path that cannot be written as a file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A screen whose visible area shrinks when the keyboard opens. */
    static class Screen extends FrameLayout {
        /**
         * Bottom edge the fake frame reports; tests set it before each dispatched global layout to
         * act out the keyboard opening (smaller) or closing (full height).
         */
        int visibleHeight;

        Screen(Context context) {
            super(context);
        }

        @Override
        public void getWindowVisibleDisplayFrame(Rect outRect) {
            // The resizer reads this controlled frame instead of the emulated window's: width
            // follows the root view, height is whatever visibleHeight holds.
            outRect.set(0, 0, getRootView().getWidth(), visibleHeight);
        }
    }

    @Test
    public void screenshotOfAViewIsWrittenAsItsPicture() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View swatch = new View(activity);
        swatch.setBackgroundColor(Color.rgb(255, 0, 255));
        // The view is never attached, so it is measured and laid out by hand; otherwise it stays
        // 0x0 and there is nothing to draw.
        swatch.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        swatch.layout(0, 0, 120, 60);
        File out = new File(folder.getRoot(), "share.png");

        assertTrue(ScreenshotUtil.saveScreenshot(swatch, out.getPath()));
        Bitmap saved = BitmapFactory.decodeFile(out.getPath());
        assertEquals(120, saved.getWidth());
        assertEquals(60, saved.getHeight());
        // The centre pixel (60, 30) of the 120x60 image must keep the exact colour; PNG is
        // lossless, so an exact match is expected.
        assertEquals(Color.rgb(255, 0, 255), saved.getPixel(60, 30));
        // The folder path names an existing directory, so writing a file there fails and the
        // helper must return false rather than throw.
        assertFalse("an unwritable place fails", ScreenshotUtil.saveScreenshot(swatch, folder.getRoot().getPath()));
    }

    @Test
    public void storageIsCheckedForFreeSpaceAndPathsLiveUnderIt() {
        // The storage helpers consult the mount state, so it is set to mounted before anything is
        // checked.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // the folders are fixed once a process starts, under the external storage of its first run
        assertTrue(StorageUtil.downloadDir.endsWith("/.MAKEUP/.download/"));
        assertTrue(FileNameUtils.createJpgPath().startsWith(StorageUtil.tempDir + "/"));

        // Registers 1000 blocks with only 2 free and 2 available, too little for the check, which
        // must also show the sd_full toast.
        ShadowStatFs.registerStats(root, 1000, 2, 2);
        assertFalse(StorageUtil.checkSpaceEnough());
        assertEquals(com.meitu.library.application.BaseApplication.a().getString(R.string.sd_full),
                ShadowToast.getTextOfLatestToast());
        // Registering the same path again replaces its stats; with 90000 of 100000 blocks
        // available the check passes.
        ShadowStatFs.registerStats(root, 100000, 90000, 90000);
        assertTrue(StorageUtil.checkSpaceEnough());
        assertTrue(StorageUtil.isStorageAvailable());
    }

    @Test
    public void schemesAreRecognised() {
        // Only a URL whose scheme is mtcommand counts; the same word in an https host does not.
        assertTrue(SchemeUtils.isMtCommand("mtcommand://openCamera?type=1"));
        assertFalse(SchemeUtils.isMtCommand("https://mtcommand.example/"));
        // The upper-case "MAKEUP" scheme is expected to match, and null is expected to give false
        // rather than throw.
        assertTrue(SchemeUtils.isMakeupScheme("MAKEUP://material?id=5"));
        assertFalse(SchemeUtils.isMakeupScheme(null));
    }

    @Test
    public void keyboardOpeningShrinksTheScreenAndClosingRestoresIt() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Screen screen = new Screen(activity);
        activity.setContentView(screen, new FrameLayout.LayoutParams(480, 800));
        View root = screen.getRootView();
        // The whole tree is laid out at 480x800, so getRootView().getWidth() in the fake frame
        // returns 480.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        screen.visibleHeight = 800;
        KeyboardResizer.attach(activity);
        // A first pass at the full 800 height comes before any change.
        screen.getViewTreeObserver().dispatchOnGlobalLayout();
        // Whatever this helper returns for the activity is added to the expected shrunk height
        // below.
        int statusBar = com.meitu.library.util.c.a_2.e(activity);

        screen.visibleHeight = 400;
        screen.getViewTreeObserver().dispatchOnGlobalLayout();
        // With a visible height of 400 the layout height must be 400 plus statusBar; for example,
        // a statusBar of 48 gives 448.
        assertEquals(400 + statusBar, screen.getLayoutParams().height);

        screen.visibleHeight = 800;
        screen.getViewTreeObserver().dispatchOnGlobalLayout();
        // Back at 800, the height must be the plain 800 set on the content, with nothing added.
        assertEquals(800, screen.getLayoutParams().height);
    }

    @Test
    public void viewBoundsAndScreenSizesComeFromTheDisplay() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View view = new View(activity);
        view.measure(View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 50, 30);
        // Only the rect's size is checked, not its position.
        Rect rect = ViewBounds.getViewRect(view, true);
        assertEquals(50, rect.width());
        assertEquals(30, rect.height());

        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, com.meitu.library.util.c.a_2.j());
        assertEquals(width, DeviceInfoUtils.getScreenWidth(activity));
        float density = activity.getResources().getDisplayMetrics().density;
        // Expected value is the usual rounding of 10 times density: at density 1.5, (int)(15 +
        // 0.5) = 15; at density 2, 20.
        assertEquals((int) (10 * density + 0.5f), com.meitu.library.util.c.a_2.b(10f));
    }

    @Test
    public void contentIsForTheAppVersionsItNames() {
        Context app = com.meitu.library.application.BaseApplication.a();
        // Editing the package manager's stored record changes the version this app reports, here
        // code 5200 and name 5.2.0.
        PackageInfo info = Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionCode = 5200;
        info.versionName = "5.2.0";
        // The argument pairs mix empty strings, plain version codes and dotted names, so every
        // form is checked against code 5200 and name 5.2.0.
        assertTrue(VersionChecker.isSupported("", ""));
        assertTrue(VersionChecker.isSupported("5200", "5200"));
        assertFalse(VersionChecker.isSupported("", "5201"));
        assertFalse(VersionChecker.isSupported("5199", ""));
        assertTrue(VersionChecker.isSupported("5.10", "5.2"));
        assertFalse(VersionChecker.isSupported("5.1.9", "4.0"));
    }

    @Test
    public void numbersFromServersAreReadLeniently() {
        assertEquals(12L, ValueUtils.parseLong("12", -1));
        // Surrounding spaces and a fraction are accepted and the fraction dropped (" 12.7 " gives
        // 12), while text that is no number gives the default -1.
        assertEquals(12L, ValueUtils.parseLong(" 12.7 ", -1));
        assertEquals(-1L, ValueUtils.parseLong("abc", -1));
        assertEquals(7, CategoryIdUtils.toInt(7L));
        // An intensity above the range is expected to come back as 100 ("250" gives 100), and null
        // gives the default 50.
        assertEquals(100, CategoryIdUtils.parseIntensity("250", 50));
        assertEquals(50, CategoryIdUtils.parseIntensity(null, 50));
    }
}
