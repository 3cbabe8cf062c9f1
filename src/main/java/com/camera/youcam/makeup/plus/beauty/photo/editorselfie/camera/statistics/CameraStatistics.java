package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.statistics;

import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.analytics.EventType;

import java.util.HashMap;

/**
 * Statistics of the selfie camera's own panels.
 */
public interface CameraStatistics {

    /** The filter the user picks in the camera. */
    FilterSelect FILTER_SELECT = new FilterSelect();

    class FilterSelect {
        public void record(String filterId) {
            HashMap<String, String> params = new HashMap<>(1);
            params.put("滤镜", filterId);
            AnalyticsAgent.logEvent("selfie_filter_select", EventType.ACTION, params);
        }
    }
}
