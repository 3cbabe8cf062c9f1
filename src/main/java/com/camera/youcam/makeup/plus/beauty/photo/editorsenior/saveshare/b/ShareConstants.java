/*
 * Process-wide mutable share title and URL, null until a caller assigns them.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorsenior.saveshare.b;

public class ShareConstants {

    public static String shareTitle;
    public static String shareUrl;
}
