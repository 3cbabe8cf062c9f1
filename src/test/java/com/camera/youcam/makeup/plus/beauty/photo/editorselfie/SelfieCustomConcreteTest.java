/*
 * Saves a custom look from the custom mode's part panel through the naming dialog. It checks the
 * look both in the database repo and in the repository behind the looks tab, then deletes it from
 * the manager activity. Setup matches SelfieCameraTest except that it also marks the custom guide
 * as shown, so no guide stands between the camera and the taps. tearDown clears the picture
 * property and the database session.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie;

import static com.camera.youcam.makeup.plus.beauty.photo.editorselfie.SelfieTestSupport.tap;
import static com.camera.youcam.makeup.plus.beauty.photo.editorselfie.SelfieTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.CustomMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.DbTestSupport;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.SfCameraActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete.CustomConcreteRepository;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.customconcrete.SfCustomConcreteManagerActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.MakeupPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.makeupdata.CustomMakeupConcreteRepo;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The user's own look (custom concrete) is saved from the part panel, listed, and deleted
 * in the manager.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelfieCustomConcreteTest {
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

    @Test
    public void aLookIsSavedListedAndDeleted() throws Exception {
        // Uses the helper from SelfieCameraTest to plant mouth part 800001, which becomes the
        // saved look's only part.
        SelfieCameraTest.downloadedMaterial(800001, PartPosition.MOUTH, 0);
        SfCameraActivity camera = SelfieTestSupport.openCamera(new CameraExtra());
        tap(camera.findViewById(R.id.custom_makeup_mode_tv));
        tap(camera.findViewById(R.id.camera_theme_toggle_iv));
        RecyclerView materials = camera.findViewById(R.id.part_material_rv);
        // Puts the lip on, so the look to be saved has a part.
        tap(materials.getChildAt(1));

        // save the look under a name
        tap(camera.findViewById(R.id.part_collect_makeup_tv));
        // Robolectric records the naming dialog as the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.name_et)).setText("Office");
        tap(dialog.findViewById(R.id.btn_positive));
        // Reads from the repo, not the UI, so the check covers what was actually persisted.
        List<CustomMakeupConcrete> saved = CustomMakeupConcreteRepo.loadAll();
        assertEquals(1, saved.size());
        assertEquals("Office", saved.get(0).getName());
        // The first config entry carries the part material id that was tapped.
        assertEquals(800001, saved.get(0).getConfigList().get(0).getPartMaterialId());
        // listed behind the "none" entry of the looks tab
        assertEquals("Office", CustomConcreteRepository.getInstance().getAllConcretes().get(1).getName());

        // the manager deletes the selected looks
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SfCustomConcreteManagerActivity.class);
        // The manager is started as a new activity rather than through a tap. setup and visible
        // let its list lay out children.
        SfCustomConcreteManagerActivity manager = Robolectric.buildActivity(SfCustomConcreteManagerActivity.class, intent).setup().visible().get();
        RecyclerView list = manager.findViewById(R.id.manager_rv);
        // The list fills asynchronously, and exactly one row means only the saved look is listed.
        assertTrue(waitFor(() -> list.getChildCount() == 1));
        // Tapping the row selects it for deletion.
        tap(list.getChildAt(0));
        tap(manager.findViewById(R.id.manager_delete_ll));
        // The delete confirmation is another dialog, and its positive button performs the
        // deletion.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive));
        assertTrue(CustomMakeupConcreteRepo.loadAll().isEmpty());
        // With nothing left, the manager shows its empty text.
        assertEquals(android.view.View.VISIBLE, manager.findViewById(R.id.empty_tv).getVisibility());
    }
}
