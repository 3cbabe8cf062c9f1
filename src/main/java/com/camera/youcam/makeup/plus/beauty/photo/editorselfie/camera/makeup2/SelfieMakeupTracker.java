package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2;

import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfiePart;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.analytics.EventType;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Counts the makeups the user tries in the selfie camera (theme, AR, custom concretes and single
 * parts) and sends the counts as one event when the camera pauses.
 */
public class SelfieMakeupTracker {
    private static final SelfieMakeupTracker INSTANCE = new SelfieMakeupTracker();

    private final Map<String, Integer> counts = new LinkedHashMap<>();

    public static SelfieMakeupTracker getInstance() {
        return INSTANCE;
    }

    private synchronized void count(String key) {
        Integer count = counts.get(key);
        counts.put(key, count == null ? 1 : count + 1);
    }

    public void trackMakeup() {
        count("主题妆");
    }

    public void trackArMakeup() {
        count("AR妆");
    }

    public void onCustomConcreteApplied() {
        count("定妆");
    }

    public void track(SelfiePart part) {
        count("单品_" + part.name());
    }

    /**
     * Sends what was counted since the last flush and starts again; nothing is sent when nothing
     * was tried.
     */
    public void flush() {
        HashMap<String, String> params;
        synchronized (this) {
            if (counts.isEmpty()) {
                return;
            }
            params = new HashMap<>(counts.size());
            for (Map.Entry<String, Integer> entry : counts.entrySet()) {
                params.put(entry.getKey(), String.valueOf(entry.getValue()));
            }
            counts.clear();
        }
        AnalyticsAgent.logEvent("selfie_makeup_try", EventType.ACTION, params);
    }
}
