/*
 * Runs a recurring reminder. An alarm sends the ACTION_ALARM_WAKE broadcast, which reaches
 * showWakeupNotification through the receiver. Each alarm time is saved through WakeupTimeStore so
 * it can be restored after a reboot. The service runs only briefly: onStartCommand either restores
 * the saved time or schedules a fresh alarm, then stops itself. The static bootCompleted flag is
 * the only state passed from the starters to onStartCommand, so it must be set before startService
 * is called.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.wakeup;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.startup.activity.CameraSActivity;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.BackgroundExecutor;
import com.meitu.library.util.Debug.Debug;

import java.util.Calendar;

public class WakeupService extends Service {

    public static final String ACTION_ALARM_WAKE = "com.camera.youcam.makeup.plus.beauty.photo.editor.wakeup_alarm";

    /**
     * Set by startAfterBoot, cleared by startForAlarm, and consumed by onStartCommand, which
     * resets it to false.
     */
    private static boolean bootCompleted = false;

    /**
     * Clears bootCompleted so the next onStartCommand takes the scheduleAlarm path. A failure to
     * start the service is only logged.
     */
    public static void startForAlarm(Context context) {
        bootCompleted = false;
        Intent intent = new Intent(context, WakeupService.class);
        try {
            context.startService(intent);
        } catch (Exception e) {
            Debug.b(e);
        }
    }

    public static void startAfterBoot(Context context) {
        try {
            bootCompleted = true;
            Intent intent = new Intent(context, WakeupService.class);
            context.startService(intent);
        } catch (Throwable e) {
            Debug.b(e);
        }
    }

    /**
     * Static variant used when the notification is skipped. Test builds fire after
     * getWakeupDelay() seconds without checking wakeupEnabled; other builds fire at 21:30:00 seven
     * days from now. The PendingIntent has the same action, request code 0 and flags as in
     * scheduleAlarm, so setting it replaces any earlier alarm.
     */
    public static void scheduleWeeklyAlarm(Context context) {
        Intent schedule = new Intent(ACTION_ALARM_WAKE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, schedule, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        // 7 * 24 * 3600 * 1000 = 604,800,000 ms, which fits in an int. The set call keeps the
        // resulting date but sets the time to 21:30:00, so now Monday 10:00 gives next Monday
        // 21:30.
        calendar.add(Calendar.MILLISECOND, 7 * 24 * 3600 * 1000);
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                21, 30, 0);

        long nextBootTime = 0;
        if (AppConfig.isTestVersion()) {
            nextBootTime = System.currentTimeMillis() + AppConfig.getWakeupDelay() * 1000;
        } else {
            nextBootTime = calendar.getTimeInMillis();
        }
        alarmManager.set(AlarmManager.RTC_WAKEUP, nextBootTime, pendingIntent);

        final long savedTime = nextBootTime;
        // The time is saved on BackgroundExecutor because WakeupTimeStore reads and writes a file.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                WakeupTimeStore.saveWakeupTime(savedTime);
            }
        });
    }

    /**
     * When a_2.a on the context returns false, this posts notification 226, which opens
     * CameraSActivity with the WAKE_UP extra, and then stops the service. When it returns true, no
     * notification is shown and the alarm is re-armed through scheduleWeeklyAlarm.
     */
    public static void showWakeupNotification(Context context) {
        Context appContext = context;
        if (!com.meitu.library.util.a.a_2.a(appContext)) {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setClass(appContext, CameraSActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            intent.putExtra("WAKE_UP", true);
            PendingIntent pi = PendingIntent.getActivity(appContext,
                    0,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            String tip = pickRandomTip(appContext);

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // On Android O and later the "normal" channel must exist before notifying. Creating it
            // again with the same ID keeps the existing channel.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

                int importance = NotificationManager.IMPORTANCE_DEFAULT;

                CharSequence name = context.getResources().getString(R.string.notification_channel_push_name);
                String description = context.getResources().getString(R.string.notification_channel_push_des);

                NotificationChannel mChannel = new NotificationChannel("normal", name, importance);
                mChannel.setDescription(description);
                notificationManager.createNotificationChannel(mChannel);
            }

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "normal")
                    .setContentText(tip)
                    .setContentTitle(context.getString(R.string.app_name))
                    .setSmallIcon(R.drawable.ic_notification_notice)
                    .setTicker(tip)
                    .setAutoCancel(true)
                    .setWhen(System.currentTimeMillis())
                    .setDefaults(Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND)
                    .setLights(Color.GREEN, 300, 1000)
                    .setContentIntent(pi);

            builder.setChannelId("normal");

            // Because the ID 226 is fixed, a new reminder replaces one that is still visible
            // rather than adding a second.
            notificationManager.notify(226, builder.build());

            context.stopService(new Intent(context, WakeupService.class));
        } else {
            scheduleWeeklyAlarm(appContext);
        }
    }

    /**
     * Math.random() is in [0,1), so the index runs from 0 to length-1. For example, 4 tips and
     * 0.99 give index 3. The wakeup_tips array must not be empty.
     */
    private static String pickRandomTip(Context context) {
        String[] tips = context.getResources().getStringArray(R.array.wakeup_tips);
        return tips[(int) (Math.random() * tips.length)];
    }

    /**
     * Called from onStartCommand. The short test delay applies only when the build is a test
     * version and AppConfig.wakeupEnabled is true; otherwise the weekly 21:30 time is used. Any
     * failure while setting or saving is only logged.
     */
    public void scheduleAlarm() {
        Intent schedule = new Intent(ACTION_ALARM_WAKE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, schedule, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MILLISECOND, 7 * 24 * 3600 * 1000);
        calendar.set(calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                21, 30, 0);

        try {
            long nextBootTime = 0;
            if (!AppConfig.isTestVersion() || !AppConfig.wakeupEnabled) {
                nextBootTime = calendar.getTimeInMillis();
                alarmManager.set(AlarmManager.RTC_WAKEUP, nextBootTime, pendingIntent);
            } else {
                nextBootTime = System.currentTimeMillis() + AppConfig.getWakeupDelay() * 1000;
                alarmManager.set(AlarmManager.RTC_WAKEUP, nextBootTime, pendingIntent);
            }

            final long savedTime = nextBootTime;
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    WakeupTimeStore.saveWakeupTime(savedTime);
                }
            });
        } catch (Exception e) {
            Debug.b(e);
        }
    }

    /**
     * Re-arms the alarm at the saved time if that time is now or later. A past time, or the 0 that
     * WakeupTimeStore returns when nothing can be read, calls stopSelf and sets no alarm.
     */
    public void rescheduleSavedAlarm() {
        Intent schedule = new Intent(ACTION_ALARM_WAKE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, schedule, 0);
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        long savedTime = WakeupTimeStore.loadWakeupTime();
        if (savedTime >= System.currentTimeMillis()) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, savedTime, pendingIntent);
        } else {
            stopSelf();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (bootCompleted) {
            bootCompleted = false;
            rescheduleSavedAlarm();
        } else {
            scheduleAlarm();
        }
        stopSelf(startId);
        return super.onStartCommand(intent, flags, startId);
    }

}
