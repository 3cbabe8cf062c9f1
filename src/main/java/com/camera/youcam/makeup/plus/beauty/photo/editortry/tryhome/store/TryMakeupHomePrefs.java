/*
 * Keeps the Try makeup home's last pull time and show flag in the "TryMakeupHomeSp" store, under
 * different keys for the test and formal environments so the two never share values, and decides
 * whether the cached header list is old enough to be pulled again.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.tryhome.store;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppConfig;
import com.meitu.library.util.d.c_2;

/**
 * Try makeup home sp
 *
 */

public class TryMakeupHomePrefs {

    private static String sharedPrefsName = "TryMakeupHomeSp";

    private static String testPullLastTimeKey = "test_pull_last_time_key";

    private static String formalPullLastTimeKey = "formal_pull_last_time_key";

    private static String testShowTryMakeupKey = "test_show_trymakeup";

    private static String formalShowTryMakeupKey = "formal_show_trymakeup";




    /**
     * 获取上次拉取的时间戳
     */
    public static long getLastPullTime() {
        // Falls back to 0 when nothing was saved, so a first run always counts as expired in
        // isPullTimeExpired.
        return c_2.a(sharedPrefsName, AppConfig.isTestEnvironment() ? testPullLastTimeKey : formalPullLastTimeKey, 0L);
    }

    /**
     * 设置上次拉取的时间戳
     */
    public static void setLastPullTime(long lastPullTime) {
        c_2.b(sharedPrefsName, AppConfig.isTestEnvironment() ? testPullLastTimeKey : formalPullLastTimeKey, lastPullTime);
    }

    /**
     * 设置是否显示Try makeup
     */
    public static void setShowTryMakeup(boolean showTryMakeup) {
        c_2.c(sharedPrefsName, AppConfig.isTestEnvironment() ? testShowTryMakeupKey : formalShowTryMakeupKey, showTryMakeup);
    }

    /**
     * 判断是否需要拉取新的头部列表
     *
     * @return true: 已过期 false: 未过期
     */
    public static boolean isPullTimeExpired() {
        // One minute in the test environment and one hour (3,600,000 ms) in formal, so a pull
        // saved 61 minutes ago in formal gives 3,660,000 > 3,600,000 and returns true.
        long durationTime = AppConfig.isTestEnvironment() ? 60 * 1000L : 60 * 60 * 1000L;
        return System.currentTimeMillis() - getLastPullTime() > durationTime;
    }

    /**
     * 是否需要显示Try makeup
     *
     * @return true 需要显示 false 不需要显示
     */
    public static boolean isShowTryMakeup() {
        // Defaults to false, so the entry stays hidden until setShowTryMakeup(true) has been
        // called in the current environment.
        return c_2.b(sharedPrefsName, AppConfig.isTestEnvironment() ? testShowTryMakeupKey : formalShowTryMakeupKey, false);
    }

}
