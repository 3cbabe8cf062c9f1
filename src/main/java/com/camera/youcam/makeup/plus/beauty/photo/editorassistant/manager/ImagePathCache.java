/*
 * Process-wide store for a primary and a secondary image, each kept as a file path and a bitmap.
 * AssistantAnalysisManager.startAnalysis reads both paths to fill extend_data, so they need to be
 * set before it runs.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editorassistant.manager;

import android.graphics.Bitmap;

public class ImagePathCache {
    private String primaryPath;
    private String secondaryPath;
    private Bitmap primaryBitmap;
    private Bitmap secondaryBitmap;

    /**
     * The constructor is private, so getInstance is the only way to obtain the shared instance.
     */
    private ImagePathCache() {

    }

    private static final class SingletonHolder {
        private static final ImagePathCache instance = new ImagePathCache();
    }

    public static ImagePathCache getInstance() {
        return SingletonHolder.instance;
    }

    public void setPrimaryBitmap(Bitmap bitmap) {
        this.primaryBitmap = bitmap;
    }

    public void setPrimaryPath(String path) {
        primaryPath = path;
    }

    public Bitmap getPrimaryBitmap() {
        return primaryBitmap;
    }

    public void setSecondaryBitmap(Bitmap bitmap) {
        secondaryBitmap = bitmap;
    }

    public void setSecondaryPath(String path) {
        secondaryPath = path;
    }

    public Bitmap getSecondaryBitmap() {
        return secondaryBitmap;
    }

    public String getPrimaryPath() {
        return primaryPath;
    }

    public String getSecondaryPath() {
        return secondaryPath;
    }

    /**
     * The paths and both bitmap fields are nulled, so the getters return null afterwards.
     */
    public void clear() {
        // Each bitmap is handed to a_2.b before its reference is dropped; calling clear a second
        // time passes null to it.
        com.meitu.library.util.b.a_2.b(primaryBitmap);
        com.meitu.library.util.b.a_2.b(secondaryBitmap);
        primaryBitmap = null;
        secondaryBitmap = null;
        primaryPath = null;
        secondaryPath = null;
    }
}
