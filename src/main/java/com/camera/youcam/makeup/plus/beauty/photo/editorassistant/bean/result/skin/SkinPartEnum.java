/*
 * Maps string keys to skin part constants, with NONE as the fallback for keys that match no
 * constant.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.bean.result.skin;

public enum SkinPartEnum {
    NONE(""),
    QUALITY("skin_quality"),
    BLACKHEAD("blackhead"),
    DARK_CIRCLE("dark_circle"),
    PORE("pore"),
    SPOT("spot"),
    WRINKLE("wrinkle"),
    ACNE("acne");

    private String key;

    SkinPartEnum(String key) {
        this.key = key;
    }

    /**
     * Linear scan in declaration order comparing each constant's key with equals; a null or
     * unknown key matches nothing and yields NONE, so "pore" returns PORE while "pores" returns
     * NONE.
     */
    public static SkinPartEnum getPartName(String key) {
        for (SkinPartEnum skinPartEnum : values()) {
            if (skinPartEnum.getKey().equals(key)) {
                return skinPartEnum;
            }
        }
        return NONE;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
