/*
 * Drives the selfie camera activity under Robolectric with native graphics. It taps its panels,
 * then reads private fields of the camera fragment by reflection to check what the renderers
 * received. setUp prepares the camera in a temporary folder and loads the bundled looks. tearDown
 * clears the picture property and closes the database session, so shared state does not carry
 * between tests. downloadedMaterial is also used by other tests to plant a material as a finished
 * download, both in the repository and as a part file on disk. Checks that depend on background
 * work go through waitFor rather than a single read.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie;

import static com.camera.youcam.makeup.plus.beauty.photo.editorselfie.SelfieTestSupport.field;
import static com.camera.youcam.makeup.plus.beauty.photo.editorselfie.SelfieTestSupport.tap;
import static com.camera.youcam.makeup.plus.beauty.photo.editorselfie.SelfieTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.SeekBar;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.AREditor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.face.ARKernelRenderer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.rteffect.FilterRtEffectRenderer;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.BaseCameraFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.DbTestSupport;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppStorage;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.indicator.IndicatorNavigator;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.MaterialFiles;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.repo.ThemeMaterialRepo;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.MakeupMaterialPathUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.SfCameraActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.ar.model.ArCategory;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup.MakeupPresenter;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.MakeupPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfiePart;
import com.meitu.library.camera.MTCamera;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * The selfie camera with its panels; each choice reaches the camera's renderers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelfieCameraTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        // The rule's folder is passed in, and JUnit deletes it after each test.
        SelfieTestSupport.prepareCamera(folder.getRoot());
        SelfieTestSupport.loadBundledLooks();
    }

    @After
    public void tearDown() throws Exception {
        // The property is cleared here so a value left by one test cannot reach the next test in
        // the same JVM.
        System.clearProperty(MTCamera.PICTURE_PROPERTY);
        DbTestSupport.closeSession();
    }

    /** A downloaded selfie material (a lip colour, or AR when arType is set), as a download leaves it. */
    static ThemeMakeupMaterial downloadedMaterial(long id, PartPosition position, int arType) throws Exception {
        // The fields are set as a finished download leaves them. isSelfie is true only when arType
        // is 0, so an AR material such as glasses is stored as not selfie.
        ThemeMakeupMaterial material = new ThemeMakeupMaterial();
        material.setMaterialId(id);
        material.setTitle("m" + id);
        material.setPartPosition(position.getValue());
        material.setNativePosition(position.getNativeValue());
        material.setSingleType(arType);
        material.setIsSelfie(arType == 0);
        material.setNeedShow(true);
        material.setRealFilter(80);
        // FINISH, unlike the INIT state used in SelfieMaterialGuideTest, means tapping this
        // material is not expected to start a download.
        DownloadStates.setState(material, DownloadState.FINISH);
        ThemeMaterialRepo.saveMaterial(material);
        // The part file lives under AppStorage.BASE_PATH at the realtime path for this position
        // and id. SelfieMaterialGuideTest matches the renderer's plist paths against this same
        // path.
        File file = new File(AppStorage.BASE_PATH, MakeupMaterialPathUtil.getRealtimePartPath(position, id));
        // A fresh temporary folder lacks the parent directories, and FileWriter cannot create the
        // file until mkdirs has made them.
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write(MaterialFiles.part(position.getNativeValue()));
        }
        return material;
    }

    /**
     * Scans linearly and returns true at the first item whose data type matches. An empty list
     * gives false.
     */
    private static boolean hasType(List<PlistDataBase> items, ARPlistDataType type) {
        for (PlistDataBase item : items) {
            if (item.getDataType() == type) {
                return true;
            }
        }
        return false;
    }

    /** The category tab showing this name. */
    private static View titleNamed(MagicIndicator indicator, String name) {
        IndicatorNavigator navigator = (IndicatorNavigator) indicator.getNavigator();
        // The loop has no bound and returns only on a match, so the name must be among the tabs.
        for (int i = 0; ; i++) {
            View title = (View) navigator.getPagerTitleView(i);
            android.widget.TextView text = title.findViewById(R.id.category_name_tv);
            // Tabs without the name text view give null and are skipped. contentEquals compares
            // the CharSequence directly, without calling toString.
            if (text != null && name.contentEquals(text.getText())) {
                return title;
            }
        }
    }

    @Test
    public void looksPartsArBeautyAndFiltersReachTheRenderers() throws Exception {
        // Plants 800001 as a plain mouth part and 900001 as AR glasses. These are the entries
        // tapped later in the custom part rows.
        downloadedMaterial(800001, PartPosition.MOUTH, 0);
        downloadedMaterial(900001, PartPosition.EYE_DECORATE, ArCategory.GLASSES.getType());
        // Marking the guide as shown keeps it from covering the camera, as it does for a new user
        // in SelfieMaterialGuideTest.
        MakeupPreferences.markCustomMakeupGuideShown();
        SfCameraActivity activity = SelfieTestSupport.openCamera(new CameraExtra());
        // The camera fragment's tag is the simple name of BaseCameraFragment.
        Fragment camera = activity.getSupportFragmentManager().findFragmentByTag(BaseCameraFragment.class.getSimpleName());
        // renderController is a private field read by reflection. Its AR engine's plist list is
        // what each panel choice changes.
        final AREditor ar = ((MakeupPresenter) field(camera, "renderController")).getArEngine();
        // Takes a copy before any choice is made, so a look shows up as a first entry that was not
        // in this snapshot.
        final List<PlistDataBase> bare = new ArrayList<>(ar.getPlistDataList());

        // theme looks, in their categories
        tap(activity.findViewById(R.id.camera_theme_toggle_iv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_real_time_panel_rl).getVisibility());
        tap(titleNamed((MagicIndicator) activity.findViewById(R.id.theme_makeup_category_indicator), "Daily"));
        RecyclerView looks = activity.findViewById(R.id.theme_makeup_concrete_rv);
        // Taps the last child of the row that is visible in the Daily category.
        tap(looks.getChildAt(looks.getChildCount() - 1));
        // Applying a look is asynchronous, hence waitFor. A non-empty list is not enough: its
        // first item must also be new compared with the snapshot.
        assertTrue(waitFor(() -> !ar.getPlistDataList().isEmpty() && !bare.contains(ar.getPlistDataList().get(0))));
        assertTrue(hasType(ar.getPlistDataList(), ARPlistDataType.MOUTH));
        // face lift and spot removal come with every look, and the AR kernel sees the face
        assertTrue(hasType(ar.getPlistDataList(), ARPlistDataType.FACE_LIFT) && hasType(ar.getPlistDataList(), ARPlistDataType.REMOVE_SPOTS));
        // Reaches the AR renderer through three private fields in turn: renderController, then
        // renderer, then arRenderer.
        ARKernelRenderer arRenderer = (ARKernelRenderer) field(field(field(camera, "renderController"), "renderer"), "arRenderer");
        assertTrue(waitFor(arRenderer::isFaceReady));

        // beauty: moving the smoothing slider off its default offers the reset
        tap(activity.findViewById(R.id.camera_beauty_toggle_iv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.camera_beauty_filter_panel_cl).getVisibility());
        // Opening the beauty panel hides the looks panel.
        assertEquals(View.GONE, activity.findViewById(R.id.camera_real_time_panel_rl).getVisibility());
        // The first beauty item holds the reset control, which stays disabled while the values are
        // at their defaults.
        View reset = ((RecyclerView) activity.findViewById(R.id.selfie_beauty_rv)).getChildAt(0).findViewById(R.id.beauty_item_tv);
        assertFalse(reset.isEnabled());
        SeekBar slider = activity.findViewById(R.id.camera_beauty_alpha_sb);
        // A single DPAD_RIGHT key step moves the slider off its default, and that alone must
        // enable reset.
        slider.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(reset.isEnabled());

        // filters
        tap(activity.findViewById(R.id.camera_filter_fl));
        RecyclerView filters = activity.findViewById(R.id.camera_filter_rv);
        // Tapping child 1 is expected to select filter f1, which the renderer's effect path
        // confirms.
        tap(filters.getChildAt(1));
        FilterRtEffectRenderer filter = (FilterRtEffectRenderer) field(field(camera, "rtEffectComponent"), "rtEffectRenderer");
        assertEquals("makeup_filter/config/f1/filterConfig.plist", filter.getEffectPath());

        // single parts in the custom mode: a lip colour, then AR glasses
        tap(activity.findViewById(R.id.custom_makeup_mode_tv));
        tap(activity.findViewById(R.id.camera_theme_toggle_iv));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.part_material_panel_rl).getVisibility());
        RecyclerView materials = activity.findViewById(R.id.part_material_rv);
        // Taps child 1 of the mouth row, which is expected to be the planted lip 800001.
        tap(materials.getChildAt(1));
        // The single part replaces the earlier look, so the list must hold a mouth item and no
        // blusher.
        assertTrue(waitFor(() -> hasType(ar.getPlistDataList(), ARPlistDataType.MOUTH) && !hasType(ar.getPlistDataList(), ARPlistDataType.BLUSHER)));
        MagicIndicator parts = activity.findViewById(R.id.part_category_indicator);
        // The glasses tab is found by the ordinal of SelfiePart.GLASSES, so the tab order must
        // follow that enum.
        tap((View) ((IndicatorNavigator) parts.getNavigator()).getPagerTitleView(SelfiePart.GLASSES.ordinal()));
        // The same row view now lists glasses, so child 1 is the AR material 900001.
        tap(materials.getChildAt(1));
        assertTrue(waitFor(() -> hasType(ar.getPlistDataList(), ARPlistDataType.EYE_DECORATE)));
    }
}
