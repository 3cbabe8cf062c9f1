/*
 * Robolectric tests of the user center's settings screens, run in native graphics mode so that
 * bitmaps hold real pixels and compress to a real PNG. Most tests build a screen with open and
 * intent, change a setting through its views, then open a fresh instance and check that the choice
 * comes back. Dialogs are reached through the latest shown dialog, and lists are measured and laid
 * out by hand at a fixed size so their rows exist before they are read. The correction camera test
 * sets MTCamera.PICTURE_PROPERTY, which tearDown clears again.
 */
package com.obtelio.usercenter.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CameraSettings;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.Country;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.MakeupDbHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.extra.CameraExtra;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.DisplayUtil;
import com.meitu.library.camera.MTCamera;
import com.meitu.library.camera.util.g;
import com.obtelio.usercenter.R;
import com.obtelio.usercenter.setting.activity.CameraSettingActivity;
import com.obtelio.usercenter.setting.activity.ChFolderActivity;
import com.obtelio.usercenter.setting.activity.CrCameraActivity;
import com.obtelio.usercenter.setting.activity.PsSettingActivity;
import com.obtelio.usercenter.setting.activity.PtSavePathActivity;
import com.obtelio.usercenter.setting.activity.PtSettingActivity;
import com.obtelio.usercenter.setting.country.CtSettingActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** The settings screens of the user center: each choice is stored and shown again on the next visit. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    /**
     * Gives each test a new directory that is deleted afterwards; the correction camera test
     * writes its picture here.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @After
    public void tearDown() {
        // Clears the picture path set by the correction camera test so no later test in the same
        // JVM sees it.
        System.clearProperty(MTCamera.PICTURE_PROPERTY);
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start and resume; only the activity is returned, so these screens are
        // not destroyed by the test.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent intent(Class<?> type) {
        // An explicit intent on the application context, as the user center would send.
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    private static void toggle(Activity activity, int switchId) {
        CompoundButton button = activity.findViewById(switchId);
        // setChecked with the inverted value always changes the state, so the change listener runs
        // as it would for a user's toggle, with no click or tap throttle involved.
        button.setChecked(!button.isChecked());
    }

    private static boolean checked(Activity activity, int switchId) {
        return ((CompoundButton) activity.findViewById(switchId)).isChecked();
    }

    private static View dialogView(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    @Test
    public void cameraSettingsAreStoredAndOfferTheCorrection() {
        // The user center opens camera settings with this extra.
        CameraSettingActivity activity = open(CameraSettingActivity.class, intent(CameraSettingActivity.class).putExtra("", true));
        // The stored values are read first so each assertion only needs the toggle to invert them,
        // whatever the starting state is.
        boolean flip = CameraSettings.isFrontFlipEnabled();
        boolean shutter = CameraSettings.isShutterSoundEnabled();
        boolean realTime = CameraSettings.isRealTimeMakeupEnabled();
        toggle(activity, R.id.switch_font_flip);
        toggle(activity, R.id.camera_shutter_sound);
        toggle(activity, R.id.switch_real_time);
        assertEquals(!flip, CameraSettings.isFrontFlipEnabled());
        assertEquals(!flip, g.d(activity));
        assertEquals(!shutter, CameraSettings.isShutterSoundEnabled());
        assertEquals(!realTime, CameraSettings.isRealTimeMakeupEnabled());

        // Opened without the extra; the switches must come from what was stored.
        CameraSettingActivity again = open(CameraSettingActivity.class, intent(CameraSettingActivity.class));
        assertEquals(!flip, checked(again, R.id.switch_font_flip));
        assertEquals(!realTime, checked(again, R.id.switch_real_time));

        // The correction row offers the cameras; the front one opens the correction camera.
        again.findViewById(R.id.rlayout_setting_adjust).performClick();
        // The camera list is the first child of the dialog's extra_ll area.
        RecyclerView list = (RecyclerView) ((LinearLayout) dialogView(
                com.camera.youcam.makeup.plus.beauty.photo.editorcore.R.id.extra_ll)).getChildAt(0);
        // Measured and laid out at 600 by 800 so the RecyclerView creates its rows; without this
        // getChildAt(0) would have nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
        list.getChildAt(0).performClick();
        Intent started = shadowOf(again).getNextStartedActivity();
        assertEquals(CrCameraActivity.class.getName(), started.getComponent().getClassName());
        // The extra travels as a Parcelable under its class's simple name; 3 is the same value the
        // next test hands to the correction camera.
        CameraExtra extra = started.getParcelableExtra(CameraExtra.class.getSimpleName());
        assertEquals(3, extra.mWhat);
    }

    @Test
    public void correctionCameraStoresTheChosenTurnOfThePicture() throws Exception {
        File picture = folder.newFile("face.png");
        // An 80 by 60 picture of one flat colour; the differing sides make a quarter turn visible
        // in the image sizes.
        Bitmap bitmap = Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFFE0AC8C);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The picture's absolute path is put under MTCamera.PICTURE_PROPERTY.
        System.setProperty(MTCamera.PICTURE_PROPERTY, picture.getAbsolutePath());
        // The camera permission is granted up front so the screen does not stop to ask for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraExtra extra = new CameraExtra();
        extra.mWhat = 3;
        extra.mIsFrontOpen = true;
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The screen is started from a host with request code 1, and the recorded intent is then
        // built into a real controller.
        CrCameraActivity.start(host, extra, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<CrCameraActivity> controller = Robolectric.buildActivity(CrCameraActivity.class, intent).setup();
        // 50 ms of looper time lets the start tip show before its button is looked up.
        idle(50);

        // The start tip's button takes the picture; it comes back in four turns to choose from.
        dialogView(com.camera.youcam.makeup.plus.beauty.photo.editorcore.R.id.btn_positive).performClick();
        idle(50);
        Dialog select = ShadowDialog.getLatestDialog();
        Bitmap second = ((BitmapDrawable) ((android.widget.ImageView) select.findViewById(R.id.imgView_2)).getDrawable()).getBitmap();
        // The second image is the picture turned a quarter: the 80 by 60 picture becomes 60 wide.
        assertEquals(60, second.getWidth());
        // The first image is selected when the dialog opens.
        assertEquals(View.VISIBLE, select.findViewById(R.id.imgView_1_select_frame).getVisibility());
        select.findViewById(R.id.imgView_3).performClick();
        assertEquals(View.VISIBLE, select.findViewById(R.id.imgView_3_select_frame).getVisibility());
        // The old frame becomes INVISIBLE, not GONE, so the layout keeps its space.
        assertEquals(View.INVISIBLE, select.findViewById(R.id.imgView_1_select_frame).getVisibility());
        select.findViewById(R.id.btn_correct_ok).performClick();

        assertEquals(2, g.a(controller.get(), "FRONT_FACING"));
        assertTrue(controller.get().isFinishing());
        // The screen finishes and hands RESULT_OK back to the caller.
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());
    }

    @Test
    public void photoQualitySetsThePictureSizeAndTheSavePathIsChosen() throws Exception {
        PtSettingActivity photo = open(PtSettingActivity.class, intent(PtSettingActivity.class));
        photo.findViewById(R.id.rlayout_quality_hd).performClick();
        // The HD row takes effect as soon as it is tapped, with no save step.
        assertEquals(2560, DisplayUtil.getMaxPictureSize());
        photo.findViewById(R.id.rlayout_save_path).performClick();
        Intent savePath = shadowOf(photo).getNextStartedActivity();
        assertEquals(PtSavePathActivity.class.getName(), savePath.getComponent().getClassName());

        // The save path screen hands the current path to the folder chooser.
        File root = Environment.getExternalStorageDirectory();
        File pictures = new File(root, "Pictures");
        // Pictures/Looks is created under external storage so the chooser has a parent folder and
        // one child to show.
        assertTrue(new File(pictures, "Looks").mkdirs());
        // The save path is stored with a trailing slash, and the chooser receives it in exactly
        // that form.
        ModularConfig.setPicSavePath(pictures.getPath() + "/");
        PtSavePathActivity pathScreen = open(PtSavePathActivity.class, savePath);
        pathScreen.findViewById(R.id.btn_set_pic_save_path).performClick();
        Intent choose = shadowOf(pathScreen).getNextStartedActivity();
        assertEquals(pictures.getPath() + "/", choose.getStringExtra("curPath"));

        // The chooser lists the folders beside the current one; choosing one stores it.
        ChFolderActivity chooser = open(ChFolderActivity.class, choose);
        ListView list = chooser.findViewById(R.id.listfolder);
        // A ListView creates its row views only when laid out, so layout comes before every read
        // of the rows.
        layout(list);
        // The list shows the folders beside the current one, so Pictures is looked up among its
        // siblings by name.
        int position = java.util.Arrays.asList(folderNames(list)).indexOf("Pictures");
        list.performItemClick(list.getChildAt(position), position, position);
        // Each change is followed by a new layout so the rows are rebuilt before the next button
        // is looked up.
        layout(list);
        list.getChildAt(position).findViewById(R.id.btn_choosefolder_open).performClick();
        layout(list);
        // After opening Pictures its only child, Looks, is listed first.
        assertEquals("Looks", folderNames(list)[0]);
        list.performItemClick(list.getChildAt(0), 0, 0);
        layout(list);
        list.getChildAt(0).findViewById(R.id.btn_choosefolder_choose).performClick();
        String chosen = pictures.getPath() + "/Looks/";
        assertEquals(4096, shadowOf(chooser).getResultCode());

        // Robolectric does not pass results between separately built activities, so the chooser's
        // result is handed to the path screen by hand.
        shadowOf(pathScreen).receiveResult(choose, 4096, shadowOf(chooser).getResultIntent());
        // The chosen path is shown with its trailing slash, e.g. the Pictures path plus /Looks/.
        assertEquals(chosen, ((TextView) pathScreen.findViewById(R.id.tv_pic_save_path)).getText().toString());
    }

    @Test
    public void goingUpToAFolderThatCanNotBeReadKeepsTheListShown() {
        File outer = new File(Environment.getExternalStorageDirectory(), "Trip");
        File inner = new File(outer, "Day");
        // Builds Trip/Day/Beach and opens the chooser at Beach, so the first row is Beach and
        // going up one level leads to Day.
        assertTrue(new File(inner, "Beach").mkdirs());
        ChFolderActivity chooser = open(ChFolderActivity.class,
                intent(ChFolderActivity.class).putExtra("curPath", inner.getPath() + "/Beach/"));
        ListView list = chooser.findViewById(R.id.listfolder);
        layout(list);
        assertEquals("Beach", folderNames(list)[0]);
        // the folders are taken away while the chooser shows them
        assertTrue(new File(inner, "Beach").delete() && inner.delete() && outer.delete());
        // True means the chooser used the back key itself to go up a level and did not close.
        assertTrue(chooser.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        list.requestLayout();
        layout(list);
        // The old rows stay on screen while the path label moves up to Day.
        assertEquals("Beach", folderNames(list)[0]);
        assertEquals(inner.getPath() + "/", ((TextView) chooser.findViewById(R.id.tv_choosefolder_path)).getText().toString());
    }

    private static void layout(View view) {
        // Taller than the dialog list's 800 so more rows fit and get created.
        view.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 600, 1200);
    }

    private static String[] folderNames(ListView list) {
        // Only rows that have been created are read: the child count, not the adapter count.
        String[] names = new String[list.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) list.getChildAt(i).findViewById(R.id.tvw_foldername)).getText().toString();
        }
        return names;
    }

    @Test
    public void personalSettingsAskForSexThenSkinToneAndShowThemAgain() {
        PsSettingActivity activity = open(PsSettingActivity.class, intent(PsSettingActivity.class));
        // Next stays disabled until a sex is chosen, and submit stays disabled until a skin tone
        // is chosen.
        assertFalse(activity.findViewById(R.id.setting_personal_next_btn).isEnabled());
        ((RadioGroup) activity.findViewById(R.id.setting_sex_gp)).check(R.id.setting_personal_sex_woman_rbtn);
        activity.findViewById(R.id.setting_personal_next_btn).performClick();
        assertFalse(activity.findViewById(R.id.setting_personal_submit_btn).isEnabled());
        ((RadioGroup) activity.findViewById(R.id.setting_skin_gp)).check(R.id.setting_personal_skin_tan_rbtn);
        activity.findViewById(R.id.setting_personal_submit_btn).performClick();
        assertTrue(activity.isFinishing());

        // A fresh screen must come back with both stored choices already checked.
        PsSettingActivity again = open(PsSettingActivity.class, intent(PsSettingActivity.class));
        assertEquals(R.id.setting_personal_sex_woman_rbtn,
                ((RadioGroup) again.findViewById(R.id.setting_sex_gp)).getCheckedRadioButtonId());
        assertEquals(R.id.setting_personal_skin_tan_rbtn,
                ((RadioGroup) again.findViewById(R.id.setting_skin_gp)).getCheckedRadioButtonId());
    }

    @Test
    public void countryListIsNamedInTheAppLanguageAndAsksBeforeAChange() throws Exception {
        CtSettingActivity activity = open(CtSettingActivity.class, intent(CtSettingActivity.class));
        ListView list = null;
        // The countries load off the main thread; up to 300 rounds of a 10 ms sleep and a 10 ms
        // idle are allowed, and the list is taken again each round as the first child of the
        // content view.
        for (int i = 0; i < 300 && (list == null || list.getAdapter().getCount() == 0); i++) {
            Thread.sleep(10);
            idle(10);
            View content = activity.findViewById(android.R.id.content);
            list = (ListView) ((android.view.ViewGroup) content).getChildAt(0);
        }
        // A null at position 0 is the section header, not a country.
        assertNull("a section header comes first", list.getAdapter().getItem(0));
        // English names are read from MakeupDbHelper, here the one for FR.
        assertEquals("France", MakeupDbHelper.getCountryName("en", "FR"));
        int france = -1;
        // Scans every position and keeps the last match; france stays -1 if FR is absent.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Country && "FR".equals(((Country) item).getCode())) {
                france = i;
            }
        }
        // Countries carry their continent, which the header rows group by.
        assertEquals("Europe", ((Country) list.getAdapter().getItem(france)).getContinent());
        // Choosing a country asks first; the confirm button has to be tapped before the screen
        // finishes.
        list.performItemClick(null, france, france);
        assertNotNull(dialogView(com.camera.youcam.makeup.plus.beauty.photo.editorcore.R.id.btn_positive));
        dialogView(com.camera.youcam.makeup.plus.beauty.photo.editorcore.R.id.btn_positive).performClick();
        assertTrue(activity.isFinishing());
    }
}
