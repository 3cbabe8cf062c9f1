/*
 * Runs a one-second polling countdown on the main thread that either opens the splash ad page or
 * reports failure to a callback. loadAd binds a weakly held activity, stores the callback and
 * posts a CountdownTask. Each run of the task either opens SMakeupAdActivity and reports success,
 * or decrements its remaining seconds and reposts itself until they reach zero. notifyAdResult
 * calls the callback and then clears it and removes every pending post from the shared handler,
 * which ends the cycle.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.startup.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.meitu.library.util.Debug.Debug;

import java.lang.ref.WeakReference;

/**
 * 加载广告入口
 */
public class SplashAdManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static SplashAdManager instance;

    /**
     * Held weakly so a finished activity can still be collected; the task reads it at tick time
     * and treats null as a failed load.
     */
    private WeakReference<Activity> activityRef;

    private AdLoadCallback adCallback;

    /**
     * Bound to the main looper, so every countdown tick runs on the UI thread, where starting an
     * activity is allowed.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Created once and then reposted on every tick, so its secondsLeft carries over from one tick
     * to the next.
     */
    private CountdownTask countdownTask;

    private SplashAdManager() {

    }

    public static SplashAdManager getInstance() {
        if (instance == null) {
            instance = new SplashAdManager();
        }
        return instance;
    }

    /**
     * The activity and callback must be stored before the countdown starts, because the first
     * tick, one second later, reads both.
     */
    public void loadAd(Activity activity, AdLoadCallback callback) {
        bindActivity(activity);
        adCallback = callback;
        startCountdown();
    }

    public void bindActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * 开始广告页面
     */
    private void openAdPage(Activity activity, boolean success) {
        if (activity == null) {
            return;
        }
        //加载完成
        SMakeupAdActivity.start(activity, success);
    }

    /**
     * The callback is reached before cancelCountdown clears it, and the removal of pending posts
     * stops any later tick from reporting a second result.
     */
    private void notifyAdResult(boolean success) {
        if (adCallback != null) {
            if (success) {
                adCallback.onAdLoaded();
            } else {
                adCallback.onAdFailed();
            }
        }
        cancelCountdown();
    }

    private void startCountdown() {
        scheduleCountdown();
    }

    /**
     * 设置倒计时任务
     */
    private void scheduleCountdown() {
        if (countdownTask == null) {
            countdownTask = new CountdownTask(this, Math.min(0, 10));
        }
        // Ticks are one second apart; the same Runnable instance is posted again each time.
        handler.postDelayed(countdownTask, 1000);
    }

    private void cancelCountdown() {
        if (adCallback != null) {
            adCallback = null;
        }
        // A null token removes every pending callback and message on this handler, which stops the
        // countdown.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 其实相当于是一个广告加载的状态机就好了
     */
    private static class CountdownTask implements Runnable {

        /**
         * A weak reference, so a pending post does not keep the manager alive; run returns early
         * if it has been collected.
         */
        private WeakReference<SplashAdManager> manager;

        private int secondsLeft;

        private CountdownTask(SplashAdManager manager, int timeout) {
            this.manager = new WeakReference<>(manager);
            this.secondsLeft = timeout;
        }

        @Override
        public void run() {
            SplashAdManager manager = this.manager.get();
            if (manager == null) {
                return;
            }
            boolean adAvailable = false;
            if (adAvailable) {
                // A collected activity means the ad page cannot be opened, so the load is reported
                // as failed.
                Activity activity = manager.activityRef.get();
                if (activity == null) {
                    Debug.a("HWBusinessSDK_Tester_Startup", "开屏实例被回收，广告加载失败");
                    manager.notifyAdResult(false);
                } else {
                    Debug.a("HWBusinessSDK_Tester_Startup", "开屏广告加载成功，进入广告页");
                    manager.openAdPage(activity, true);
                    manager.notifyAdResult(true);
                }
            } else {
                // Pre-decrement: starting from 3, ticks log 2 and then 1, and the third tick
                // reaches 0 and reports failure.
                if (--secondsLeft <= 0) {
                    Debug.a("HWBusinessSDK_Tester_Startup", "广告加载超时，加载失败");
                    manager.notifyAdResult(false);
                } else {
                    Debug.a("HWBusinessSDK_Tester_Startup", "广告加载中，当前时间(s)：" + secondsLeft);
                    manager.scheduleCountdown();
                }
            }
        }
    }
}
