package com.camera.youcam.makeup.plus.beauty.photo.editorcore.util;

import com.meitu.library.util.Debug.Debug;

/**
 * Remembers the page the user is on.
 */
public class PageTracker {
    private static String currentPage;

    public static void track(String page) {
        currentPage = page;
        Debug.a("PageTracker", "page " + page);
    }

    public static String getCurrentPage() {
        return currentPage;
    }
}
