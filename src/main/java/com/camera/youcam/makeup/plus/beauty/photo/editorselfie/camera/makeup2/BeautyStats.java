/*
 * Holds the selfie camera's analytics events as static instances, one small class per kind of
 * values an event carries. Every event builds a fresh map of string values and passes it to send,
 * which adds the current mode tab from the shared ModeHolder and logs it as an ACTION through
 * AnalyticsAgent. Mode events change that shared holder before sending, so they and every later
 * makeup event carry the new tab. Null checks differ by class: some values are guarded or swapped
 * for an empty string, others are dereferenced directly.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.makeup2;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.component.CameraRealTimeMakeupManager;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.CustomMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupConcrete;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.bean.ThemeMakeupMaterial;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.MouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration.PartPosition;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.SelfieCameraBottomFragment;
import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.material.model.SelfiePart;
import com.meitu.library.analytics.AnalyticsAgent;
import com.meitu.library.analytics.EventType;

import java.util.HashMap;
import java.util.Map;

/**
 * The events of the selfie camera: what the user opens, picks and adjusts, sent through
 * AnalyticsAgent. Events about makeup carry the camera's current mode tab.
 */
public final class BeautyStats {

    private BeautyStats() {
    }

    /** The camera's current mode tab, sent with the makeup events. */
    public static final ModeHolder instance = new ModeHolder();

    /**
     * Each Event sends its id with no values of its own, so only the mode key is logged; report,
     * track and logNone all send the same thing.
     */
    public static final Event BEAUTY_PANEL_SHOW = new Event("selfie_beauty_panel_show");
    public static final Event FILTER_PANEL_SHOW = new Event("selfie_filter_panel_show");
    public static final Event BEAUTY_TAB_CLICK = new Event("selfie_beauty_tab_click");
    public static final Event FILTER_TAB_CLICK = new Event("selfie_filter_tab_click");
    public static final Event CLEAN_MAKEUP = new Event("selfie_part_clean_makeup");
    public static final Event NONE_MATERIAL = new Event("selfie_part_none_material");
    public static final Event albumEntry = new Event("selfie_album_click");
    public static final Event arCategoryClick = new Event("selfie_ar_category_click");
    public static final Event flipStats = new Event("selfie_switch_camera");
    public static final Event materialCenterClick = new Event("selfie_material_center_click");
    public static final Event moreStats = new Event("selfie_more_click");
    public static final Event partStats = new Event("selfie_part_panel_click");
    public static final Event themeStats = new Event("selfie_theme_panel_click");
    public static final Event noneStats = new Event("selfie_theme_none_click");

    /**
     * Each ValueEvent sends its id with one value under the key given here; a null value is sent
     * as an empty string.
     */
    public static final ValueEvent launchStats = new ValueEvent("selfie_enter", "来源");
    public static final ValueEvent themeCount = new ValueEvent("selfie_theme_makeup_count", "数量");
    public static final ValueEvent customMakeupCount = new ValueEvent("selfie_custom_makeup_count", "数量");

    /**
     * These two differ only in id; both switch the shared mode before sending.
     */
    public static final ModeEvent modeStats = new ModeEvent("selfie_mode_switch");
    public static final ModeEvent beautyStats = new ModeEvent("selfie_beauty_click");

    public static final PartSelectEvent PART_SELECT = new PartSelectEvent();
    public static final ResetEvent RESET = new ResetEvent();
    /**
     * The part and theme alpha events share one class and differ only in id.
     */
    public static final AlphaEvent ALPHA_ADJUST = new AlphaEvent("selfie_part_alpha_adjust");
    public static final AlphaEvent alphaStats = new AlphaEvent("selfie_theme_alpha_adjust");
    public static final MaterialApplyEvent MATERIAL_APPLY = new MaterialApplyEvent();
    /**
     * Show and click differ only in id; the same method sends either.
     */
    public static final AdEvent adShowStats = new AdEvent("selfie_theme_ad_show");
    public static final AdEvent adClickStats = new AdEvent("selfie_theme_ad_click");
    public static final CollectEvent collectStats = new CollectEvent();
    public static final ConcreteEvent stats = new ConcreteEvent();
    public static final CaptureEvent captureStats = new CaptureEvent();
    public static final MakeupEvent statsMakeup = new MakeupEvent();

