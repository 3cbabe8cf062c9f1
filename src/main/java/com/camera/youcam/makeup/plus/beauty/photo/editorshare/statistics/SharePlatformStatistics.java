/*
 * Logs one analytics event for each share click, with the module and the platform key.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.statistics;

import com.camera.youcam.makeup.plus.beauty.photo.editorshare.platform.SharePlatform;
import com.meitu.library.analytics.AnalyticsAgent;

import java.util.HashMap;

/**
 * Share statistics: which module shared to which platform.
 */
public class SharePlatformStatistics {

    public enum Module {
        UNDEFINE, BANNER, CAMERA_AR_VIDEO, CAMERA_SELF_PHOTO, FACIAL_ANALYSIS_SHARE, PIC_COMPARE, SENIOR,
        TRY, TRYCOLOR, TRY_PRODUCT, TRY_TOPIC
    }

    /**
     * A null module is logged as UNDEFINE and a null platform as an empty string; for example,
     * SENIOR and INSTAGRAM give "SENIOR" and "instagram".
     */
    public static void logPlatformClick(Module module, SharePlatform platform) {
        HashMap<String, String> params = new HashMap<>(2);
        params.put("module", (module == null ? Module.UNDEFINE : module).name());
        params.put("platform", platform == null ? "" : platform.getPlat());
        AnalyticsAgent.logEvent("share_platform_click", params);
    }

    /**
     * This and the next three methods all log the same event.
     */
    public static void logShareClick(Module module, SharePlatform platform) {
        logPlatformClick(module, platform);
    }

    public static void logShare(Module module, SharePlatform platform) {
        logPlatformClick(module, platform);
    }

    public static void report(Module module, SharePlatform platform) {
        logPlatformClick(module, platform);
    }

    public static void record(Module module, SharePlatform platform) {
        logPlatformClick(module, platform);
    }
}
