/*
 * Maps skin-analysis and face-feature enum values to the short report codes and numeric levels,
 * each method a standalone switch with a fallback for unlisted constants.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.analysis;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.facedetector.feature.FaceFeatureAttribute;
import com.meitu.core.skin.MTSkinData;

public class ReportCodes {
    public static String getSkinTypeCode(MTSkinData.SKIN_TYPE skinType) {
        // A null argument throws NullPointerException at the switch; any constant not listed,
        // including an invalid type, falls to "ha04".
        switch (skinType) {
            case skinType_oil:
                return "ha01";// 肤质类型->油肌
            case skinType_dry:
                return "ha02";// 肤质类型->干
            case skinType_neutral:
                return "ha03";// 肤质类型->中性
            default:
                return "ha04";// 肤质类型->invalid
        }
    }

    public static String getPandaEyeTypeCode(MTSkinData.PANDAEYE_TYPE pandaTye) {
        switch (pandaTye) {
            case eye_pigment:
                return "ja01";// 熊猫眼类型->色素类型
            case eye_shadow:
                return "ja02";// 熊猫眼类型->阴影类型
            case eye_bloodVessel:
                return "ja03";// 熊猫眼类型->血管类型
            default:
                return "ja04";// 熊猫眼类型->invalid
        }
    }

    public static int getPandaEyeLevelValue(MTSkinData.PANDAEYE_LEVEL pandaLevel) {
        // Levels rise from 1 to 3 with severity, so callers can compare them as numbers; 0 marks
        // anything else.
        switch (pandaLevel) {
            case PE_LEVEL_Mild:
                return 1;// 熊猫眼程度->轻度
            case PE_LEVEL_Moderate:
                return 2;// 熊猫眼程度->中度
            case PE_LEVEL_Serious:
                return 3;// 熊猫眼程度->重度
            default:
                return 0; // invalid
        }
    }

    public static String getEyelidCode(FaceFeatureAttribute.Eyelid eyelid) {
        // The fallback here is the first code, "bb01", so every eyelid other than the two double
        // kinds maps there, not only an invalid value.
        switch (eyelid) {
            case DOUBLE:
                return "bb02";// 眼睑类型->双眼皮
            case DOUBLE_INSIDE:
                return "bb03";// 眼睑类型->隐双
            default:
                return "bb01";
        }
    }

}
