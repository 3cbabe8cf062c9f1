/*
 * Covers the first visit to the selfie camera and an on-demand download. Lip material 507 is saved
 * in state INIT with a download URL on a local MaterialServer that is started in setUp and stopped
 * in tearDown. Because the guide preference is not marked before opening, the guide covers the
 * camera. The test compares a corner pixel before and after back closes the guide. It then taps
 * the lip in custom mode and waits until the state reaches FINISH and the renderer holds a mouth
 * item at the material's part path. The server's request count confirms a single fetch.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie;

import static com.camera.youcam.makeup.plus.beauty.photo.editorselfie.SelfieTestSupport.field;
import static com.camera.youcam.makeup.plus.beauty.photo.editorselfie.SelfieTestSupport.tap;
import static com.camera.youcam.makeup.plus.beauty.photo.editorselfie.SelfieTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.AREditor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.BaseCameraFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.DbTestSupport;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.MaterialServer;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeMaterialRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.MakeupMaterialPathUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.SfCameraActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup.MakeupPresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.MakeupPreferences;
import com.meitu.library.camera.MTCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A new user first sees the guide to the custom mode; a selfie material not yet on the
 * phone downloads from the server on this machine when tapped and goes on the face.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelfieMaterialGuideTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Each test instance gets its own local server. Its server field supplies the URLs and records
     * the requests it receives.
     */
    private final MaterialServer materials = new MaterialServer();

    @Before
    public void setUp() throws Exception {
        AppTestSupport.releaseMainThreadEvents();
        SelfieTestSupport.prepareCamera(folder.getRoot());
        SelfieTestSupport.loadBundledLooks();
        // The server is started last in setup and stopped first in tearDown, so it is live for the
        // whole test.
        materials.start();
    }

    @After
    public void tearDown() throws Exception {
        materials.stop();
        System.clearProperty(MTCamera.PICTURE_PROPERTY);
        DbTestSupport.closeSession();
    }

    /** The renderer holds a lip item read from the downloaded material 507. */
    private static boolean wearsDownloadedLip(AREditor ar) {
        // Returns true only for a mouth item whose plist path ends with material 507's realtime
        // part path. String.valueOf turns a null path into the text null, which fails the match
        // instead of throwing.
        for (PlistDataBase item : ar.getPlistDataList()) {
            if (item.getDataType() == ARPlistDataType.MOUTH && String.valueOf(item.getPlistPath()).endsWith(MakeupMaterialPathUtil.getRealtimePartPath(PartPosition.MOUTH, 507))) {
                return true;
            }
        }
        return false;
    }

    /** The window's bottom-left pixel (the bottom panel), as the screen draws it. */
    private static int cornerPixel(Activity activity) {
        View window = activity.getWindow().getDecorView();
        // Draws the whole decor view into a full-size ARGB bitmap. createBitmap needs a non-zero
        // width and height, so the window must already be laid out.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // The pixel at x 0, y height minus 1 is the bottom-left corner.
        return shot.getPixel(0, window.getHeight() - 1);
    }

    @Test
    public void theGuideFirstThenAMaterialDownloadsAndGoesOnTheFace() throws Exception {
        ThemeMakeupMaterial lip = new ThemeMakeupMaterial();
        lip.setMaterialId(507L);
        lip.setTitle("Coral");
        lip.setPartPosition(PartPosition.MOUTH.getValue());
        lip.setNativePosition(PartPosition.MOUTH.getNativeValue());
        lip.setIsSelfie(true);
        lip.setNeedShow(true);
        lip.setRealFilter(80);
        // The URL points at the local server, so the tap fetches /files/507.zip from it.
        lip.setDownUrl(materials.server.url("/files/507.zip").toString());
        // INIT marks the material as not yet on the phone, so tapping it must start a download.
        DownloadStates.setState(lip, DownloadState.INIT);
        ThemeMaterialRepo.saveMaterial(lip);

        // a new user: the guide to the modes covers the camera, the mode tabs wait behind it
        SfCameraActivity activity = SelfieTestSupport.openCamera(new CameraExtra());
        assertNotNull(activity.findViewById(R.id.guide_model_ctl));
        // The mode tabs are INVISIBLE, not GONE, while the guide is up.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.selfie_model_ctl).getVisibility());
        // The preference is already set while the guide is showing, so closing the guide is not
        // what records it.
        assertTrue(MakeupPreferences.isCustomMakeupGuideShown());
        // This sample is taken while the guide's mask is on screen.
        int shaded = cornerPixel(activity);

        // back closes the guide, not the camera
        activity.onBackPressed();
        // settle lets the guide's removal run before the checks.
        SelfieTestSupport.settle();
        assertFalse(activity.isFinishing());
        assertNull(activity.findViewById(R.id.guide_model_ctl));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selfie_model_ctl).getVisibility());
        // The corner's red channel must rise once the mask is gone, comparing the sample from
        // before back with one taken after.
        assertTrue("the guide's mask darkened the screen", Color.red(shaded) < Color.red(cornerPixel(activity)));

        // the custom mode's lip row: the material is downloaded, unzipped and put on the face
        Fragment camera = activity.getSupportFragmentManager().findFragmentByTag(BaseCameraFragment.class.getSimpleName());
        final AREditor ar = ((MakeupPresenter) field(camera, "renderController")).getArEngine();
        tap(activity.findViewById(R.id.custom_makeup_mode_tv));
        tap(activity.findViewById(R.id.camera_theme_toggle_iv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.part_material_panel_rl).getVisibility());
        // Before the tap, the renderer must not already hold the lip, so the later check proves
        // the download applied it.
        assertFalse(wearsDownloadedLip(ar));
        RecyclerView row = activity.findViewById(R.id.part_material_rv);
        tap(row.getChildAt(1));
        // The state is reread from the repo on each poll until it reaches FINISH.
        assertTrue(waitFor(() -> DownloadStates.getState(ThemeMaterialRepo.findMaterial(507L)) == DownloadState.FINISH));
        assertTrue(waitFor(() -> wearsDownloadedLip(ar)));
        // A count of exactly one means the zip was downloaded once and nothing else was requested.
        assertEquals(1, materials.server.getRequestCount());
        // takeRequest returns the first recorded request, here the only one.
        assertEquals("/files/507.zip", materials.server.takeRequest().getPath());
    }
}
