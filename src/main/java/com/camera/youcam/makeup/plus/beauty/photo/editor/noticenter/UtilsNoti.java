/*
 * Schedules a daily reminder by enqueuing NotiWorker as unique periodic work with a one-day
 * interval, first delayed until the next 18:00 local time. The REPLACE policy swaps out any
 * earlier request under the same name, so repeated calls leave only one schedule.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.noticenter;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class UtilsNoti {
    public static void sendNotification() {

        // The argument 18 is an hour of the day on the 24-hour clock, which calculateFlex turns
        // into a delay in milliseconds.
        long delta = calculateFlex(18);
          PeriodicWorkRequest workRequestPeriodic =
                new PeriodicWorkRequest.Builder(NotiWorker.class,1, TimeUnit.DAYS)
                .setInitialDelay(delta, TimeUnit.MILLISECONDS).addTag("send_reminder_periodic").build();
                WorkManager.getInstance().enqueueUniquePeriodicWork("send_reminder_periodic", ExistingPeriodicWorkPolicy.REPLACE, workRequestPeriodic);
    }



    private static long calculateFlex(int targetHour) {
        Calendar targetTime = Calendar.getInstance();
        targetTime.set(Calendar.HOUR_OF_DAY, targetHour);
        targetTime.set(Calendar.MINUTE, 0);
        targetTime.set(Calendar.SECOND, 0);

        Calendar current = Calendar.getInstance();
        long delta = 0;
        // For example, at 17:00 the delay is one hour; at 19:00 the target moves to 18:00 on the
        // next day, which gives 23 hours.
        if (current.getTimeInMillis() < targetTime.getTimeInMillis()) {
            delta = targetTime.getTimeInMillis() - current.getTimeInMillis();
        } else {
            // target hour already passed today: wait until the same hour tomorrow
            targetTime.add(Calendar.DAY_OF_MONTH, 1);
            delta = targetTime.getTimeInMillis() - current.getTimeInMillis();
        }
        // Any delay of five minutes (300000 ms) or less is raised to five minutes, so at 17:58 the
        // two-minute delay becomes 300000 ms.
        if (delta > 5 * 60 * 1000){
            return delta;
        }
        else{
            return 5 * 60 * 1000;
        }
    }
}
