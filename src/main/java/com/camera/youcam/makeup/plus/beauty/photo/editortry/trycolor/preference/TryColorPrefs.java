/*
 * Reads and writes the saved texture type and material id through c_2, both under the TRY_COLOR_SP
 * name. The getters pass 0 and "-1" as extra arguments.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editortry.trycolor.preference;

import com.meitu.library.util.d.c_2;

/**
 * try color sp
 */

public class TryColorPrefs {
    public static void setMouthType(int type) {
        c_2.b("TRY_COLOR_SP", "MOUTH_TYPE", type);
    }

    public static int getMouthType() {
        return c_2.a("TRY_COLOR_SP", "MOUTH_TYPE", 0);
    }

    public static void setMaterialId(String materialId) {
        c_2.b("TRY_COLOR_SP", "MATERIAL_ID", materialId);
    }

    public static String getMaterialId() {
        return c_2.a("TRY_COLOR_SP", "MATERIAL_ID", "-1");
    }
}