    /**
     * Every event in this class comes through here, including AdEvent through its qualified call.
     * The mode is put last, so it overwrites any value a caller placed under the same key. The
     * caller's map is modified, which is why each event builds a new one per call.
     */
    private static void send(String eventId, Map<String, String> params) {
        params.put("模式", instance.getModeName());
        AnalyticsAgent.logEvent(eventId, EventType.ACTION, params);
    }

    /**
     * Turns a flag into one of two fixed strings, the same pair for every yes/no value in these
     * events.
     */
    private static String yesNo(boolean value) {
        return value ? "是" : "否";
    }

    public static class ModeHolder {
        /**
         * Shared by all events through the static instance; stays THEME until a ModeEvent reports
         * or setMode is called.
         */
        private SelfieCameraBottomFragment.Mode mode = SelfieCameraBottomFragment.Mode.THEME;

        public void setMode(SelfieCameraBottomFragment.Mode mode) {
            this.mode = mode;
        }

        /**
         * Only CUSTOM_MAKEUP gives the custom name; every other mode, not just THEME, gives the
         * theme name.
         */
        String getModeName() {
            return mode == SelfieCameraBottomFragment.Mode.CUSTOM_MAKEUP ? "自定义" : "主题";
        }
    }

    /** An event without values. */
    public static class Event {
        private final String id;

        Event(String id) {
            this.id = id;
        }

        /**
         * A new map on each call, since send adds the mode key to it.
         */
        public void report() {
            send(id, new HashMap<String, String>(1));
        }

        /**
         * Same event as report.
         */
        public void track() {
            report();
        }

        public void logNone() {
            report();
        }
    }

    /** An event with one value. */
    public static class ValueEvent {
        private final String id;
        private final String key;

        ValueEvent(String id, String key) {
            this.id = id;
            this.key = key;
        }

        /**
         * For example, report(null) on themeCount sends its key with "" plus the mode.
         */
        public void report(String value) {
            HashMap<String, String> params = new HashMap<>(2);
            params.put(key, value == null ? "" : value);
            send(id, params);
        }

        public void setValue(String value) {
            report(value);
        }
    }

    public static class ModeEvent {
        private final String id;

        ModeEvent(String id) {
            this.id = id;
        }

        /**
         * The mode is stored before sending, so this event already carries the tab it switches to.
         */
        public void report(SelfieCameraBottomFragment.Mode mode) {
            instance.setMode(mode);
            send(id, new HashMap<String, String>(1));
        }
    }

    public static class PartSelectEvent {
        public void logSelected(CameraRealTimeMakeupManager.FaceLiftPart part) {
            HashMap<String, String> params = new HashMap<>(2);
            // The enum constant's name is sent, not a display label.
            params.put("部位", part.name());
            send("selfie_beauty_part_select", params);
        }
    }

    public static class ResetEvent {
        /**
         * The flag tells whether the user reset or kept the values.
         */
        public void logResult(boolean reset) {
            HashMap<String, String> params = new HashMap<>(2);
            params.put("重置", yesNo(reset));
            send("selfie_beauty_reset", params);
        }
    }

    /** The alpha of a theme makeup or of a part's material. */
    public static class AlphaEvent {
        private final String id;

        AlphaEvent(String id) {
            this.id = id;
        }

        /**
         * The concrete's makeup id and alpha are sent when it is given. When both position and
         * material are given, the part and material id are added and the material's alpha replaces
         * the concrete's under the same key. With neither, only the mode is sent.
         */
        public void report(ThemeMakeupConcrete concrete, PartPosition position, ThemeMakeupMaterial material) {
            HashMap<String, String> params = new HashMap<>(4);
            if (concrete != null) {
                params.put("妆容", concrete.getMakeupId());
                params.put("透明度", String.valueOf(concrete.getAlphaForRealTimeMakeup()));
            }
            if (position != null && material != null) {
                params.put("部位", position.name());
                params.put("素材", String.valueOf(material.getMaterialId()));
                params.put("透明度", String.valueOf(material.getAlphaForRealTimeMakeup()));
            }
            send(id, params);
        }

        /**
         * Same as report.
         */
        public void logAlphaChange(ThemeMakeupConcrete concrete, PartPosition position, ThemeMakeupMaterial material) {
            report(concrete, position, material);
        }
    }

    public static class MaterialApplyEvent {
        public void report(SelfiePart part, String materialId) {
            HashMap<String, String> params = new HashMap<>(3);
            // The part's enum name and the material id as given, with no null check.
            params.put("部位", part.name());
            params.put("素材", materialId);
            send("selfie_part_material_apply", params);
        }
    }

