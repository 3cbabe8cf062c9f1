package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

/**
 * Ids of categories, brands, products and parts come as text or numbers; these read them as
 * numbers, with 0 (or the given default) when a value is missing or not a number.
 */
public class CategoryIdUtils {

    public static long parseLong(Object value, long defValue) {
        return ValueUtils.parseLong(value, defValue);
    }

    public static int parseInt(Object value, int defValue) {
        return ValueUtils.parseInt(value, defValue);
    }

    public static int toInt(Object value, int defValue) {
        return ValueUtils.parseInt(value, defValue);
    }

    public static int toInt(Object value) {
        return ValueUtils.parseInt(value, 0);
    }

    public static long parseId(Object value) {
        return ValueUtils.parseLong(value, 0);
    }

    public static long parseBrandId(Object value) {
        return ValueUtils.parseLong(value, 0);
    }

    public static int parseCategoryId(Object value) {
        return ValueUtils.parseInt(value, 0);
    }

    public static int toCategoryId(Object value) {
        return ValueUtils.parseInt(value, 0);
    }

    /** The category number a product belongs to, -1 when it has none. */
    public static int toCategoryType(Object value) {
        return ValueUtils.parseInt(value, -1);
    }

    public static int getCategoryKey(Object value) {
        return ValueUtils.parseInt(value, -1);
    }

    public static int getPartId(Object value) {
        return ValueUtils.parseInt(value, 0);
    }

    /** An intensity in 0..100; the default when missing. */
    public static int parseIntensity(Object value, int defValue) {
        int intensity = ValueUtils.parseInt(value, defValue);
        return Math.max(0, Math.min(100, intensity));
    }
}
