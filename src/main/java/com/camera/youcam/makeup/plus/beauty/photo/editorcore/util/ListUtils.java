/*
 * Treats a null collection the same as one with no elements.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import java.util.Collection;

public class ListUtils {

    /** Null or without elements. */
    public static boolean isEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}
