/*
 * Shows incoming push messages as system notifications and builds the intent that opens the app
 * when one is tapped. handlePush reads the message's extras and takes the notification id from the
 * protocol type of its url. It then makes the click PendingIntent through buildClickIntent,
 * creates the channel on Android O and later, and sets up the notification. Last, showNotification
 * posts it, right away when there is no picture, or after Glide's bitmap load succeeds or fails.
 * The singleton holds one application Context and one NotificationManager for every call, and
 * cancelNotify removes a notification by the same type-based id.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.push.outerpush;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.push.PushProtocol;
import com.camera.youcam.makeup.plus.beauty.photo.editor.startup.activity.CameraSActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obtelio.pushkit.sdk.info.PushInfo;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

import java.io.File;
import java.util.HashMap;

public class NotificationHelper2 {
    private static final String TAG = "a";

    /**
     * Holder idiom: the JVM builds INSTANCE on the first getInstance call, and class
     * initialisation makes that thread-safe without locking.
     */
    private static final class SingletonHolder {
        private static final NotificationHelper2 INSTANCE = new NotificationHelper2();
    }

    public static NotificationHelper2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The application context, not an Activity, so the long-lived singleton keeps no screen alive.
     */
    private Context appContext;
    private NotificationManager notificationManager;

    /**
     * Runs when the holder class is first loaded, so BaseApplication.getApplication() must already
     * return the running application by then.
     */
    private NotificationHelper2() {
        appContext = BaseApplication.getApplication().getApplicationContext();
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }


    private String appendQueryParam(String url, String key, String value) {
        return url + (url.contains("?") ? "&" : "?") + key + "=" + value;
    }

    /**
     * 创建push通知栏
     */
    private void showNotification(final Notification notification, final String title, final String contentText, final String picUrl, final int notifyId) {
        // With no picture url the plain notification is posted at once; otherwise posting waits
        // for Glide's load to finish or fail.
        if (!TextUtils.isEmpty(picUrl)) {
            Glide.with(appContext).asBitmap().load(picUrl).into(new SimpleTarget() {
                public void onBitmapReady(Bitmap bitmap, @Nullable Transition<? super Bitmap> drawableTransition) {
                    // The expanded layout is only attached for a real bitmap on API 16 or later;
                    // in every other case the collapsed notification is posted unchanged.
                    if (bitmap != null && isJellyBeanOrLater()) {
                        RemoteViews bigViews = new RemoteViews(appContext.getPackageName(), R.layout.common_notification_expand_layout);
                        bigViews.setTextViewText(R.id.tv_notification_content, contentText);
                        bigViews.setTextViewText(R.id.tv_notification_title, title);
                        bigViews.setImageViewBitmap(R.id.iv_notification_picture, bitmap);
                        notification.bigContentView = bigViews;
                    }
                    // Posting with an id that is already showing replaces that notification
                    // instead of adding another.
                    notificationManager.notify(notifyId, notification);
                }

                @Override
                public void onResourceReady(Object resource, Transition transition) {
                    // The target is a raw SimpleTarget, so the resource comes in untyped;
                    // asBitmap() above is what makes this cast hold.
                    onBitmapReady((Bitmap) resource, transition);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    // A failed picture load still posts the notification, just without the
                    // expanded picture.
                    notificationManager.notify(notifyId, notification);
                }
            });
        } else {
            notificationManager.notify(notifyId, notification);
        }

    }


    /**
     * Decides between DEFAULT_ALL and DEFAULT_SOUND in handlePush; a missing PowerManager counts
     * as screen off.
     */
    private boolean isScreenOn() {
        PowerManager pm = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isScreenOn();
    }

    private boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * The message's extras travel as a JSON object of strings in its payload; a payload that is
     * not such an object gives no extras.
     */
    private HashMap<String, String> parseExtras(String payload) {
        HashMap<String, String> extras = null;
        if (!TextUtils.isEmpty(payload)) {
            try {
                // StringMapType is a TypeToken subclass, so the HashMap<String, String> type
                // argument stays available to Gson at runtime; for example, a payload of
                // {"pic":"…"} gives a map with one "pic" entry, and a parse exception is only
                // logged.
                extras = new Gson().fromJson(payload, new StringMapType(this).getType());
            } catch (Exception e) {
                Debug.b(e);
            }
        }
        // Always returns a map, possibly empty, so handlePush can call extras.get without a null
        // check.
        return extras == null ? new HashMap<String, String>() : extras;
    }

    /**
     * Opens the app's start-up screen on the message's makeup:// url, marked as coming from an
     * outer push of this type; the start-up screen hands the url on to PushProtocol.
     */
    public Intent buildClickIntent(PushInfo pushInfo, int type) {
        Intent intent = new Intent(appContext, CameraSActivity.class);
        intent.setAction(Intent.ACTION_VIEW);
        // With an empty url the intent has no data and carries only the two extras.
        if (!TextUtils.isEmpty(pushInfo.url)) {
            intent.setData(Uri.parse(pushInfo.url));
        }
        intent.putExtra("PARAM_FROM_OUTER_PUSH", true);
        intent.putExtra("type", type);
        return intent;
    }

    /**
     * Shows a pushed message as a notification whose id is its protocol's type, so a later push of
     * the same protocol replaces it. A picture named in the extras ("pic") is fetched into the
     * cache first and shown in the expanded layout.
     */
    public void handlePush(PushInfo pushInfo) {
        // A null message is ignored and shows nothing.
        if (pushInfo == null) {
            return;
        }
        HashMap<String, String> extras = parseExtras(pushInfo.payload);
        // A url outside the makeup scheme keeps UNKNOWN, so all such pushes share UNKNOWN's type
        // as their id.
        PushProtocol pushProtocol = PushProtocol.UNKNOWN;
        if (PushProtocol.isMakeupScheme(pushInfo.url)) {
            // The protocol is chosen from the url's host by PushProtocol.setHost.
            pushProtocol = PushProtocol.setHost(Uri.parse(pushInfo.url).getHost());
        }
        int notifyId = pushProtocol.getType();
        // The type is also the request code, so each protocol has one PendingIntent;
        // FLAG_UPDATE_CURRENT swaps in the newest message's data and extras, and FLAG_IMMUTABLE
        // stops other apps from changing the intent.
        PendingIntent contentIntent = PendingIntent.getActivity(appContext, notifyId,
                buildClickIntent(pushInfo, notifyId),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Channels exist only from API 26; creating the "normal" channel again on each push leaves
        // it in place and only refreshes its name and description.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("normal",
                    appContext.getString(R.string.notification_channel_push_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(appContext.getString(R.string.notification_channel_push_des));
            notificationManager.createNotificationChannel(channel);
        }
        // The channel id must match the "normal" channel created above, or on API 26+ the
        // notification has no channel.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, "normal")
                .setSmallIcon(R.drawable.ic_notification_notice)
                .setContentTitle(pushInfo.title)
                .setContentText(pushInfo.desc)
                .setTicker(pushInfo.title)
                .setAutoCancel(true)
                .setWhen(System.currentTimeMillis())
                .setContentIntent(contentIntent);
        // Sound only by day and at most once an hour; vibration only when the screen is on.
        if (PushPreferences.isRingtoneTimeAllowed(appContext)) {
            // isRingtoneTimeAllowed also records the current time when it says yes, so it must be
            // called only for a notification that really uses the sound; calling it twice would
            // block the second one for an hour.
            builder.setDefaults(isScreenOn() ? Notification.DEFAULT_ALL : Notification.DEFAULT_SOUND);
        }
        String picUrl = extras.get("pic");
        if (!TextUtils.isEmpty(picUrl)) {
            FileRequestListener listener = new FileRequestListener();
            listener.helper = this;
            listener.pushProtocol = pushProtocol;
            // downloadOnly() fetches the picture as a file into Glide's disk cache; this runs
            // beside the bitmap load in showNotification and doesn't hold up posting.
            Glide.with(appContext).downloadOnly().load(picUrl).listener(listener).into(new FileTarget(this));
        }
        // Called whether or not a picture is present; showNotification decides whether to wait for
        // it.
        showNotification(builder.build(), pushInfo.title, pushInfo.desc, picUrl, notifyId);
    }

    /**
     * The type must be the protocol type handlePush used as the notification id for the cancel to
     * match.
     */
    public void cancelNotify(int type) {
        Debug.log(TAG, "cancelNotify type=" + type);
        notificationManager.cancel(type);
    }

    private static class FileTarget extends SimpleTarget {
        final NotificationHelper2 helper;

        FileTarget(NotificationHelper2 helper) {
            super();
            this.helper = helper;
        }

        public void onFileReady(File resource, @Nullable Transition<? super File> transition) {
        }

        @Override
        public void onResourceReady(Object resource, Transition transition) {
            // Untyped callback from the raw SimpleTarget; the cast holds because the request was
            // made with downloadOnly().
            onFileReady((File) resource, transition);
        }
    }

    /**
     * Both callbacks return false, so the listener never consumes the event and Glide goes on to
     * the target's own callbacks.
     */
    private static class FileRequestListener implements RequestListener {
        NotificationHelper2 helper;
        PushProtocol pushProtocol;

        public boolean handleResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
            return handleResourceReady((File) resource, model, target, dataSource, isFirstResource);
        }
    }

    /**
     * Subclassing TypeToken is what captures HashMap<String, String> as a generic type that Gson
     * can read.
     */
    private static class StringMapType extends TypeToken<HashMap<String, String>> {
        final NotificationHelper2 helper;

        StringMapType(NotificationHelper2 helper) {
            super();
            this.helper = helper;
        }
    }

}
