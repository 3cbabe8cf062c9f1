/*
 * Drives the campaign camera from its H5Param extra through to its result. The local
 * MaterialServer is given a bag JSON listing one makeup, m7. The activity is built with the param,
 * and its fragment's private themeSelection is polled until both a concrete and a result exist.
 * The shutter then starts the save activity for a result. That activity is built from the captured
 * intent and saves, and its result intent is fed back to the camera, which must finish and pass on
 * the same FILE_PATH.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie;

import static com.camera.youcam.makeup.plus.beauty.photo.editorselfie.SelfieTestSupport.field;
import static com.camera.youcam.makeup.plus.beauty.photo.editorselfie.SelfieTestSupport.tap;
import static com.camera.youcam.makeup.plus.beauty.photo.editorselfie.SelfieTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.DbTestSupport;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.H5Param;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.MaterialServer;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.category.selection.MakeupSelection;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.operating.OpCameraActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.operating.OpCameraSaveActivity;
import com.meitu.library.camera.MTCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

/**
 * The operating (campaign) camera loads its look from the server on this machine, takes the
 * picture and hands back FILE_PATH and materialId.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelfieOperatingCameraTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final MaterialServer materials = new MaterialServer();

    @Before
    public void setUp() throws Exception {
        SelfieTestSupport.prepareCamera(folder.getRoot());
        SelfieTestSupport.loadBundledLooks();
        materials.start();
    }

    @After
    public void tearDown() throws Exception {
        materials.stop();
        System.clearProperty(MTCamera.PICTURE_PROPERTY);
        DbTestSupport.closeSession();
    }

    @Test
    public void campaignLookFromTheServerThenPictureAndResult() throws Exception {
        // The bag has id 9 and one makeup, m7, with support_real 1. The param below asks for bag 9
        // and material m7, so the two must agree.
        materials.setBag("{\"code\":0,\"data\":{\"id\":9,\"name\":\"Party\",\"tab_id\":1,"
                + "\"makeups\":[{\"material_id\":\"m7\",\"title\":\"Glow\",\"support_real\":1,\"sort\":1}]}}");
        H5Param param = new H5Param();
        param.setBagId("9");
        param.setMaterialIDs(new String[]{"m7"});
        param.setMaterialID("m7");
        param.setTypeName("Party");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OpCameraActivity.class);
        // The param is stored under its class's simple name as the extra key.
        intent.putExtra(H5Param.class.getSimpleName(), param);
        OpCameraActivity camera = Robolectric.buildActivity(OpCameraActivity.class, intent).setup().visible().get();
        // Advances the main looper by 500 ms of simulated time so that delayed posts from setup
        // run before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        // the look is listed, downloaded and put on the face
        final Object fragment = camera.getSupportFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> {
            MakeupSelection selection = (MakeupSelection) field(fragment, "themeSelection");
            // The poll succeeds only once both the concrete and the result are non-null.
            return selection.getConcrete() != null && selection.getResult() != null;
        }));
        assertEquals("m7", ((MakeupSelection) field(fragment, "themeSelection")).getConcrete().getMakeupId());

        // the picture goes to the save screen, which hands the file back through the camera
        tap(camera.findViewById(R.id.operating_camera_take_photo_ibtn));
        // Robolectric records the for-result intent instead of starting the activity, and that
        // intent is used to build the save screen.
        ShadowActivity.IntentForResult saveIntent = shadowOf(camera).getNextStartedActivityForResult();
        assertNotNull(saveIntent);
        OpCameraSaveActivity save = Robolectric.buildActivity(OpCameraSaveActivity.class, saveIntent.intent).setup().visible().get();
        tap(save.findViewById(R.id.operating_camera_save_iv));
        // Saving ends by finishing the save activity, waited for rather than checked once.
        assertTrue(waitFor(save::isFinishing));
        Intent result = shadowOf(save).getResultIntent();
        // FILE_PATH must name a file that exists.
        assertTrue(new File(result.getStringExtra("FILE_PATH")).isFile());
        assertEquals("m7", result.getStringExtra("materialId"));

        // Delivers the save screen's result to the camera as RESULT_OK, as the system would when
        // the save screen returns.
        shadowOf(camera).receiveResult(saveIntent.intent, Activity.RESULT_OK, result);
        assertTrue(camera.isFinishing());
        // The camera passes the same FILE_PATH on to its own caller.
        assertEquals(result.getStringExtra("FILE_PATH"), shadowOf(camera).getResultIntent().getStringExtra("FILE_PATH"));
    }
}
