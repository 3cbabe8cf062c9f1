package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import com.meitu.library.util.Debug.Debug;

/**
 * Logs the page the user is on.
 */
public class PageTracker {
    public static void track(String page) {
        Debug.a("PageTracker", "page " + page);
    }
}
