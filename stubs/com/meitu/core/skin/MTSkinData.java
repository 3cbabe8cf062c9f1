// Stand-in for the native skin core's MTSkinData: results of a skin analysis of one face (paths and rects as fractions of the picture).
package com.meitu.core.skin;

public class MTSkinData {
    /** Spots found by the nevus task, as fractions of the picture. */
    public java.util.ArrayList<android.graphics.RectF> nevusRects;
    /** Lip brightness, 0 to 10. */
    public int lipBrightLvl = -1;
    /** Skin tone, 0 (darkest) to 39 (lightest). */
    public int skinToneID = -1;

    public enum SKIN_TYPE {
        skinType_none, skinType_oil, skinType_dry, skinType_neutral
    }

    public enum PANDAEYE_TYPE {
        eye_pigment, eye_shadow, eye_bloodVessel
    }

    public enum PANDAEYE_LEVEL {
        PE_LEVEL_Mild, PE_LEVEL_Moderate, PE_LEVEL_Serious
    }

    public enum FLECK_TYPE {
        fleck_pimple_acne, fleck_papule, fleck_tophus, fleck_spot
    }

    /** Blemishes found by the flaw task, each with its label at the same index. */
    public java.util.ArrayList<android.graphics.RectF> flawRects;
    public java.util.ArrayList<FLECK_TYPE> flawLabels;
    public java.util.ArrayList<android.graphics.RectF> blackHeadsRects;
    /** One outline per blackhead. */
    public java.util.ArrayList<java.util.ArrayList<android.graphics.PointF>> blackHeadPathPoints;
    /** Dark circles under the eyes: outline, kind and level of each side. */
    public boolean hasBlackEyeLeft, hasBlackEyeRight;
    public java.util.ArrayList<java.util.ArrayList<android.graphics.PointF>> leftBlackEyePathPoints, rightBlackEyePathPoints;
    public java.util.ArrayList<PANDAEYE_TYPE> leftBlackEyeType, rightBlackEyeType;
    public java.util.ArrayList<PANDAEYE_LEVEL> leftBlackEyeLevel, rightBlackEyeLevel;
    /** Lines of the wrinkle tasks; fine lines are the fainter eye wrinkles. */
    public boolean hasWrinkleLeft, hasWrinkleRight, hasFineLineLeft, hasFineLineRight;
    public java.util.ArrayList<java.util.ArrayList<android.graphics.PointF>> leftEyeWrinklePathPoints, rightEyeWrinklePathPoints;
    public boolean hasCrowFeedLeft, hasCrowFeedRight;
    public java.util.ArrayList<java.util.ArrayList<android.graphics.PointF>> leftCrowFeedPathPoints, rightCrowFeedPathPoints;
    public boolean hasNasolabialFoldsLeft, hasNasolabialFoldsRight;
    public java.util.ArrayList<java.util.ArrayList<android.graphics.PointF>> leftNasolabialFoldsPath, rightNasolabialFoldsPath;
    public boolean hasForeHeadWrinkle;
    public java.util.ArrayList<java.util.ArrayList<android.graphics.PointF>> foreHeadWrinklePathPoints;
    public SKIN_TYPE skinType = SKIN_TYPE.skinType_none;
    /** Cheek brightness, 0 to 100. */
    public int skinBrightLvl;
    /** Yellowness of the cheeks, (red + green) / 2 - blue over 255. */
    public float skinHueDelta;
    /** Redness of the cheeks, 0 to 100, from the rosacea task. */
    public float rednessScore = -1;
    public boolean isSensitive;
    public float sensitiveScore;
    public boolean hasPoresLeftCheek, hasPoresRightCheek, hasPoresForeHead, hasPoresBetweenBrow;
}
