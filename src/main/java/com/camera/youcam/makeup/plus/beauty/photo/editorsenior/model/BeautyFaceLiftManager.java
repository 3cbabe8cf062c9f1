/*
 * Keeps the per-part slider values for a camera beauty feature (smoothing, whitening and ten
 * face-shape adjustments) in one process-wide instance. Each part is keyed by its face-lift id in
 * three maps: values being edited, values marked as applied, and defaults fixed at construction.
 * Edits go through setValue, which updates the edited map and, unless the feature is disabled by
 * the A/B check or switched off, writes the value to BeautySettings. Per-face snapshots copy the
 * edited values so that restoreSnapshot can bring them back for another face, carrying smoothing
 * and whitening across.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.model;

import android.support.annotation.StringRes;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.subtype.ARFaceLiftPart;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.abtest.AbTestHelper;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppSwitch;
import com.camera.youcam.makeup.plus.beauty.photo.editorcore.util.ValueUtils;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorsenior.util.BeautySettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BeautyFaceLiftManager {

    /**
     * Each constant bundles the AR part (null for smoothing and whitening, which have none),
     * display and icon string resources, statistics labels, a numeric id used as the map key
     * everywhere in the manager, and whether the slider is two-way.
     */
    public enum FaceLiftPart {
        SMOOTH(null, R.string.camera_beauty_setting_smooth, "磨皮", 0, "磨皮", false,
                R.string.icon_selfie_beauty_smooth),
        WHITEN(null, R.string.camera_beauty_setting_whiten, "美白", 10, "美白", false,
                R.string.icon_selfie_beauty_whiten),
        BIG_EYE(ARFaceLiftPart.BIG_EYE, R.string.camera_beauty_setting_eyes, "大眼",
                1, "大眼", false, R.string.face_lift_big_eye),
        THIN_FACE(ARFaceLiftPart.THIN_FACE, R.string.camera_beauty_setting_face, "瘦脸",
                2, "瘦脸", false, R.string.face_lift_thin_face),

        CHIN(ARFaceLiftPart.CHIN,
                R.string.ar_camera_beauty_chin, "下巴", 3, "下巴", true, R.string.face_lift_chin),
        NOSE(ARFaceLiftPart.NOSE,
                R.string.ar_camera_beauty_nose, "鼻翼", 4, "鼻翼", false, R.string.face_lift_nose),
        NOSE_BRIDGE(ARFaceLiftPart.NOSE_BRIDGE,
                R.string.ar_camera_beauty_nose_bridge, "鼻梁", 5, "鼻梁", true, R.string.face_lift_nose_bridge),
        NOSE_TIP(ARFaceLiftPart.NOSE_TIP,
                R.string.ar_camera_beauty_nose_tip, "鼻尖", 6, "鼻尖", true, R.string.face_lift_nose_tip),
        MOUTH(ARFaceLiftPart.MOUTH,
                R.string.ar_camera_beauty_mouth, "唇形", 7, "唇形", true, R.string.face_lift_mouth),
        MOUTH_HEIGHT(ARFaceLiftPart.MOUTH_HEIGHT,
                R.string.ar_camera_beauty_mouth_height, "唇高", 8, "唇高", true, R.string.face_lift_mouth_height),
        FOREHEAD(ARFaceLiftPart.FOREHEAD,
                R.string.ar_camera_beauty_forehead, "发际线", 9, "发际线", true, R.string.face_lift_forehead);

        private ARFaceLiftPart mARFaceLiftPart;
        @StringRes
        private int mStrId;
        private String mStatisticsValue;
        /**
         * Ids run 0 to 10 with no repeats (WHITEN is 10, not 1), so each part owns exactly one map
         * slot.
         */
        private int mFaceLiftId;
        private String mStatisticsProgressKey;
        /**
         * Two-way parts rest at 50 as their neutral value instead of 0; restoreSnapshot relies on
         * this flag when it builds fresh values.
         */
        private boolean mTwoWayAdjust;
        private int mIconStringId;

        FaceLiftPart(ARFaceLiftPart part,
                     @StringRes int mStrId,
                     String mStatisticsValue,
                     int mFaceLiftId,
                     String mStatisticsProgressKey,
                     boolean mTwoWayAdjust,
                     int mIconStringId) {
            mARFaceLiftPart = part;
            this.mStrId = mStrId;
            this.mStatisticsValue = mStatisticsValue;
            this.mFaceLiftId = mFaceLiftId;
            this.mStatisticsProgressKey = mStatisticsProgressKey;
            this.mTwoWayAdjust = mTwoWayAdjust;
            this.mIconStringId = mIconStringId;
        }

        public ARFaceLiftPart getARFaceLiftPart() {
            return mARFaceLiftPart;
        }

        @StringRes
        public int getStrId() {
            return mStrId;
        }

        public String getStatisticsValue() {
            return mStatisticsValue;
        }

        public int getFaceLiftId() {
            return mFaceLiftId;
        }

        public String getStatisticsProgressKey() {
            return mStatisticsProgressKey;
        }

        public int getIconStringId() {
            return mIconStringId;
        }

        public boolean isTwoWayAdjust() {
            return mTwoWayAdjust;
        }

        /**
         * Linear search over all constants; an unknown id such as 11 matches nothing and falls
         * back to SMOOTH, so callers never get null.
         */
        public static FaceLiftPart getFaceLiftPart(int faceId) {
            for (FaceLiftPart part : FaceLiftPart.values()) {
                if (part.getFaceLiftId() == faceId) {
                    return part;
                }
            }
            return FaceLiftPart.SMOOTH;
        }
    }

    /**
     * Values the user is editing, filled for every part by initValues and replaced wholesale by
     * restoreSnapshot.
     */
    private ConcurrentHashMap<Integer, Integer> currentValues = new ConcurrentHashMap<>();
    /**
     * Values marked as applied; only setAppliedValue, getValue, initValues, restoreSnapshot and
     * restoreDefaults write here, not setValue.
     */
    private ConcurrentHashMap<Integer, Integer> appliedValues = new ConcurrentHashMap<>();
    /**
     * Filled once by initDefaults and never cleared, not even by reset.
     */
    private ConcurrentHashMap<Integer, Integer> defaultValues = new ConcurrentHashMap<>();
    /**
     * Keyed as "face_" plus the face id.
     */
    private HashMap<String, FaceLiftSnapshot> snapshots = new HashMap<>(16);

    private FaceLiftPart currentPart;
    private boolean enabled;
    private List<FaceLiftPart> partList;
    private boolean highPerformance;
    /**
     * Read once from AbTestHelper; when true, every default and initial value is forced to 0, or
     * 50 for two-way parts, and nothing is written to BeautySettings.
     */
    private boolean beautyDisabled;

    /**
     * highPerformance and beautyDisabled must be assigned before initValues and initDefaults,
     * because every default getter those two call reads both flags.
     */
    private BeautyFaceLiftManager() {
        highPerformance = checkHighPerformance();
        beautyDisabled = AbTestHelper.isAbGroupVariantEnabled();
        enabled = true;
        currentPart = FaceLiftPart.getFaceLiftPart(BeautySettings.getCurrentType());
        initValues();
        initDefaults();
    }

    /**
     * Single gate for persisting values: it drops the write when the A/B check disabled beauty or
     * setEnabled(false) was called, leaving only the in-memory map updated.
     */
    private void applyPart(FaceLiftPart part, int value) {
        if (beautyDisabled || !enabled) {
            return;
        }
        switch (part) {
            case SMOOTH:
                BeautySettings.setSmoothValue(value);
                break;
            case WHITEN:
                BeautySettings.setWhitenValue(value);
                break;
            case BIG_EYE:
                BeautySettings.setBigEyesValue(value);
                break;
            case THIN_FACE:
                BeautySettings.setThinFaceValue(value);
                break;
            case CHIN:
                BeautySettings.setChinValue(value);
                break;
            case NOSE:
                BeautySettings.setNoseValue(value);
                break;
            case NOSE_BRIDGE:
                BeautySettings.setNoseBridgeValue(value);
                break;
            case NOSE_TIP:
                BeautySettings.setNoseTipValue(value);
                break;
            case MOUTH:
                BeautySettings.setMouthValue(value);
                break;
            case MOUTH_HEIGHT:
                BeautySettings.setMouthHeightValue(value);
                break;
            case FOREHEAD:
                BeautySettings.setForeheadValue(value);
                break;
        }
    }

    /**
     * Inner class, so only the manager's code can set its part and values; statisticsValues
     * mirrors the values keyed by each part's statistics progress key with the number as a string.
     */
    public class FaceLiftSnapshot {
        private FaceLiftPart part;
        private ConcurrentHashMap<Integer, Integer> values;
        private ConcurrentHashMap<String, String> statisticsValues;

        private void setPart(FaceLiftPart part) {
            this.part = part;
        }

        /**
         * Copies entries one by one into the snapshot's own maps, so later edits to the manager's
         * live map do not change a snapshot taken this way.
         */
        private void putValues(ConcurrentHashMap<Integer, Integer> values) {
            if (this.values == null) {
                this.values = new ConcurrentHashMap<>();
            }
            if (this.statisticsValues == null) {
                this.statisticsValues = new ConcurrentHashMap<>();
            }
            for (Map.Entry<Integer, Integer> entry : values.entrySet()) {
                this.values.put(entry.getKey(), entry.getValue());
                this.statisticsValues.put(FaceLiftPart.getFaceLiftPart(entry.getKey()).getStatisticsProgressKey(),
                        String.valueOf(entry.getValue())
                );
            }
        }

        private ConcurrentHashMap<Integer, Integer> getValues() {
            return values;
        }

        private FaceLiftPart getPart() {
            return part;
        }

        public ConcurrentHashMap<String, String> getStatisticsValues() {
            return statisticsValues;
        }
    }

    /**
     * Loads each part from BeautySettings, passing that part's default as the fallback, and seeds
     * both the edited and applied maps with the same number.
     */
    private void initValues() {
        for (FaceLiftPart part : FaceLiftPart.values()) {
            int value;
            switch (part) {
                case SMOOTH:
                    value = beautyDisabled ? 0 : BeautySettings.getSmoothValue(getSmoothDefault());
                    break;
                case WHITEN:
                    value = beautyDisabled ? 0 : BeautySettings.getWhitenValue(getWhitenDefault());
                    break;
                case BIG_EYE:
                    value = beautyDisabled ? 0 : BeautySettings.getBigEyesValue(getBigEyeDefault());
                    break;
                case THIN_FACE:
                    value = beautyDisabled ? 0 : BeautySettings.getThinFaceValue(getThinFaceDefault());
                    break;
                case CHIN:
                    // Two-way parts get 50 here when beauty is disabled, matching their neutral
                    // slider position.
                    value = beautyDisabled ? 50 : BeautySettings.getChinValue(getChinDefault());
                    break;
                case NOSE:
                    value = beautyDisabled ? 0 : BeautySettings.getNoseValue(getNoseDefault());
                    break;
                case NOSE_BRIDGE:
                    value = beautyDisabled ? 50 : BeautySettings.getNoseBridgeValue(getNoseBridgeDefault());
                    break;
                case NOSE_TIP:
                    value = beautyDisabled ? 50 : BeautySettings.getNoseTipValue(getNoseTipDefault());
                    break;
                case MOUTH:
                    value = beautyDisabled ? 50 : BeautySettings.getMouthValue(getMouthDefault());
                    break;
                case MOUTH_HEIGHT:
                    value = beautyDisabled ? 50 : BeautySettings.getMouthHeightValue(getMouthHeightDefault());
                    break;
                case FOREHEAD:
                    value = beautyDisabled ? 50 : BeautySettings.getForeheadValue(getForeheadDefault());
                    break;
                default:
                    value = 0;
            }
            currentValues.put(part.getFaceLiftId(), value);
            appliedValues.put(part.getFaceLiftId(), value);
        }
    }

    /**
     * Records the defaults once, so later changes to the maps cannot move them; getDefaultValue
     * and restoreDefaults read from here.
     */
    private void initDefaults() {
        defaultValues.put(FaceLiftPart.SMOOTH.getFaceLiftId(), getSmoothDefault());
        defaultValues.put(FaceLiftPart.WHITEN.getFaceLiftId(), getWhitenDefault());
        defaultValues.put(FaceLiftPart.BIG_EYE.getFaceLiftId(), getBigEyeDefault());
        defaultValues.put(FaceLiftPart.THIN_FACE.getFaceLiftId(), getThinFaceDefault());
        defaultValues.put(FaceLiftPart.CHIN.getFaceLiftId(), getChinDefault());
        defaultValues.put(FaceLiftPart.NOSE.getFaceLiftId(), getNoseDefault());
        defaultValues.put(FaceLiftPart.NOSE_BRIDGE.getFaceLiftId(), getNoseBridgeDefault());
        defaultValues.put(FaceLiftPart.NOSE_TIP.getFaceLiftId(), getNoseTipDefault());
        defaultValues.put(FaceLiftPart.MOUTH.getFaceLiftId(), getMouthDefault());
        defaultValues.put(FaceLiftPart.MOUTH_HEIGHT.getFaceLiftId(), getMouthHeightDefault());
        defaultValues.put(FaceLiftPart.FOREHEAD.getFaceLiftId(), getForeheadDefault());
    }

    private boolean checkHighPerformance() {
        return AppSwitch.isHighPerformanceEnabled();
    }

    public static BeautyFaceLiftManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Holder idiom: the manager is built the first time getInstance runs, and JVM class
     * initialization makes that construction happen once.
     */
    private static class InstanceHolder {
        private static final BeautyFaceLiftManager instance = new BeautyFaceLiftManager();
    }

    /**
     * Returns the edited value if present; otherwise loads it the same way initValues does and
     * stores it in both maps so later calls hit the cache.
     */
    public int getValue(FaceLiftPart part) {
        if (part == null) {
            return 0;
        }
        if (currentValues.containsKey(part.getFaceLiftId())) {
            return currentValues.get(part.getFaceLiftId());
        }
        int value;
        switch (part) {
            case SMOOTH:
                value = beautyDisabled ? 0 : BeautySettings.getSmoothValue(getSmoothDefault());
                break;
            case WHITEN:
                value = beautyDisabled ? 0 : BeautySettings.getWhitenValue(getWhitenDefault());
                break;
            case BIG_EYE:
                value = beautyDisabled ? 0 : BeautySettings.getBigEyesValue(getBigEyeDefault());
                break;
            case THIN_FACE:
                value = beautyDisabled ? 0 : BeautySettings.getThinFaceValue(getThinFaceDefault());
                break;
            case CHIN:
                value = beautyDisabled ? 50 : BeautySettings.getChinValue(getChinDefault());
                break;
            case NOSE:
                value = beautyDisabled ? 0 : BeautySettings.getNoseValue(getNoseDefault());
                break;
            case NOSE_BRIDGE:
                value = beautyDisabled ? 50 : BeautySettings.getNoseBridgeValue(getNoseBridgeDefault());
                break;
            case NOSE_TIP:
                value = beautyDisabled ? 50 : BeautySettings.getNoseTipValue(getNoseTipDefault());
                break;
            case MOUTH:
                value = beautyDisabled ? 50 : BeautySettings.getMouthValue(getMouthDefault());
                break;
            case MOUTH_HEIGHT:
                value = beautyDisabled ? 50 : BeautySettings.getMouthHeightValue(getMouthHeightDefault());
                break;
            case FOREHEAD:
                value = beautyDisabled ? 50 : BeautySettings.getForeheadValue(getForeheadDefault());
                break;
            default:
                value = 0;
        }
        currentValues.put(part.getFaceLiftId(), value);
        appliedValues.put(part.getFaceLiftId(), value);
        return value;
    }

    public void setCurrentValue(int value) {
        setValue(currentPart, value);
    }

    /**
     * A null part is ignored; otherwise the edited map always changes, while persistence depends
     * on the gate in applyPart.
     */
    public void setValue(FaceLiftPart part, int value) {
        if (part == null) {
            return;
        }
        currentValues.put(part.getFaceLiftId(), value);
        applyPart(part, value);
    }

    /**
     * Only affects later writes to BeautySettings; values already held in the maps stay as they
     * are.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Every face id in the array gets its own copy of the same current part and values, since
     * nothing changes between iterations.
     */
    public void createSnapshots(int[] faceIds) {
        if (snapshots != null && faceIds != null) {
            for (int faceId : faceIds) {
                FaceLiftSnapshot snapshot = new FaceLiftSnapshot();
                snapshot.setPart(currentPart);
                snapshot.putValues(currentValues);
                // A repeated face id overwrites the earlier snapshot under the same key.
                snapshots.put("face_" + faceId, snapshot);
            }
        }
    }

    /**
     * True only when all eleven parts equal their recorded defaults; each entry is passed through
     * ValueUtils.nullToZero before comparison, and a null map is never a match.
     */
    public boolean matchesDefaults(ConcurrentHashMap<Integer, Integer> values) {
        if (values == null) {
            return false;
        }
        for (FaceLiftPart part : FaceLiftPart.values()) {
            if (ValueUtils.nullToZero(values.get(part.getFaceLiftId())) != getDefaultValue(part)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns -1 for a null part or a part with no applied entry.
     */
    public int getAppliedValue(FaceLiftPart part) {
        if (part == null) {
            return -1;
        }
        if (appliedValues.containsKey(part.getFaceLiftId())) {
            return appliedValues.get(part.getFaceLiftId());
        } else {
            return -1;
        }
    }

    /**
     * Hands out the live map, so callers see and cause edits; after restoreSnapshot swaps the map,
     * a reference taken earlier no longer tracks the manager.
     */
    public ConcurrentHashMap<Integer, Integer> getCurrentValues() {
        return currentValues;
    }

    public void setAppliedValue(int value) {
        setAppliedValue(currentPart, value);
    }

    /**
     * Marks a value as applied without touching the edited map or BeautySettings.
     */
    public void setAppliedValue(FaceLiftPart part, int value) {
        if (part == null) {
            return;
        }
        appliedValues.put(part.getFaceLiftId(), value);
    }

    /**
     * Since initDefaults fills all eleven parts, -1 comes back only for a null part.
     */
    public int getDefaultValue(FaceLiftPart part) {
        if (part == null) {
            return -1;
        }
        if (defaultValues.containsKey(part.getFaceLiftId())) {
            return defaultValues.get(part.getFaceLiftId());
        } else {
            return -1;
        }
    }

    public ConcurrentHashMap<Integer, Integer> getAppliedValues() {
        return appliedValues;
    }

    // Smooth and whiten values are carried over to the restored face.
    public void restoreSnapshot(int faceId) {
        // Read before the edited map is replaced so that the current face's smoothing and
        // whitening can be written into the restored values.
        int smoothValue = getValue(FaceLiftPart.SMOOTH);
        int whitenValue = getValue(FaceLiftPart.WHITEN);
        if (snapshots != null && snapshots.containsKey("face_" + faceId)) {
            FaceLiftSnapshot snapshot = snapshots.get("face_" + faceId);
            currentPart = snapshot.getPart();
            // The snapshot's own map becomes the live map, so edits made afterwards also change
            // that stored snapshot.
            currentValues = snapshot.getValues();
        } else {
            currentPart = FaceLiftPart.getFaceLiftPart(BeautySettings.getCurrentType());
            currentValues = new ConcurrentHashMap<>();
            for (FaceLiftPart part : FaceLiftPart.values()) {
                // With no snapshot, every part starts neutral: 50 for two-way parts such as CHIN,
                // 0 for the rest, including NOSE.
                int value = part.isTwoWayAdjust() ? 50 : 0;
                currentValues.put(part.getFaceLiftId(), value);
            }
        }
        currentValues.put(FaceLiftPart.SMOOTH.getFaceLiftId(), smoothValue);
        currentValues.put(FaceLiftPart.WHITEN.getFaceLiftId(), whitenValue);
        // Restored values are marked applied in one step; nothing goes through applyPart, so
        // BeautySettings is not written here.
        appliedValues.putAll(currentValues);
    }

    public FaceLiftPart getCurrentPart() {
        return currentPart;
    }

    /**
     * The in-memory part always changes, but the type id is persisted only when the gate is open;
     * the part must be non-null in that case because its id is read.
     */
    public void setCurrentPart(FaceLiftPart currentPart) {
        this.currentPart = currentPart;
        if (!beautyDisabled && enabled) {
            BeautySettings.setCurrentType(currentPart.getFaceLiftId());
        }
    }

    /**
     * Clears edited, applied and snapshot data, reloads values from BeautySettings and turns the
     * feature back on; defaults and the two performance flags from construction stay as they were.
     */
    public void reset() {
        if (currentValues != null) {
            currentValues.clear();
        }
        if (appliedValues != null) {
            appliedValues.clear();
        }
        if (snapshots != null) {
            snapshots.clear();
        }
        currentPart = FaceLiftPart.getFaceLiftPart(BeautySettings.getCurrentType());
        initValues();
        enabled = true;
    }

    /**
     * Built lazily in enum declaration order and returned as the same mutable list; if a caller
     * empties it, the next call fills it again.
     */
    public List<FaceLiftPart> getPartList() {
        if (partList == null) {
            partList = new ArrayList<>();
        }
        if (partList.isEmpty()) {
            partList.add(FaceLiftPart.SMOOTH);
            partList.add(FaceLiftPart.WHITEN);
            partList.add(FaceLiftPart.BIG_EYE);
            partList.add(FaceLiftPart.THIN_FACE);
            partList.add(FaceLiftPart.CHIN);
            partList.add(FaceLiftPart.NOSE);
            partList.add(FaceLiftPart.NOSE_BRIDGE);
            partList.add(FaceLiftPart.NOSE_TIP);
            partList.add(FaceLiftPart.MOUTH);
            partList.add(FaceLiftPart.MOUTH_HEIGHT);
            partList.add(FaceLiftPart.FOREHEAD);
        }
        return partList;
    }

    public HashMap<String, FaceLiftSnapshot> getSnapshots() {
        return snapshots;
    }

    // 恢复所有美型至记录的默认值
    public void restoreDefaults() {
        // Applied values take the defaults directly, then each part goes through setValue so the
        // edited map matches and, when the gate allows, BeautySettings is updated.
        appliedValues.putAll(defaultValues);
        for (FaceLiftPart part : FaceLiftPart.values()) {
            setValue(part, getDefaultValue(part));
        }
    }

    /**
     * Example: with high performance the default is 20, otherwise 15, and 0 when beauty is
     * disabled; whitening, big-eye and nose defaults follow the same pattern.
     */
    public int getSmoothDefault() {
        return beautyDisabled ? 0 : highPerformance ? 20 : 15;
    }

    public int getWhitenDefault() {
        return beautyDisabled ? 0 : highPerformance ? 5 : 0;
    }

    public int getBigEyeDefault() {
        return beautyDisabled ? 0 : highPerformance ? 30 : 15;
    }

    public int getThinFaceDefault() {
        return beautyDisabled ? 0 : 20;
    }

    /**
     * Two-way part: 65 pulls past the neutral 50 unless beauty is disabled.
     */
    public int getChinDefault() {
        return beautyDisabled ? 50 : 65;
    }

    public int getNoseDefault() {
        return beautyDisabled ? 0 : highPerformance ? 55 : 25;
    }

    /**
     * Returns 50 in both branches, the neutral point of this two-way slider; the mouth,
     * mouth-height and forehead getters below do the same.
     */
    public int getNoseBridgeDefault() {
        return beautyDisabled ? 50 : 50;
    }

    public int getNoseTipDefault() {
        return beautyDisabled ? 50 : 50;
    }

    public int getMouthDefault() {
        return beautyDisabled ? 50 : 50;
    }

    public int getMouthHeightDefault() {
        return beautyDisabled ? 50 : 50;
    }

    public int getForeheadDefault() {
        return beautyDisabled ? 50 : 50;
    }

}
