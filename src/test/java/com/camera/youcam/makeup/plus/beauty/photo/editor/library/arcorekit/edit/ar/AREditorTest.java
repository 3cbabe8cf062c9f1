/*
 * Tests AREditor and the controllers built on it, using plist data that ArPlistDataFactory makes
 * from one effect file written to a temporary folder. Work posted through GLDispatcher runs at
 * once on the test thread, so each kernel change can be checked on the next line. The checks reach
 * the kernel's parameter controls by flag through control(), and they follow data through loading,
 * adjustment, the compare observer, removal and a full clear. The renderer tests cover a GL
 * release and restore, face readiness from a detected face, and the bundled resolvers; the last
 * test loads a path that does not exist.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.GLDispatcher;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.action.ActionGroup;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ArPlistDataFactory;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.EraserPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.EyeShadowPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.FaceLiftPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.HairDaubPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.HairPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.MakeupPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.MouthPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ParamPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.PlistDataBase;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.RemoveSpotsPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.WatermarkPlistData;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.compare.ToggleController;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.config.LayerIndexer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.extra.ARWatermark;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.subtype.AREyeShadowColor;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.subtype.ARFaceLiftPart;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.subtype.ARMouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.renderer.impl.face.ARKernelRenderer;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.CameraKitTest;
import com.camera.youcam.makeup.plus.beauty.photo.editor.library.facedetector.FaceDetectEngine;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.parser.FirstItemResolver;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.parser.PlainResolver;
import com.camera.youcam.makeup.plus.beauty.photo.editorfacedetector.FaceDetectorProvider;
import com.meitu.mtlab.arkernelinterface.core.ARKernelInterfaceJNI;
import com.meitu.mtlab.arkernelinterface.core.ARKernelPartControlInterfaceJNI;
import com.meitu.mtlab.arkernelinterface.core.ParamControl.ARKernelParamCheckControlJNI;
import com.meitu.mtlab.arkernelinterface.core.ParamControl.ARKernelParamColorControlJNI;
import com.meitu.mtlab.arkernelinterface.core.ParamControl.ARKernelParamControlJNI;
import com.meitu.mtlab.arkernelinterface.core.ParamControl.ARKernelParamSliderControlJNI;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;

/**
 * A photo edited through the AR editor: each kind of plist data made by the factory is loaded,
 * adjusted, compared, removed and cleared, against the AR kernel stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AREditorTest {
    /**
     * A fresh folder for each test, deleted afterwards, so each test writes its own effect file.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs both post and postAndWait inline on the caller's thread with no queue, so nothing waits
     * for a GL thread.
     */
    private static final GLDispatcher NOW = new GLDispatcher() {
        @Override
        public void post(Runnable runnable) {
            runnable.run();
        }

        @Override
        public void postAndWait(Runnable runnable) {
            runnable.run();
        }
    };

    /**
     * Rebuilt in setUp for every test, so no kernel state or editor list carries over between
     * tests.
     */
    private ARKernelInterfaceJNI kernel;
    private AREditor editor;
    private String effect;

    @Before
    public void setUp() throws IOException {
        kernel = new ARKernelInterfaceJNI();
        kernel.c();
        // The editor uses LayerIndexer.DEFAULT, the same indexer the layer assertion below asks.
        editor = new AREditor(kernel, NOW, LayerIndexer.DEFAULT);
        effect = writeEffect(folder.newFile("effect.plist"));
    }

    /**
     * One static part (type 3, first eye shadow, hair values, watermark) with its parameters, and a
     * hair-daub part.
     */
    private static String writeEffect(File file) throws IOException {
        // One Params entry: %d takes the flag and %s the control kind.
        String param = "<dict><key>Flag</key><integer>%d</integer><key>Kind</key><string>%s</string></dict>";
        try (FileWriter out = new FileWriter(file)) {
            // Every type built by create() reads this same file, so each data object gets all four
            // parameters, and each assertion picks the one its type changes by the flags written
            // here.
            out.write("<plist><dict><key>Parts</key><array><dict>"
                    + "<key>Type</key><integer>3</integer><key>Kind</key><string>static</string>"
                    + "<key>EyeShadow</key><string>EyeShadowFirst</string>"
                    + "<key>Values</key><array><real>0.2</real><real>0.4</real></array>"
                    + "<key>Watermark</key><dict><key>Path</key><string>/mark_zh.png</string>"
                    + "<key>Align</key><string>WaterMark_ALIGN_RIGHT_TOP</string>"
                    + "<key>Bound</key><array><real>0</real><real>0</real><real>300.9</real><real>100</real></array></dict>"
                    + "<key>Params</key><array>"
                    + String.format(param, 4133, "slider") + String.format(param, 16385, "color")
                    + String.format(param, 4097, "slider") + String.format(param, 4153, "check")
                    + "</array></dict>"
                    + "<dict><key>Type</key><integer>1</integer><key>Kind</key><string>hairdaub</string></dict>"
                    + "</array></dict></plist>");
        }
        return file.getAbsolutePath();
    }

    /**
     * Each call builds new data from the shared effect path with an empty extra parameter. T is
     * fixed by the assignment, so asking for the wrong class fails with a ClassCastException at
     * the call site.
     */
    private <T extends PlistDataBase> T create(ARPlistDataType type, ARMouthType mouthType) {
        return ArPlistDataFactory.INSTANCE.create(new ArPlistDataFactory.PlistDataSpec.PlistDataSpecBuilder()
                .setType(type).setMouthType(mouthType).setPath(effect).setExtraParam("").build());
    }

    /**
     * Walks every part of the data's kernel data and every control of each part, and returns the
     * first whose b() equals flag and which is of the requested class; a matching flag on a
     * control of another class is passed over. It returns null when nothing matches, so a missing
     * control ends the test with a NullPointerException at the assertion.
     */
    private static <T extends ARKernelParamControlJNI> T control(PlistDataBase data, int flag, Class<T> kind) {
        for (ARKernelPartControlInterfaceJNI part : data.getKernelData().d()) {
            for (ARKernelParamControlJNI control : part.c()) {
                if (control.b() == flag && kind.isInstance(control)) {
                    return kind.cast(control);
                }
            }
        }
        return null;
    }

    @Test
    public void editsPhotoWithEachMakeupType() {
        PlistDataController controller = new PlistDataController(editor, 0);

        MouthPlistData mouth = create(ARPlistDataType.MOUTH, ARMouthType.MATT);
        controller.applyPlistData(mouth);
        assertTrue(mouth.getKernelData().isActive());
        // The layer must equal the index LayerIndexer.DEFAULT gives MOUTH for this data.
        assertEquals(LayerIndexer.DEFAULT.indexOf(ARPlistDataType.MOUTH, mouth), mouth.getKernelData().getLayer());
        controller.setIntensity(ARPlistDataType.MOUTH, 0.3f);
        // The delta of 0 requires the exact 0.3, so no scaling may happen between setIntensity and
        // the slider with flag 4133.
        assertEquals(0.3f, control(mouth, 4133, ARKernelParamSliderControlJNI.class).getValue(), 0f);

        EyeShadowPlistData shadow = create(ARPlistDataType.EYESHADOW, null);
        controller.applyPlistData(shadow);
        // setColor is followed by apply() before the colour control is read; the spot data below
        // uses the same pattern.
        shadow.setColor(AREyeShadowColor.FIRST, new float[]{1f, 0f, 0f, 1f});
        shadow.apply();
        assertTrue(Arrays.equals(new float[]{1f, 0f, 0f, 1f}, control(shadow, 16385, ARKernelParamColorControlJNI.class).getColor()));

        FaceLiftPlistData lift = create(ARPlistDataType.FACE_LIFT, null);
        // The face lift is handed to the controller first; applyFaceLift then sets the big-eye
        // part, which is read back from the slider with flag 4097.
        controller.setFaceLift(lift);
        controller.applyFaceLift(ARFaceLiftPart.BIG_EYE, 0.4f);
        assertEquals(0.4f, control(lift, 4097, ARKernelParamSliderControlJNI.class).getValue(), 0f);

        RemoveSpotsPlistData spots = create(ARPlistDataType.REMOVE_SPOTS, null);
        controller.applyPlistData(spots);
        spots.setMidBrowProtect(true);
        spots.apply();
        assertTrue(control(spots, 4153, ARKernelParamCheckControlJNI.class).isChecked());

        HairPlistData hair = create(ARPlistDataType.HAIR, null);
        HairMaskController mask = new HairMaskController(editor);
        mask.applyHairData(hair);
        // These are the file's Values array, 0.2 and 0.4, in order.
        assertTrue(Arrays.equals(new float[]{0.2f, 0.4f}, mask.getMaskValues()));

        HairDaubController daub = new HairDaubController(editor);
        HairDaubPlistData brush = create(ARPlistDataType.HAIR_DAUB, null);
        // The daub's mask is HAIR data held as ParamPlistData; it and the brush must both end
        // active.
        ParamPlistData daubMask = create(ARPlistDataType.HAIR, null);
        daub.applyDaub(daubMask, brush, 0);
        daub.setBrushStrength(12);
        assertTrue(brush.getKernelData().isActive() && daubMask.getKernelData().isActive());

        EraserPlistData eraserStart = create(ARPlistDataType.ERASER_START, null);
        EraserPlistData eraserEnd = create(ARPlistDataType.ERASER_END, null);
        // Both eraser ends are loaded together as one pair.
        new PlistPairController(editor).replacePair(eraserStart, eraserEnd);
        assertTrue(eraserStart.getKernelData().isActive() && eraserEnd.getKernelData().isActive());
        // Beauty data is loaded with no check of its own.
        controller.applyPlistData(create(ARPlistDataType.BEAUTY, null));

        WatermarkPlistData watermark = create(ARPlistDataType.WATERMARK, null);
        // WaterMark_ALIGN_RIGHT_TOP in the file maps to ALIGN_RIGHT_TOP, and the right edge of
        // 300.9 comes back as 300, so the fraction is dropped rather than rounded to 301.
        assertEquals(ARWatermark.Location.ALIGN_RIGHT_TOP, watermark.getWatermark().getLocation());
        assertEquals(300, watermark.getWatermark().getBound().right);
        assertTrue(watermark.getWatermark().isValid());

        // the compare view: after each change the first makeup in the list (the eye shadow) is
        // shown and the later ones are hidden
        ToggleController compare = new ToggleController();
        // The observer is added before the load so it sees the action group; index 0 of d() is
        // each data object's first part.
        editor.addObserver(compare);
        MakeupPlistData first = create(ARPlistDataType.MAKEUP_FIRST, null);
        MakeupPlistData back = create(ARPlistDataType.MAKEUP_BACK, null);
        // Both makeup layers go in through a single action group.
        editor.runAction(new ActionGroup.Builder().addLoad(Arrays.<PlistDataBase>asList(first, back)).build());
        assertTrue(shadow.getKernelData().d()[0].isVisible());
        assertFalse(first.getKernelData().d()[0].isVisible());
        assertFalse(back.getKernelData().d()[0].isVisible());

        // Resetting MOUTH must both drop its kernel data and take it out of the editor's list.
        controller.resetType(ARPlistDataType.MOUTH);
        assertNull(mouth.getKernelData());
        assertFalse(editor.getPlistDataList().contains(mouth));

        // A clear action empties the list and drops the kernel data of data loaded earlier, such
        // as the eye shadow.
        editor.runAction(new ActionGroup.Builder().addClear().build());
        assertTrue(editor.getPlistDataList().isEmpty());
        assertNull(shadow.getKernelData());
    }

    @Test
    public void undoLoadsTheMakeupAgainAfterTheGlContextCameBack() {
        ARKernelRenderer renderer = new ARKernelRenderer(RuntimeEnvironment.getApplication(), true, NOW, LayerIndexer.DEFAULT);
        renderer.onReady();
        // The controller works on the renderer's session rather than a bare editor, so the
        // renderer's GL lifecycle is part of the test.
        PlistDataController controller = new PlistDataController(renderer.getSession(), 0);
        MouthPlistData mouth = create(ARPlistDataType.MOUTH, null);
        controller.applyPlistData(mouth);
        assertTrue(mouth.getKernelData().isActive());

        // Releasing drops the kernel data while the session keeps the mouth in its list; the
        // second onReady loads that list again.
        renderer.onRelease();
        assertNull(mouth.getKernelData());
        assertTrue(renderer.getSession().getPlistDataList().contains(mouth));

        renderer.onReady();
        assertTrue(mouth.getKernelData().isActive());
    }

    /**
     * NATIVE graphics mode gives the bitmaps real pixels, which face detection needs.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rendererIsFaceReadyOnlyWithAFaceAndTheBundledPresetsResolve() {
        ARKernelRenderer renderer = new ARKernelRenderer(RuntimeEnvironment.getApplication(), true, NOW, LayerIndexer.DEFAULT);
        renderer.onReady();
        FaceDetectEngine engine = FaceDetectorProvider.getDefaultDetector();
        engine.load();
        // A white 300 by 400 picture, the same size as the face picture below, so only the content
        // decides whether the renderer reports a face.
        Bitmap blank = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        blank.eraseColor(0xFFFFFFFF);
        renderer.onFaceDataChanged(engine.newSession().detect(blank).getFaceData());
        assertFalse(renderer.isFaceReady());
        renderer.onFaceDataChanged(engine.newSession().detect(CameraKitTest.facePicture(300, 400)).getFaceData());
        assertTrue(renderer.isFaceReady());

        // the photo editor's half face and eyebrow lift
        assertNotNull(new PlainResolver().resolve(null));
        assertNotNull(new FirstItemResolver().resolve(null));
    }

    @Test
    public void unreadableEffectIsKeptButNotLoaded() {
        PlistDataController controller = new PlistDataController(editor, 0);
        // The path points into the temporary folder at a file that is never written, and no mouth
        // type or extra parameter is set.
        MouthPlistData missing = ArPlistDataFactory.INSTANCE.create(new ArPlistDataFactory.PlistDataSpec.PlistDataSpecBuilder()
                .setType(ARPlistDataType.MOUTH).setPath(folder.getRoot() + "/none.plist").build());

        controller.applyPlistData(missing);

        // The data stays pending yet still gets kernel data, whose f() is false.
        assertTrue(missing.isPending());
        assertNotNull(missing.getKernelData());
        assertFalse(missing.getKernelData().f());
        // a setting on data with no parts is kept and sends nothing
        controller.setIntensity(ARPlistDataType.MOUTH, 0.5f);
        // Still exactly one entry: the setting neither drops the unreadable data nor adds it
        // twice.
        assertEquals(1, editor.getPlistDataList().size());
    }
}
