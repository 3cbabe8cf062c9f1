/*
 * Turns the per-face attribute scores that attribute detection leaves in MTFaceFeature.attributes
 * into age, gender, race and eyelid values. Each score is read by a fixed key, and a missing key
 * counts as 0. So a face whose attributes were never detected comes out as age 0 and as UNKNOWN
 * for everything else.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.facedetector.feature;

import android.support.annotation.NonNull;

import com.meitu.face.bean.MTFaceFeature;

/**
 * 人脸属性获取
 */
public class FaceFeatureAttribute {
    public static int getAge(@NonNull MTFaceFeature feature) {
        // The cast truncates, so a score of 27.8 gives 27.
        return (int) floatOrZero(feature.attributes.get("MTFACE_ATTR_AGE"));
    }

    private static float floatOrZero(Float f) {
        return f == null ? 0 : f;
    }

    public enum Gender {
        UNKNOWN, MALE, FEMALE;

        @NonNull
        public static Gender get(@NonNull MTFaceFeature feature) {
            float male = floatOrZero(feature.attributes.get("MTFACE_ATTR_GENDER_male"));
            float female = floatOrZero(feature.attributes.get("MTFACE_ATTR_GENDER_female"));
            // Either score reaching 0.5 decides the result. A tie goes to FEMALE: male 0.6 and
            // female 0.6 return FEMALE, while male 0.5 and female 0.2 return MALE.
            if (male < 0.5 && female < 0.5)
                return UNKNOWN;
            // 选择较大的那个
            return male > female ? MALE : FEMALE;
        }
    }

    public enum Race {
        UNKNOWN, BLACK, WHITE, YELLOW;

        @NonNull
        public static Race get(@NonNull MTFaceFeature feature) {
            float black = floatOrZero(feature.attributes.get("MTFACE_ATTR_RACE_black"));
            float yellow = floatOrZero(feature.attributes.get("MTFACE_ATTR_RACE_yellow"));
            float white = floatOrZero(feature.attributes.get("MTFACE_ATTR_RACE_white"));
            // Checked in the order black, yellow, white. A score of exactly 0.5 does not count,
            // unlike in the gender test.
            if (black > 0.5)
                return BLACK;
            if (yellow > 0.5)
                return YELLOW;
            if (white > 0.5)
                return WHITE;
            return UNKNOWN;
        }
    }

    public enum Eyelid {
        UNKNOWN, SINGLE, DOUBLE, DOUBLE_INSIDE;// 双眼皮内层

        @NonNull
        public static EyelidPair get(@NonNull MTFaceFeature feature) {
            // The left eye is read with left set to true, and the right eye with left set to
            // false.
            return new EyelidPair(get(feature, true), get(feature, false));
        }

        @NonNull
        public static Eyelid get(@NonNull MTFaceFeature feature, boolean left) {
            float dual = floatOrZero(feature.attributes.get(left ? "MTFACE_ATTR_LEFT_EYELID_DOUBLE"
                    : "MTFACE_ATTR_RIGHT_EYELID_DOUBLE"));
            float dualInsides = floatOrZero(feature.attributes.get(left ? "MTFACE_ATTR_LEFT_EYELID_DOUBLE_INSIDE"
                    : "MTFACE_ATTR_RIGHT_EYELID_DOUBLE_INSIDE"));
            float single = floatOrZero(feature.attributes.get(left ? "MTFACE_ATTR_LEFT_EYELID_SINGLE"
                    : "MTFACE_ATTR_RIGHT_EYELID_SINGLE"));
            // The first score above 0.5 wins, in the order double, double inside, single. If all
            // are at or below 0.5, the result is UNKNOWN.
            if (dual > 0.5)
                return DOUBLE;
            if (dualInsides > 0.5)
                return DOUBLE_INSIDE;
            if (single > 0.5)
                return SINGLE;
            return UNKNOWN;
        }

        public static class EyelidPair {
            private Eyelid left;
            private Eyelid right;

            EyelidPair(Eyelid left, Eyelid right) {
                this.left = left;
                this.right = right;
            }

            public Eyelid getLeft() {
                return left;
            }

            public Eyelid getRight() {
                return right;
            }
        }
    }
}
