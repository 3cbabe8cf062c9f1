/*
 * Lists face reshaping parts, each carrying a fixed integer returned by getSlideParamFlag; the
 * values are all distinct, so a flag identifies one part.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.subtype;

public enum ARFaceLiftPart {

    BIG_EYE (4097),
    EYE_DISTANCE (4109),
    SMALL_FACE (4113),
    NARROW_FACE (4125),
    THIN_FACE (4098),
    CHIN (4099),
    NOSE(4100),
    NOSE_BRIDGE(4158),
    NOSE_TIP(4159),
    MOUTH(4101),
    MOUTH_HEIGHT(4157),
    FOREHEAD(4114);

    private int mSlideParamFlag;

    ARFaceLiftPart(int slideParamFlag) {
        mSlideParamFlag = slideParamFlag;
    }

    public int getSlideParamFlag() {
        return mSlideParamFlag;
    }
}
