package com.camera.youcam.makeup.plus.beauty.photo.editorselfie;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.LocalMaterialCache;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.part.LocalMaterialParseUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.SfCameraActivity;
import com.meitu.library.camera.MTCamera;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

/** The selfie camera as a user finds it: a face in front of the camera and the bundled looks. */
final class SelfieTestSupport {
    private SelfieTestSupport() {
    }

    /** The camera films a face picture; the app may use the camera, microphone and storage. */
    static void prepareCamera(File folder) throws Exception {
        int w = 240, h = 320;
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float dx = (x - w / 2f) / (w / 4f);
                float dy = (y - h / 2f) / (h / 4f);
                pixels[y * w + x] = dx * dx + dy * dy <= 1 ? 0xFFE0AC8C : 0xFF2040A0;
            }
        }
        File picture = new File(folder, "face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty(MTCamera.PICTURE_PROPERTY, picture.getAbsolutePath());
        // a phone with free space on its storage
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The bundled materials and looks, as the app's start loads them. */
    static void loadBundledLooks() {
        LocalMaterialParseUtil.loadSmallParts();
        ThemeMakeupLoader.loadLocalMakeup();
        LocalMaterialCache.copyMaterials();
    }

    static SfCameraActivity openCamera(CameraExtra extra) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SfCameraActivity.class);
        intent.putExtra(CameraExtra.class.getSimpleName(), extra);
        SfCameraActivity activity = Robolectric.buildActivity(SfCameraActivity.class, intent).setup().visible().get();
        // the camera comes up: opening animation and the panels' first loads
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        settle();
        return activity;
    }

    /** Lets background work end and the screen catch up; taps closer than 500 ms count as one. */
    static void settle() throws Exception {
        long end = System.currentTimeMillis() + 600;
        AppTestSupport.runUntil(() -> System.currentTimeMillis() >= end);
    }

    static boolean waitFor(Callable<Boolean> condition) throws Exception {
        return AppTestSupport.runUntil(condition);
    }

    static void tap(View view) throws Exception {
        view.performClick();
        settle();
    }

    /** A private field of the screen, for what the camera's renderers were given. */
    static Object field(Object target, String name) throws Exception {
        Class<?> c = target.getClass();
        while (c != null) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
            }
        }
        throw new NoSuchFieldException(name);
    }
}
