/*
 * Drives the hair colour activity under Robolectric with native graphics and the GL surface
 * shadow. A face bitmap goes into BitmapStore, a material plist is written where the extra's path
 * points, and the activity is built from an intent carrying that extra. Synthetic touches paint
 * and then erase on the GL view, and the enabled states of undo and redo are polled after each
 * stroke and click. Done posts a HairColorChangeEvent on the default EventBus, which
 * MaskSubscriber catches.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppStorage;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.util.MakeupMaterialPathUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.bean.HairColorExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.event.HairColorChangeEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.hairdaub.MakeupHairColorActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.BitmapStore;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.HairMaskPaths;

import java.io.File;
import java.time.Duration;
import java.io.FileWriter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

/**
 * The hair colour screen: a brush stroke colours the hair, the eraser mode is picked, undo and redo
 * step through the strokes, and done hands the painted mask back to the editor.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowHostGLSurfaceView.class)
public class HairColorTest {

    /**
     * Holds the last HairColorChangeEvent delivered by the default EventBus; the test polls the
     * field until it is no longer null.
     */
    public static class MaskSubscriber {
        HairColorChangeEvent event;

        @Subscribe
        public void onEvent(HairColorChangeEvent event) {
            this.event = event;
        }
    }

    /**
     * Builds a single-pointer event whose down time and event time are both the current uptime and
     * hands it straight to the view; a stroke needs DOWN, MOVE and UP in that order.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void brushEraserUndoAndDone() throws Exception {
        // With the choreographer paused, frame callbacks run only when the main looper's clock is
        // moved, as idleFor does below.
        ShadowChoreographer.setPaused(true);
        Bitmap photo = SeniorMakeupTest.facePicture(120, 160);
        BitmapStore.getInstance().setBitmap(photo);
        BitmapStore.getInstance().setSecondBitmap(photo);
        // a hair colour material, as the editor hands it over (downloaded under the materials folder)
        HairColorExtra extra = new HairColorExtra();
        extra.mEffectPlist = MakeupMaterialPathUtil.getSmallPartPath(PartPosition.HAIR, 12000001L);
        // The extra carries a path relative to AppStorage.BASE_PATH, so the file is written where
        // that relative path resolves.
        File material = new File(AppStorage.BASE_PATH, extra.mEffectPlist);
        material.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(material)) {
            // A minimal plist: one part with three real values and one slider parameter, plus a
            // segment entry naming hair.
            out.write("<plist><dict><key>Parts</key><array><dict><key>Type</key><integer>18</integer>"
                    + "<key>Kind</key><string>static</string><key>Values</key><array><real>0.5</real><real>0.2</real><real>0.1</real></array>"
                    + "<key>Params</key><array><dict><key>Flag</key><integer>4133</integer><key>Kind</key><string>slider</string></dict></array>"
                    + "</dict></array><key>Segment</key><string>hair</string></dict></plist>");
        }
        extra.mAlpha = 60;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeupHairColorActivity.class)
                .putExtra(HairColorExtra.class.getSimpleName(), extra);
        ActivityController<MakeupHairColorActivity> controller = Robolectric.buildActivity(MakeupHairColorActivity.class, intent).setup();
        MakeupHairColorActivity activity = controller.get();
        MaskSubscriber subscriber = new MaskSubscriber();
        // Registered before done is clicked at the end; a subscriber registered after the post
        // would miss the event.
        EventBus.getDefault().register(subscriber);
        View paintView = activity.findViewById(R.id.beauty_hair_color_gl_view);
        Button undo = (Button) activity.findViewById(R.id.v3_beauty_adjust_operate_back);
        Button redo = (Button) activity.findViewById(R.id.v3_beauty_adjust_operate_next);
        // the picture is shown once the first frame is drawn
        View layer = activity.findViewById(R.id.beauty_hair_layer_v);
        // Polls until the cover layer is GONE, which the test takes as the first frame being
        // drawn, before any touch is sent.
        assertTrue(AppTestSupport.runUntil(() -> layer.getVisibility() == View.GONE));

        // a brush stroke across the picture
        float x = paintView.getWidth() / 2f;
        // Strokes start at the view centre: a 720 by 1280 view starts at (360, 640) and the brush
        // ends at (420, 700).
        float y = paintView.getHeight() / 2f;
        touch(paintView, MotionEvent.ACTION_DOWN, x, y);
        touch(paintView, MotionEvent.ACTION_MOVE, x + 60, y + 60);
        touch(paintView, MotionEvent.ACTION_UP, x + 60, y + 60);
        // After one stroke undo turns on; redo stays off since nothing has been undone yet.
        assertTrue(AppTestSupport.runUntil(undo::isEnabled));
        assertFalse(redo.isEnabled());

        // the eraser, a stroke with it, then undo and redo
        ((RadioButton) activity.findViewById(R.id.beauty_hair_eraser_btn)).setChecked(true);
        touch(paintView, MotionEvent.ACTION_DOWN, x, y);
        touch(paintView, MotionEvent.ACTION_MOVE, x - 60, y - 60);
        // The eraser stroke goes the other way, 60 px up and left from the centre, so the two
        // strokes meet only near the start.
        touch(paintView, MotionEvent.ACTION_UP, x - 60, y - 60);
        // the stroke is recorded once the GL side has taken it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        undo.performClick();
        assertTrue(AppTestSupport.runUntil(redo::isEnabled));
        // Undo stays on after one undo because the brush stroke is still in the history.
        assertTrue(undo.isEnabled());
        redo.performClick();
        assertTrue(AppTestSupport.runUntil(() -> !redo.isEnabled()));

        // done: the mask goes back to the editor, marked as changed
        activity.findViewById(R.id.v3_beauty_adjust_sure_ibtn).performClick();
        assertTrue(AppTestSupport.runUntil(() -> subscriber.event != null));
        // Unregistered from the process-wide default bus so the subscriber does not keep receiving
        // events in later tests.
        EventBus.getDefault().unregister(subscriber);
        assertEquals(HairMaskPaths.getHairMaskPathFor("_1"), subscriber.event.getColorId());
        assertTrue(subscriber.event.isSelected());
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
