package com.camera.youcam.makeup.plus.beauty.photo.editorcore.config;

/**
 * The folder that material paths are relative to: the app's storage root, where downloaded
 * materials are unpacked.
 */
public class AppStorage {

    public static final String BASE_PATH =
            com.camera.youcam.makeup.plus.beauty.photo.editorcore.storage.AppStorage.ROOT_DIR + "/";
}