    public static class AdEvent {
        private final String id;

        AdEvent(String id) {
            this.id = id;
        }

        /**
         * Shares its name with the outer static send, which is why the outer one is called by its
         * class name below.
         */
        private void send(String pic, String makeupId, String type) {
            HashMap<String, String> params = new HashMap<>(4);
            params.put("图片", pic);
            params.put("妆容", makeupId);
            params.put("类型", type == null ? "" : type);
            BeautyStats.send(id, params);
        }

        /**
         * logShow and logClick send the same values; which event it is comes only from this
         * instance's id.
         */
        public void logShow(String pic, String makeupId, String type) {
            send(pic, makeupId, type);
        }

        public void logClick(String pic, String makeupId, String type) {
            send(pic, makeupId, type);
        }
    }

    /** A theme makeup applied, with whether it is a favourite. */
    public static class CollectEvent {
        /**
         * A theme makeup apply with favourite and recommend flags as yes/no strings.
         */
        public void logCollect(String makeupId, boolean favorite, boolean recommend) {
            HashMap<String, String> params = new HashMap<>(4);
            params.put("妆容", makeupId);
            params.put("收藏", yesNo(favorite));
            params.put("推荐", yesNo(recommend));
            send("selfie_theme_makeup_apply", params);
        }

        /**
         * An AR makeup apply: same shape but a different id and no recommend value.
         */
        public void logArCollect(String makeupId, boolean favorite) {
            HashMap<String, String> params = new HashMap<>(3);
            params.put("妆容", makeupId);
            params.put("收藏", yesNo(favorite));
            send("selfie_ar_makeup_apply", params);
        }
    }

    /** A custom concrete applied. */
    public static class ConcreteEvent {
        public void recordConcrete(CustomMakeupConcrete concrete) {
            HashMap<String, String> params = new HashMap<>(2);
            // Only the concrete's name is sent, not an id.
            params.put("定妆", concrete.getName());
            send("selfie_custom_concrete_apply", params);
        }
    }

    /** A video recorded. */
    public static class CaptureEvent {
        /**
         * For example, seconds 12, makeupApplied true and themeId null sends the duration "12",
         * the custom-makeup string and no per-theme id. A faceLift of length 3 adds values only
         * for the parts with ordinals 0 to 2.
         */
        public void report(int seconds, int[] faceLift, boolean makeupApplied, String themeId, boolean saveMakeupApplied) {
            HashMap<String, String> params = new HashMap<>(8);
            params.put("时长", String.valueOf(seconds));
            // Three cases: no makeup gives the none string; makeup without a theme id gives the
            // custom string; otherwise the theme id itself.
            params.put("妆容", makeupApplied ? (themeId == null ? "自定义" : themeId) : "无");
            params.put("保存妆容", yesNo(saveMakeupApplied));
            if (faceLift != null) {
                for (CameraRealTimeMakeupManager.FaceLiftPart part : CameraRealTimeMakeupManager.FaceLiftPart.values()) {
                    // Guards against a faceLift array shorter than the enum; extra array entries
                    // past the last ordinal are ignored.
                    if (part.ordinal() < faceLift.length) {
                        params.put(part.name(), String.valueOf(faceLift[part.ordinal()]));
                    }
                }
            }
            send("selfie_video_record", params);
        }
    }

    /** The makeup a picture or video was taken with. */
    public static class MakeupEvent {
        /**
         * Each part position in parts becomes its own key by enum name with the material id as
         * text, added next to the type, favourite, makeup and lip values.
         */
        public void report(ThemeMakeupConcrete concrete, MouthType mouthType, HashMap<PartPosition, Long> parts,
                           boolean video, boolean favorite) {
            HashMap<String, String> params = new HashMap<>(8);
            params.put("类型", video ? "视频" : "照片");
            params.put("收藏", yesNo(favorite));
            if (concrete != null) {
                params.put("妆容", concrete.getMakeupId());
            }
            if (mouthType != null) {
                params.put("唇形", mouthType.name());
            }
            if (parts != null) {
                for (Map.Entry<PartPosition, Long> entry : parts.entrySet()) {
                    // The boxed Long goes through String.valueOf(Object), so a null value becomes
                    // the text "null".
                    params.put(entry.getKey().name(), String.valueOf(entry.getValue()));
                }
            }
            send("selfie_makeup_capture", params);
        }
    }
}
