/*
 * Integer predicates over part codes; isSpecialPart accepts only the native values 4, 10 and 11 of
 * eyebrow, eyeliner and eyelash.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration;

public class PartTypeUtils {

    public static boolean isSpecialPart(int partType) {
        return partType == PartPosition.EYE_BROW.getNativeValue()
                || partType == PartPosition.EYE_LINER.getNativeValue()
                || partType == PartPosition.EYE_LASH.getNativeValue();
    }


    /**
     * Returns true only for 601, which is BLUSHER_COLOR's native value, or 3, which is the value
     * field of BRONZERS.
     */
    public static boolean isBlusherOrBronzer(int partType) {
        return partType == PartPosition.BLUSHER_COLOR.getNativeValue()
                || partType == PartPosition.BRONZERS.getValue();
    }

}
