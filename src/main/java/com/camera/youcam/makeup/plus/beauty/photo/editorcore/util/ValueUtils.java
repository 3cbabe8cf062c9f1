/*
 * Turns loosely typed values into primitives with fallbacks. parseLong does the lenient parsing
 * that every int, long and id helper funnels through, and the boxed-value helpers replace null
 * with zero, false or a caller's default.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

/**
 * Null-safe unboxing and lenient number parsing for values read from beans and servers.
 */
public class ValueUtils {

    /**
     * The value as a long: numbers as they are, text parsed (a decimal part is dropped), anything
     * else or unparsable the default.
     */
    public static long parseLong(Object value, long defValue) {
        // Number values are truncated, not rounded: a Double 2.9 gives 2.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value == null) {
            return defValue;
        }
        String text = value.toString().trim();
        if (text.length() == 0) {
            return defValue;
        }
        try {
            // Plain integers parse here. Text such as "12.9" or "1e3" fails and falls to the
            // double parse, giving 12 and 1000, while "abc" fails both and returns the default.
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            try {
                // The cast drops the fraction toward zero, so "-3.7" gives -3.
                return (long) Double.parseDouble(text);
            } catch (NumberFormatException e2) {
                return defValue;
            }
        }
    }

    public static int parseInt(Object value, int defValue) {
        // The long is cast down, keeping its low 32 bits, so values outside the int range wrap
        // around: 4294967297 gives 1.
        return (int) parseLong(value, defValue);
    }

    public static int parseInt(Object value) {
        return parseInt(value, 0);
    }

    public static long parseId(Object value) {
        return parseLong(value, 0);
    }

    public static int parseCategoryId(Object value) {
        return parseInt(value, 0);
    }

    public static int toInt(Object value) {
        return parseInt(value, 0);
    }

    public static long toLong(Object value) {
        return parseLong(value, 0);
    }

    public static long toLongValue(Long value) {
        return value == null ? 0L : value;
    }

    public static int nullToZero(Integer value) {
        return value == null ? 0 : value;
    }

    public static int intValue(Integer value, int defValue) {
        return value == null ? defValue : value;
    }

    public static int getValue(Integer value) {
        return value == null ? 0 : value;
    }

    public static boolean getValue(Boolean value) {
        // Null counts as false here, as in isTrue and its aliases.
        return value != null && value;
    }

    public static boolean getOrDefault(Boolean value, boolean defValue) {
        return value == null ? defValue : value;
    }

    public static int getOrDefault(Integer value, int defValue) {
        return value == null ? defValue : value;
    }

    public static float getOrDefault(Float value, float defValue) {
        return value == null ? defValue : value;
    }

    public static float getIdOrDefault(Float id, float defValue) {
        return getOrDefault(id, defValue);
    }

    public static boolean isTrue(Boolean value) {
        return value != null && value;
    }

    public static boolean toBoolean(Boolean value) {
        return isTrue(value);
    }

    public static boolean getBoolean(Boolean value) {
        return isTrue(value);
    }

    public static boolean unbox(Boolean value) {
        return isTrue(value);
    }

    /** The country id as the text code the region switches compare with; "" when unknown. */
    public static String getCountryCode(Integer countryId) {
        // Only positive ids become text: 86 gives "86", while null, 0 or -1 give the empty string.
        return countryId == null || countryId <= 0 ? "" : String.valueOf(countryId);
    }

    public static String toRegionCode(Integer countryId) {
        return getCountryCode(countryId);
    }
}
