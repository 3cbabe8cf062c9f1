package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.a;

/**
 * Whether a feedback screen was asked for and is still waiting to open.
 */
public class ModularConfig extends com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig {

    private static volatile boolean feedbackPending;

    public static boolean isFeedbackPending() {
        return feedbackPending;
    }

    public static void setFeedbackPending(boolean pending) {
        feedbackPending = pending;
    }
}
