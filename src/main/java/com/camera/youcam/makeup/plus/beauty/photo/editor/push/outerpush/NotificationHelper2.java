package com.camera.youcam.makeup.plus.beauty.photo.editor.push.outerpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.PowerManager;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.bumptech.glide.e_2;
import com.bumptech.glide.request.a.g;
import com.bumptech.glide.request.b.d;
import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.meitu.library.application.BaseApplication;
import com.meitu.library.util.Debug.Debug;

/**
 * Process-wide singleton that posts and cancels notifications through the application context.
 */
public class NotificationHelper2 {
    private static final String TAG = "a";

    /**
     * The holder class creates the instance on the first getInstance call, and class
     * initialisation makes that thread-safe.
     */
    private static final class SingletonHolder {
        private static final NotificationHelper2 INSTANCE = new NotificationHelper2();
    }

    public static NotificationHelper2 getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private Context appContext;
    private NotificationManager notificationManager;

    private NotificationHelper2() {
        // Uses the application context so the singleton never holds an Activity.
        appContext = BaseApplication.getApplication().getApplicationContext();
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    }


    /**
     * Adds key=value with "?" or "&" depending on whether the URL has a query already, e.g.
     * "a?x=1" gives "a?x=1&k=v" and "a" gives "a?k=v". The value is not encoded.
     */
    private String appendQueryParam(String url, String key, String value) {
        return url + (url.contains("?") ? "&" : "?") + key + "=" + value;
    }

    /**
     * 创建push通知栏
     */
    private void showNotification(final Notification notification, final String title, final String contentText, final String picUrl, final int notifyId) {
        // With a picture URL, the notification is posted only when the image callback fires;
        // without one it is posted at once. Posting again with the same notifyId replaces the
        // earlier notification.
        if (!TextUtils.isEmpty(picUrl)) {
            e_2.b(appContext).c().a(picUrl).a(new g() {
                public void onBitmapReady(Bitmap bitmap, @Nullable d<? super Bitmap> drawableTransition) {
                    // The expanded layout is used only with a bitmap on API 16 or later. The plain
                    // notification is posted in either case.
                    if (bitmap != null && isJellyBeanOrLater()) {
                        RemoteViews bigViews = new RemoteViews(appContext.getPackageName(), R.layout.common_notification_expand_layout);
                        bigViews.setTextViewText(R.id.tv_notification_content, contentText);
                        bigViews.setTextViewText(R.id.tv_notification_title, title);
                        bigViews.setImageViewBitmap(R.id.iv_notification_picture, bitmap);
                        notification.bigContentView = bigViews;
                    }
                    notificationManager.notify(notifyId, notification);
                }

                @Override
                public void onResourceReady(Object resource, d transition) {
                    onBitmapReady((Bitmap) resource, transition);
                }
            });
        } else {
            notificationManager.notify(notifyId, notification);
        }

    }


    private boolean isScreenOn() {
        PowerManager pm = (PowerManager) appContext.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager counts as screen off.
        return pm != null && pm.isScreenOn();
    }

    private boolean isJellyBeanOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /**
     * type is used as the notification id, so it must equal the notifyId the notification was
     * posted with.
     */
    public void cancelNotify(int type) {
        Debug.log(TAG, "cancelNotify type=" + type);
        notificationManager.cancel(type);
    }

}
