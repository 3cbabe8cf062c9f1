/*
 * Enum of makeup and decoration parts, each carrying a plist index (value), a native code
 * (nativeValue), a plist dictionary name, an optional statistics name, an isAr flag and an
 * optional ARPlistDataType. get and getByNativeValue translate either integer back to a constant
 * and return UNKNOWN when nothing matches. The chained constructors default statisticName to null
 * and isAr to false, so isAr is true only for WATERMARK through SPECIAL_FACE_DECORATE, the
 * constants that pass true explicitly. Value and native code usually differ, so a caller must know
 * which of the two it holds.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.ARPlistDataType;

/**
 * 商品的位置类型
 * according to plist part position value
 * 如果是ar的彩妆类型，加入ARPlistDataType。
 */
public enum PartPosition {

    /**
     * Returned by both lookups on a miss. It also matches value -1 or native value -1 directly,
     * and it has a null data type, a null statistics name and an empty dictionary name.
     */
    UNKNOWN(null, -1, -1, ""),
    /**
     * 0
     * ar彩妆
     * 粉底
     */
    FOUNDATION(ARPlistDataType.FOUNDATION, 0, 1, "FundationPlist", "粉底"),
    /**
     * 1
     * ar彩妆
     * 唇彩
     */
    MOUTH(ARPlistDataType.MOUTH, 1, 2, "MouthPlist", "唇彩"),
    /**
     * 2
     * ar彩妆
     * 腮红
     */
    BLUSHER(ARPlistDataType.BLUSHER, 2, 3, "BlusherPlist", "腮红"),
    /**
     * 3
     * ar彩妆
     * 五官立体
     */
    BRONZERS(ARPlistDataType.BRONZERS, 3, 6, "BronzersPlist", "五官立体"),
    /**
     * 4
     * ar彩妆
     * 眉毛
     */
    EYE_BROW(ARPlistDataType.EYEBROW, 4, 4, "EyeBrowPlist", "眉毛"),
    /**
     * 5
     * ar彩妆
     * 眼影
     */
    EYE_SHADOW(ARPlistDataType.EYESHADOW, 5, 5, "EyePlist", "眼影"),
    /**
     * 6
     * ar彩妆
     * 眼线
     */
    EYE_LINER(ARPlistDataType.EYELINER, 6, 10, "EyeLinerPlist", "眼线"),
    /**
     * 7
     * ar彩妆
     * 睫毛
     */
    EYE_LASH(ARPlistDataType.EYELASH, 7, 11, "EyeLashPlist", "睫毛"),
    /**
     * 8
     * ar彩妆
     * 双眼皮
     */
    DOUBLE_EYELID(ARPlistDataType.DOUBLE_EYELID, 8, 9, "DoubleeyelidPlist", "双眼皮"),
    /**
     * 9
     * ar彩妆
     * 美瞳
     */
    EYE_PUPIL(ARPlistDataType.EYE_PUPIL, 9, 7, "EyePupilPlist", "美瞳"),
    /**
     * 10
     * ar彩妆
     * 装扮
     */
    ACCESSORIES(ARPlistDataType.ACCESSORIES, 10, 8, "AccessoriesPlist", "装扮"),

