package com.camera.youcam.makeup.plus.beauty.photo.editorcore.env;

/**
 * The server switch of the settings screen, and a licence pass that waits for the licence server
 * (its id and when it was asked for).
 */
public class ApiEnvironment extends com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.ApiEnvironment {

    public static void setPreEnvironment(boolean pre) {
        prefs().edit().putBoolean("pre_environment", pre).apply();
    }

    public static boolean isPending() {
        return prefs().getBoolean("pending", false);
    }

    public static void setPending(boolean pending) {
        prefs().edit().putBoolean("pending", pending).apply();
    }

    /** Epoch seconds when the pass was sent; -1 when none waits. */
    public static long getPendingTime() {
        return prefs().getLong("pending_time", -1L);
    }

    public static void setPendingTime(long time) {
        prefs().edit().putLong("pending_time", time).apply();
    }

    public static void setPendingId(String id) {
        prefs().edit().putString("pending_id", id).apply();
    }
}
