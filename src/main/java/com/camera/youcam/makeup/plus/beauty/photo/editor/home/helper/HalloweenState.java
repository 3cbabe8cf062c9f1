/*
 * Lazily creates one shared instance that copies the Halloween flag from HomePrefs when it is
 * first requested. Later HomePrefs.setHalloween calls don't change what isHalloween returns.
 */
package com.camera.youcam.makeup.plus.beauty.photo.editor.home.helper;

import com.camera.youcam.makeup.plus.beauty.photo.editor.home.util.HomePrefs;

public class HalloweenState {
    private boolean halloween;
    private static HalloweenState instance;

    private HalloweenState() {
        halloween = HomePrefs.isHalloween();
    }

    public static HalloweenState getInstance() {
        if (instance == null) {
            instance = new HalloweenState();
        }
        return instance;
    }

    public boolean isHalloween() {
        return halloween;
    }
}
