/*
 * Maps mouth types to native integer codes; get scans the constants and falls back to MOIST for
 * unknown codes, so get(7) returns MOIST.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.subtype;

public enum ARMouthType {

    /**
     * Declaration order does not follow the codes: WATER is 1 while MOIST is 0.
     */
    WATER(1),
    MOIST(0),
    MATT(2),
    BIT(3);

    private int mNativeType;

    ARMouthType(int nativeType) {
        mNativeType = nativeType;
    }

    public static ARMouthType get(int nativeType) {
        for(ARMouthType mouthType : ARMouthType.values()) {
            if(mouthType.getNativeType() == nativeType) {
                return mouthType;
            }
        }
        return getDefault();
    }

    public static ARMouthType getDefault() {
        return MOIST;
    }

    public int getNativeType() {
        return mNativeType;
    }
}
