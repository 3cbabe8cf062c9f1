/*
 * Creates three notification channels, of default, low and high importance, and posts
 * notifications through a shared static NotificationManager. createchannel must run before either
 * sending method, because it is the only place notificationManager is assigned. The static counter
 * NotID serves as both the notification id and the PendingIntent request code, and it is
 * incremented after each post, so successive notifications do not replace one another.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.noticenter;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.camera.youcam.makeup.plus.beauty.photo.editor.other.ModUtils;
import com.flurry.android.FlurryAgent;

public class NotificationHelper {
    /**
     * The counter starts at 1 and grows by one for each posted notification; it is never reset, so
     * ids are unique only for the life of the process.
     */
    static int NotID = 1;

    public static NotificationManager notificationManager;

    /**
     * These are the channel ids: id1 is created with default importance, id2 with low and id3 with
     * high.
     */
    public static String id1 = "test_channel_01";
    public static String id2 = "test_channel_02";
    public static String id3 = "test_channel_03";

    public static void createchannel(Context mContext) {
        // The manager is assigned on every call, even below API 26 where no channels are created,
        // so the sending methods still have a manager on older devices.
        notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Create the NotificationChannels, only on API 26+
            CharSequence name = mContext.getString(ModUtils.getIdString(mContext, "channel_name"));
            String description = mContext.getString(ModUtils.getIdString(mContext, "channel_description"));
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            NotificationChannel mChannel = new NotificationChannel(id1, name, importance);
            mChannel.setDescription(description);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);
            // In an Android vibration pattern the values alternate between off and on durations in
            // milliseconds, so this pattern waits 100 ms, vibrates for 200 ms, and continues the
            // same way.
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            // Register the channel with the system. You can't change the importance
            // or other notification behaviors after this.
            notificationManager.createNotificationChannel(mChannel);

            CharSequence name2 = mContext.getString(ModUtils.getIdString(mContext, "channel_name2"));
            String description2 = mContext.getString(ModUtils.getIdString(mContext, "channel_description2"));
            int importance2 = NotificationManager.IMPORTANCE_LOW;

            mChannel = new NotificationChannel(id2, name2, importance2);
            mChannel.setDescription(description2);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.BLUE);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);

            CharSequence name3 = mContext.getString(ModUtils.getIdString(mContext, "channel_name3"));
            String description3 = mContext.getString(ModUtils.getIdString(mContext, "channel_description3"));
            int importance3 = NotificationManager.IMPORTANCE_HIGH;

            mChannel = new NotificationChannel(id3, name3, importance3);
            mChannel.setDescription(description3);
            mChannel.enableLights(true);
            mChannel.setLightColor(Color.GREEN);
            mChannel.enableVibration(true);
            mChannel.setShowBadge(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(mChannel);

        }
    }

    public static void send_lollipop_notification(Context mContext, Class intentActivity, String msg) {
       FlurryAgent.logEvent("send_notification");
        Intent notificationIntent = new Intent(mContext, intentActivity);
        // The extra is tagged with the current counter, so the first call gets "iconmsg1".
        notificationIntent.putExtra("mytype", "iconmsg" + NotID);
        // Using NotID as the request code keeps each PendingIntent distinct; with flags 0, a
        // PendingIntent matching an existing one would be reused with its old extras.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, NotID, notificationIntent, 0);
        // The notification is built on the high-importance channel id3, with setAutoCancel
        // removing it when tapped. PRIORITY_MAX and the vibrate pattern only take effect below API
        // 26, where per-notification settings apply instead of channel settings.
        Notification noti = new NotificationCompat.Builder(mContext, id3)
                .setSmallIcon(ModUtils.getIdDrawable(mContext, "small_ic_noti"))
                .setWhen(System.currentTimeMillis())
                .setContentTitle("BeautyCam Magic Time!!\uD83D\uDC96")
                .setContentText(msg)
                .setPriority(Notification.PRIORITY_MAX)
                .setVibrate(new long[]{1000,1000,1000,1000,1000})
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setChannelId(id3)
                .build();
        // The notification is posted under the current id before the counter is incremented, so
        // the next call uses a new id and a new request code.
        notificationManager.notify(NotID, noti);
        NotID++;
    }

    public static void simplenoti(Context mContext, Class intentActivity) {
        Intent notificationIntent = new Intent(mContext, intentActivity);
        notificationIntent.putExtra("mytype", "simple" + NotID);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, NotID, notificationIntent, 0);
        // The builder is created with id1, but the later setChannelId(id2) overrides it, so this
        // notification goes to the low-importance channel.
        Notification noti = new NotificationCompat.Builder(mContext, id1)
                .setSmallIcon(ModUtils.getIdDrawable(mContext, "ic_launcher"))
                .setWhen(System.currentTimeMillis())
                .setContentTitle("Marquee or Title")
                .setContentText("Message, this has only a small icon.")
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .setChannelId(id2)
                .build();
        notificationManager.notify(NotID, noti);
        NotID++;
    }

}
