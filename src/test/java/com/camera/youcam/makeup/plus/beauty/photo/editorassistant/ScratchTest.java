package com.camera.youcam.makeup.plus.beauty.photo.editorassistant;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis.AssistantPreferences;
import com.camera.youcam.makeup.plus.beauty.photo.editorassistant.camera.AssistantCameraActivity;
import com.meitu.library.camera.MTCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchTest {
    static Object get(Object o, String name) throws Exception {
        Class<?> c = o.getClass();
        while (c != null) {
            try { Field f = c.getDeclaredField(name); f.setAccessible(true); return f.get(o); } catch (NoSuchFieldException e) { c = c.getSuperclass(); }
        }
        return null;
    }
    @Test
    public void share() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = "com.instagram.android";
        shadowOf(app.getPackageManager()).installPackage(info);
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.camera.youcam.makeup.plus.beauty.photo.editorassistant.share.AssistantAnalysisShareActivity.start(caller, com.camera.youcam.makeup.plus.beauty.photo.editorassistant.share.AssistantAnalysisShareActivity.EntranceEnum.FACIAL);
        com.camera.youcam.makeup.plus.beauty.photo.editorassistant.share.AssistantAnalysisShareActivity share = Robolectric.buildActivity(com.camera.youcam.makeup.plus.beauty.photo.editorassistant.share.AssistantAnalysisShareActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().visible().get();
        android.support.v7.widget.RecyclerView platforms = share.findViewById(R.id.beauty_selfie_share_list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        System.out.println("S children=" + platforms.getChildCount() + " adapterCount=" + platforms.getAdapter().getItemCount() + " w=" + platforms.getWidth());
        platforms.findViewHolderForAdapterPosition(0).itemView.performClick();
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
            System.out.println("S" + i + " path=" + get(share, "sharePath") + " platform=" + get(share, "platform") + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " next=" + shadowOf(share).peekNextStartedActivity() + " app=" + shadowOf(app).peekNextStartedActivity());
        }
    }

    @Test
    public void camera() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picture = new File(app.getCacheDir(), "face.jpg");
        java.io.FileOutputStream out = new java.io.FileOutputStream(picture);
        AssistantTest.face(320, 428).compress(android.graphics.Bitmap.CompressFormat.JPEG, 95, out); out.close();
        System.setProperty(MTCamera.PICTURE_PROPERTY, picture.getPath());
        AssistantPreferences.setAudioState(false);
        AssistantCameraActivity camera = Robolectric.buildActivity(AssistantCameraActivity.class, new Intent(app, AssistantCameraActivity.class)).setup().visible().get();
        Fragment f = camera.getSupportFragmentManager().getFragments().get(0);
        final com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.ShootTipHelper orig =
            (com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.ShootTipHelper) get(f, "faceProcessor");
        Field fp = f.getClass().getDeclaredField("faceProcessor"); fp.setAccessible(true);
        fp.set(f, new com.camera.youcam.makeup.plus.beauty.photo.editor.library.camerakit.component.ShootTipHelper(camera) {
            @Override public void updateTip(com.meitu.face.ext.MTFaceData d, java.util.List<android.graphics.RectF> r, boolean m) {
                System.out.println("TIP faces=" + (d == null ? -1 : d.getFaceCounts()) + " rects=" + r + " screen=" + com.meitu.library.util.c.a_2.i());
                orig.updateTip(d, r, m);
            }
        });
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            TextView guide = camera.findViewById(R.id.assistant_camera_guide_skin_tv);
            System.out.println("T" + i + " capturing=" + get(f, "capturing") + " mode=" + get(f, "actionMode") + " guide=" + (guide == null ? null : guide.getText()) + " finishing=" + camera.isFinishing());
        }
    }
}
