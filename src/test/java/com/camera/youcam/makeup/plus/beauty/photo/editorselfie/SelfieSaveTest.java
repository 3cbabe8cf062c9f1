/*
 * Checks the selfie camera's save path and the save page's start helper. press sends a raw down
 * and up touch pair to the shutter view. The SfShareActivity intent that this starts is then built
 * as an activity of its own, and its share button brings up ShareFragment. The file path read from
 * the fragment's private field must be a JPEG directly inside the configured save folder. The
 * second test checks only that start with request code 7 launches the save page for a result under
 * that code.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie;

import static com.camera.youcam.makeup.plus.beauty.photo.editorselfie.SelfieTestSupport.field;
import static com.camera.youcam.makeup.plus.beauty.photo.editorselfie.SelfieTestSupport.settle;
import static com.camera.youcam.makeup.plus.beauty.photo.editorselfie.SelfieTestSupport.tap;
import static com.camera.youcam.makeup.plus.beauty.photo.editorselfie.SelfieTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.DbTestSupport;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.SfCameraActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.MakeupPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save.SfShareActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.save.ShareFragment;
import com.meitu.library.camera.MTCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * A picture taken in the selfie camera goes to the save page, which writes a JPEG and
 * offers sharing it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelfieSaveTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        SelfieTestSupport.prepareCamera(folder.getRoot());
        SelfieTestSupport.loadBundledLooks();
        MakeupPreferences.markCustomMakeupGuideShown();
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(MTCamera.PICTURE_PROPERTY);
        DbTestSupport.closeSession();
    }

    /** A finger on the shutter, then off. */
    private static void press(View shutter) throws Exception {
        // Both events share the same down time, and the up event is stamped 50 ms after the down.
        long now = SystemClock.uptimeMillis();
        // Touches the centre of the view, half its width and half its height.
        float x = shutter.getWidth() / 2f, y = shutter.getHeight() / 2f;
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shutter.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // settle runs the work posted by the touch before the caller looks for the started intent.
        settle();
    }

    @Test
    public void aPictureGoesToTheSavePageWhichWritesAJpegAndOffersSharing() throws Exception {
        SfCameraActivity camera = SelfieTestSupport.openCamera(new CameraExtra());
        press(camera.findViewById(R.id.camera_cav));
        // Takes the next started intent aimed at SfShareActivity.
        Intent next = AppTestSupport.nextStarted(SfShareActivity.class);
        assertNotNull(next);

        SfShareActivity save = Robolectric.buildActivity(SfShareActivity.class, next).setup().visible().get();
        tap(save.findViewById(R.id.selfie_camera_share_share_iv));
        // After the tap, the share fragment is added to the self_camera_save_share_rl container,
        // so the test waits for it.
        assertTrue(waitFor(() -> save.getSupportFragmentManager().findFragmentById(R.id.self_camera_save_share_rl) != null));
        ShareFragment share = (ShareFragment) save.getSupportFragmentManager().findFragmentById(R.id.self_camera_save_share_rl);
        // settles again so the fragment is shown before isVisible is checked.
        settle();
        assertTrue(share.isVisible());
        RecyclerView platforms = share.getView().findViewById(R.id.beauty_selfie_share_list);
        // At least one sharing platform must be listed.
        assertTrue(platforms.getAdapter().getItemCount() > 0);

        File picture = new File((String) field(share, "filePath"));
        assertTrue(picture.isFile());
        // inside the save folder that the settings give, not beside it
        assertEquals(new File(ModularConfig.getPicSavePath()), picture.getParentFile());
        try (InputStream in = new FileInputStream(picture)) {
            // The first two bytes, 0xFF then 0xD8, are the JPEG start-of-image marker, so the
            // content is a JPEG whatever the file name.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }

    @Test
    public void aCallerThatAsksForAResultGetsTheSavePageStartedForItsRequestCode() {
        // A bare Activity stands in as the caller.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        SfShareActivity.start(controller.get(), 7);
        // peek leaves the intent in the queue, so getNextStartedActivityForResult can still take
        // it below.
        Intent next = shadowOf(controller.get()).peekNextStartedActivity();
        assertEquals(SfShareActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7, shadowOf(controller.get()).getNextStartedActivityForResult().requestCode);
        // Runs the caller through pause, stop and destroy.
        controller.pause().stop().destroy();
    }
}
