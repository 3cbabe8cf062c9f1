/*
 * Lists the kinds of kernel plist data. Each kind carries up to three integer parameter flags:
 * alpha, color and lighten alpha. PlistDataBase subclasses use these flags to choose which
 * parameter controls to write. The constructors chain into one another, so any flag not given
 * stays 0.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata;

public enum ARPlistDataType
{
    HALF_FACE, ERASER_START, ERASER_END, HAIR_DAUB, REMOVE_EYEBROWS,

    BEAUTY(4133),

    REMOVE_SPOTS, FACE_LIFT,

    FOUNDATION(4133),

    /**
     * The color flag is given as 0 here only so the third argument can carry the lighten alpha
     * flag.
     */
    MOUTH(4133, 0x00000000, 4151),

    BLUSHER(4133, 16385, 4151),

    BRONZERS(4133),

    EYEBROW(4133, 16385),

    EYESHADOW(4133, 0x00000000, 4151),

    EYELINER(4133, 16385),

    EYELASH(4133, 16385),

    DOUBLE_EYELID(4133), EYE_PUPIL(4133),

    ACCESSORIES(4133), MAKEUP_FIRST(4133),

    MAKEUP_BACK(4133), HAIR(4133),

    WATERMARK(4133), HEADDRESS(4133),

    FACE_DECORATE(4133), EAR_DROP(4133),

    EYE_DECORATE(4133), ATMOSPHERE(4133),

    NECKLACE(4133), BACKSIDE(4133),

    SPECIAL_FACE_DECORATE(4133);

    private int mAlphaParamFlag;
    private int mLightenAlphaParamFlag;
    private int mColorParamFlag;

    /**
     * Chains to this(0) and then this(0, 0), and the lighten alpha flag keeps its field default of
     * 0.
     */
    ARPlistDataType()
    {
        this(0);
    }

    ARPlistDataType(int alphaParamFlag)
    {
        this(alphaParamFlag, 0);
    }

    /**
     * Leaves mLightenAlphaParamFlag at 0.
     */
    ARPlistDataType(int alphaParamFlag, int colorParamFlag)
    {
        this.mAlphaParamFlag = alphaParamFlag;
        this.mColorParamFlag = colorParamFlag;
    }

    ARPlistDataType(int alphaParamFlag, int colorParamFlag, int lightenAlphaParamFlag)
    {
        this.mAlphaParamFlag = alphaParamFlag;
        this.mColorParamFlag = colorParamFlag;
        this.mLightenAlphaParamFlag = lightenAlphaParamFlag;
    }

    public int getColorParamFlag()
    {
        return mColorParamFlag;
    }

    public int getLightenAlphaParamFlag()
    { return mLightenAlphaParamFlag; }

    /**
     * A value of 0 means this kind has no alpha slider; BeautyPlistData skips the alpha step in
     * that case.
     */
    public int getPartAlphaParamFlag()
    {
        return mAlphaParamFlag;
    }

}
