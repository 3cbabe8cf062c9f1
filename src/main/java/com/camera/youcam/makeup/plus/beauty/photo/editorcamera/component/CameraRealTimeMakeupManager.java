package com.camera.youcam.makeup.plus.beauty.photo.editorcamera.component;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.subtype.ARFaceLiftPart;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.R;
import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.util.CameraSettings;

/**
 * The real-time beauty of the camera: the parts the user adjusts (skin smoothing, whitening and
 * the face-lift parts), each with its renderer part, label and icon.
 */
public final class CameraRealTimeMakeupManager {

    private CameraRealTimeMakeupManager() {
    }

    /**
     * The order of the constants is the index of every value array (saved values, statistics):
     * keep it.
     */
    public enum FaceLiftPart {
        SMOOTH(null, R.string.camera_face_lift_smooth, R.string.camera_face_lift_icon_smooth, false),
        WHITEN(null, R.string.camera_face_lift_whiten, R.string.camera_face_lift_icon_whiten, false),
        BIG_EYE(ARFaceLiftPart.BIG_EYE, R.string.camera_face_lift_big_eye, R.string.camera_face_lift_icon_big_eye, false),
        THIN_FACE(ARFaceLiftPart.THIN_FACE, R.string.camera_face_lift_thin_face, R.string.camera_face_lift_icon_thin_face, false),
        CHIN(ARFaceLiftPart.CHIN, R.string.camera_face_lift_chin, R.string.camera_face_lift_icon_chin, true),
        NOSE(ARFaceLiftPart.NOSE, R.string.camera_face_lift_nose, R.string.camera_face_lift_icon_nose, false),
        MOUTH(ARFaceLiftPart.MOUTH, R.string.camera_face_lift_mouth, R.string.camera_face_lift_icon_mouth, true),
        EYE_DISTANCE(ARFaceLiftPart.EYE_DISTANCE, R.string.camera_face_lift_eye_distance, R.string.camera_face_lift_icon_eye_distance, true),
        SMALL_FACE(ARFaceLiftPart.SMALL_FACE, R.string.camera_face_lift_small_face, R.string.camera_face_lift_icon_small_face, false),
        NARROW_FACE(ARFaceLiftPart.NARROW_FACE, R.string.camera_face_lift_narrow_face, R.string.camera_face_lift_icon_narrow_face, false),
        HAIR_LINE(ARFaceLiftPart.FOREHEAD, R.string.camera_face_lift_hair_line, R.string.camera_face_lift_icon_hair_line, true);

        /** Saved values by ordinal, read once by initCache; null until then. */
        private static int[] valueCache;

        private final ARFaceLiftPart arPart;
        @StringRes
        private final int strId;
        @StringRes
        private final int iconStrId;
        private final boolean centerStart;

        FaceLiftPart(ARFaceLiftPart arPart, @StringRes int strId, @StringRes int iconStrId, boolean centerStart) {
            this.arPart = arPart;
            this.strId = strId;
            this.iconStrId = iconStrId;
            this.centerStart = centerStart;
        }

        /**
         * The renderer's face-lift part; null for smoothing and whitening, which the beauty
         * renderer does.
         */
        @Nullable
        public ARFaceLiftPart getARFaceLiftPart() {
            return arPart;
        }

        @StringRes
        public int getStrId() {
            return strId;
        }

        @StringRes
        public int getIconStrId() {
            return iconStrId;
        }

        /**
         * A two-way part: its slider rests in the middle (50) and goes both ways.
         */
        public boolean isCenterStart() {
            return centerStart;
        }

        /**
         * The value of an untouched part: 50 for a two-way part, 0 otherwise.
         */
        public int getDefaultValue() {
            return centerStart ? 50 : 0;
        }

        /**
         * Reads the saved values of every part, so that the reads that follow come from memory.
         */
        public static synchronized void initCache() {
            FaceLiftPart[] parts = values();
            int[] cache = new int[parts.length];
            for (FaceLiftPart part : parts) {
                cache[part.ordinal()] = CameraSettings.readFaceLiftValue(part);
            }
            valueCache = cache;
        }

        /**
         * The saved value (0..100), from memory once initCache ran.
         */
        public static synchronized int cachedValue(FaceLiftPart part) {
            return valueCache == null ? CameraSettings.readFaceLiftValue(part) : valueCache[part.ordinal()];
        }

        public static synchronized void updateCache(FaceLiftPart part, int value) {
            if (valueCache != null) {
                valueCache[part.ordinal()] = value;
            }
        }
    }
}
