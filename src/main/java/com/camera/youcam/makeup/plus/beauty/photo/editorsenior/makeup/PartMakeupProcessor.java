/*
 * Maps numeric part ids to MakeupPart classes and creates processors by reflection. getPartMakeup
 * looks up the entry for an id, and getSchemeProcessor builds a fresh processor from that entry's
 * class.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.makeup;

import android.support.annotation.Nullable;

import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.makeup.part.MakeupPart;

public enum PartMakeupProcessor {
    PART_CLEAR_MAKEUP(-1, ClearMakeupProcessor.class),
    PART_MAKEUP_FOUNDATION(1, FoundationMakeup.class),
    PART_MAKEUP_MOUTH(2, MouthPart.class),
    PART_MAKEUP_BRONZERS(6, BronzersMakeupProcessor.class),
    PART_MAKEUP_EYEBROW(4, EyebrowMakeupProcessor.class),
    PART_MAKEUP_EYE(5, EyeShadowMakeup.class),
    PART_MAKEUP_BlUSHER(3, BlusherMakeupProcessor.class),
    PART_MAKEUP_EYEPUPIL(7, EyePupilMakeup.class),
    PART_MAKEUP_ACCESSORIES(8, AccessoriesMakeupProcessor.class),
    PART_MAKEUP_DOUBLEEYELID(9, DoubleEyelidMakeupProcessor.class),
    PART_MAKEUP_EYELINE(10, EyeLinerMakeup.class),
    PART_MAKEUP_EYELASH(11, EyeLashMakeup.class),
    PART_MAKEUP_HAIRCOLOR(12, HairMakeup.class),
    PART_MAKEUP_MAKEUP_FIRST(13, MakeupFirstPart.class),
    PART_MAKEUP_MAKEUP_BACK(14, MakeupBackPart.class),
    PART_MAKEUP_WATER(17, WatermarkPart.class);

    private int id;
    private Class<? extends MakeupPart> mPartMakeupProcessorCls;
    /**
     * Holds the instance created last; if newInstance throws, the stack trace is printed and the
     * previous instance, or null, is returned.
     */
    private MakeupPart mPartMakeupProcessor;

    PartMakeupProcessor(int id, Class<? extends MakeupPart> processorCls) {
        this.id = id;
        this.mPartMakeupProcessorCls = processorCls;
    }

    /**
     * A linear scan in declaration order that returns the first match, or null for an unknown id;
     * for example, -1 gives PART_CLEAR_MAKEUP.
     */
    public static PartMakeupProcessor getPartMakeup(int id) {
        for (PartMakeupProcessor p : PartMakeupProcessor.values()) {
            if (p.id == id) {
                return p;
            }
        }
        return null;
    }

    @Nullable
    public MakeupPart getSchemeProcessor() {
        if (mPartMakeupProcessorCls != null) {
            try {
                // A new instance is made on every call, so state set on an earlier processor is
                // not carried over; newInstance needs an accessible no-argument constructor.
                mPartMakeupProcessor = mPartMakeupProcessorCls.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mPartMakeupProcessor;
    }
}
