package com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.session;

public class ModularConfig {

    /** The save folder with a trailing separator, for appending a file name. */
    public static String getSaveDir() {
        return com.camera.youcam.makeup.plus.beauty.photo.editorcore.modular.config.ModularConfig.getSaveDir();
    }
}
