package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.beauty;

import com.camera.youcam.makeup.plus.beauty.photo.editorcamera.component.CameraRealTimeMakeupManager.FaceLiftPart;

import java.util.Arrays;

/**
 * The values (0..100) of the beauty parts while the panel is open, indexed by FaceLiftPart
 * ordinal, with the selected part and which parts the user has set since they were read.
 */
class BeautyStore {
    private final int[] values;
    private final boolean[] initFlags;
    private FaceLiftPart selectedPart = FaceLiftPart.SMOOTH;

    BeautyStore(int[] initValues) {
        values = Arrays.copyOf(initValues, FaceLiftPart.values().length);
        initFlags = new boolean[values.length];
    }

    FaceLiftPart getSelectedPart() {
        return selectedPart;
    }

    void setSelectedPart(FaceLiftPart part) {
        if (part != null) {
            selectedPart = part;
        }
    }

    int getValue(FaceLiftPart part) {
        return values[part.ordinal()];
    }

    /**
     * The value of the selected part. Only a value the user set marks the part to be saved.
     */
    void setValue(int value, boolean fromUser) {
        values[selectedPart.ordinal()] = value;
        if (fromUser) {
            initFlags[selectedPart.ordinal()] = true;
        }
    }

    /**
     * Whether every part is at its default (50 for a two-way part, 0 otherwise).
     */
    boolean isAllDefault() {
        for (FaceLiftPart part : FaceLiftPart.values()) {
            if (values[part.ordinal()] != part.getDefaultValue()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every part back to its default; nothing is left to save.
     */
    void reset() {
        for (FaceLiftPart part : FaceLiftPart.values()) {
            values[part.ordinal()] = part.getDefaultValue();
        }
        Arrays.fill(initFlags, false);
    }

    /** The values as they are now, to be saved where the init flag is set. */
    int[] getActualValues() {
        return values;
    }

    boolean[] getInitFlags() {
        return initFlags;
    }

    /** A copy of the values of all parts, for the picture and the statistics. */
    int[] getAllValues() {
        return Arrays.copyOf(values, values.length);
    }
}
