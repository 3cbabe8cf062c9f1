/*
 * Categories of AR items. Each pairs a numeric type with a display-name string resource, a
 * single-type flag and a name used for statistics. get maps a type number back to its constant and
 * falls back to CONCRETE.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorselfie.camera.ar.model;

import android.support.annotation.StringRes;

import com.camera.youcam.makeup.plus.beauty.photo.editorselfie.R;

public enum ArCategory {
    /**
     * Only constant with type -1 and single-type false; it also serves as the fallback in get.
     */
    CONCRETE(-1, R.string.ar_category_name_hot, false, "造型"),
    GLASSES(1, R.string.ar_category_name_glasses, "眼镜"),
    HAT(2, R.string.ar_category_name_hat, "帽子"),
    EARRING(3, R.string.ar_category_name_earring, "耳饰"),
    HEADWEAR(4, R.string.ar_category_name_headwear, "头饰"),;

    private int mType;
    private boolean mSingleType;
    private int mNameStringRes;
    private String mStaticsName;

    /**
     * Defaults single-type to true, so every constant except CONCRETE is single-type.
     */
    ArCategory(int type, @StringRes int nameStringRes, String staticsName) {
        this(type, nameStringRes, true, staticsName);
    }

    ArCategory(int type, @StringRes int nameStringRes, boolean isSingleType, String staticsName) {
        mType = type;
        mNameStringRes = nameStringRes;
        mSingleType = isSingleType;
        mStaticsName = staticsName;
    }

    public static ArCategory get(int type) {
        // Linear scan over the five constants, comparing types.
        ArCategory[] categories = values();
        for (ArCategory category : categories) {
            if (category.getType() == type) {
                return category;
            }
        }
        // An unknown type, such as 7, yields CONCRETE rather than null.
        return ArCategory.CONCRETE;
    }

    @StringRes
    public int getNameStringRes() {
        return mNameStringRes;
    }

    public String getStaticsName() {
        return mStaticsName;
    }

    public int getType() {
        return mType;
    }

    public boolean isSingleType() {
        return mSingleType;
    }
}
