/*
 * Groups the material center's analytics calls. Each nested class has a static method that builds
 * a string map from its arguments and passes it to AnalyticsAgent.logEvent as an ACTION event. The
 * event name comes from the Events constants. No state is kept between calls, so the methods can
 * be called in any order and from any caller.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editormaterialcenter.center;

import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.analytics.EventType;

import java.util.HashMap;
import java.util.Map;

/**
 * @描述: 素材中心数据分析
 */
public interface MaterialCenterAnalytics {

    class CompareLog {

        public static void logCompare(String id) {
            Map<String, String> map = new HashMap<>(8);
            // The "" + id concatenation turns a null id into the text "null"; logUseNow passes its
            // id unchanged instead.
            map.put("", "" + id);
            AnalyticsAgent.logEvent(Events.COMPARE, EventType.ACTION, map);
        }
    }

    class CameraEnterLog {

        public static void logCameraEnter() {
            Map<String, String> map = new HashMap<>(1);
            map.put("", "");
            AnalyticsAgent.logEvent(Events.CAMERA, EventType.ACTION, map);
        }
    }

    class UseNowLog {

        public static void logUseNow(String id) {
            Map<String, String> map = new HashMap<>(8);
            map.put("", id);
            AnalyticsAgent.logEvent(Events.USE_NOW, EventType.ACTION, map);
        }
    }

    class TabChooseLog {

        /**
         * The tab id is sent as its decimal text under the "tab" key, so tabId 2 is logged as "2".
         */
        public static void logTabChoose(int tabId) {
            Map<String, String> map = new HashMap<>(8);
            map.put("tab", "" + tabId);
            AnalyticsAgent.logEvent(Events.TAB_CHOOSE, EventType.ACTION, map);
        }
    }

    interface DownloadLogs {

        /**
         * Both methods of this class report through sendEvent, so each of them logs an
         * INSIDE_DOWNLOAD event.
         */
        static class InsideDownloadLog {
            public static void logDownloadWithKey(String key) {
                HashMap<String, String> map = new HashMap<>(8);
                map.put("", key);
                sendEvent(map);
            }

            public static void logDownloadWithIds(int materialTabId, long categoryId) {
                HashMap<String, String> map = new HashMap<>(8);
                map.put("", categoryId + "");

                // A materialTabId of -1 is sent as an empty string rather than "-1". Any other id,
                // such as 3, is sent as "3".
                String tabId = materialTabId == -1 ? "" : (materialTabId + "");
                map.put("", tabId);

                sendEvent(map);
            }

            private static void sendEvent(HashMap<String, String> map) {
                AnalyticsAgent.logEvent(Events.INSIDE_DOWNLOAD, EventType.ACTION, map);
            }
        }

        static class MakeupDetailsLog {

            public static void logMakeupDetails(int materialTabId, long categoryId) {
                HashMap<String, String> map = new HashMap<>(8);
                map.put("", categoryId + "");

                // This uses the same -1 mapping as logDownloadWithIds, but the event is
                // MAKEUP_DETAILS.
                String tabId = materialTabId == -1 ? "" : (materialTabId + "");
                map.put("", tabId);

                AnalyticsAgent.logEvent(Events.MAKEUP_DETAILS, EventType.ACTION, map);
            }
        }
    }

    class OutsideDownloadLog {

        /**
         * Unlike the inside-download and details logs, this method does not map -1 to an empty
         * string, so -1 is sent as "-1".
         */
        static public void logOutsideDownload(int materialTabId, long categoryId) {
            HashMap<String, String> map = new HashMap<>(8);
            map.put("", materialTabId + "");
            map.put("", categoryId + "");
            AnalyticsAgent.logEvent(Events.OUTSIDE_DOWNLOAD, EventType.ACTION, map);
        }
    }

    /**
     * These are the event names reported to the analytics service. Changing a value changes the
     * name under which later events are recorded.
     */
    interface Events {
        String COMPARE = "makeupdownload_compare";
        String CAMERA = "camera_enter";
        String USE_NOW = "goodies_usenow";
        String MAKEUP_DETAILS = "goodies_makeupdetails";
        String INSIDE_DOWNLOAD = "goodies_insidedownload";
        String OUTSIDE_DOWNLOAD = "goodies_outsidedownload";
        String TAB_CHOOSE = "goodies_tabchoose";
    }
}
