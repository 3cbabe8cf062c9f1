/*
 * Adds no members; everything it offers is inherited from a_2.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorskininstrument.util;

import com.meitu.library.util.c.a_2;

public class DefaultPrefs extends a_2 {
}
