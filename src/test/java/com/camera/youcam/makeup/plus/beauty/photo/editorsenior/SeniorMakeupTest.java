package com.camera.youcam.makeup.plus.beauty.photo.editorsenior;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editor.app.AppTestSupport;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadState;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.download.DownloadStates;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.BeautyMakeupExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.session.ModularSession;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.config.EditorConfig;

import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.LocalMaterialCache;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.local.part.LocalMaterialParseUtil;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.material.thememakeup.helper.ThemeMakeupLoader;
import com.camera.youcam.makeup.plus.beauty.photo.editoroperation.MakeupDownloadEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editoroperation.MakeupPartEvent;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupMaterialCache;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model.MakeupSessionCache;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget.PartColorRecyclerView;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget.PartMakeupMenuLayout;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.widget.PartSwitchRecyclerView;

import com.obtelio.usercenter.setting.activity.SfCameraSettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The photo makeup editor on a picture from the album: it finds the face, applies a look and a
 * part with its intensity, shows the picture as it was while touched, and takes an eraser stroke
 * back. Its colour list and part menu show a colour that has no thumbnail in that colour, and the
 * part menu names the blusher type on the blusher.
 */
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
    public void aLipstickDownloadedWhileThePanelReadsItsListLeavesThatListWhole() {
        MakeupMaterialCache cache = MakeupMaterialCache.getInstance();
        cache.clear();
        ThemeMakeupMaterial lipstick = new ThemeMakeupMaterial();
        lipstick.setMaterialId(2000099L);
        lipstick.setNativePosition(2);
        lipstick.setNeedShow(true);
        DownloadStates.setState(lipstick, DownloadState.FINISH);
        // the download's event thread adds the lipstick while the lips panel walks the list
        for (ThemeMakeupMaterial shown : cache.getMaterials(2)) {
            cache.addMaterial(lipstick);
        }
        assertTrue(cache.getMaterials(2).contains(lipstick));
        cache.clear();
    }

    @Test
    public void opensPictureFindsFaceAndAppliesMakeup() throws Exception {
        // frames (the loading dialog's endless spinner) run only as the clock moves
        ShadowChoreographer.setPaused(true);
        // what the app's start does with the bundled materials
        LocalMaterialParseUtil.loadSmallParts();
        ThemeMakeupLoader.loadLocalMakeup();
        LocalMaterialCache.copyMaterials();
        // the shutter sound is turned off in the camera settings; the beauty sound stays on
        SfCameraSettingActivity settings = Robolectric.buildActivity(SfCameraSettingActivity.class).setup().get();
        ((CompoundButton) settings.findViewById(com.obtelio.usercenter.R.id.camera_shutter_sound)).setChecked(false);
        AtomicInteger sounds = new AtomicInteger();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.incrementAndGet());
        Bitmap picture = facePicture(300, 400);
        ModularSession.getInstance().setBitmap(picture);
        BeautyMakeupExtra extra = new BeautyMakeupExtra();
        extra.mFromAlbum = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BtMakeupActivity.class)
                .putExtra(BeautyMakeupExtra.class.getSimpleName(), extra);
        ActivityController<BtMakeupActivity> controller =
                Robolectric.buildActivity(BtMakeupActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        controller.windowFocusChanged(true);
        assertTrue(AppTestSupport.runUntil(() -> EditorConfig.getInstance().getFaceCount() == 1));
        // the beauty sound plays as the made-up picture comes
        assertTrue(AppTestSupport.runUntil(() -> sounds.get() == 1));
        // ready: the editor opens its default part, the lips
        PartSwitchRecyclerView partSwitch = (PartSwitchRecyclerView) controller.get().findViewById(R.id.v3_beauty_senior_part_switch_v);
        assertTrue(AppTestSupport.runUntil(() -> partSwitch.getCurrentPartId() == 2));

        // theme makeup: the look the operation module asks for (category 1, look 101)
        EventBus.getDefault().post(new MakeupDownloadEvent("1", "101"));
        assertTrue(AppTestSupport.runUntil(() -> MakeupSessionCache.getInstance().getCurrentTheme() != null
                && "101".equals(MakeupSessionCache.getInstance().getCurrentTheme().getMakeupId())
                && MakeupSessionCache.getInstance().getValue(3) == 3000007L));

        // part makeup: the lipstick the operation module asks for
        EventBus.getDefault().post(new MakeupPartEvent(String.valueOf(PartPosition.MOUTH.getValue()), "2000053"));
        assertTrue(AppTestSupport.runUntil(() -> MakeupSessionCache.getInstance().getValue(2) == 2000053L));

        // intensity: the part panel's slider
        BtMakeupActivity activity = controller.get();
        Fragment partPanel = activity.getSupportFragmentManager().findFragmentByTag("BeautySeniorFragment");
        SeekBar alphaBar = (SeekBar) partPanel.getView().findViewById(R.id.v3_beauty_alpha_bar);
        alphaBar.setProgress(40);
        ((SeekBar.OnSeekBarChangeListener) partPanel).onStopTrackingTouch(alphaBar);
        assertTrue(AppTestSupport.runUntil(() -> MakeupSessionCache.getInstance().getIntParam(2000053L) == 40));

        // compare: the picture as it was while the finger is down, the made-up one after
        View makeupView = activity.findViewById(R.id.v3_beauty_display_v);
        makeupView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertSame(picture, ReflectionHelpers.getField(makeupView, "bitmap"));
        makeupView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 100, 100, 0));
        assertNotSame(picture, ReflectionHelpers.getField(makeupView, "bitmap"));

        // undo: a stroke of the eraser in the adjust panel, taken back
        Thread.sleep(600);
        partPanel.getView().findViewById(R.id.v3_beauty_adjust_btn).performClick();
        assertTrue(AppTestSupport.runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("BeautyAdjustFragment") != null
                && activity.getSupportFragmentManager().findFragmentByTag("BeautyAdjustFragment").getView() != null));
        View adjust = activity.getSupportFragmentManager().findFragmentByTag("BeautyAdjustFragment").getView();
        ((RadioButton) adjust.findViewById(R.id.v3_beauty_adjust_rubber)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View adjustView = adjust.findViewById(R.id.v3_beauty_adjust_v);
        View undo = adjust.findViewById(R.id.v3_beauty_adjust_operate_back);
        View redo = adjust.findViewById(R.id.v3_beauty_adjust_operate_next);
        float x = adjustView.getWidth() / 2f;
        float y = adjustView.getHeight() / 2f;
        adjustView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        adjustView.dispatchTouchEvent(MotionEvent.obtain(0, 5, MotionEvent.ACTION_MOVE, x + 40, y + 40, 0));
        adjustView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x + 40, y + 40, 0));
        assertTrue(undo.isEnabled());
        assertFalse(redo.isEnabled());
        undo.performClick();
        assertFalse(undo.isEnabled());
        assertTrue(redo.isEnabled());
        // leaving releases the editor's render thread
        controller.pause().stop().destroy();
    }

    @Test
    public void aColourWithoutAThumbnailIsShownInItsColour() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        PartColorRecyclerView colors = (PartColorRecyclerView) LayoutInflater.from(controller.get())
                .inflate(R.layout.beauty_color_fragment, null);
        controller.get().setContentView(colors);
        ThemeMakeupMaterial brown = new ThemeMakeupMaterial();
        brown.setMaterialId(1L);
        brown.setColor("#8D6E63");
        brown.setThumbnail("");
        ThemeMakeupMaterial black = new ThemeMakeupMaterial();
        black.setMaterialId(2L);
        black.setColor("#212121");
        black.setThumbnail("");
        colors.setMaterials(Arrays.asList(brown, black), 1L);
        shadowOf(Looper.getMainLooper()).idle();
        // the first is selected and shows its mark; the second shows its colour
        ImageView shown = (ImageView) colors.getLayoutManager().findViewByPosition(1).findViewById(R.id.beauty_color_show_civ);
        assertEquals(0xFF212121, ((ColorDrawable) shown.getDrawable()).getColor());
        // the part menu's colour slot, on the eyebrows, shows the chosen colour too
        PartMakeupMenuLayout menu = new PartMakeupMenuLayout(controller.get(), null);
        menu.setColorMaterial(black);
        menu.updateMode(4, -1L);
        ImageView slot = menu.findViewById(R.id.beauty_type_color_civ);
        assertEquals(0xFF212121, ((ColorDrawable) slot.getDrawable()).getColor());
        // then on the blusher with none chosen, the slot names the blusher type
        menu.updateMode(3, -1L);
        assertEquals(controller.get().getString(R.string.beauty_show_blusher_type),
                ((TextView) menu.findViewById(R.id.v3_beauty_part_makeup_tv)).getText().toString());
        controller.pause().stop().destroy();
    }
}
