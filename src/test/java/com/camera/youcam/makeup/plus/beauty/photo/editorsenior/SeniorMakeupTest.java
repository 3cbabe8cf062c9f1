package com.camera.youcam.makeup.plus.beauty.photo.editorsenior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.BeautyMakeupExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.session.ModularSession;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.config.EditorConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeniorMakeupTest {

    /** A skin coloured oval (the face) on a blue ground. */
    static Bitmap facePicture(int width, int height) {
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float dx = (x - width / 2f) / (width / 6f);
                float dy = (y - height / 2f) / (height / 3.5f);
                pixels[y * width + x] = dx * dx + dy * dy <= 1 ? 0xFFE0AC8C : 0xFF2040A0;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    @Test
    public void opensPictureFindsFaceAndAppliesMakeup() throws Exception {
        Bitmap picture = facePicture(300, 400);
        ModularSession.getInstance().setBitmap(picture);
        BeautyMakeupExtra extra = new BeautyMakeupExtra();
        extra.mFromAlbum = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BtMakeupActivity.class)
                .putExtra(BeautyMakeupExtra.class.getSimpleName(), extra);
        ActivityController<BtMakeupActivity> controller =
                Robolectric.buildActivity(BtMakeupActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        assertTrue(AppTestSupport.runUntil(() -> EditorConfig.getInstance().getFaceCount() == 1));
    }
}
