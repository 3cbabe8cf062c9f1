/*
 * Deprecated table of beauty operations, each pairing a parameter flag with one capability bit: 1
 * marks check support and 2 marks slide support.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.subtype;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.flag.BitFlagSet;

/**
 * 美肤操作类型
 */
@Deprecated
public enum ARBeautyPart {

    AUTO_CONTRAST(8448, 1),
    ADJUST_TUNE(8449, 1),
    BRIGHT_EYES(8450, 1),
    DARK_CIRCLES(8451, 1),
    BEAUTIFY(8452, 1),
    /**
     * WHITEN is the only slide-capable part, and since it carries bit 2 alone, it reports no check
     * support.
     */
    WHITEN(4156, 2),
    SMART_SHAPE(8453, 1),
    BIG_EYES(8454, 1),
    WHITE_TEETH(8455, 1),
    REMOVE_SPOTS(8456, 1),
    ABROAD(8458, 1);

    /**
     * Initialized for each constant before the constructor body adds its bit.
     */
    private BitFlagSet mBitFlag = new BitFlagSet();
    private int mParamFlag;

    ARBeautyPart(int paramFlag, int bitFlag) {
        mParamFlag = paramFlag;
        mBitFlag.addFlag(bitFlag);
    }

    public int getParamFlag() {
        return mParamFlag;
    }

    public boolean isCheckSupported() {
        return mBitFlag.hasFlag(1);
    }

    public boolean isSlideSupported() {
        return mBitFlag.hasFlag(2);
    }
}