    //只做nativeType的转换
    /**
     * 11
     */
    BLUSHER_COLOR(null, 11, 601, "BlusherColorPlist", "腮红"),
    /**
     * 12
     */
    EYE_BROW_COLOR(null, 12, 401, "EyeBrowColorPlist"),
    /**
     * 13
     */
    EYE_LINER_COLOR(null, 13, 1001, "EyeLinerColorPlist"),
    /**
     * 14
     */
    EYE_LASH_COLOR(null, 14, 1101, "EyeLashColorPlist"),
    /**
     * 15
     */
    MAKEUP_FIRST(ARPlistDataType.MAKEUP_FIRST, 15, 13, "MakeupFirstPlist"),
    /**
     * 16
     */
    MAKEUP_BACK(ARPlistDataType.MAKEUP_BACK, 16, 14, "MakeupBackPlist"),
    /**
     * 17
     * 美颜滤镜
     */
    @Deprecated
    BEAUTY_DEGREE(null, 17, 15, "BeautyPlist"),
    /**
     * 18
     * ar彩妆
     * 发型
     */
    HAIR(ARPlistDataType.HAIR, 18, 12, "HairPlist", "染发"),
    @Deprecated
    AR(null, 19, 16, "ARPlist"),
    /**
     * 20
     * ar
     * 水印
     */
    WATERMARK(ARPlistDataType.WATERMARK, 20, 17, "WaterMarkPlist", true),
    /**
     * 21
     * 头饰
     */
    HEADWEAR(ARPlistDataType.HEADDRESS, 21, 21, "HeadwearPlist", true),
    /**
     * 22
     * 脸饰
     */
    FACE_DECORATE(ARPlistDataType.FACE_DECORATE, 22, 22, "FacedecoratePlist", true),
    /**
     * 23
     * 耳坠
     */
    EARDROP(ARPlistDataType.EAR_DROP, 23, 23, "EardropPlist", true),
    /**
     * 24
     * 眼部装饰
     */
    EYE_DECORATE(ARPlistDataType.EYE_DECORATE, 24, 24, "EyedecoratePlist", true),
    /**
     * 25
     * 氛围
     */
    ATMOSPHERE(ARPlistDataType.ATMOSPHERE, 25, 25, "AtmospherePlist", true),
    /**
     * 26
     * 项链
     */
    NECKLACE(ARPlistDataType.NECKLACE, 26, 26, "NecklacePlist", true),
    /**
     * 27
     * 背饰
     */
    BACKSIDE(ARPlistDataType.BACKSIDE, 27, 27, "BacksidePlist", true),
    /**
     * 28
     * 面部特效
     */
    SPECIAL_FACE_DECORATE(ARPlistDataType.SPECIAL_FACE_DECORATE, 28, 28, "SpecialfacedecoratePlist", true);

    /**
     * Plist index. The values -1 and 0 to 28 are unique across constants, so get has at most one
     * match.
     */
    private int value;
    /**
     * Native code, also unique across constants. The colour entries use a base native value times
     * 100 plus 1: EYE_BROW 4 becomes 401, EYE_LINER 10 becomes 1001, and EYE_LASH 11 becomes 1101.
     */
    private int nativeValue;
    private String dictName;
    /**
     * Null for every constant built without a fifth String argument. BLUSHER and BLUSHER_COLOR
     * pass the same statistics name.
     */
    private String statisticName;
    private boolean isAr;
    /**
     * Null for UNKNOWN, the four colour entries, BEAUTY_DEGREE and AR. Callers of
     * getARPlistDataType must handle that.
     */
    private ARPlistDataType mARPlistDataType;

    /**
     * Chains to the five-argument form with a null statistics name, which in turn chains to the
     * full form with isAr false.
     */
    PartPosition(ARPlistDataType type, int value, int nativeValue, String dictName) {
        this(type, value, nativeValue, dictName, null);
    }

    PartPosition(ARPlistDataType type, int value, int nativeValue, String dictName, String statisticName) {
        this(type, value, nativeValue, dictName, statisticName, false);
    }

    /**
     * Used by the entries that are flagged isAr true; these get no statistics name.
     */
    PartPosition(ARPlistDataType type, int value, int nativeValue, String dictName, boolean isAr) {
        this(type, value, nativeValue, dictName, null, isAr);
    }

    PartPosition(ARPlistDataType dataType, int value, int nativeValue, String dictName, String statisticName, boolean isAr) {
        this.value = value;
        this.nativeValue = nativeValue;
        this.dictName = dictName;
        this.statisticName = statisticName;
        this.isAr = isAr;
        this.mARPlistDataType = dataType;
    }

    /**
     * Linear scan over values(): get(3) returns BRONZERS even though its native value is 6, and
     * get(99) returns UNKNOWN.
     */
    public static PartPosition get(int value) {
        for (PartPosition item : values()) {
            if (item.value == value) {
                return item;
            }
        }
        return UNKNOWN;
    }

    /**
     * Searches the other axis: getByNativeValue(6) returns BRONZERS, getByNativeValue(3) returns
     * BLUSHER, and getByNativeValue(401) returns EYE_BROW_COLOR.
     */
    public static PartPosition getByNativeValue(int nativeValue) {
        for (PartPosition item : values()) {
            if (item.nativeValue == nativeValue) {
                return item;
            }
        }
        return UNKNOWN;
    }

    public ARPlistDataType getARPlistDataType() {
        return mARPlistDataType;
    }

    public String getDictName() {
        return dictName;
    }

    public int getNativeValue() {
        return nativeValue;
    }

    public String getStatisticName() {
        return statisticName;
    }

    public int getValue() {
        return value;
    }

    public boolean isAr() {
        return isAr;
    }
}
