/*
 * Classifies the device into TIER_LOW, TIER_MIDDLE or TIER_HIGH from total RAM and processor
 * count, computed on first need and then cached in a static field. init queues getTier on
 * BackgroundExecutor to fill the cache early, and every is* check goes through getTier.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import android.app.ActivityManager;
import android.content.Context;

import com.meitu.library.application.BaseApplication;

/**
 * Sorts the device into low, middle or high end by memory and processor count, so that heavy
 * effects can be turned down on weak devices.
 */
public class DeviceTierUtil {
    public static final int TIER_LOW = 0;
    public static final int TIER_MIDDLE = 1;
    public static final int TIER_HIGH = 2;

    private static final long GB = 1024L * 1024L * 1024L;
    /**
     * -1 means not yet computed; volatile so a tier written by the init task is seen by other
     * threads.
     */
    private static volatile int tier = -1;

    /** Works the tier out in the background. */
    public static void init() {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                getTier();
            }
        });
    }

    /**
     * && binds tighter than ||, so unknown memory (0) never forces LOW on its own; e.g. 3 GB with
     * 8 cores is MIDDLE, 6 GB with 4 cores is LOW, 6 GB with 8 cores is HIGH.
     */
    static int computeTier(long totalMemBytes, int cores) {
        if (totalMemBytes > 0 && totalMemBytes < 2 * GB || cores <= 4) {
            return TIER_LOW;
        }
        if (totalMemBytes < 4 * GB || cores < 8) {
            return TIER_MIDDLE;
        }
        return TIER_HIGH;
    }

    public static int getTier() {
        if (tier < 0) {
            long totalMem = 0;
            ActivityManager am = (ActivityManager) BaseApplication.a().getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {
                ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
                am.getMemoryInfo(info);
                totalMem = info.totalMem;
            }
            tier = computeTier(totalMem, Runtime.getRuntime().availableProcessors());
        }
        return tier;
    }

    public static boolean isLowEndDevice() {
        return getTier() == TIER_LOW;
    }

    public static boolean isLowEnd() {
        return isLowEndDevice();
    }

    public static boolean isMiddleEndDevice() {
        return getTier() == TIER_MIDDLE;
    }
}
