/*
 * Routes two broadcasts to WakeupService. The wake alarm action shows the reminder notification,
 * boot completion restarts the service in boot mode, and any other action is ignored.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.wakeup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class WakeupAlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WakeupService.ACTION_ALARM_WAKE.equals(intent.getAction())) {
            WakeupService.showWakeupNotification(context);
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            WakeupService.startAfterBoot(context);
        }
    }

}
