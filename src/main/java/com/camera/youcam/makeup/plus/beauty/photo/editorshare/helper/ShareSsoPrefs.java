/*
 * Passes one boolean flag to c_2.c and reads it back with c_2.b under the same two keys,
 * "MAKEUP_SHARE" and "SHARE_SSO_SUCCESS", with false as the third argument when reading.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorshare.helper;

import com.meitu.library.util.d.c_2;

public class ShareSsoPrefs {

    public static void setSsoSuccess(boolean success) {
        c_2.c("MAKEUP_SHARE", "SHARE_SSO_SUCCESS", success);
    }

    public static boolean isSsoSuccess() {
        return c_2.b("MAKEUP_SHARE", "SHARE_SSO_SUCCESS", false);
    }
}
