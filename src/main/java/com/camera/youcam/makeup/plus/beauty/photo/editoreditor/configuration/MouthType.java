/*
 * Enum of lip finishes, each tied to an ARMouthType, a native integer code, a label string
 * resource, an icon drawable, a service name and a statistics name. The two static lookups scan
 * values() in declaration order and return MOIST through getDefault when nothing matches, so
 * callers never get null back. Declaration order is not native-code order: WATER comes first but
 * carries code 1, and MOIST carries 0.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editoreditor.configuration;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import com.camera.youcam.makeup.plus.beauty.photo.editor.library.arcorekit.edit.ar.plistdata.subtype.ARMouthType;
import com.camera.youcam.makeup.plus.beauty.photo.editoreditor.R;

/**
 * the basic of mouth type
 * 唇形
 */
public enum MouthType {
    /**
     * 1
     * 亮泽
     */
    WATER(ARMouthType.WATER, 1, R.string.mouth_water, R.drawable.v3_beauty_part_mouth_water_ic,
            "Glossy", "亮泽"),
    /**
     * 0
     * 滋润
     */
    MOIST(ARMouthType.MOIST, 0, R.string.mouth_moist, R.drawable.v3_beauty_part_mouth_moist_ic,
            "Moisten", "滋润"),
    /**
     * 2
     * 雾面
     */
    MATT(ARMouthType.MATT, 2, R.string.mouth_matt, R.drawable.v3_beauty_part_mouth_matt_ic,
            "Matt", "雾面"),
    /**
     * 3
     * 咬唇
     */
    BIT(ARMouthType.BIT, 3, R.string.mouth_bit, R.drawable.v3_beauty_part_mouth_bitelips_ic,
            "BittenLips", "咬唇");

    private ARMouthType mARMouthType;

    /**
     * 具体化唇形类型
     */
    private int mNativeType;

    /**
     * 具体化唇形类型的名称
     */
    private int mNameRes;

    /**
     * 记录用户行为用的唇形名字
     */
    private String mStaticsName;

    /**
     * 唇形的服务器名字
     */
    private String mServiceName;

    /**
     * 唇彩icon
     */
    private
    @DrawableRes
    int mIconRes;


    /**
     * The service name comes before the statistics name here, so each constant's English string
     * (such as "Glossy") is its service name and the Chinese string is its statistics name.
     */
    MouthType(ARMouthType armouthType, int nativeMouthType, @StringRes int labelRes,
              @DrawableRes int iconRes, String serviceName, String staticsName) {
        mARMouthType = armouthType;
        mNativeType = nativeMouthType;
        mIconRes = iconRes;
        mNameRes = labelRes;
        mStaticsName = staticsName;
        mServiceName = serviceName;
    }


    /**
     * Native codes 0 to 3 are each held by one constant, so get(2) returns MATT, while an
     * unmatched code such as get(7) falls back to MOIST.
     */
    public static MouthType get(int type) {
        for (MouthType item : values()) {
            if (item.getNativeType() == type) {
                return item;
            }
        }
        return getDefault();
    }

    /**
     * The comparison is case-sensitive, so "glossy" falls back to MOIST. A null argument also
     * falls back, because each constant's own non-null service name is the receiver of equals.
     */
    public static MouthType getByServiceName(String mouthType) {
        for (MouthType item : values()) {
            if (item.getServiceName().equals(mouthType)) {
                return item;
            }
        }
        return getDefault();
    }

    public static MouthType getDefault() {
        return MOIST;
    }


    public ARMouthType getARMouthType() {
        return mARMouthType;
    }

    public
    @DrawableRes
    int getIconRes() {
        return mIconRes;
    }

    public int getNameRes() {
        return mNameRes;
    }

    public int getNativeType() {
        return mNativeType;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public String getStaticsName() {
        return mStaticsName;
    }

}
