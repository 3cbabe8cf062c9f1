/*
 * Checks the two other screens. The second one must set the inGallery flag and start the main
 * activity with FLAG_ACTIVITY_NEW_TASK. The third one must keep the periodic reminder queued and
 * show the more-apps dialog only on its third resume. WorkManager is started first, as the process
 * would, before the reminder is queried.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.camera.youcam.makeup.plus.beauty.photo.editor.other.MoreApps;
import com.camera.youcam.makeup.plus.beauty.photo.editor.other.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest {

    @Test
    public void main2ReturnsToMainAndMain3ShowsMoreAppsOnTheThirdResume() throws Exception {
        Main2Activity main2 = Robolectric.buildActivity(Main2Activity.class).setup().get();
        // false is the default for a flag that was never set, so true shows that the second screen
        // wrote it.
        assertTrue(SharedPreferencesUtil.isTagEnable(main2, "inGallery", false));
        Intent next = shadowOf(main2).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Masking keeps only the new-task bit, so other flags on the intent don't affect the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        ReminderTest.startWorkManager(main2);
        ActivityController<Main3Activity> main3 = Robolectric.buildActivity(Main3Activity.class).setup();
        List<WorkInfo> reminders = WorkManager.getInstance(main3.get())
                .getWorkInfosForUniqueWork("send_reminder_periodic").get();
        assertEquals(WorkInfo.State.ENQUEUED, reminders.get(0).getState());
        // setup's resume was the first, so this is the second, and no more-apps dialog may appear
        // yet.
        main3.pause().resume();
        assertFalse(ShadowDialog.getLatestDialog() instanceof MoreApps);
        main3.pause().resume();
        // The third resume; idling runs what it posted before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MoreApps);
        assertTrue(dialog.isShowing());
    }
}
