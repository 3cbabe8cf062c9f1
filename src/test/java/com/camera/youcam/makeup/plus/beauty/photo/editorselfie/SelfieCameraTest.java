package com.camera.youcam.makeup.plus.beauty.photo.editorselfie;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.DbTestSupport;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.SfCameraActivity;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SelfieCameraTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        File picture = folder.newFile("face.png");
        int w = 240, h = 320;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = (x - w / 2f) / (w / 4f);
                float dy = (y - h / 2f) / (h / 4f);
                pixels[y * w + x] = dx * dx + dy * dy <= 1 ? 0xFFE0AC8C : 0xFF2040A0;
            }
        }
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty(MTCamera.PICTURE_PROPERTY, picture.getAbsolutePath());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty(MTCamera.PICTURE_PROPERTY);
        DbTestSupport.closeSession();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Object field(Object target, String name) throws Exception {
        Class<?> c = target.getClass();
        while (c != null) {
            try {
                java.lang.reflect.Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }

    @Test
    public void opens() throws Exception {
        com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.part.LocalMaterialParseUtil.loadSmallParts();
        com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupLoader.loadLocalMakeup();
        com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.LocalMaterialCache.copyMaterials();
        com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2.MakeupPreferences.markCustomMakeupGuideShown();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SfCameraActivity.class);
        intent.putExtra(CameraExtra.class.getSimpleName(), new CameraExtra());
        ActivityController<SfCameraActivity> controller = Robolectric.buildActivity(SfCameraActivity.class, intent).setup();
        SfCameraActivity activity = controller.get();
        com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport.runUntil(() -> false);
        Object fragment = activity.getSupportFragmentManager().getFragments().get(0);
        System.out.println("FRAG " + fragment);
        activity.findViewById(R.id.camera_theme_toggle_iv).performClick();
        com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport.runUntil(() -> false);
        System.out.println("THEME PANEL vis=" + activity.findViewById(R.id.camera_real_time_panel_rl).getVisibility());
        android.support.v7.widget.RecyclerView rv = activity.findViewById(R.id.theme_makeup_concrete_rv);
        System.out.println("RV count=" + (rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount()) + " children=" + rv.getChildCount());
        Object presenter = field(fragment, "renderController");
        Object editor = presenter.getClass().getMethod("getArEngine").invoke(presenter);
        System.out.println("PLIST " + editor.getClass().getMethod("getPlistDataList").invoke(editor));
        rv.getChildAt(0).performClick();
        com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport.runUntil(() -> false);
        System.out.println("PLIST2 " + editor.getClass().getMethod("getPlistDataList").invoke(editor));
        // beauty
        activity.findViewById(R.id.camera_beauty_toggle_iv).performClick();
        com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport.runUntil(() -> false);
        System.out.println("BEAUTY PANEL vis=" + activity.findViewById(R.id.camera_beauty_filter_panel_cl).getVisibility()
            + " theme vis=" + activity.findViewById(R.id.camera_real_time_panel_rl).getVisibility());
        activity.findViewById(R.id.camera_filter_fl).performClick();
        com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport.runUntil(() -> false);
        android.support.v7.widget.RecyclerView frv = activity.findViewById(R.id.camera_filter_rv);
        System.out.println("FILTER RV count=" + (frv.getAdapter() == null ? -1 : frv.getAdapter().getItemCount()) + " children=" + frv.getChildCount());
        if (frv.getChildCount() > 1) frv.getChildAt(1).performClick();
        com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport.runUntil(() -> false);
        Object rt = field(field(fragment, "rtEffectComponent"), "rtEffectRenderer");
        System.out.println("EFFECT " + rt.getClass().getMethod("getEffectPath").invoke(rt));
        android.widget.SeekBar sb = activity.findViewById(R.id.camera_beauty_alpha_sb);
        System.out.println("SB vis=" + sb.getVisibility() + " p=" + sb.getProgress());
    }
}
