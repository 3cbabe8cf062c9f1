/*
 * Schedules the daily reminder through UtilsNoti and checks that it is queued as exactly one
 * unique periodic work. It then builds the queued request's worker by hand and runs doWork, which
 * must post the reminder on test_channel_03. Building the worker directly lets the test run it at
 * once instead of waiting for the schedule.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import androidx.startup.InitializationProvider;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import com.camera.youcam.makeup.plus.beauty.photo.editor.noticenter.NotiWorker;
import com.camera.youcam.makeup.plus.beauty.photo.editor.noticenter.UtilsNoti;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    /** Starts WorkManager as the manifest's InitializationProvider does when the process starts. */
    static void startWorkManager(Context context) {
        try {
            // getInstance throws IllegalStateException while WorkManager is not initialised. Only
            // then is the provider set up, so a second call finds it already running.
            WorkManager.getInstance(context);
        } catch (IllegalStateException notStartedYet) {
            Robolectric.setupContentProvider(InitializationProvider.class);
        }
    }

    @Test
    public void dailyReminderIsScheduledAndItsWorkerPostsTheNotification() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        startWorkManager(context);
        UtilsNoti.sendNotification();
        // Unique work keeps one entry per name, so the size must be exactly one.
        List<WorkInfo> reminders = WorkManager.getInstance(context).getWorkInfosForUniqueWork("send_reminder_periodic").get();
        assertEquals(1, reminders.size());
        WorkInfo reminder = reminders.get(0);
        assertEquals(WorkInfo.State.ENQUEUED, reminder.getState());

        // The run WorkManager makes at 18:00: the worker named in the request, with its id and tags.
        String workerClass = NotiWorker.class.getName();
        // WorkManager tags each request with its worker's class name, and that tag is how the
        // class is found here.
        assertTrue(reminder.getTags().contains(workerClass));
        // The parameters for a first attempt: the request's id and tags, no input data, run
        // attempt 0, and Runnable::run so tasks run on this thread.
        WorkerParameters parameters = new WorkerParameters(reminder.getId(), Data.EMPTY, reminder.getTags(),
                new WorkerParameters.RuntimeExtras(), 0, Runnable::run, null, null, null, null);
        ListenableWorker worker = WorkerFactory.getDefaultWorkerFactory()
                .createWorkerWithDefaultFallback(context, workerClass, parameters);
        // doWork runs on this thread and must return success.
        assertEquals(ListenableWorker.Result.success(), ((NotiWorker) worker).doWork());

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("test_channel_03", notification.getChannelId());
        // Checks only the start of the text, trimmed of nothing, against a fixed prefix.
        assertTrue(notification.extras.getString(Notification.EXTRA_TEXT).startsWith("Let’s take selfies"));
    }
}
