package com.camera.youcam.makeup.plus.beauty.photo.editorcore.env;

import com.camera.youcam.makeup.plus.beauty.photo.editorcore.config.AppStorage;

public class AppPaths {

    /** The folder that the makeup material paths start in. */
    public static final String MATERIAL_DIR = AppStorage.BASE_PATH;
}
