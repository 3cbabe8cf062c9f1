/*
 * Downloads files in a started service and shows each download in a custom notification with a
 * progress bar, a pause/continue button and a cancel button. Static helpers check the network and
 * send a start intent. onStartCommand then either sends a button click to the matching
 * DownloadTask, looked up by notification id, or creates a new task. Each task is a Thread whose
 * state object (Idle, Start, then Continue and Pause in turn) decides whether dispatchState starts
 * the thread, cancels the HTTP request or replaces the task with a fresh one. The tasks map and
 * downloadingUrls are shared by all tasks, and download callbacks post to the main looper before
 * they touch notifications. After a task finishes or is cancelled, the service stops itself if no
 * URL is still being downloaded.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.service.download;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.SparseArray;
import android.webkit.URLUtil;
import android.widget.RemoteViews;

import com.camera.youcam.makeup.plus.beauty.photo.editor.R;
import com.camera.youcam.makeup.plus.beauty.photo.editor.app.CameraApplication;
import com.camera.youcam.makeup.plus.beauty.photo.editor.helper.AppHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.widget.toast.ToastUtils;
import com.obtelio.grace.http.HttpRequest;
import com.meitu.library.util.Debug.Debug;

import java.util.HashSet;

public class DownloadService extends Service {
    private static final String KEY_EXTRA_DOWNLOAD_URL = "EXTRA_KEY_DOWNLOAD_URL";
    private static final String KEY_EXTRA_BUTTON_CLICK = "EXTRA_MSG_BTN_CLICK";
    private static final String KEY_EXTRA_SAVE_DIRECTORY = "EXTRA_KEY_SAVE_DIRECTORY";
    private static final String KEY_EXTRA_NOTIFICATION_ID = "EXTRA_KEY_NOTIFICATION_ID";
    private static final String KEY_EXTRA_SHOW_TOAST = "EXTRA_KEY_SHOW_TOAST";
    private static final String KEY_EXTRA_VERSION = "EXTRA_KEY_VERSION";
    private static final String NOTIFICATION_CHANNEL = "download";

    private NotificationManager notificationManager;
    /**
     * Each PendingIntent gets a new request code. Intents that differ only in their extras count
     * as equal, so with a shared code FLAG_UPDATE_CURRENT would overwrite the extras of earlier
     * buttons.
     */
    private int pendingRequestCode = 1;
    /**
     * Maps a notification id to its live task, so button intents can find the task by the id they
     * carry.
     */
    private SparseArray<DownloadTask> tasks;
    /**
     * Blocks a second download of the same URL. It also decides when the service may stop: a URL
     * is removed only by removeTask.
     */
    private HashSet<String> downloadingUrls = new HashSet<>();
    /**
     * Static counter starting at 6000. It is used as the notification id and as the tasks key, and
     * it goes up by one for each accepted download.
     */
    private static int notificationId = 6000;

    /**
     * value 1 means pause/continue and value 2 means cancel; onStartCommand reads both extras back
     * from the intent that comes back to this service.
     */
    private PendingIntent buildActionIntent(int value, int notificationId) {
        Intent msgIntent = new Intent(getApplicationContext(), DownloadService.class);
        msgIntent.putExtra(KEY_EXTRA_BUTTON_CLICK, value);
        msgIntent.putExtra(KEY_EXTRA_NOTIFICATION_ID, notificationId);
        return PendingIntent.getService(getApplicationContext(), pendingRequestCode++, msgIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * 后台下载android包
     */
    public static void startDownload(Context context, String url, int versionCode, String savePath) {
        // Uses -1 as the version only in startDownloadLatest; here the caller's versionCode is
        // passed through, and it later decides whether a finish broadcast is sent.
        startDownloadWithToast(context, url, versionCode, savePath, true);
    }

    /**
     * 后台下载android包
     */
    public static void startDownloadWithToast(Context context, String url, int versionCode, String savePath, boolean showToast) {
        if (context == null) {
            Debug.a("startDownload context is null");
            return;
        }

        if (TextUtils.isEmpty(savePath)) {
            ToastUtils.show(R.string.savepath_inable);
            return;
        }

        // A null context is logged and an empty save path shows a toast; in both cases nothing is
        // enqueued.
        enqueueDownload(context, url, versionCode, savePath, showToast);
    }

    /**
     * 后台下载android包
     */
    public static void startDownloadLatest(Context context, String url, String savePath) {
        // Version -1 means the finish callback sends no DownloadFinishBroadcastReceiver broadcast,
        // though the file is still opened with the viewer.
        startDownloadWithToast(context, url, -1, savePath, true);
    }

    /**
     * Builds the notification and task for a new download. The notification id is captured in the
     * button intents before the counter is incremented, so the buttons point back at this task.
     */
    private void handleDownloadIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        String url = intent.getStringExtra(KEY_EXTRA_DOWNLOAD_URL);
        String saveDirectory = intent.getStringExtra(KEY_EXTRA_SAVE_DIRECTORY);
        int version = intent.getIntExtra(KEY_EXTRA_VERSION, -1);
        boolean showToast = intent.getBooleanExtra(KEY_EXTRA_SHOW_TOAST, false);

        // The save directory is later joined directly to the file name, so it must end with a path
        // separator.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(saveDirectory)) {
            return;
        }

        // A URL that is already downloading is ignored, with an optional toast, so repeated taps
        // do not start parallel downloads of one file.
        if (downloadingUrls.contains(url)) {
            if (showToast) {
                ToastUtils.show(R.string.downloading_progress);
            }
            return;
        }

        // Notification channels exist only from Android O, and the builder below is given this
        // channel id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel =
                    new NotificationChannel(NOTIFICATION_CHANNEL, CameraApplication.getAppContext().getResources().getString(R.string.notification_channel_download_name),
                            NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription(CameraApplication.getAppContext().getResources().getString(R.string.notification_channel_download_des));
            notificationManager.createNotificationChannel(notificationChannel);

        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this,NOTIFICATION_CHANNEL);
        builder.setTicker(getString(R.string.meitu_netlib_service_started));
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.drawable.ic_notification_notice);

        final RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.meitu_netlib_download_notification);
        contentView.setOnClickPendingIntent(R.id.download_notification_continue_pause_btn, buildActionIntent(1, notificationId));
        contentView.setOnClickPendingIntent(R.id.download_notification_cancel_btn, buildActionIntent(2, notificationId));

        builder.setChannelId(NOTIFICATION_CHANNEL);
        Notification notification = builder.build();
        // The custom RemoteViews replaces the standard layout; the task later edits this same
        // contentView and re-posts it to update progress and the button icon.
        notification.contentView = contentView;
        // FLAG_NO_CLEAR stops "clear all" from removing the notification while the download runs.
        notification.flags |= Notification.FLAG_NO_CLEAR;

        DownloadTask task = new DownloadTask(notificationId, notification, url, saveDirectory, version);
        tasks.put(notificationId, task);
        downloadingUrls.add(url);
        notificationId++;

        // A new task starts in IdleState, so this dispatch moves it to StartState and starts the
        // thread. If the network check fails here, the task and URL stay registered without a
        // thread.
        task.dispatchState();
    }

    public static boolean isServiceRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        // Compares class names with every running service that ActivityManager reports.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (DownloadService.class.getName().equals(service.service.getClassName()))
                return true;
        }

        return false;
    }

    public static void enqueueDownload(Context context, String url, int version, String saveDirectory, boolean showToast) {
        // If the check in a_2.a fails, a toast is shown and no intent is sent, so the service is
        // not started.
        if (!com.meitu.library.util.e.a_2.a(context)) {
            ToastUtils.show(R.string.meitu_netlib_network_disabled);
            return;
        }
        Intent msgIntent = new Intent(context, DownloadService.class);
        msgIntent.putExtra(KEY_EXTRA_DOWNLOAD_URL, url);
        msgIntent.putExtra(KEY_EXTRA_SAVE_DIRECTORY, saveDirectory);
        msgIntent.putExtra(KEY_EXTRA_SHOW_TOAST, showToast);
        msgIntent.putExtra(KEY_EXTRA_VERSION, version);
        context.startService(msgIntent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        tasks = new SparseArray<>();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Button intents carry value 1 or 2; start intents carry no such extra and read as 0, so they
     * fall through to handleDownloadIntent. A null intent, as in a sticky restart, is ignored.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            int value = intent.getIntExtra(KEY_EXTRA_BUTTON_CLICK, 0);
            if (value == 1) {
                int id = intent.getIntExtra(KEY_EXTRA_NOTIFICATION_ID, -1);
                DownloadTask task = tasks.get(id);
                if (task != null) {
                    task.dispatchState();
                }
            } else if (value == 2) {
                int id = intent.getIntExtra(KEY_EXTRA_NOTIFICATION_ID, -1);
                DownloadTask task = tasks.get(id);
                if (task != null) {
                    task.stopDownload();
                }
            } else {
                handleDownloadIntent(intent);
            }
        }
        // Keeps the default Service restart behaviour.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * One download, tied to a single notification id. A paused task is replaced by a new instance
     * and never restarted, because a Thread can be started only once.
     */
    private class DownloadTask extends Thread {
        private DownloadState2 state;
        private Notification notification;
        private int notificationId;
        private HttpRequest request;
        private String filePath;
        private ProgressUpdater progressUpdater;
        private String fileName;
        private String url;
        private String saveDirectory;
        private int version;
        /**
         * Set only by stopDownload. Once it is set, updateProgress and setState no longer touch
         * the notification, so a late callback cannot bring back a cancelled notification.
         */
        private boolean stopped;
        private Handler mainHandler = new Handler(Looper.getMainLooper());

        DownloadTask(int notificationId, Notification notification, String url, String saveDirectory, int version) {
            this.notificationId = notificationId;
            this.notification = notification;
            progressUpdater = new ProgressUpdater();
            state = new IdleState();

            this.url = url;
            this.saveDirectory = saveDirectory;
            this.version = version;
        }

        /**
         * A progress update with an empty remainTime keeps the previous remaining-time text.
         */
        private void updateProgress(int progress, String remainTime) {
            if (stopped) {
                return;
            }

            if (notification != null && notificationManager != null) {
                final RemoteViews contentView = notification.contentView;
                contentView.setProgressBar(R.id.download_notification_pb, 100, progress, false);
                contentView.setTextViewText(R.id.download_notification_progress_tv, progress + "%");
                if (!TextUtils.isEmpty(remainTime)) {
                    contentView.setTextViewText(R.id.download_notification_remain_tv, remainTime);
                }
                notificationManager.notify(notificationId, notification);
            }
        }

        /**
         * Speed is measured in percent per millisecond. Example: progress goes from 20 to 30 in
         * 5000 ms, so speed = 10/5000 = 0.002; the remaining 70% takes 35000 ms, or 35 s, and the
         * seconds string is used because 35/60 = 0 minutes. It returns an empty string until a
         * previous progress and time have been recorded.
         */
        private String formatRemainTime(int newProgress, int previousProgress, long currentTime, long previousTime) {
            long delta = 0;
            if (previousProgress == 0 || previousTime == 0) {
                return "";
            }
            float speed = (newProgress - previousProgress) * 1.0f / (currentTime - previousTime);
            delta = (long) ((100 - newProgress) / speed);
            delta /= 1000;

            int remainMinutes = (int) delta / 60;
            return remainMinutes > 0 ? getString(R.string.download_service_remain_min, remainMinutes) : getString(R.string.download_service_remain_second, delta);
        }

        /**
         * The state is always stored, even after a stop; only the icon update is skipped.
         * ContinueState shows the continue icon (download halted) and PauseState shows the pause
         * icon (download running).
         */
        private void setState(DownloadState2 state) {
            this.state = state;
            if (stopped) {
                return;
            }

            if (state instanceof ContinueState) {
                if (notification == null || notificationManager == null) {
                    return;
                }
                final RemoteViews contentView = notification.contentView;
                contentView.setInt(R.id.download_notification_continue_pause_btn, "setBackgroundResource", R.drawable.download_notification_continue_ic);
                notificationManager.notify(notificationId, notification);

            } else if (state instanceof PauseState) {
                if (notification == null || notificationManager == null) {
                    return;
                }
                final RemoteViews contentView = notification.contentView;
                contentView.setInt(R.id.download_notification_continue_pause_btn, "setBackgroundResource", R.drawable.download_notification_pause_ic);
                notificationManager.notify(notificationId, notification);
            }
        }

        private void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        private void setFileName(String fileName) {
            this.fileName = fileName;
        }

        /**
         * The network check runs before the transition, so an offline click leaves the state
         * unchanged. Trace: Idle goes to Start and starts the thread; Start goes to Continue and
         * cancels the request; Continue goes to Pause and retry builds a new task.
         */
        private void dispatchState() {
            if (!com.meitu.library.util.e.a_2.a(getApplicationContext())) {
                ToastUtils.show(R.string.meitu_netlib_network_disabled);
                return;
            }
            state.transition();
            if (state instanceof StartState) {
                start();
            } else if (state instanceof ContinueState) {
                cancelRequest();
            } else if (state instanceof PauseState) {
                retry();
            }
        }

        private void cancelRequest() {
            // The request is created only inside run, so it is null before the thread begins.
            if (request != null) {
                request.cancel();
            }
        }

        /**
         * The new task keeps the same notification id and Notification object, so it updates the
         * same notification. It gets the current file path and name, so a cancel before its thread
         * sets them still has a path. The old task's URL stays in downloadingUrls until the new
         * task removes it.
         */
        private void retry() {
            if (!com.meitu.library.util.e.a_2.a(getApplicationContext())) {
                ToastUtils.show(R.string.meitu_netlib_network_disabled);
                return;
            }
            tasks.remove(notificationId);
            DownloadTask task = new DownloadTask(notificationId, notification, url, saveDirectory, version);
            task.setFilePath(filePath);
            task.setFileName(fileName);
            tasks.put(notificationId, task);

            task.dispatchState();
        }

        /**
         * Callbacks already queued for progressUpdater are removed after stopped is set, so no
         * queued progress update re-posts the notification.
         */
        private void stopDownload() {
            stopped = true;
            mainHandler.removeCallbacks(progressUpdater);
            cancelRequest();
            com.meitu.library.util.d.b_2.c(filePath);
            removeTask();
            // removeTask has just dropped this URL, so the set is empty only if no other download
            // is in progress.
            if (downloadingUrls.isEmpty()) {
                stopSelf();
            }
        }

        /**
         * Cancels the notification and releases the URL, so the same URL can be enqueued again.
         */
        private void removeTask() {
            tasks.remove(notificationId);
            notificationManager.cancel(notificationId);
            downloadingUrls.remove(url);
        }

        @Override
        public void run() {
            super.run();

            request = new HttpRequest();
            request.url(url);
            request.setRequestSupportFileResumeFromBreakPoint(CameraApplication.getAppContext());
            com.obtelio.grace.http.a_2 downloader = com.obtelio.grace.http.a_2.a();
            fileName = URLUtil.guessFileName(url, null, null);
            if (TextUtils.isEmpty(fileName)) {
                fileName = "makeup_download.apk";
            }
            // filePath is set here on the worker thread; the completion callback and stopDownload
            // read it later.
            filePath = saveDirectory + fileName;
            com.meitu.library.util.d.b_2.a(saveDirectory);

            // 增加下载提示语
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (notificationManager != null && notification != null) {
                        final RemoteViews contentView = notification.contentView;
                        if (contentView != null) {
                            contentView.setTextViewText(R.id.download_notification_prompt_tv, getString(R.string.meitu_netlib_notification_prefix) + fileName);
                        }
                        notification.contentView = contentView;
                        notificationManager.notify(notificationId, notification);

                        ToastUtils.show(String.format(com.meitu.library.util.a.b_2.d(R.string.start_download_with_name), fileName));
                    }
                }
            });

            // The first a overload reports total and remaining sizes, b also counts
            // totalDownloadedSize, the overload taking an Exception puts the task into
            // ContinueState, and c posts the completion work.
            downloader.a(request, new com.obtelio.grace.http.a.a_2(filePath) {
                @Override
                public void a(long totalSize, long remainSize) {
                    // Example: total 2000 and remain 500 give (1500/2000)*100 = 75. This overload
                    // does not record times, so it gives formatRemainTime no rate.
                    int newProgress = (int) ((totalSize - remainSize) * 1.0f / totalSize * 100);
                    progressUpdater.progress = newProgress;
                    mainHandler.post(progressUpdater);
                }

                @Override
                public void b(long totalSize, long remainSize, long totalDownloadedSize) {
                    // Example: total 1000, remain 600 and downloaded 100 give (400+100)/1000*100 =
                    // 50. An update is posted only when the whole percentage rises; the earlier
                    // progress and time are shifted into previous* to give formatRemainTime its
                    // rate.
                    int newProgress = (int) ((totalSize - remainSize + totalDownloadedSize) * 1.0f / totalSize * 100);
                    if (newProgress > progressUpdater.progress) {
                        progressUpdater.previousProgress = progressUpdater.progress;
                        progressUpdater.progress = newProgress;
                        progressUpdater.previousTime = progressUpdater.lastTime;
                        progressUpdater.lastTime = System.currentTimeMillis();
                        mainHandler.post(progressUpdater);
                    }
                }

                @Override
                public void a(HttpRequest request, int totalSize, Exception e) {
                    setState(new ContinueState());
                }

                @Override
                public void c(long totalSize, long remainSize, long totalDownloadedSize) {
                    // The completion work runs on the main looper, like removeTask and stopSelf
                    // calls elsewhere, so the shared task map and URL set are changed from one
                    // thread.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            removeTask();
                            if (version != -1) {
                                Intent intent = new Intent("DownloadFinishBroadcastReceiver.ACTION_DOWNLOAD_FINISH");
                                intent.putExtra(KEY_EXTRA_VERSION, version);
                                intent.putExtra("EXTRA_KEY_DOWNLOAD_PATH", filePath);
                                sendBroadcast(intent);
                            }
                            AppHelper.openFileWithViewer(filePath);
                            if (downloadingUrls.isEmpty()) {
                                stopSelf();
                            }
                        }
                    });
                }
            });
        }

        /**
         * Each transition stores its successor through setState, and dispatchState reads the
         * stored state afterwards to choose its action.
         */
        private abstract class DownloadState2 {
            public abstract void transition();
        }

        private class IdleState extends DownloadState2 {

            @Override
            public void transition() {
                setState(new StartState());
            }
        }

        private class StartState extends DownloadState2 {

            @Override
            public void transition() {
                setState(new ContinueState());
            }
        }

        private class ContinueState extends DownloadState2 {

            @Override
            public void transition() {
                setState(new PauseState());
            }
        }

        private class PauseState extends DownloadState2 {

            @Override
            public void transition() {
                setState(new ContinueState());
            }
        }

        /**
         * A single instance, shared by all progress posts. The download callbacks write its fields
         * and the main thread reads them when it runs.
         */
        private class ProgressUpdater implements Runnable {
            int progress;
            int previousProgress;
            long lastTime;
            long previousTime;

            @Override
            public void run() {
                final String remainTime = formatRemainTime(progress, previousProgress, lastTime, previousTime);
                updateProgress(progress, remainTime);
            }
        }
    }
}
