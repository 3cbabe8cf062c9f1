/*
 * Runs as a WorkManager job that makes sure the notification channels exist and then posts one
 * reminder notification that opens MainActivity. Any Throwable raised in that sequence is logged
 * and the run is reported as failed rather than propagating out of doWork.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.noticenter;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.camera.youcam.makeup.plus.beauty.photo.editor.MainActivity;

public class NotiWorker extends Worker {
    private static final String TAG = "AdsUtil";

    public NotiWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public Result doWork() {

        Context applicationContext = getApplicationContext();
        try {
            Log.d(TAG, "doWork Called");
            // The channels must be created first, because createchannel is also where the static
            // notificationManager used by send_lollipop_notification is assigned.
            NotificationHelper.createchannel(applicationContext);
            NotificationHelper.send_lollipop_notification(applicationContext, MainActivity.class , "Let’s take selfies with beautiful features, filters, and stickers!!!\uD83E\uDD70\uD83E\uDD70");
            return Result.success();
        } catch (Throwable throwable) {
            Log.d(TAG, "Error Sending Notification" + throwable.getMessage());
            return Result.failure();
        }

    }

}
